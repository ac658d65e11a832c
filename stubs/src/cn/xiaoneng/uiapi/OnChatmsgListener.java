// Stand-in for the customer-service chat SDK's new-message callback (cn.xiaoneng.uiapi.OnChatmsgListener).
package cn.xiaoneng.uiapi;

public interface OnChatmsgListener {
    /** text: the message; unreadCount: messages not read yet. */
    void onChatMsg(boolean b, String s, String s1, String text, long time, boolean b1,
                   int unreadCount, String s3);
}
