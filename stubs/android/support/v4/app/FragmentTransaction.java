// Stand-in for the support library's FragmentTransaction: collects the added fragments and adds them on commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Object[]> adds = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        adds.add(new Object[]{fragment, tag});
        return this;
    }

    public int commitAllowingStateLoss() {
        for (Object[] a : adds) {
            manager.add((Fragment) a[0], (String) a[1]);
        }
        adds.clear();
        return 0;
    }
}
