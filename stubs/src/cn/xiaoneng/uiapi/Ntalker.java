// Stand-in for the customer-service chat SDK's entry point (cn.xiaoneng.uiapi.Ntalker).
// The SDK can't be had: nothing here connects anywhere; a chat request only tells the user
// that the service is unavailable, and there are never any conversations.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ntalker {

    private static final Ntalker BASE = new Ntalker();
    private static final Extend EXTEND = new Extend();

    public static Ntalker getBaseInstance() {
        return BASE;
    }

    public static Extend getExtendInstance() {
        return EXTEND;
    }

    public void login(String memid, String nickname, int level) {
    }

    public void logout() {
    }

    /** Tells the service which page (and order number) the user is on. */
    public void startAction_order(String pageTitle, String s1, String s2, String s3, String orderNo,
                                  String s5) {
    }

    public void startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static class Extend {
        private final NtalkerSystem system = new NtalkerSystem();
        private final Message message = new Message();
        private final Conversation conversation = new Conversation();

        public NtalkerSystem ntalkerSystem() {
            return system;
        }

        public Message message() {
            return message;
        }

        public Conversation conversation() {
            return conversation;
        }
    }

    public static class NtalkerSystem {
        /** The stand-in chat needs no permissions, so none are asked for. */
        public void requestPermissions(Activity activity, String[] permissions) {
        }
    }

    public static class Message {
        /** No message ever arrives, so the listener is never called. */
        public void setOnChatmsgListener(OnChatmsgListener listener) {
        }
    }

    public static class Conversation {
        /** One map per conversation ("messagecount", "textmsg"); there are none. */
        public List<Map<String, Object>> getList() {
            return new ArrayList<Map<String, Object>>();
        }
    }
}
