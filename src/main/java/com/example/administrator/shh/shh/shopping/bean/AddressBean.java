/*
 * Mutable holder for one address record. Every field is a String except the boolean choose flag
 * and a JSONObject reference. Each field has a plain getter and setter with no validation or
 * conversion. setJsonObject stores the passed object itself and getJsonObject returns that same
 * object, so changes made through either reference are shared.
 */
package com.example.administrator.shh.shh.shopping.bean;

import org.json.JSONObject;

public class AddressBean {
    /**
     * Identifier of the address record. Like every text field here it stays null until its setter
     * runs.
     */
    private String addrid;
    // 名字
    private String contact;
    // 手机号
    private String mobphone;
    // 是否默认地址
    private String isdefaddr;
    // 区/县等代码
    private String areacode;
    /**
     * Three area name levels kept apart from areacode. The bean never joins them or checks them
     * against the code.
     */
    private String areaname1;
    private String areaname2;
    private String areaname3;
    // 详细地址
    private String address;
    /**
     * Defaults to false and changes only through setChoose. It is independent of isdefaddr, so a
     * chosen address need not be the default one.
     */
    private boolean choose;
    /**
     * JSON object supplied by the caller; it stays null until setJsonObject is called.
     */
    private JSONObject jsonObject;

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname1() {
        return areaname1;
    }

    public void setAreaname1(String areaname1) {
        this.areaname1 = areaname1;
    }

    public String getAreaname2() {
        return areaname2;
    }

    public void setAreaname2(String areaname2) {
        this.areaname2 = areaname2;
    }

    public String getAreaname3() {
        return areaname3;
    }

    public void setAreaname3(String areaname3) {
        this.areaname3 = areaname3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobphone() {
        return mobphone;
    }

    public void setMobphone(String mobphone) {
        this.mobphone = mobphone;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIsdefaddr() {
        return isdefaddr;
    }

    public void setIsdefaddr(String isdefaddr) {
        this.isdefaddr = isdefaddr;
    }
}
