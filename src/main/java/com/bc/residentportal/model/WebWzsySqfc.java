/*
 * Mutable bean for one record: an Integer id, content, a Date, a title, an Integer sqid, shzt, an
 * image string and timeString. Every field is written only through setters, with no checks.
 * timeString can be set but has no getter, so toString is the only member that reads it.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 表社区张贴,社区发出
 */
public class WebWzsySqfc {
    /**
     * Boxed Integer, so null marks an unset id. Unboxing it while null throws a
     * NullPointerException.
     */
    private Integer sqfcid;
    private String content;
    /**
     * The getter and setter pass this Date reference through without copying it.
     */
    private Date inserttime;
    private String sqfctitle;
    private Integer sqid;
    private String shzt;
    /**
     * image is plain text. Nothing here loads it or checks its format.
     */
    private String image;//图片地址

    public Integer getSqfcid() {
        return sqfcid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSqfcid(Integer sqfcid) {
        this.sqfcid = sqfcid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getInserttime() {
        return inserttime;
    }

    public void setInserttime(Date inserttime) {
        this.inserttime = inserttime;
    }

    public String getSqfctitle() {
        return sqfctitle;
    }

    public void setSqfctitle(String sqfctitle) {
        this.sqfctitle = sqfctitle;
    }

    public Integer getSqid() {
        return sqid;
    }

    public void setSqid(Integer sqid) {
        this.sqid = sqid;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Declared after the accessors, which does not matter in Java. It is written only by
     * setTimeString.
     */
    private String timeString;

    /**
     * Prints every field, image and timeString included, using "null" for unset ones.
     */
    @Override
    public String toString() {
        return "WebWzsySqfc [" +
                "sqfcid=" + sqfcid +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqfctitle=" + sqfctitle +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", image=" + image +
                ", timeString=" + timeString +
                "]";
    }
}
