/*
 * Holds one guide category parsed from a server response: a picture path, a name, a level code, a
 * link type with the target's id, name and extra text, and child categories of the same type.
 */
package com.example.administrator.shh.shh.fragment.bean;

import java.util.List;

/**
 * 导购分类：levelcode 两位的是一级，list 装它的下级
 */
public class GuideBean {
    private String filename;//图片全路径
    private String guideid;
    private String guidename;
    private String levelcode;
    private String linktype;//专题 / 商品单页 / 其它
    private String mercid;
    private String objid;
    private String objname;
    private String objinfo2;
    /**
     * Children use this same class, so a tree of any depth fits; it stays null until setList is
     * called.
     */
    private List<GuideBean> list;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public String getGuidename() {
        return guidename;
    }

    public void setGuidename(String guidename) {
        this.guidename = guidename;
    }

    public String getLevelcode() {
        return levelcode;
    }

    public void setLevelcode(String levelcode) {
        this.levelcode = levelcode;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setMercid(String mercid) {
        this.mercid = mercid;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjname() {
        return objname;
    }

    public void setObjname(String objname) {
        this.objname = objname;
    }

    public String getObjinfo2() {
        return objinfo2;
    }

    public void setObjinfo2(String objinfo2) {
        this.objinfo2 = objinfo2;
    }

    /**
     * Hands back the stored list itself, so changes made through it also change this bean.
     */
    public List<GuideBean> getList() {
        return list;
    }

    public void setList(List<GuideBean> list) {
        this.list = list;
    }
}
