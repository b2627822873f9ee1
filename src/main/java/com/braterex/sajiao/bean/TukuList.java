package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * Bmob row for one picture of a category; category holds the TukuType name it belongs to.
 */
public class TukuList extends BmobObject {
    private String category;
    private BmobFile imageUrl;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public BmobFile getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(BmobFile imageUrl) {
        this.imageUrl = imageUrl;
    }
}
