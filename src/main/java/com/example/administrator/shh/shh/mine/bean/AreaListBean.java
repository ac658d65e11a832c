/*
 * Plain holder of an area's code and name, with no checks; both fields stay null until set.
 */
package com.example.administrator.shh.shh.mine.bean;

/**
 * One province, city or district of the area picker.
 */
public class AreaListBean {
    private String areacode;
    private String areaname;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
