/*
 * Plain data holder for one coupon: its id and name, an amount, an order amount, a count of valid
 * days, a begin and end date, a use window and two status values. Every field has a getter and
 * setter, and nothing is checked or converted, so each value stays exactly as assigned.
 */
package com.example.administrator.shh.shh.mer.bean;

public class CouponBean {
    private String couponid;
    private String couponname;
    /**
     * Amounts are held as text, so any arithmetic on them needs parsing first.
     */
    private String couponamt;
    private String orderbuyamt;
    private String validatedays;
    /**
     * Dates are strings, so any ordering of them depends on their text format, not on a date type.
     */
    private String begindate;
    private String enddate;
    /**
     * The pick status is an int that defaults to 0, while the use status below is a String that
     * defaults to null, so the two need different checks.
     */
    private int pickstatus;
    private String usestatus;
    private String useenddate;
    private String usebegindate;
    /**
     * Kept as a String like the use dates beside it, and nothing keeps it consistent with them.
     */
    private String useendtimecha;

    public void setUseendtimecha(String useendtimecha) {
        this.useendtimecha = useendtimecha;
    }

    public String getUseendtimecha() {
        return useendtimecha;
    }

    public String getUsebegindate() {
        return usebegindate;
    }

    public void setUsebegindate(String usebegindate) {
        this.usebegindate = usebegindate;
    }

    public String getUseenddate() {
        return useenddate;
    }

    public void setUseenddate(String useenddate) {
        this.useenddate = useenddate;
    }

    public String getUsestatus() {
        return usestatus;
    }

    public void setUsestatus(String usestatus) {
        this.usestatus = usestatus;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getCouponamt() {
        return couponamt;
    }

    public void setCouponamt(String couponamt) {
        this.couponamt = couponamt;
    }

    public String getOrderbuyamt() {
        return orderbuyamt;
    }

    public void setOrderbuyamt(String orderbuyamt) {
        this.orderbuyamt = orderbuyamt;
    }

    public String getValidatedays() {
        return validatedays;
    }

    public void setValidatedays(String validatedays) {
        this.validatedays = validatedays;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getPickstatus() {
        return pickstatus;
    }

    public void setPickstatus(int pickstatus) {
        this.pickstatus = pickstatus;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }
}
