/*
 * Plain data holder for one combination entry tied to a merid, with its name, an old and a new
 * price, a free-fare flag, a course title and description, and an int type that is set separately
 * from those fields.
 */
package com.example.administrator.shh.shh.mer.bean;

public class CombBean {
    private String combid;
    private String merid;
    private String combname;
    /**
     * Both prices are kept as text, so any comparison or sum needs parsing first, and a value that
     * cannot be parsed only fails at that point.
     */
    private String combpriceold;
    private String combpricenew;
    /**
     * Stored as a String rather than a boolean, so its value is whatever text was last assigned.
     */
    private String isfreefare;
    private String coursetitle;
    private String coursedescr;

    /**
     * Defaults to 0 and is the only int field here.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCombid() {
        return combid;
    }

    public void setCombid(String combid) {
        this.combid = combid;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getCombname() {
        return combname;
    }

    public void setCombname(String combname) {
        this.combname = combname;
    }

    public String getCombpriceold() {
        return combpriceold;
    }

    public void setCombpriceold(String combpriceold) {
        this.combpriceold = combpriceold;
    }

    public String getCombpricenew() {
        return combpricenew;
    }

    public void setCombpricenew(String combpricenew) {
        this.combpricenew = combpricenew;
    }

    public String getIsfreefare() {
        return isfreefare;
    }

    public void setIsfreefare(String isfreefare) {
        this.isfreefare = isfreefare;
    }

    public String getCoursetitle() {
        return coursetitle;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
    }

    public String getCoursedescr() {
        return coursedescr;
    }

    public void setCoursedescr(String coursedescr) {
        this.coursedescr = coursedescr;
    }
}
