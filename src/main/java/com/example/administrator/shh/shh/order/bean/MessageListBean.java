/*
 * Holds one message: id, title, content and creation time, all as strings.
 */
package com.example.administrator.shh.shh.order.bean;

/**
 * One message of the message list (mbMessageList.do).
 */
public class MessageListBean {
    /**
     * Has a setter but no getter in this class.
     */
    private String msgid;
    private String msgtitle;
    private String msgcontent;
    private String createtime;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
