/*
 * Holds one product record as a plain mutable bean, where each field has a matching getter and
 * setter with no validation or conversion. Prices, quantities and ids are kept as strings, so any
 * arithmetic or comparison is left to callers. The fields supp, isgood, vis and type are ints that
 * read 0 until set. The raw JSONObject can be stored alongside the parsed fields, and nothing here
 * keeps the two in sync.
 */
package com.example.administrator.shh.shh.fragment.bean;

import org.json.JSONObject;

public class GoodBean {

    /**
     * Stored by reference as given, so later changes made to that JSONObject through any other
     * holder show up here too.
     */
    private JSONObject jsonObject;
    private String  recipeltype;
    private String combid;
    /**
     * Quantity as a string; nothing here parses it, so a caller doing arithmetic must handle null
     * and non-numeric text itself.
     */
    private String merqty;
    private String merpriceold;
    private String merpricenew;

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Returns the same object that was set, or null if setJsonObject was never called.
     */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setRecipeltype(String recipeltype) {
        this.recipeltype = recipeltype;
    }

    public String getRecipeltype() {
        return recipeltype;
    }

    public String getCombid() {
        return combid;
    }

    public void setCombid(String combid) {
        this.combid = combid;
    }

    public String getMerqty() {
        return merqty;
    }

    public void setMerqty(String merqty) {
        this.merqty = merqty;
    }

    public String getMerpriceold() {
        return merpriceold;
    }

    public void setMerpriceold(String merpriceold) {
        this.merpriceold = merpriceold;
    }

    public String getMerpricenew() {
        return merpricenew;
    }

    public void setMerpricenew(String merpricenew) {
        this.merpricenew = merpricenew;
    }

    /**
     * Kept as text; no date parsing or formatting happens here.
     */
    private String logtime;/*" : 浏览时间,*/
    private String memprice;

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setMemprice(String memprice) {
        this.memprice = memprice;
    }

    public String getMemprice() {
        return memprice;
    }
    /**
     * One of several price strings on this bean (memprice, merprice, limitprice, price,
     * OriginalPrice and the old/new pair). The bean never chooses between them; that choice
     * belongs to the code that reads it.
     */
    private String saleprice;/*" : 售价,*/
    private String mertitle;/* : 商品标题,*/
    private String filepathname;/* : 商品图路径,	*/
    private String promname;/*" : 商品标签名称,*/
    private String promtag;/*" : 商品标签颜色,*/
    private String filepathname03;/*" : 商品标签图路径,*/

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getMertitle() {
        return mertitle;
    }

    public void setMertitle(String mertitle) {
        this.mertitle = mertitle;
    }

    public String getFilepathname() {
        return filepathname;
    }

    public void setFilepathname(String filepathname) {
        this.filepathname = filepathname;
    }

    public String getPromname() {
        return promname;
    }

    public void setPromname(String promname) {
        this.promname = promname;
    }

    public String getPromtag() {
        return promtag;
    }

    public void setPromtag(String promtag) {
        this.promtag = promtag;
    }

    public String getFilepathname03() {
        return filepathname03;
    }

    public void setFilepathname03(String filepathname03) {
        this.filepathname03 = filepathname03;
    }

    private String promid;/*" : 商品标签ID,*/
    private String merid;/*" : 商品ID,*/
    private String mercid;/* : 分类ID,*/
    private String merprice;/*" : 标准价,*/
    private String limitprice;/*" : 限时优惠价,*/

    public String getPromid() {
        return promid;
    }

    public void setPromid(String promid) {
        this.promid = promid;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getMercid() {
        return mercid;
    }

    public void setMercid(String mercid) {
        this.mercid = mercid;
    }

    public String getMerprice() {
        return merprice;
    }

    public void setMerprice(String merprice) {
        this.merprice = merprice;
    }

    public String getLimitprice() {
        return limitprice;
    }

    public void setLimitprice(String limitprice) {
        this.limitprice = limitprice;
    }


    /**
     * Like the other int fields, this reads 0 until its setter is called, so 0 cannot be told
     * apart from never set.
     */
    private int supp;

    public void setSupp(int supp) {
        this.supp = supp;
    }

    public int getSupp() {
        return supp;
    }

    private int isgood;

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public int getIsgood() {
        return isgood;
    }

    private String model;

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    private int vis;
    public void setVis(int vis) {
        this.vis = vis;
    }

    public int getVis() {
        return vis;
    }

    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * An int, unlike most fields here, so it defaults to 0 rather than null.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private String number;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    private String zhe;

    public void setZhe(String zhe) {
        this.zhe = zhe;
    }

    public String getZhe() {
        return zhe;
    }

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Separate from merid; the bean keeps both and does not check that they match.
     */
    private String goodid;

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodid() {
        return goodid;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The field name starts with a capital letter while the setter parameter is lower case, so the
     * setter can assign it without this. and still reach the field.
     */
    private String OriginalPrice;

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

}
