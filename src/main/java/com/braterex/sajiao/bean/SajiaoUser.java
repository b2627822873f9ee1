package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

/**
 * Bmob user row with a nickname, an avatar file and where the account came from ("zhuce" for the
 * register form).
 */
public class SajiaoUser extends BmobUser {
    private String nickName;
    private BmobFile avatarPath;
    private String userFrom;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public BmobFile getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(BmobFile avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }
}
