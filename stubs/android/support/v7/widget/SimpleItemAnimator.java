// Stand-in for the support library's SimpleItemAnimator: the stand-in RecyclerView never animates, so this only keeps the flag.
package android.support.v7.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
