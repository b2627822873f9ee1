// Stand-in for the support library's Fragment: a headless fragment that follows its manager's lifecycle state.
package android.support.v4.app;

import android.app.Activity;

public class Fragment {
    FragmentActivity activity;
    String tag;
    private int state = FragmentManager.CREATED;
    private FragmentManager childFragments;

    public Fragment() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Always null here, even for child fragments, unlike the library, which returns the parent.
     */
    public Fragment getParentFragment() {
        return null;
    }

    public FragmentManager getChildFragmentManager() {
        if (childFragments == null) {
            childFragments = new FragmentManager(activity, state);
        }
        return childFragments;
    }

    /**
     * No onCreate or view callbacks run in this stub, unlike the library.
     */
    void moveTo(int target) {
        while (state < target) {
            state++;
            if (state == FragmentManager.STARTED) onStart();
            if (state == FragmentManager.RESUMED) onResume();
        }
        while (state > target) {
            if (state == FragmentManager.RESUMED) onPause();
            if (state == FragmentManager.STARTED) onStop();
            if (state == FragmentManager.CREATED) {
                onDestroy();
                onDetach();
                activity = null;
            }
            state--;
        }
        if (childFragments != null) {
            childFragments.moveTo(state);
        }
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
