// Stand-in for the social share SDK's platform name constant (cn.sharesdk.sina.weibo.SinaWeibo).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
