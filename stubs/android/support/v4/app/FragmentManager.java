// Stand-in for the support library's FragmentManager: holds the added fragments and moves them through the host's lifecycle states.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentManager {
    static final int GONE = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private int state;

    FragmentManager(FragmentActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Runs synchronously from commitAllowingStateLoss here; the library applies commits later on
     * the main thread.
     */
    void add(Fragment fragment, String tag) {
        fragment.tag = tag;
        added.add(fragment);
        fragment.activity = activity;
        fragment.onAttach(activity);
        fragment.moveTo(state);
    }

    void moveTo(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            f.moveTo(newState);
        }
        if (newState == GONE) {
            added.clear();
        }
    }

    void lowMemory() {
        for (Fragment f : new ArrayList<>(added)) {
            f.onLowMemory();
        }
    }
}
