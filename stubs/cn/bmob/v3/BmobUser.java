package cn.bmob.v3;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** Stand-in for the backend SDK's user row (_User table): sign up, log in, and the logged-in user kept on the device. */
public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public <T> void signUp(final SaveListener<T> listener) {
        // Unlike the SDK, which fails with 9016 when no network is connected, sign-up and login
        // here never check the network and so work offline.
        final BmobException e;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            e = new BmobException(304, "username or password is null.");
        } else if (BmobStore.find(BmobStore.USERS, "username", username) != null) {
            e = new BmobException(202, "username '" + username + "' already taken.");
        } else {
            e = null;
            insert();
        }
        BmobStore.post(() -> listener.done(e == null ? (T) this : null, e));
    }

    public <T> void login(final SaveListener<T> listener) {
        JsonObject row = BmobStore.find(BmobStore.USERS, "username", username);
        JsonElement stored = row == null ? null : row.get("password");
        if (stored == null || !stored.getAsString().equals(password)) {
            BmobStore.post(() -> listener.done(null, new BmobException(101, "username or password incorrect.")));
            return;
        }
        BmobStore.setCurrent(row);
        final T user = (T) getCurrentUser(getClass());
        BmobStore.post(() -> listener.done(user, null));
    }

    public static <T> T getCurrentUser(Class<T> clazz) {
        JsonElement user = BmobStore.read("_current");
        return user == null ? null : BmobStore.GSON.fromJson(user, clazz);
    }
}
