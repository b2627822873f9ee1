/*
 * Logs a user in with a username and password through Bmob, or sends them on to registration.
 * onCreate hides the header's right button and sets the title. Taps on back, login and register
 * all reach onClick, which branches on the view id. The login branch checks both fields in order,
 * then calls the asynchronous login, whose callback closes the screen on success.
 */
package com.braterex.sajiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.relativeLayout_logo)
    ImageView relativeLayoutLogo;
    @Bind(R.id.editText_username)
    EditText editTextUsername;
    @Bind(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @Bind(R.id.editText_password)
    EditText editTextPassword;
    @Bind(R.id.relativeLayout_password)
    TextInputLayout relativeLayoutPassword;
    @Bind(R.id.button_login)
    Button buttonLogin;
    @Bind(R.id.button_register)
    Button buttonRegister;
    @Bind(R.id.right_btn)
    ImageButton rightBt;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GONE rather than INVISIBLE, so the hidden button also takes up no space in the header.
        rightBt.setVisibility(View.GONE);
        title.setText("登录");

    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.back, R.id.button_login, R.id.button_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_login:
                // The username is checked before the password, so with both fields empty only the
                // username error appears; the password error shows once a name has been typed.
                if (TextUtils.isEmpty(editTextUsername.getText().toString())) {
                    relativeLayoutUsername.setError("请输入用户名");
                    topToast("提示：", "请输入用户名~");
                } else if (TextUtils.isEmpty(editTextPassword.getText().toString())) {
                    relativeLayoutPassword.setError("请输入密码");
                    topToast("提示：", "请输入密码~");
                } else {
                    // Only the two typed strings go into the new SajiaoUser; done receives a null
                    // exception when the login succeeds.
                    SajiaoUser user = new SajiaoUser();
                    user.setUsername(editTextUsername.getText().toString());
                    user.setPassword(editTextPassword.getText().toString());
                    user.login(new SaveListener<SajiaoUser>() {
                        @Override
                        public void done(SajiaoUser s, BmobException e) {
                            if (e == null) {
                                toast("登录成功~");
                                finish();
                            } else {
                                topToast("失败了", "用户名或密码错误了~");
                            }
                        }
                    });

                }
                break;
            case R.id.button_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Finishing here removes the login screen from the back stack, so backing out of
                // registration does not return to it.
                finish();
                break;
        }
    }
}
