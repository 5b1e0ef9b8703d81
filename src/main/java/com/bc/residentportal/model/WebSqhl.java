/*
 * Holds one community dating entry: id, picture address, age, title and phone, each read through a
 * getter. Age is kept as text.
 */
package com.bc.residentportal.model;

/**
 * 表社区婚恋
 */
public class WebSqhl {
    private Integer sqhlid;
    private String imagename;//图片地址
    private String age;//年龄
    private String title;//标题
    private String tel;//电话

    public Integer getSqhlid() {
        return sqhlid;
    }

    public String getImagename() {
        return imagename;
    }

    public String getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }

    public String getTel() {
        return tel;
    }
}
