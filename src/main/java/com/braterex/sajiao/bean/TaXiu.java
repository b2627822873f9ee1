/*
 * Data record for the Bmob backend that pairs a title and one image file with the SajiaoUser it
 * belongs to; the accessors only store and return the values.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class TaXiu extends BmobObject {
    private String title;
    private BmobFile imagePath;
    private SajiaoUser user;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BmobFile getImagePath() {
        return imagePath;
    }

    public void setImagePath(BmobFile imagePath) {
        this.imagePath = imagePath;
    }

    public SajiaoUser getUser() {
        return user;
    }

    public void setUser(SajiaoUser user) {
        this.user = user;
    }
}
