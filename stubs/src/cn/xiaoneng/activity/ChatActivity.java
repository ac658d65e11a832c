// Stand-in for the customer-service chat SDK's chat screen (cn.xiaoneng.activity.ChatActivity).
// Only named as a notification target; it is never started.
package cn.xiaoneng.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
}
