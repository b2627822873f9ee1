// Stand-in for the bottom-dialog library: a headless support fragment that, once started, shows the subclass's
// layout in a dialog across the bottom of the screen, dimming the screen behind it by getDimAmount().
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Unlike the library, which builds on DialogFragment, this keeps its own Dialog, shows it in
 * onStart and hides it in onStop.
 */
public abstract class BaseBottomDialog extends Fragment {
    private Dialog dialog;
    private boolean dismissed;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public float getDimAmount() {
        return 0.2f;
    }

    public void show(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * The fragment stays added after this, unlike DialogFragment's dismiss, which removes it; the
     * dismissed flag then keeps a later onStart from showing the dialog again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = LayoutInflater.from(getActivity()).inflate(getLayoutRes(), null);
            bindView(v);
            dialog.setContentView(v);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dismissed = true;
                }
            });
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(getDimAmount());
        }
        if (!dismissed) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.hide();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
