/*
 * Mutable bean for one record: an Integer id, a title, content, a Date, an Integer sqid, shzt and
 * timeString. It has no constructor or validation, so each field remains null until its setter
 * runs. toString reports every field, reading timeString straight from the field.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 办事流程查询
 */
public class WebWzsyWsbsBslccx {
    /**
     * Boxed Integer, so null means the id is unset. Unboxing it while null throws.
     */
    private Integer bslccxid;
    private String bslccxtitle;
    private String content;
    /**
     * The getter and setter share this Date reference with callers rather than copying it.
     */
    private Date inserttime;
    private Integer sqid;
    private String shzt;
    /**
     * Written only by setTimeString. Nothing derives it from inserttime.
     */
    private String timeString;

    public Integer getBslccxid() {
        return bslccxid;
    }

    public void setBslccxid(Integer bslccxid) {
        this.bslccxid = bslccxid;
    }

    public String getBslccxtitle() {
        return bslccxtitle;
    }

    public void setBslccxtitle(String bslccxtitle) {
        this.bslccxtitle = bslccxtitle;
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
     * Prints the stored timeString field directly, with "null" for any unset field.
     */
    @Override
    public String toString() {
        return "WebWzsyWsbsBslccx [" +
                "bslccxid=" + bslccxid +
                ", bslccxtitle=" + bslccxtitle +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", timeString=" + timeString +
                "]";
    }

    public String getTimeString() {
        return null;
    }
}
