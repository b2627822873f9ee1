/*
 * Data record for the Bmob backend describing one image category: a name, a description text, a
 * cover file and a visibility flag.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class TukuType extends BmobObject {

    private String tukuName;
    private String tukuDis;
    private BmobFile tukuUrl;
    /**
     * False on each new record until setVisible is called.
     */
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BmobFile getTukuUrl() {
        return tukuUrl;
    }

    public void setTukuUrl(BmobFile tukuUrl) {
        this.tukuUrl = tukuUrl;
    }

    public String getTukuName() {
        return tukuName;
    }

    public void setTukuName(String tukuName) {
        this.tukuName = tukuName;
    }

    public String getTukuDis() {
        return tukuDis;
    }

    public void setTukuDis(String tukuDis) {
        this.tukuDis = tukuDis;
    }
}
