/*
 * Plain holder filled elsewhere and read by MessageBoxAdapter: a label, a drawable id for the
 * icon, two text fields and the unread count kept as a string.
 */
package com.example.administrator.shh.shh.index.bean;

/**
 * One row of the message box: message type, its icon, latest message and unread count.
 */
public class MessageBoxBean {
    private String text;
    /**
     * A drawable resource id, passed straight to setImageResource by the adapter.
     */
    private int messageImage;
    /**
     * Shown under the label in the message box row.
     */
    private String desc;
    private String content;
    /**
     * Kept as text; MessageBoxAdapter hides the badge when this is "0" or empty.
     */
    private String number;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMessageImage() {
        return messageImage;
    }

    public void setMessageImage(int messageImage) {
        this.messageImage = messageImage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
