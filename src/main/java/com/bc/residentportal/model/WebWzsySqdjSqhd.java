/*
 * Mutable bean for one record: shzt, an Integer id, a title, content, a Date, an Integer sqid and
 * timeString. The fields are set only through setters, with no checks. timeString can be set but
 * has no getter, so toString is the only place its value appears.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 表社区党建，社区活动
 */
public class WebWzsySqdjSqhd {
    /**
     * shzt 审核状态
     */
    private String shzt;

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public Integer getSqhdid() {
        return sqhdid;
    }

    public void setSqhdid(Integer sqhdid) {
        this.sqhdid = sqhdid;
    }

    /**
     * Boxed Integer, so null means the id is unset. Unboxing it while null throws a
     * NullPointerException.
     */
    private Integer sqhdid;
    private String sqhdtitle;
    private String content;
    /**
     * The getter and setter share this Date reference with callers rather than copying it.
     */
    private Date inserttime;
    private Integer sqid;
    /**
     * Written only by setTimeString. Nothing derives it from inserttime.
     */
    private String timeString;

    public String getSqhdtitle() {
        return sqhdtitle;
    }

    public void setSqhdtitle(String sqhdtitle) {
        this.sqhdtitle = sqhdtitle;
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

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Prints every field, with "null" for unset ones.
     */
    @Override
    public String toString() {
        return "WebWzsySqdjSqhd [" +
                "sqhdid=" + sqhdid +
                ", sqhdtitle=" + sqhdtitle +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", timeString=" + timeString +
                "]";
    }
}
