/*
 * Data record for the Bmob backend describing one post: a title, up to six image files in fixed
 * numbered slots, the owning SajiaoUser, like and comment counts, a list of photo strings and a
 * status flag. The six slots and the photo list are separate fields and nothing here keeps them in
 * step, so filling one leaves the other as it was. Each accessor stores or returns its field as
 * given, with no checks.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.util.ArrayList;

public class XiuzhaoInfo extends BmobObject {

    private String title;
    /**
     * Six fixed slots; a slot that is never set stays null.
     */
    private BmobFile imagePathOne;
    private BmobFile imagePathTwo;
    private BmobFile imagePathThree;
    private BmobFile imagePathFour;
    private BmobFile imagePathFive;
    private BmobFile imagePathSix;
    private SajiaoUser user;
    private int zanNumber;
    private int commentNumber;
    /**
     * Both getPhotos and setPhotos pass the list by reference, so a caller's later changes to it
     * show through this record.
     */
    private ArrayList<String> photos;
    /**
     * Starts true on each new record and changes only through setOk.
     */
    private boolean isOk=true;

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BmobFile getImagePathOne() {
        return imagePathOne;
    }

    public void setImagePathOne(BmobFile imagePathOne) {
        this.imagePathOne = imagePathOne;
    }

    public BmobFile getImagePathTwo() {
        return imagePathTwo;
    }

    public void setImagePathTwo(BmobFile imagePathTwo) {
        this.imagePathTwo = imagePathTwo;
    }

    public BmobFile getImagePathThree() {
        return imagePathThree;
    }

    public void setImagePathThree(BmobFile imagePathThree) {
        this.imagePathThree = imagePathThree;
    }

    public BmobFile getImagePathFour() {
        return imagePathFour;
    }

    public void setImagePathFour(BmobFile imagePathFour) {
        this.imagePathFour = imagePathFour;
    }

    public BmobFile getImagePathFive() {
        return imagePathFive;
    }

    public void setImagePathFive(BmobFile imagePathFive) {
        this.imagePathFive = imagePathFive;
    }

    public BmobFile getImagePathSix() {
        return imagePathSix;
    }

    public void setImagePathSix(BmobFile imagePathSix) {
        this.imagePathSix = imagePathSix;
    }

    public SajiaoUser getUser() {
        return user;
    }

    public void setUser(SajiaoUser user) {
        this.user = user;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }
}
