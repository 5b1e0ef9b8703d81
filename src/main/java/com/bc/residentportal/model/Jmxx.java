/*
 * Carries one resident's record: resident number, ID number, ethnic group code and name, phone and
 * community. Accessors are uneven: jmbh and mz can be written but not read here, sfzh can be read
 * but not written, and the rest have both.
 */
package com.bc.residentportal.model;

/**
 * 表居民信息
 */
public class Jmxx {
    private String jmbh;//居民编号
    private String sfzh;//身份证号
    private int mz;//民族
    private String mz_name;//民族名称
    private String lxdh;//联系电话
    private String xq;//小区

    public void setJmbh(String jmbh) {
        this.jmbh = jmbh;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setMz(int mz) {
        this.mz = mz;
    }

    public String getMz_name() {
        return mz_name;
    }

    public void setMz_name(String mz_name) {
        this.mz_name = mz_name;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }
}
