/*
 * One plain holder serves menu icons, carousel items and disease names; each use sets only its own
 * fields, and those left unset stay null, or 0 for type.
 */
package com.example.administrator.shh.shh.fragment.bean;

/**
 * 首页菜单（分类图标、轮播）与疾病名称共用
 */
public class MenuBean {
    private String filepathname;//图标全路径
    private String linktype;//专题 / 商品分组 / 商品单页 / 积分签到
    private String mercid;
    private String objid;
    private String objname;
    private String objinfo2;
    private String wordid;
    private String wordtype;
    private String wordname;
    private String menuname;//疾病名称
    /**
     * An int field starts at 0, so a new bean counts as not selected until setType(1).
     */
    private int type;//1 选中  0 未选中

    public String getFilepathname() {
        return filepathname;
    }

    public void setFilepathname(String filepathname) {
        this.filepathname = filepathname;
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

    public String getWordid() {
        return wordid;
    }

    public void setWordid(String wordid) {
        this.wordid = wordid;
    }

    public void setWordtype(String wordtype) {
        this.wordtype = wordtype;
    }

    public String getWordname() {
        return wordname;
    }

    public void setWordname(String wordname) {
        this.wordname = wordname;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public int getType() {
        return type;
    }

    /**
     * Only this bean changes; nothing here clears the flag on other beans, so a single-choice list
     * has to reset them itself.
     */
    public void setType(int type) {
        this.type = type;
    }
}
