package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row for one piece of feedback text.
 */
public class AdviceInfo extends BmobObject {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
