/*
 * Data record for the Bmob backend holding an image file and a voice file, like and comment counts
 * and a play flag. Each field is read and written only through its plain getter and setter, which
 * do no checks.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class NvShengSajiao extends BmobObject {

    private BmobFile imageUrl;
    private BmobFile yuyingUrl;
    private int zanNumber;
    private int commentNumber;
    /**
     * Starts false and changes only through setPlay, which is read back by isPlay.
     */
    private boolean isPlay;

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public BmobFile getYuyingUrl() {
        return yuyingUrl;
    }

    public void setYuyingUrl(BmobFile yuyingUrl) {
        this.yuyingUrl = yuyingUrl;
    }

    public BmobFile getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(BmobFile imageUrl) {
        this.imageUrl = imageUrl;
    }
}
