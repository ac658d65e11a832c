/*
 * Plain data holder for one specification or course entry of a merchandise item: ids, spec text, a
 * course name, description and price, a quantity and an int type.
 */
package com.example.administrator.shh.shh.mer.bean;

public  class MerSpecBean {
    private    String merid;
    private    String  merspec;
    private    String coursedescr;
    /**
     * Price and quantity are strings, so converting them to numbers is left to whoever reads them.
     */
    private    String  coursemerprice;
    private    String  merqty;

    /**
     * Course id and name sit beside merid and merspec, and nothing ties the two groups together,
     * so either group may be set alone.
     */
    private String courseid;
    private   String  coursename;
    /**
     * The only numeric field; it defaults to 0 until setType is called.
     */
    private int type;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getMerqty() {
        return merqty;
    }

    public void setMerqty(String merqty) {
        this.merqty = merqty;
    }

    public String getCoursemerprice() {
        return coursemerprice;
    }

    public void setCoursemerprice(String coursemerprice) {
        this.coursemerprice = coursemerprice;
    }

    public String getCoursedescr() {
        return coursedescr;
    }

    public void setCoursedescr(String coursedescr) {
        this.coursedescr = coursedescr;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getMerspec() {
        return merspec;
    }

    public void setMerspec(String merspec) {
        this.merspec = merspec;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
