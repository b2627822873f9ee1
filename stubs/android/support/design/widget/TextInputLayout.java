// Stand-in for the design library's TextInputLayout: a vertical layout around an EditText that shows an error message under it.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Enabling does nothing in this stub; only setError adds the error view, unlike the library.
     */
    public void setErrorEnabled(boolean enabled) {
        if (!enabled && errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }

    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            setErrorEnabled(false);
            return;
        }
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(Color.RED);
            addView(errorView);
        }
        errorView.setText(error);
    }
}
