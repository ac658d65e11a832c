/*
 * Holds one shopping-cart entry as a plain mutable bean, covering both single items and sets. A
 * set entry can carry its member items in suitlist, each itself a ShoppingCarBean, so a cart can
 * be walked as a two-level tree. The choose flag and chooseType are local selection state kept
 * next to the server fields, and no method here ties them to shoptype. Prices and quantities stay
 * strings, so callers parse them.
 */
package com.example.administrator.shh.shh.fragment.bean;

import java.util.List;

import org.json.JSONObject;

public class ShoppingCarBean {
    private String ordcid;
    public void setOrdcid(String ordcid) {
        this.ordcid = ordcid;
    }
    public String getOrdcid() {
        return ordcid;
    }
    //选择类型  1：普通商品  2：套装商品  3：活动商品
    private int chooseType;
    //本地是否选择标志
    private boolean choose;

    /**
     * Takes any int; the 1/2/3 codes in the comment above are not checked here.
     */
    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public int getChooseType() {
        return chooseType;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Defaults to false, so a freshly built entry starts unselected until the caller sets it.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Nested entries of the same type. This is null until set, so code iterating it must check for
     * null first, and nothing here prevents deeper nesting.
     */
    private List<ShoppingCarBean> suitlist;

    public void setSuitlist(List<ShoppingCarBean> suitlist) {
        this.suitlist = suitlist;
    }

    public List<ShoppingCarBean> getSuitlist() {
        return suitlist;
    }

    /**
     * Set price after the change, the counterpart of combpriceold; both are unparsed strings.
     */
    private String combpricenew;

    public void setCombpricenew(String combpricenew) {
        this.combpricenew = combpricenew;
    }

    public String getCombpricenew() {
        return combpricenew;
    }

    private String combname;/*" : 套装名称,*/
    private String combqty;/*" : 套装当前数量,*/
    private String combpriceold;/*" : 销售原价,*/

    public String getCombname() {
        return combname;
    }

    public void setCombname(String combname) {
        this.combname = combname;
    }

    public String getCombqty() {
        return combqty;
    }

    public void setCombqty(String combqty) {
        this.combqty = combqty;
    }

    public String getCombpriceold() {
        return combpriceold;
    }

    public void setCombpriceold(String combpriceold) {
        this.combpriceold = combpriceold;
    }

    private String shopcartid;/*" : 购物车ID,*/
    /*" : 购物车类型
    shoptype为'comb'表示套装，combid有值
    shoptype为'ITEM'表示单品，merid有值
    shoptype为'PROMO'表示赠品（清仓/聚划算），merid有值*/
    private String shoptype;
    /**
     * Per the type note above, combid is filled for 'comb' entries and merid for the others; the
     * bean itself does not enforce that pairing.
     */
    private String combid;/*" : 套装编号,*/
    private String merid;/*" : 商品ID,*/

    public String getShopcartid() {
        return shopcartid;
    }

    public void setShopcartid(String shopcartid) {
        this.shopcartid = shopcartid;
    }

    public String getShoptype() {
        return shoptype;
    }

    /**
     * The documented values mix cases ('comb' versus 'ITEM' and 'PROMO'), and this setter stores
     * whatever string it gets without normalising it.
     */
    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public String getCombid() {
        return combid;
    }

    public void setCombid(String combid) {
        this.combid = combid;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    private String mertitle;/*商品标题,*/
    private String mercid;/*商品类别*/
    private String mercname;/*商品类别*/
    private String filename03;/*商品图路径,	*/

    public String getMertitle() {
        return mertitle;
    }

    public void setMertitle(String mertitle) {
        this.mertitle = mertitle;
    }

    public String getMercid() {
        return mercid;
    }

    public void setMercid(String mercid) {
        this.mercid = mercid;
    }

    public String getMercname() {
        return mercname;
    }

    public void setMercname(String mercname) {
        this.mercname = mercname;
    }

    public String getFilename03() {
        return filename03;
    }

    public void setFilename03(String filename03) {
        this.filename03 = filename03;
    }

    private String itemids;/*套装内商品ID,*/
    private String merqty;/*" : 商品购买数量,*/
    private String memprice;/*" : 价格,*/
    private String mobprice;/*" : 商品数量>1时，显示此价格,*/

    public String getItemids() {
        return itemids;
    }

    public void setItemids(String itemids) {
        this.itemids = itemids;
    }

    public String getMerqty() {
        return merqty;
    }

    public void setMerqty(String merqty) {
        this.merqty = merqty;
    }

    public String getMemprice() {
        return memprice;
    }

    public void setMemprice(String memprice) {
        this.memprice = memprice;
    }

    public String getMobprice() {
        return mobprice;
    }

    public void setMobprice(String mobprice) {
        this.mobprice = mobprice;
    }

    private String status;/*" : 记录状态,*/
    private  String createtime;/*" : 创建时间,*/

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    private String promid;/*" : 商品标签ID,*/
    private String promtag;/*" : 商品标签颜色,*/
    private String promname;/*" : 商品标签名称,*/
    /**
     * Gifts stay raw JSONObjects rather than beans, so reading a gift title means calling
     * getString or optString on each item.
     */
    private List<JSONObject> giftlist;/*" : 赠品列表，每项含 mertitle（赠品标题）*/

    public String getPromid() {
        return promid;
    }

    public void setPromid(String promid) {
        this.promid = promid;
    }

    public String getPromtag() {
        return promtag;
    }

    public void setPromtag(String promtag) {
        this.promtag = promtag;
    }

    public String getPromname() {
        return promname;
    }

    public void setPromname(String promname) {
        this.promname = promname;
    }

    public List<JSONObject> getGiftlist() {
        return giftlist;
    }

    /**
     * Stores the caller's list by reference; it is not copied.
     */
    public void setGiftlist(List<JSONObject> giftlist) {
        this.giftlist = giftlist;
    }
}
