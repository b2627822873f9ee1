/*
 * Lets the user type a suggestion and upload it as an AdviceInfo record through Bmob. onCreate
 * sets the header title, the back button and the publish icon. A tap on the publish button goes to
 * onClick, which checks the text, shows a loading indicator and saves the record. The save
 * callback then either closes the screen or reports a network error.
 */
package com.braterex.sajiao.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.AdviceInfo;

public class AdviceActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.editText_username)
    EditText editTextUsername;
    @Bind(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;
    @Bind(R.id.title)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are read right after this call, so they must already be set when
        // it returns.
        super.onCreate(savedInstanceState);
        title.setText("给个建议");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightBtn.setImageResource(R.mipmap.publish);
    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_advice;
    }

    @OnClick(R.id.right_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // An empty field marks the input layout with an error and shows a top toast, and
                // nothing is sent. TextUtils.isEmpty only tests for length zero, so a field
                // holding just two spaces counts as filled and is uploaded.
                if (TextUtils.isEmpty(editTextUsername.getText().toString())) {
                    relativeLayoutUsername.setError("请给点建议~~");
                    topToast("提示：", "请给点建议~");
                } else {
                    // The title of the new record is the text read from the field at the moment of
                    // the tap.
                    AdviceInfo info=new AdviceInfo();
                    showLoading("正在上传...");
                    info.setTitle(editTextUsername.getText().toString());
                    // save runs asynchronously, and done receives a null exception on success.
                    info.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            // The loading indicator is hidden first. On success the toast is shown
                            // and the screen closes; on failure the screen stays with the text.
                            hideLoading();
                            if (e == null) {
                                toast("反馈成功~~");
                                finish();
                            } else {
                                topToast("出错了~~", "请检查网络");
                            }
                        }
                    });
                }
                break;
        }
    }
}
