// Stand-in for the social share / third-party sign-in SDK's stored sign-in (cn.sharesdk.framework.PlatformDb).
// Nobody is ever signed in, so both values are empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }
}
