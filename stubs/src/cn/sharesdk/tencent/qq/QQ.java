// Stand-in for the social share SDK's platform name constant (cn.sharesdk.tencent.qq.QQ).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
