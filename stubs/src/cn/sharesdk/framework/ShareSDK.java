// Stand-in for the social share / third-party sign-in SDK's entry point (cn.sharesdk.framework.ShareSDK).
// The SDK can't be had: every platform it hands out is unavailable (see Platform).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
