/*
 * Central table of server endpoint addresses for the app's HTTP calls. Every constant except
 * PathUrl is formed by appending an action name ending in .do to BaseUrl, so all requests go to
 * one host and changing BaseUrl moves them all together. PathUrl is the separate root for image
 * paths and is not combined with anything here. The class holds only these strings and no methods,
 * so callers read the fields directly and no call order applies.
 */
package com.example.administrator.shh.common.http;

/**
 * Every field is static final and built from string literals and other such fields, so each is a
 * compile-time constant that Java inlines into the classes that read it. After editing a value,
 * every caller must be recompiled, not only this class.
 */
public class HttpUrl {

    /**
     * The trailing slash separates host from action name, since none of the suffixes below starts
     * with one. For example, mbMem_login resolves to this root followed directly by
     * mbMem_login.do; without the slash the action name would run straight into the host.
     */
    public static final String BaseUrl = "http://www.app.example/";
    //图片路径
    public static final String PathUrl = "http://image.app.example/";
    //会员登录
    public static final String mbMem_login = BaseUrl + "mbMem_login.do";
    //    会员退出登录
    public static final String mbMem_exit = BaseUrl + "mbMem_exit.do";
    //忘记密码
    public static final String mbMem_forgetpass = BaseUrl + "mbMem_forgetpass.do";
    //获取验证码
    public static final String mbMem_aucode = BaseUrl + "mbMem_aucode.do";
    //注册
    public static final String mbMem_register = BaseUrl + "mbMem_register.do";
    //企业信息
    public static final String mbMer = BaseUrl + "mbMer.do";
    //企业信息列表
    public static final String mbindex_merPageList = BaseUrl + "mbindex_merPageList.do";
    /**
     * This endpoint has no label of its own. Like its neighbours, its suffix repeats the constant
     * name with .do appended, and new entries should keep that convention so a constant can be
     * matched to its server action by name.
     */
    public static final String mbMemCoupon_add = BaseUrl + "mbMemCoupon_add.do";
    //推荐三个商家
    public static final String mbindex_mobile = BaseUrl + "mbindex_mobile.do";
    //首页大的菜单列表
    public static final String mbindex_merList = BaseUrl + "mbindex_merList.do";
//    用户消息盒子
    public static final String mbMessage_box = BaseUrl + "mbMessage_box.do";
    //修改用户信息
    public static final String mbMem_update = BaseUrl + "mbMem_update.do";
//    信息是否读取
    public static final String mbMem_stat = BaseUrl + "mbMem_stat.do";
//    签到
    public static final String mbMem_sign = BaseUrl + "mbMem_sign.do";
//    我的积分
    public static final String mbMemScorePageList = BaseUrl + "mbMemScorePageList.do";

    /**
     * Declared after mbMemScorePageList without a label; it follows the same base-plus-name rule,
     * so its full address differs from its neighbours only in the action name.
     */
    public static final String mbMessageList = BaseUrl + "mbMessageList.do";
    //热词
    public static final String mbMemSearchList = BaseUrl + "mbMemSearchList.do";
//删除我的搜素记录
    public static final String mbMemSearch_clear = BaseUrl + "mbMemSearch_clear.do";
    //城市列表
    public static final String mbCAreaList = BaseUrl + "mbCAreaList.do";
    //商家来信接口
    public static final String mbMerNotice_add = BaseUrl + "mbMerNotice_add.do";
//    我的收藏列表
    public static final String mbMemCollectionPageList = BaseUrl + "mbMemCollectionPageList.do";
//    我的优惠券
    public static final String mbMemCouponPageList = BaseUrl + "mbMemCouponPageList.do";
//    商家动态
    public static final String mbMergroupCList = BaseUrl + "mbMergroupCList.do";
//    商家营业时间
    public static final String mbMeritems = BaseUrl + "mbMeritems.do";
//    移除收藏
    public static final String mbMemCollection_delete = BaseUrl + "mbMemCollection_delete.do";
//    用户收藏商家
    public static final String mbMemCollection_add = BaseUrl + "mbMemCollection_add.do";
//    商家商品列表
    public static final String mbWordgroupCList = BaseUrl + "mbWordgroupCList.do";
//    商家店铺导购列表
    public static final String mbShopguideList = BaseUrl + "mbShopguideList.do";
    //修改忘记密码
    public static final String mbMem_updatepass = BaseUrl + "mbMem_updatepass.do";
    //    查看用户是否是第三方
    public static final String mbMem_token = BaseUrl + "mbMem_token.do";
    //用户下单
    public static final String mbOrder_commit = BaseUrl + "mbOrder_commit.do";
    /**
     * This and the next two constants carry no label. They are still plain concatenations of
     * BaseUrl and their own name with .do, so the field name itself spells the action each one
     * reaches.
     */
    public static final String mbPromoteList = BaseUrl + "mbPromoteList.do";
    public static final String mbShopcart_updatePromid = BaseUrl + "mbShopcart_updatePromid.do";
    public static final String mbOrderPage = BaseUrl + "mbOrderPage.do";
    //    确认订单
    public static final String mbOrder_confirm = BaseUrl + "mbOrder_confirm.do";
//    订单发票
    public static final String mbOrder_invoice = BaseUrl + "mbOrder_invoice.do";
//    获取指定优惠券信息
        public static final String mbCouponListByMerid = BaseUrl + "mbCouponListByMerid.do";
    public static final String mbMerDemand_add = BaseUrl + "mbMerDemand_add.do";
//    获取所有类别优惠券信息
    public static final String mbPromoteTitle = BaseUrl + "mbPromoteTitle.do";
//提醒发货
    public static final String mbOrder_remindsend = BaseUrl + "mbOrder_remindsend.do";
    //取消订单
    public static final String mbOrder_cancel = BaseUrl + "mbOrder_cancel.do";
    //购物车列表
    public static final String mbShopcartList = BaseUrl + "mbShopcartList.do";
    //    用户添加购物车
    public static final String mbShopcart_add = BaseUrl + "mbShopcart_add.do";

    //用户添加组合购物车
    public static final String mbShopcartMercomb_add = BaseUrl + "mbShopcartMercomb_add.do";

    //列出商家列表
    public static final String mbMerPageList = BaseUrl + "mbMerPageList.do";
    //    删除购物车商品
    public static final String mbShopcart_delete = BaseUrl + "mbShopcart_delete.do";
    //    删除购物车商家
    public static final String mbShopcartMercomb_delete = BaseUrl + "mbShopcartMercomb_delete.do";

    //鉴定购物车状态
    public static final String mbShopcartMercomb_updateStatus = BaseUrl + "mbShopcartMercomb_updateStatus.do";
    //更改选择状态
    public static final String mbShopcart_updateStatus = BaseUrl + "mbShopcart_updateStatus.do";
    //优惠信息
    public static final String mbPromoteListByShopcartid = BaseUrl + "mbPromoteListByShopcartid.do";
//    删除订单
    public static final String mbOrder_delete = BaseUrl + "mbOrder_delete.do";
//    修改默认地址
    public static final String mbMemAddress_setDefaddr = BaseUrl + "mbMemAddress_setDefaddr.do";
//    地址列表
    public static final String mbMemAddressList = BaseUrl + "mbMemAddressList.do";
//    删除地址
    public static final String mbMemAddress_delete = BaseUrl + "mbMemAddress_delete.do";
//    获取默认地址
    public static final String mbMemAddress_getDefaddr = BaseUrl + "mbMemAddress_getDefaddr.do";
//    添加地址
    public static final String mbMemAddress_add = BaseUrl + "mbMemAddress_add.do";
//    我的地址添加和修改
    public static final String mbMemAddress = BaseUrl + "mbMemAddress.do";
//    平台专辑 mbTopic.do
    public static final String mbTopic = BaseUrl + "mbTopic.do";
//    我的订单列表
    public static final String mbOrderMerList_status = BaseUrl + "mbOrderMerList_status.do";
//    添加问题
    public static final String mbQuestion_add = BaseUrl + "mbQuestion_add.do";
//    修改收货地址
    public static final String mbMemAddress_update = BaseUrl + "mbMemAddress_update.do";
//    更新订单
    public static final String mbOrder_update = BaseUrl + "mbOrder_update.do";
//    商家信息
    public static final String mbMerinfo = BaseUrl + "mbMerinfo.do";
//    更改头像
    public static final String mbMem_logofile = BaseUrl + "mbMem_logofile.do";
//    我的订单列表
    public static final String mbOrderPageList = BaseUrl + "mbOrderPageList.do";
//    浏览记录删除
    public static final String mbMemBrowseLog_delete = BaseUrl + "mbMemBrowseLog_delete.do";
//    我的浏览

    public static final String mbMemBrowseLogPageList = BaseUrl + "mbMemBrowseLogPageList.do";
//    订单提醒
    public static final String mbOrderMerProgress = BaseUrl + "mbOrderMerProgress.do";
//  注册绑定手机号
    public static final String mbMem_mobphone = BaseUrl + "mbMem_mobphone.do";
    /**
     * The last two entries cover order actions, and mbOrder_take has no label. Any constant added
     * below should keep the BaseUrl prefix so it follows a change of host.
     */
    public static final String mbOrder_take = BaseUrl + "mbOrder_take.do";
    //  订单支付
    public static final String mbOrder_pay = BaseUrl + "mbOrder_pay.do";
}
