/*
 * Mutable bean for one record, holding an id, text fields, a Date and an in-memory Android Bitmap
 * alongside a separate iamge string. Every field is set only through its setter. Nothing ties
 * bitmap to iamge, or updatetime to timeString, so each pair must be filled separately. toString
 * lists the scalar fields but leaves out both image fields.
 */
package com.bc.residentportal.model;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * 表修缮实施
 */
public class WebBxss {
    /**
     * bxssid is a boxed Integer, so null stands for "not set". Unboxing it into an int while it is
     * null throws a NullPointerException.
     */
    private Integer bxssid;//维修实施id
    private String title;//事件标题

    /**
     * An android.graphics.Bitmap holds decoded pixels in memory. Keeping one here makes each
     * instance as heavy as its image.
     */
    private Bitmap bitmap;//图片
    /**
     * Renaming iamge changes the getIamge/setIamge names that callers use.
     */
    private String iamge;//社区相关图片

    private String author;//采集人
    private Date updatetime;//提交时间
    /**
     * This sqid is an Integer, unlike the String sqid in Sjdj. Values passed between the two types
     * need converting.
     */
    private Integer sqid;//社区
    private String content;//事件描述
    private String shzt;//事件状态
    private String gts;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getIamge() {
        return iamge;
    }

    public void setIamge(String iamge) {
        this.iamge = iamge;
    }

    public Integer getBxssid() {
        return bxssid;
    }

    public void setBxssid(Integer bxssid) {
        this.bxssid = bxssid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public Integer getSqid() {
        return sqid;
    }

    public void setSqid(Integer sqid) {
        this.sqid = sqid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * This field is declared after its accessors; the order has no effect in Java. It is written
     * only by setTimeString and is independent of updatetime.
     */
    private String timeString;//时间

    public String getGts() {
        return gts;
    }

    public void setGts(String gts) {
        this.gts = gts;
    }

    /**
     * Prints nine fields and deliberately leaves out bitmap and iamge. Null fields print as
     * "null", and updatetime uses Date.toString in the default time zone.
     */
    @Override
    public String toString() {
        return "WebBxss [" +
                "bxssid=" + bxssid +
                ", title=" + title +
                ", author=" + author +
                ", updatetime=" + updatetime +
                ", sqid=" + sqid +
                ", content=" + content +
                ", shzt=" + shzt +
                ", gts=" + gts +
                ", timeString=" + timeString +
                "]";
    }
}
