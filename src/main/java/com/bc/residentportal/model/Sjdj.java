/*
 * Mutable bean holding one record as plain string fields plus one Date, with no constructor logic
 * or validation, so every field starts null and stays null until its setter runs. The fields
 * suffixed 1 and 2 form two parallel groups of seven (dsr, xb, lxdh, sfzh, gzdw, xjd, hjd). Apart
 * from plain accessors, getArr is the one derived value: it splits the comma-separated sjfj text
 * into an array on every call. toString prints every field, and it prints the separately stored
 * arr, not the result of getArr.
 */
package com.bc.residentportal.model;

import java.util.Arrays;
import java.util.Date;

/**
 * No field has a default or a check, so a record can be half filled. Code that reads it must allow
 * any field to be null.
 */
public class Sjdj {
    //1、事件登记信息表
    private String sjbh;//事件编号
    private String sjfl;//事件分类
    private String sjmc;//事件名称
    private String sjdd;//事件地点
    /**
     * The suffix-1 group and the suffix-2 group hold the same seven fields. Adding or renaming one
     * means editing both groups, their accessors and toString together so they stay parallel.
     */
    private String dsr1;//当事人1
    private String xb1;//性别1
    private String lxdh1;//联系电话1
    private String sfzh1;//身份证号1
    private String gzdw1;//工作单位1
    private String xjd1;//现居地1
    private String hjd1;//户籍地址1
    private String dsr2;//当事人2
    private String xb2;//性别2
    private String lxdh2;//联系电话2
    private String sfzh2;//身份证号2
    private String gzdw2;//工作单位2
    private String xjd2;//现居地2
    private String hjd2;//户籍地址2
    private String sjly;//事件来源
    private String djr;//登记人
    private String djrdh;//登记人电话
    /**
     * djsj is the only Date field. It has no link to timeString: setting one never updates the
     * other.
     */
    private Date djsj;//登记时间
    private String sjpj;//事件评价

    //2、事件处理信息表
    private String sjzt;//事件状态
    private String sjms;//事件描述
    private String sswg;//所属网格
    /**
     * sjfj is the single source that getArr reads. Values in it are separated by commas.
     */
    private String sjfj;//事件附件
    private String sqid;//小区id
    private String processInstanceID;//流程实例ID
    /**
     * Nothing in this class derives timeString from djsj. It changes only through setTimeString
     * and is read only by getTimeString and toString.
     */
    private String timeString;//日期转String

    //String转数组
    /**
     * 获取附件数组
     */
    public String[] getArr(){
        // Both null and "" give null rather than an empty array, so callers must null-check before
        // looping or reading length.
        if(sjfj!=null && sjfj.length()>0){
            // String.split treats "," as a regex that matches a literal comma, and it drops
            // trailing empty pieces. For example, "a.jpg,b.jpg" gives two elements and "a.jpg,"
            // gives just ["a.jpg"]. A leading comma still gives an empty first element: ",a.jpg"
            // gives ["", "a.jpg"]. Spaces around names are kept.
            return sjfj.split(",");
        }
        return null;
    }
    /**
     * arr is written only by setArr and read only by toString. It is independent of sjfj and of
     * getArr.
     */
    private String[] arr;//附件数组

    public void setArr(String[] arr) {
        this.arr = arr;
    }

    public String getSjpj() {
        return sjpj;
    }

    public void setSjpj(String sjpj) {
        this.sjpj = sjpj;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getSjbh() {
        return sjbh;
    }

    public void setSjbh(String sjbh) {
        this.sjbh = sjbh;
    }

    public String getSjfl() {
        return sjfl;
    }

    public void setSjfl(String sjfl) {
        this.sjfl = sjfl;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getSjdd() {
        return sjdd;
    }

    public void setSjdd(String sjdd) {
        this.sjdd = sjdd;
    }

    public String getDsr1() {
        return dsr1;
    }

    public void setDsr1(String dsr1) {
        this.dsr1 = dsr1;
    }

    public String getXb1() {
        return xb1;
    }

    public void setXb1(String xb1) {
        this.xb1 = xb1;
    }

    public String getLxdh1() {
        return lxdh1;
    }

    public void setLxdh1(String lxdh1) {
        this.lxdh1 = lxdh1;
    }

    public String getSfzh1() {
        return sfzh1;
    }

    public void setSfzh1(String sfzh1) {
        this.sfzh1 = sfzh1;
    }

    public String getGzdw1() {
        return gzdw1;
    }

    public void setGzdw1(String gzdw1) {
        this.gzdw1 = gzdw1;
    }

    public String getXjd1() {
        return xjd1;
    }

    public void setXjd1(String xjd1) {
        this.xjd1 = xjd1;
    }

    public String getHjd1() {
        return hjd1;
    }

    public void setHjd1(String hjd1) {
        this.hjd1 = hjd1;
    }

    public String getDsr2() {
        return dsr2;
    }

    public void setDsr2(String dsr2) {
        this.dsr2 = dsr2;
    }

    public String getXb2() {
        return xb2;
    }

    public void setXb2(String xb2) {
        this.xb2 = xb2;
    }

    public String getLxdh2() {
        return lxdh2;
    }

    public void setLxdh2(String lxdh2) {
        this.lxdh2 = lxdh2;
    }

    public String getSfzh2() {
        return sfzh2;
    }

    public void setSfzh2(String sfzh2) {
        this.sfzh2 = sfzh2;
    }

    public String getGzdw2() {
        return gzdw2;
    }

    public void setGzdw2(String gzdw2) {
        this.gzdw2 = gzdw2;
    }

    public String getXjd2() {
        return xjd2;
    }

    public void setXjd2(String xjd2) {
        this.xjd2 = xjd2;
    }

    public String getHjd2() {
        return hjd2;
    }

    public void setHjd2(String hjd2) {
        this.hjd2 = hjd2;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public String getDjr() {
        return djr;
    }

    public void setDjr(String djr) {
        this.djr = djr;
    }

    public String getDjrdh() {
        return djrdh;
    }

    public void setDjrdh(String djrdh) {
        this.djrdh = djrdh;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this record too.
     */
    public Date getDjsj() {
        return djsj;
    }

    /**
     * Stores the caller's Date reference as is. Later changes the caller makes to that Date show
     * up here.
     */
    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getSjzt() {
        return sjzt;
    }

    public void setSjzt(String sjzt) {
        this.sjzt = sjzt;
    }

    public String getSjms() {
        return sjms;
    }

    public void setSjms(String sjms) {
        this.sjms = sjms;
    }

    public String getSswg() {
        return sswg;
    }

    public void setSswg(String sswg) {
        this.sswg = sswg;
    }

    public String getSjfj() {
        return sjfj;
    }

    public void setSjfj(String sjfj) {
        this.sjfj = sjfj;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getProcessInstanceID() {
        return processInstanceID;
    }

    public void setProcessInstanceID(String processInstanceID) {
        this.processInstanceID = processInstanceID;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters. Null fields print as "null" and djsj
        // prints via Date.toString in the JVM's default time zone. Arrays.toString shows arr as
        // "null" when unset or as "[a.jpg, b.jpg]". The output includes the phone and ID fields of
        // both groups, so any log line built from it carries them.
        return "Sjdj [" +
                "sjbh=" + sjbh +
                ", sjfl=" + sjfl +
                ", sjmc=" + sjmc +
                ", sjdd=" + sjdd +
                ", dsr1=" + dsr1 +
                ", xb1=" + xb1 +
                ", lxdh1=" + lxdh1 +
                ", sfzh1=" + sfzh1 +
                ", gzdw1=" + gzdw1 +
                ", xjd1=" + xjd1 +
                ", hjd1=" + hjd1 +
                ", dsr2=" + dsr2 +
                ", xb2=" + xb2 +
                ", lxdh2=" + lxdh2 +
                ", sfzh2=" + sfzh2 +
                ", gzdw2=" + gzdw2 +
                ", xjd2=" + xjd2 +
                ", hjd2=" + hjd2 +
                ", sjly=" + sjly +
                ", djr=" + djr +
                ", djrdh=" + djrdh +
                ", djsj=" + djsj +
                ", sjpj=" + sjpj +
                ", sjzt=" + sjzt +
                ", sjms=" + sjms +
                ", sswg=" + sswg +
                ", sjfj=" + sjfj +
                ", sqid=" + sqid +
                ", processInstanceID=" + processInstanceID +
                ", timeString=" + timeString +
                ", arr=" + Arrays.toString(arr) +
                "]";
    }
}
