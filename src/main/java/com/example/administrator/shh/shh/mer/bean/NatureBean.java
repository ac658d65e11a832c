/*
 * Mutable data holder with getters and setters that describes either one attribute group of a
 * product or one item inside a group. The same class serves both levels: group fields are
 * natureid, naturename and list, and item fields are itemid, itemname, disptype, filename and
 * type. Any field that is never set keeps its default, null or 0 for type. Nothing is validated,
 * and the setters store exactly what they are given.
 */
package com.example.administrator.shh.shh.mer.bean;

import java.util.List;

/**
 * A nature (attribute group, holding its items in list) or one item of a nature. type 1 marks the
 * chosen item; filename is a full image URL or "".
 */
public class NatureBean {
    private String natureid;
    private String naturename;
    /**
     * The items of a group are NatureBean objects too, so the beans in this list are the ones
     * whose item fields are filled.
     */
    private List<NatureBean> list;
    private String itemid;
    private String itemname;
    private String disptype;
    /**
     * Being an int, type starts at 0 on a new bean, which means not chosen until setType(1) is
     * called.
     */
    private int type;
    private String filename;

    public String getNatureid() {
        return natureid;
    }

    public void setNatureid(String natureid) {
        this.natureid = natureid;
    }

    public String getNaturename() {
        return naturename;
    }

    public void setNaturename(String naturename) {
        this.naturename = naturename;
    }

    public List<NatureBean> getList() {
        return list;
    }

    public void setList(List<NatureBean> list) {
        this.list = list;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getDisptype() {
        return disptype;
    }

    public void setDisptype(String disptype) {
        this.disptype = disptype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
