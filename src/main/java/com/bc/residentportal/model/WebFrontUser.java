/*
 * Holds the front-end user who logged in: resident number, username, avatar, ids, ID number, name
 * and phone. Exposes getters only; id and sqid are boxed Integers, so either can hold null.
 */
package com.bc.residentportal.model;

/**
 * 表前台用户（登录用户）
 */
public class WebFrontUser {
    private String jmbh;//居民编号
    private String username;//用户名
    private String image;//头像
    private Integer id;
    private Integer sqid;//小区id
    private String idnumber;//身份证号
    private String name;//姓名
    private String telephone;//电话

    public String getJmbh() {
        return jmbh;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public Integer getId() {
        return id;
    }

    public Integer getSqid() {
        return sqid;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }
}
