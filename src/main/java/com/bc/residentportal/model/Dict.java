/*
 * Carries one dictionary entry's name and code, readable only through its two getters.
 */
package com.bc.residentportal.model;

/**
 * 表字典
 */
public class Dict {
    private String dictname;//字典名称
    private String dictcode;//字典编码

    public String getDictname() {
        return dictname;
    }

    public String getDictcode() {
        return dictcode;
    }
}
