/*
 * Holds one community-service item for information lookup, with its id and title.
 */
package com.bc.residentportal.model;

/**
 * 表信息查询，社区服务
 */
public class WebWzsyXxcxSqfw {
    private Integer sqfwid;
    private String sqfwtitle;//标题

    public Integer getSqfwid() {
        return sqfwid;
    }

    public String getSqfwtitle() {
        return sqfwtitle;
    }
}
