// Stand-in for the support library's FragmentActivity: an Activity whose support fragments follow its lifecycle.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this, FragmentManager.CREATED);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.moveTo(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.moveTo(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.moveTo(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.moveTo(FragmentManager.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.moveTo(FragmentManager.GONE);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragments.lowMemory();
    }
}
