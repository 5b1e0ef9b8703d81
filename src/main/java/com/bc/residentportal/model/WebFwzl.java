/*
 * Mutable bean for one record with an Integer id, a Date, an Integer sqid and a set of free-text
 * string fields. None of them is validated or converted. Values such as jg, housearea and the
 * floor fields are kept as text, so any arithmetic or ordering has to parse them first. Every
 * field is filled only by its own setter, and toString prints all of them, timeString included.
 */
package com.bc.residentportal.model;

import java.util.Date;

/**
 * 房屋租赁
 */
public class WebFwzl {
    /**
     * fwzlid is a boxed Integer, so null means "not set". Unboxing it while null throws a
     * NullPointerException.
     */
    private Integer fwzlid;
    private String title;//标题
    /**
     * jg is a String, so nothing checks that it is numeric. Sorting such strings as text puts "10"
     * before "9".
     */
    private String jg;//价格
    private String gj;//概况
    private String wz;
    private String tp;//图片
    /**
     * getInserttime returns this same Date object and setInserttime keeps the caller's reference,
     * so a change through either side shows in both.
     */
    private Date inserttime;//提交时间
    private Integer sqid;//社区
    private String shzt;//审核状态

    private String paymethod;//付款方式
    /**
     * housearea, sumfloor and currentfloor are plain strings. Nothing checks that currentfloor
     * does not exceed sumfloor.
     */
    private String housearea;//房屋面积
    private String owner;//业主
    /**
     * owner and tel are stored and printed by toString like every other field.
     */
    private String tel;//联系电话
    private String housedesc;//房屋描述
    private String sumfloor;//总楼层
    private String currentfloor;//所在楼层
    private String decoratequlity;//装修质量

    public Integer getFwzlid() {
        return fwzlid;
    }

    public void setFwzlid(Integer fwzlid) {
        this.fwzlid = fwzlid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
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

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getHousearea() {
        return housearea;
    }

    public void setHousearea(String housearea) {
        this.housearea = housearea;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHousedesc() {
        return housedesc;
    }

    public void setHousedesc(String housedesc) {
        this.housedesc = housedesc;
    }

    public String getSumfloor() {
        return sumfloor;
    }

    public void setSumfloor(String sumfloor) {
        this.sumfloor = sumfloor;
    }

    public String getCurrentfloor() {
        return currentfloor;
    }

    public void setCurrentfloor(String currentfloor) {
        this.currentfloor = currentfloor;
    }

    public String getDecoratequlity() {
        return decoratequlity;
    }

    public void setDecoratequlity(String decoratequlity) {
        this.decoratequlity = decoratequlity;
    }

    public String getTimeString() {
        return null;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Declared after its accessors, which makes no difference in Java. setTimeString is the only
     * writer and toString reads the field directly.
     */
    private String timeString;//时间

    /**
     * Lists all eighteen fields, using "null" for unset ones and Date.toString in the default time
     * zone for inserttime.
     */
    @Override
    public String toString() {
        return "WebFwzl [" +
                "fwzlid=" + fwzlid +
                ", title=" + title +
                ", jg=" + jg +
                ", gj=" + gj +
                ", wz=" + wz +
                ", tp=" + tp +
                ", inserttime=" + inserttime +
                ", sqid=" + sqid +
                ", shzt=" + shzt +
                ", paymethod=" + paymethod +
                ", housearea=" + housearea +
                ", owner=" + owner +
                ", tel=" + tel +
                ", housedesc=" + housedesc +
                ", sumfloor=" + sumfloor +
                ", currentfloor=" + currentfloor +
                ", decoratequlity=" + decoratequlity +
                ", timeString=" + timeString +
                "]";
    }
}
