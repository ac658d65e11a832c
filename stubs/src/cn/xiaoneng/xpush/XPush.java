// Stand-in for the customer-service chat SDK's push notifications (cn.xiaoneng.xpush.XPush).
// No push ever arrives, so there is nothing to open.
package cn.xiaoneng.xpush;

import android.app.Activity;

public class XPush {
    public static void setNotificationClickToActivity(Activity activity, Class<?> target) {
    }
}
