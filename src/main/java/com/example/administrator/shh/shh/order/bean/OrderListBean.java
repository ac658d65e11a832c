/*
 * Holds one order row: number, status, item count, amounts, the remind-shipment flag and the goods
 * image names. Every value is kept as a string, and no number is parsed here.
 */
package com.example.administrator.shh.shh.order.bean;

import java.util.List;

/**
 * One row of the order list (mbOrderPageList.do).
 */
public class OrderListBean {
    private String ordno;
    private String ordstatus;
    /**
     * Counts and amounts are strings; anything that computes with them must parse them first.
     */
    private String mertqtysum;
    private String stdpayamtsum;
    private String ordnetamt;
    private String isremindsend;
    /**
     * May be null when the reply has none, so callers should check before iterating.
     */
    private List<String> filenames;//商品图片地址

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getOrdstatus() {
        return ordstatus;
    }

    public void setOrdstatus(String ordstatus) {
        this.ordstatus = ordstatus;
    }

    public String getMertqtysum() {
        return mertqtysum;
    }

    public void setMertqtysum(String mertqtysum) {
        this.mertqtysum = mertqtysum;
    }

    public String getStdpayamtsum() {
        return stdpayamtsum;
    }

    public void setStdpayamtsum(String stdpayamtsum) {
        this.stdpayamtsum = stdpayamtsum;
    }

    public String getOrdnetamt() {
        return ordnetamt;
    }

    public void setOrdnetamt(String ordnetamt) {
        this.ordnetamt = ordnetamt;
    }

    /**
     * Set only; this class exposes no getter for it.
     */
    public void setIsremindsend(String isremindsend) {
        this.isremindsend = isremindsend;
    }

    public List<String> getFilenames() {
        return filenames;
    }

    public void setFilenames(List<String> filenames) {
        this.filenames = filenames;
    }
}
