/*
 * Mutable bean for one record: an Integer id, a title, content, a Date, an Integer sqid, shzt and
 * timeString. Each field is written only through its setter and nothing is validated. timeString
 * has a setter but no getter, so its value comes back out only through toString.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 表社区党建，党建问政
 */
public class WebWzsySqdjDjwz {
    /**
     * Boxed Integer, so null means the id is not set. Unboxing it while null throws.
     */
    private Integer djwzid;
    /**
     * 审核状态 shzt
     */
    private String shzt;

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public Integer getDjwzid() {
        return djwzid;
    }

    public void setDjwzid(Integer djwzid) {
        this.djwzid = djwzid;
    }

    /**
     * These field declarations sit after some accessors. The order in which members are declared
     * has no effect in Java.
     */
    private String djwztitle;
    private String content;
    /**
     * The getter and setter pass this Date reference through without copying it.
     */
    private Date inserttime;
    private Integer sqid;
    /**
     * There is no getter for this field. toString is the only member that reads it.
     */
    private String timeString;

    public String getDjwztitle() {
        return djwztitle;
    }

    public void setDjwztitle(String djwztitle) {
        this.djwztitle = djwztitle;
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
     * Unset fields print as "null"; inserttime prints via Date.toString in the default time zone.
     */
    @Override
    public String toString() {
        return "WebWzsySqdjDjwz [" +
                "djwzid=" + djwzid +
                ", djwztitle=" + djwztitle +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", timeString=" + timeString +
                "]";
    }
}
