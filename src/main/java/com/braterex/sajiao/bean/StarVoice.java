/*
 * Data record for the Bmob backend describing one voice clip: its file, a keyword, a description
 * text, and like and comment counts, each behind plain accessors.
 */
package com.braterex.sajiao.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class StarVoice extends BmobObject {
    private BmobFile voicePath;
    private String keyword;
    private String dis;
    private int zanNumber;
    private int commentNumber;
    /**
     * Public with no accessors, so callers read and write progress and isPlay directly; each new
     * record starts at zero and false.
     */
    public int progress=0;
    public boolean isPlay=false;

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public BmobFile getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(BmobFile voicePath) {
        this.voicePath = voicePath;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }
}
