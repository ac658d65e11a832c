// Stand-in for the social share / third-party sign-in SDK's platform (cn.sharesdk.framework.Platform).
// No platform client is installed and nothing is reached: isClientValid() is false, and
// authorize() and share() report the platform unavailable through the listener's onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static final int AUTHORIZE = 1, SHARE = 2;  // action codes passed to the listener

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the stored sign-in; the stand-in never stores one. */
    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        unavailable(AUTHORIZE);
    }

    public void share(ShareParams params) {
        unavailable(SHARE);
    }

    private void unavailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(name + " 不可用"));
        }
    }

    /** The content to share (title, text, url, ...); the stand-in shares nothing, so keeps none. */
    public static class ShareParams {
        public ShareParams(HashMap<String, Object> params) {
        }
    }
}
