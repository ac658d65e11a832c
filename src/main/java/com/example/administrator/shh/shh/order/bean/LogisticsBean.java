/*
 * Holds one shipment-tracking step: its description, its time and whether it is the step to
 * highlight.
 */
package com.example.administrator.shh.shh.order.bean;

/**
 * One step of the shipment timeline; choose marks the current (newest) step.
 */
public class LogisticsBean {
    /**
     * Set by whoever builds the list, not read from the reply, to mark the step that is drawn as
     * current.
     */
    private boolean choose;
    private String processdescr;
    private String createtime;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getProcessdescr() {
        return processdescr;
    }

    public void setProcessdescr(String processdescr) {
        this.processdescr = processdescr;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
