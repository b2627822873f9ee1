/*
 * Data record for the Bmob backend describing one image set: a thumbnail file, ten numbered image
 * files, a description, a keyword, like and comment counts and two flags. The images sit in ten
 * fixed fields rather than a list, so an unset slot stays null and code that walks them must call
 * each getter from getImage01 to getImage10 in turn. Each accessor stores or returns its value as
 * given.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class tuku extends BmobObject {
    /**
     * Kept apart from the ten numbered images and reached only through getThumb and setThumb.
     */
    private BmobFile thumb;
    /**
     * Numbered 01 to 10 with a leading zero, matching getImage01 through getImage10.
     */
    private BmobFile image01;
    private BmobFile image02;
    private BmobFile image03;
    private BmobFile image04;
    private BmobFile image05;
    private BmobFile image06;
    private BmobFile image07;
    private BmobFile image08;
    private BmobFile image09;
    private BmobFile image10;
    private String dis;
    private int zanNumber;
    private int commentNumber;
    /**
     * Both flags start false; their setters drop the "is" prefix, as setOnline and setSuo do.
     */
    private boolean isOnline ;
    private boolean isSuo;

    /**
     * Stored exactly as passed to setKeyword, with no trimming or case change.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keywrod) {
        this.keyword = keywrod;
    }

    public boolean isSuo() {
        return isSuo;
    }

    public void setSuo(boolean suo) {
        isSuo = suo;
    }

    public BmobFile getThumb() {
        return thumb;
    }

    public void setThumb(BmobFile thumb) {
        this.thumb = thumb;
    }

    public BmobFile getImage01() {
        return image01;
    }

    public void setImage01(BmobFile image01) {
        this.image01 = image01;
    }

    public BmobFile getImage02() {
        return image02;
    }

    public void setImage02(BmobFile image02) {
        this.image02 = image02;
    }

    public BmobFile getImage03() {
        return image03;
    }

    public void setImage03(BmobFile image03) {
        this.image03 = image03;
    }

    public BmobFile getImage04() {
        return image04;
    }

    public void setImage04(BmobFile image04) {
        this.image04 = image04;
    }

    public BmobFile getImage05() {
        return image05;
    }

    public void setImage05(BmobFile image05) {
        this.image05 = image05;
    }

    public BmobFile getImage06() {
        return image06;
    }

    public void setImage06(BmobFile image06) {
        this.image06 = image06;
    }

    public BmobFile getImage07() {
        return image07;
    }

    public void setImage07(BmobFile image07) {
        this.image07 = image07;
    }

    public BmobFile getImage08() {
        return image08;
    }

    public void setImage08(BmobFile image08) {
        this.image08 = image08;
    }

    public BmobFile getImage09() {
        return image09;
    }

    public void setImage09(BmobFile image09) {
        this.image09 = image09;
    }

    public BmobFile getImage10() {
        return image10;
    }

    public void setImage10(BmobFile image10) {
        this.image10 = image10;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
