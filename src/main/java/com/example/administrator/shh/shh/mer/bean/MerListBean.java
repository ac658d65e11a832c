/*
 * Plain data holder for one merchandise list entry: id, title, title tag, subtitle, sale and
 * member prices, a file name, a recipeltype value, five separate promotion tag fields and a list
 * of strings. Each setter assigns its argument directly without checking it, so the stored values
 * are the ones last assigned.
 */
package com.example.administrator.shh.shh.mer.bean;

import java.util.List;

public  class MerListBean{
    private String merid;
    private String mertitle;
    private String mertitletag;
    private String mersubtitle;
    /**
     * Both prices are text, so any calculation on them needs parsing first.
     */
    private String  saleprice;
    private String  memprice;
    private String  filename01;
    private String  recipeltype;
    /**
     * The five promotion tags are separate fields, not a collection, so reading all of them takes
     * five getter calls, and adding a sixth needs a new field and a new accessor pair.
     */
    private String promtag1;
    private String promtag2;
    private String promtag3;
    private String promtag4;
    private String promtag5;
    /**
     * Stored by reference: setList keeps the caller's list and getList returns that same object,
     * so a change made through either side shows on the other. The field stays null until it is
     * set.
     */
    private List<String> list;


    public void setRecipeltype(String recipeltype) {
        this.recipeltype = recipeltype;
    }

    public String getRecipeltype() {
        return recipeltype;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getMertitle() {
        return mertitle;
    }

    public void setMertitle(String mertitle) {
        this.mertitle = mertitle;
    }

    public String getMertitletag() {
        return mertitletag;
    }

    public void setMertitletag(String mertitletag) {
        this.mertitletag = mertitletag;
    }

    public String getMersubtitle() {
        return mersubtitle;
    }

    public void setMersubtitle(String mersubtitle) {
        this.mersubtitle = mersubtitle;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getMemprice() {
        return memprice;
    }

    public void setMemprice(String memprice) {
        this.memprice = memprice;
    }

    public String getFilename01() {
        return filename01;
    }

    public void setFilename01(String filename01) {
        this.filename01 = filename01;
    }

    public String getPromtag1() {
        return promtag1;
    }

    public void setPromtag1(String promtag1) {
        this.promtag1 = promtag1;
    }

    public String getPromtag2() {
        return promtag2;
    }

    public void setPromtag2(String promtag2) {
        this.promtag2 = promtag2;
    }

    public String getPromtag3() {
        return promtag3;
    }

    public void setPromtag3(String promtag3) {
        this.promtag3 = promtag3;
    }

    public String getPromtag4() {
        return promtag4;
    }

    public void setPromtag4(String promtag4) {
        this.promtag4 = promtag4;
    }

    public String getPromtag5() {
        return promtag5;
    }

    public void setPromtag5(String promtag5) {
        this.promtag5 = promtag5;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
