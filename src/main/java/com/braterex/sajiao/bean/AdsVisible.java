package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row holding the server switch for ads; visible is false unless set.
 */
public class AdsVisible extends BmobObject {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
