/*
 * Mutable data holder with paired getters and setters and no validation. Both int fields start at
 * 0, so a new row is read-only and not picked until its setters change it.
 */
package com.example.administrator.shh.shh.mer.bean;

/**
 * A promotion row (promtag, promname, promid; type 0 read-only, 1 choosable; choose 1 = picked)
 * or a service row (path, title, context).
 */
public class PromTagBean {
    private String promtag;
    /**
     * choose is stored apart from type. Picking a row changes choose only, and type still says
     * whether the row can be chosen at all.
     */
    private int choose;
    private int type;
    private String promname;
    private String promid;
    private String path;
    private String title;
    /**
     * Here context is a text field of a service row, holding its body text, and has nothing to do
     * with Android's Context.
     */
    private String context;

    public String getPromtag() {
        return promtag;
    }

    public void setPromtag(String promtag) {
        this.promtag = promtag;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPromname() {
        return promname;
    }

    public void setPromname(String promname) {
        this.promname = promname;
    }

    public String getPromid() {
        return promid;
    }

    public void setPromid(String promid) {
        this.promid = promid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
