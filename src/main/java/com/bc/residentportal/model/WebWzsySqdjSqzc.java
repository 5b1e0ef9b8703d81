/*
 * Mutable bean for one record: an Integer id, a title, content, a Date, an Integer sqid, shzt and
 * timeString. No constructor or validation fills or checks them, so each stays null until its
 * setter is called. timeString has only a setter, so toString is the only member that reads it.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 表社区党建，社区政策
 */
public class WebWzsySqdjSqzc {
    /**
     * Boxed Integer, so null means the id is not set. Unboxing it while null throws.
     */
    private Integer sqzcid;
    private String sqzctitle;
    private String content;
    /**
     * The getter and setter share this Date reference with callers, so a change through either is
     * visible to both.
     */
    private Date inserttime;
    private Integer sqid;
    private String shzt;
    /**
     * Written only by setTimeString and independent of inserttime.
     */
    private String timeString;

    public Integer getSqzcid() {
        return sqzcid;
    }

    public void setSqzcid(Integer sqzcid) {
        this.sqzcid = sqzcid;
    }

    public String getSqzctitle() {
        return sqzctitle;
    }

    public void setSqzctitle(String sqzctitle) {
        this.sqzctitle = sqzctitle;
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
     * Prints every field, using "null" for unset ones and Date.toString in the default time zone
     * for inserttime.
     */
    @Override
    public String toString() {
        return "WebWzsySqdjSqzc [" +
                "sqzcid=" + sqzcid +
                ", sqzctitle=" + sqzctitle +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", timeString=" + timeString +
                "]";
    }
}
