/*
 * Holds one property-management notice, with its id, title and content, and has getters only.
 */
package com.bc.residentportal.model;

/**
 * 表物业管理
 */
public class WebWygl {
    private Integer wyglid;
    private String title;//标题
    private String content;//内容

    public Integer getWyglid() {
        return wyglid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
