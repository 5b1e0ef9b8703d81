/*
 * Mutable bean for one record: an Integer id, title and content text, a Date, an Integer sqid, and
 * the sort, shzt and timeString strings. There is no constructor or validation, so each field
 * stays null until its setter runs. toString prints every field, reading timeString from the field
 * itself.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 表居民自治,家园美化表
 */
public class WebWzsyJymk {
    /**
     * Boxed Integer, so null marks an unsaved or unset id. Unboxing it while null throws.
     */
    private Integer jymkid;//家园美化id
    private String jymktitle;//标题
    private String content;//内容
    /**
     * The Date reference is stored and returned as is, so this record and the caller share one
     * object.
     */
    private Date inserttime;//提交时间
    private Integer sqid;//社区
    /**
     * sort and shzt accept any string. No allowed set of values is enforced here.
     */
    private String sort;
    private String shzt;
    private String timeString;

    public Integer getJymkid() {
        return jymkid;
    }

    public void setJymkid(Integer jymkid) {
        this.jymkid = jymkid;
    }

    public String getJymktitle() {
        return jymktitle;
    }

    public void setJymktitle(String jymktitle) {
        this.jymktitle = jymktitle;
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

    public String getTimeString() {
        return null;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    /**
     * Reads timeString straight from the field, so it shows whatever setTimeString stored.
     */
    @Override
    public String toString() {
        return "WebWzsyJymk [" +
                "jymkid=" + jymkid +
                ", jymktitle=" + jymktitle +
                ", content=" + content +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", timeString=" + timeString +
                ", sort=" + sort +
                ", shzt=" + shzt +
                "]";
    }
}
