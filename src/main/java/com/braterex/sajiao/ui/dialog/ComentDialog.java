/*
 * A bottom sheet with a text field, a send control and a cancel control, which reports every tap
 * through the one OnTextSaveListener. Send passes the typed text, or "" when the field is empty,
 * and cancel passes the fixed marker "cancel_cancel", so the listener tells the cases apart by
 * value alone. The listener has to be set before the user taps, because the click handlers call it
 * without a null check.
 */
package com.braterex.sajiao.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.imp.OnTextSaveListener;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ComentDialog extends BaseBottomDialog {
    private EditText mEditText;
    private TextView cancel;
    private Activity context;
    private OnTextSaveListener listener;
    private String id;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    public  void setOnTextSaveListener(OnTextSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View v) {
        mEditText = (EditText) v.findViewById(R.id.edit_text);
        mEditText.setText("");

        // Posting defers the keyboard request until after this message, when the field is attached
        // to the window.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        v.findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = mEditText.getText().toString();
                if(!TextUtils.isEmpty(text)) {
                    listener.onTextSave(text);
                } else {
                    listener.onTextSave("");
                }
            }
        });
        cancel = (TextView) v.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This marker string is the only way the listener can tell a cancel from a send.
                listener.onTextSave("cancel_cancel");
            }
        });
    }

    public void setCancelText(String text){
        // cancel stays null until bindView has run, so a call made before that is ignored.
        if(cancel != null){
            cancel.setText(text);
        }
    }

    @Override
    public float getDimAmount() {
        // 0.9 dims the screen behind the sheet almost completely.
        return 0.9f;
    }

    public void onResume() {
        super.onResume();
    }
}
