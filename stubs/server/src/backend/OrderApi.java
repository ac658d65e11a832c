/*
 * Stands in for the shop backend's order endpoints: the pending order a member confirms (delivery,
 * pay type, address, coupon, points, invoice), commit into an order at state 10, the pay request
 * (what the app hands to Alipay/WeChat; it never marks the order paid), order lists, search, page,
 * cancel (10->50), remind to ship (20), confirm receipt (30->40), delete (40/50), item lists by
 * state and logistics. Seed orders are built at start by the same code as committed ones.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.Api;
import static backend.Backend.Fail;
import static backend.Backend.Req;
import static backend.Backend.d;
import static backend.Backend.fail;
import static backend.Backend.get;
import static backend.Backend.m;
import static backend.Backend.n;
import static backend.Backend.o;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.put;
import static backend.Backend.s;
import static backend.Backend.time;

class OrderApi {
    static final String INVOICE = "isinvoice invtype invtitle invtaxnumber invaddress invtelephone invbank invaccount";
    private final Store st;
    private final CartApi carts;
    private int ordseq;

    OrderApi(Store st, CartApi carts) {
        this.st = st;
        this.carts = carts;
    }

    void into(Map<String, Api> m) {
        m.put("mbOrder_confirm", this::confirm);
        m.put("mbOrder_update", this::update);
        m.put("mbOrder_invoice", this::invoice);
        m.put("mbOrder_commit", this::commit);
        m.put("mbOrder_pay", this::pay);
        m.put("mbOrderPageList", this::list);
        m.put("mbOrderPage", this::page);
        m.put("mbOrder_cancel", this::cancel);
        m.put("mbOrder_remindsend", this::remind);
        m.put("mbOrder_take", this::take);
        m.put("mbOrder_delete", this::delete);
        m.put("mbOrderMerList_status", this::items);
        m.put("mbOrderMerProgress", this::progress);
    }

    // ---- the pending order ----

    private JSONObject pending(String memid, String mode, JSONObject direct) {
        JSONObject a = st.defaultAddress(memid);
        JSONObject p = o("mode", mode, "express", "普通快递", "paytype", "在线支付", "addrid", a == null ? "" : s(a, "addrid"), "couponid", "0",
                "ispayscore", "0", "isprivatepack", "0", "token", UUID.randomUUID().toString(), "direct", direct);
        for (String k : INVOICE.split(" ")) put(p, k, "isinvoice".equals(k) ? "0" : "");
        return p;
    }

    /** The lines being ordered: the direct one, or the member's selected cart entries. */
    private List<JSONObject> entries(String memid, JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        if (p.optJSONObject("direct") != null) l.add(p.optJSONObject("direct"));
        else for (JSONObject e : carts.cartOf(memid)) if ("1".equals(s(e, "status"))) l.add(e);
        return l;
    }

    private JSONObject pendingOf(String memid) {
        JSONObject p = st.pending.get(memid);
        if (p == null) throw fail("请重新确认订单");
        return p;
    }

    /** Everything the pending order costs; keys as bOrderConfirm has them. */
    private JSONObject confirmOf(String memid, JSONObject p, CartApi.Calc c, List<JSONObject> usable) {
        JSONObject mc = null, coupon = null;
        for (JSONObject x : usable) if (s(x, "couponid").equals(s(p, "couponid"))) mc = x;
        if (mc == null) put(p, "couponid", "0");
        else coupon = st.coupons.get(s(mc, "couponid"));
        double sale = c.sale(), couponamt = coupon == null ? 0 : Math.min(d(coupon, "couponamt"), sale);
        int yuan = (int) Math.min(st.memscore(memid) / 100, Math.floor(sale * 0.1));
        double scoreamt = "1".equals(s(p, "ispayscore")) ? yuan : 0;
        boolean pickup = "门店自提".equals(s(p, "mode"));
        double fare = pickup || c.freeFare ? 0 : "顺丰快递".equals(s(p, "express")) ? (sale >= 199 ? 0 : 20) : (sale >= 99 ? 0 : 10);
        double total = Math.max(0, sale - couponamt - scoreamt) + fare;
        JSONObject j = pick(p, "ispayscore isprivatepack paytype couponid " + INVOICE);
        put(j, "posttype", s(p, "express"));
        put(j, "payscoredescr", yuan > 0 ? "可用" + yuan * 100 + "积分抵扣" + yuan + "元" : "");
        put(j, "paycouponname", coupon != null ? s(coupon, "couponname") : usable.isEmpty() ? "无可用优惠券" : usable.size() + "张可用");
        put(j, "couponamt", m(couponamt));
        put(j, "scoreamt", m(scoreamt));
        put(j, "points", "" + (int) scoreamt * 100);
        put(j, "faretamt", m(fare));
        put(j, "mertamt", m(c.goods));
        put(j, "merpromamt", m(c.promamt));
        put(j, "ordstdamt", m(total));
        return put(j, "buyremark", "");
    }

    /** The member's coupons usable on these goods. */
    private List<JSONObject> usable(String memid, CartApi.Calc c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject mc : st.memCoupons) {
            JSONObject cp = st.coupons.get(s(mc, "couponid"));
            if (!s(mc, "memid").equals(memid) || !"已领取".equals(st.couponState(mc)) || d(cp, "orderbuyamt") > c.sale()) continue;
            boolean covers = false;
            for (int i = 0; i < c.rows.length(); i++) covers |= ShopApi.covers(cp, s(get(c.rows, i), "merid"));
            if (covers) l.add(mc);
        }
        return l;
    }

    private JSONObject confirmReply(String memid, JSONObject p, boolean full) {
        CartApi.Calc c = carts.calc(entries(memid, p), true);
        List<JSONObject> usable = usable(memid, c);
        JSONObject conf = confirmOf(memid, p, c, usable);
        JSONObject reply = ok("bOrderConfirm", conf, "bShopcartTotal", c.total(), "merqty", "" + st.cartQty(memid));
        JSONObject a = st.address(memid, s(p, "addrid"));
        if (a != null) put(reply, "bMemAddress", pick(a, MemberApi.ADDRESS));
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject mc : usable) {
            JSONObject row = MemberApi.couponRow(st, mc);
            coupons.add(put(row, "usestatus", s(mc, "couponid").equals(s(conf, "couponid")) ? "1" : "0"));
        }
        put(reply, "bCouponList", coupons);   // also on updates: the app's coupon chooser reads the latest reply
        if (!full) return reply;
        put(reply, "bShopcartList", c.rows);
        put(reply, "bShopcartMercombList", c.combs);
        put(reply, "bOrderPromList", c.proms);
        put(reply, "bPromoteGiftmerList", c.gifts);
        return put(reply, "token", s(p, "token"));
    }

    private JSONObject confirm(Req r) {
        String memid = r.memid(), mode = r.p("posttype").isEmpty() ? "物流配送" : r.p("posttype");
        if (!"物流配送".equals(mode) && !"门店自提".equals(mode)) throw fail("配送方式有误");
        JSONObject direct = null;
        if (!r.p("merid").isEmpty()) {
            JSONObject prod = st.product(r.p("merid"));
            int qty = r.i("qtyvalue", 0);
            if (qty < 1) throw fail("数量超出范围！");
            carts.canBuy(prod, qty);
            direct = o("id", "direct", "kind", "mer", "merid", s(prod, "merid"), "itemids", carts.itemids(prod, r.p("itemids")),
                    "qty", "" + qty, "status", "1", "promid", carts.defaultProm(s(prod, "merid")));
        }
        JSONObject p = pending(memid, mode, direct);
        if (entries(memid, p).isEmpty()) throw fail("请选择要结算的商品！");
        st.pending.put(memid, p);
        return confirmReply(memid, p, true);
    }

    private JSONObject update(Req r) {
        String memid = r.memid(), type = r.p("updatetype"), v = r.p("updatevalue");
        JSONObject p = pendingOf(memid);
        if ("address".equals(type)) {
            if (st.address(memid, v) == null) throw fail("地址不存在");
            put(p, "addrid", v);
        } else if ("coupon".equals(type)) {
            boolean ok = "0".equals(v);
            for (JSONObject mc : usable(memid, carts.calc(entries(memid, p), true))) ok |= s(mc, "couponid").equals(v);
            if (!ok) throw fail("该优惠券不可用");
            put(p, "couponid", v);
        } else if ("posttype".equals(type)) {
            if (!"普通快递".equals(v) && !"顺丰快递".equals(v)) throw fail("快递方式有误");
            put(p, "express", v);
        } else if ("paytype".equals(type)) {
            if (v.isEmpty()) throw fail("请选择支付方式");
            if ("线下支付".equals(v) && !"门店自提".equals(s(p, "mode"))) throw fail("送货上门仅支持在线支付");
            put(p, "paytype", v);
        } else if ("ispayscore".equals(type) || "isprivatepack".equals(type)) {
            if (!"1".equals(v) && !"0".equals(v)) throw fail("参数有误");
            put(p, type, v);
        } else {
            throw fail("修改类型有误");
        }
        return confirmReply(memid, p, false);
    }

    private JSONObject invoice(Req r) {
        JSONObject p = pendingOf(r.memid());
        if ("1".equals(r.p("isinvoice"))) {
            if (!"个人".equals(r.p("invtype")) && !"企业".equals(r.p("invtype"))) throw fail("请选择发票类型");
            if (r.p("invtitle").isEmpty()) throw fail("请填写发票抬头！");
            if ("企业".equals(r.p("invtype")) && r.p("invtaxnumber").isEmpty()) throw fail("请填写企业税号！");
            for (String k : INVOICE.split(" ")) put(p, k, r.p(k));
        } else if ("0".equals(r.p("isinvoice"))) {
            for (String k : INVOICE.split(" ")) put(p, k, "isinvoice".equals(k) ? "0" : "");
        } else {
            throw fail("参数有误");
        }
        return confirmReply(r.memid(), p, false);
    }

    /** A refusal of commit that hands out a fresh token. */
    private Fail retry(String code, String msg, JSONObject p) {
        put(p, "token", UUID.randomUUID().toString());
        return new Fail(code, msg, o("token", s(p, "token")));
    }

    private JSONObject commit(Req r) {
        String memid = r.memid();
        JSONObject p = st.pending.get(memid);
        if (p == null) throw new Fail("99", "订单已提交，请勿重复提交", o("token", ""));
        if (!s(p, "token").equals(r.p("token"))) throw retry("99", "页面已过期，请重新提交订单", p);
        List<JSONObject> entries = entries(memid, p);
        if (entries.isEmpty()) throw retry("99", "请选择要结算的商品！", p);
        JSONObject a = st.address(memid, s(p, "addrid"));
        if (a == null && !"门店自提".equals(s(p, "mode"))) throw retry("1", "请选择收货地址", p);
        if ("线下支付".equals(s(p, "paytype")) && r.p("referee").isEmpty()) throw retry("1", "请输入推荐人信息！", p);
        try {
            for (JSONObject e : entries) carts.checkStock(e);
        } catch (Fail f) {
            throw retry("1", f.getMessage(), p);
        }
        put(p, "buyremark", r.p("buyremark"));
        put(p, "referee", r.p("referee"));
        JSONObject order = newOrder(memid, p, entries, st.now());
        for (JSONObject e : entries) {
            boolean mer = "mer".equals(s(e, "kind"));
            for (String it : carts.pieces(e)) stock(it.split("\\*")[0], Integer.parseInt(it.split("\\*")[1]), -1, mer && st.activeLimit(s(e, "merid")) != null);
        }
        JSONObject mc = st.couponOf(memid, s(order, "_couponid"));
        if (mc != null) put(mc, "used", "1");
        int points = n(order, "_points");
        if (points > 0) st.score(memid, "积分抵扣", 0, points, st.now());
        if (p.optJSONObject("direct") == null) st.cart.removeAll(entries);
        st.pending.remove(memid);
        st.message(memid, "订单消息", "订单已提交", "您的订单" + s(order, "ordno") + "已提交，请尽快付款。", st.now());
        return ok("msg", "下单成功", "bOrder", pick(order, "ordno stdpayamtsum ordstatus"), "merqty", "" + st.cartQty(memid));
    }

    /** Takes (sign -1) or gives back (+1) pieces of stock, of the flash sale (limit) and of the sales count. */
    private void stock(String merid, int q, int sign, boolean limit) {
        JSONObject prod = st.products.get(merid), l = st.limits.get(merid);
        if (limit && l != null) put(l, "limitqty", "" + Math.max(0, n(l, "limitqty") + sign * q));
        put(prod, "stock", "" + (n(prod, "stock") + sign * q));
        put(prod, "saleqty", "" + Math.max(0, n(prod, "saleqty") - sign * q));
    }

    /** A new order at state 10 from the pending order p and its entries. */
    private JSONObject newOrder(String memid, JSONObject p, List<JSONObject> entries, long created) {
        CartApi.Calc c = carts.calc(entries, true);
        JSONObject conf = confirmOf(memid, p, c, usable(memid, c));
        String ordno = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(created)) + String.format("%06d", ++ordseq);
        JSONObject a = st.address(memid, s(p, "addrid"));
        JSONObject order = pick(p, "paytype isprivatepack buyremark referee " + INVOICE);
        boolean pickup = "门店自提".equals(s(p, "mode"));
        put(order, "ordno", ordno);
        put(order, "ordstatus", "10");
        put(order, "posttype", pickup ? "门店自提" : s(p, "express"));
        put(order, "contact", pickup || a == null ? "" : s(a, "contact"));
        put(order, "mobphone", a == null ? "" : s(a, "mobphone"));
        put(order, "areaname", a == null ? "" : s(a, "areaname1") + s(a, "areaname2") + s(a, "areaname3"));
        put(order, "streetaddr", a == null ? "" : s(a, "address"));
        put(order, "mertamtsum", m(c.goods));
        put(order, "ordpromamt", m(c.promamt));
        put(order, "faretamtsum", s(conf, "faretamt"));
        put(order, "couponamtsum", s(conf, "couponamt"));
        put(order, "scoreamtsum", s(conf, "scoreamt"));
        put(order, "stdpayamtsum", s(conf, "ordstdamt"));
        put(order, "ordnetamt", "0.00");
        put(order, "mgiftscore", "" + (int) Math.floor(d(conf, "ordstdamt")));
        put(order, "stdrefamtsum", "0.00");
        put(order, "refnetamt", "0.00");
        put(order, "isremindsend", "0");
        put(order, "paytypedescr", s(p, "paytype"));
        put(order, "_memid", memid);
        put(order, "_created", created);
        put(order, "_couponid", s(conf, "couponid"));
        put(order, "_points", s(conf, "points"));
        JSONArray lines = new JSONArray();
        Map<String, String> combqty = new java.util.HashMap<>();
        for (int i = 0; i < c.combs.length(); i++) combqty.put(s(get(c.combs, i), "combid"), s(get(c.combs, i), "combqty"));
        for (int i = 0; i < c.rows.length(); i++) {
            JSONObject row = get(c.rows, i);
            boolean comb = "comb".equals(s(row, "shoptype"));
            int qty = n(row, "merqty") * (comb ? Integer.parseInt(combqty.get(s(row, "combid"))) : 1);
            String ordcid = st.id("oc");
            JSONObject line = pick(row, "combid merid mertitle mercname filename03");
            put(line, "ordcid", ordcid);
            put(line, "shoptype", comb ? "comb" : "mer");
            put(line, "merqtysum", "" + qty);
            put(line, "merqty", "" + qty);
            put(line, "merprice", s(row, "memprice"));
            lines.put(put(line, "merstatus", "10"));
            JSONArray gifts = row.optJSONArray("bPromoteGiftmerList");
            for (int g = 0; gifts != null && g < gifts.length(); g++) lines.put(gift(get(gifts, g), ordcid));
        }
        for (int g = 0; g < c.gifts.length(); g++) lines.put(gift(get(c.gifts, g), "order"));
        int pieces = 0;
        List<String> files = new ArrayList<>();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = get(lines, i);
            if ("gift".equals(s(l, "shoptype"))) continue;
            pieces += n(l, "merqtysum");
            if (!files.contains(s(l, "filename03"))) files.add(s(l, "filename03"));
        }
        put(order, "mertqtysum", "" + pieces);
        put(order, "filenames", String.join(",", files));
        put(order, "_lines", lines);
        put(order, "_combs", c.combs);
        put(order, "_proms", c.proms);
        st.orders.add(order);
        return order;
    }

    private JSONObject gift(JSONObject g, String pordcid) {
        JSONObject line = pick(g, "merid mertitle filename03 merqty");
        put(line, "ordcid", st.id("oc"));
        put(line, "pordcid", pordcid);
        put(line, "shoptype", "gift");
        put(line, "combid", "");
        put(line, "mercname", "赠品");
        put(line, "merqtysum", s(g, "merqty"));
        put(line, "merprice", "0.00");
        return put(line, "merstatus", "10");
    }

    /** Builds the seed orders of orders.txt, then moves them to their state. */
    void seed() throws java.io.IOException {
        for (JSONObject row : st.table("orders")) {
            String memid = s(row, "memid"), status = s(row, "ordstatus");
            long created = st.now0 - Store.ago(row), ago = Store.ago(row);
            JSONObject p = pending(memid, "物流配送", null);
            put(p, "express", s(row, "express"));
            put(p, "addrid", s(row, "addrid"));
            put(p, "buyremark", s(row, "buyremark"));
            put(p, "referee", "");
            List<JSONObject> entries = new ArrayList<>();
            List<String> states = new ArrayList<>();
            for (String it : Store.list(s(row, "lines"))) {
                String[] x = it.split("\\*");
                states.add(x.length > 2 ? x[2] : "");
                if (st.combs.containsKey(x[0])) {
                    entries.add(o("id", "seed", "kind", "comb", "combid", x[0], "qty", x[1], "status", "1"));
                    continue;
                }
                List<String> items = new ArrayList<>();
                for (JSONObject nat : st.naturesOf(x[0])) items.add(Store.list(s(nat, "items")).get(0).split(":")[0]);
                entries.add(o("id", "seed", "kind", "mer", "merid", x[0], "itemids", items.isEmpty() ? "0" : String.join("*", items),
                        "qty", x[1], "status", "1", "promid", carts.defaultProm(x[0])));
            }
            JSONObject order = newOrder(memid, p, entries, created);
            if ("10".equals(status)) continue;
            if ("50".equals(status)) {
                put(order, "ordstatus", "50");
                put(order, "_cancelled", created + ago / 4);
                continue;
            }
            put(order, "ordstatus", status);
            put(order, "_paid", created + 5 * 60000L);
            put(order, "ordnetamt", s(order, "stdpayamtsum"));
            put(order, "stdpayamtsum", "0.00");
            put(order, "paytypedescr", s(row, "pay"));
            if (!"20".equals(status) || states.contains("30")) put(order, "_sent", created + Math.min(Store.DAY, ago / 2));
            if ("40".equals(status)) put(order, "_taken", created + Math.min(3 * Store.DAY, ago * 3 / 4));
            JSONArray lines = order.optJSONArray("_lines");
            for (int i = 0, k = -1; i < lines.length(); i++) {
                JSONObject l = get(lines, i);
                if (!"gift".equals(s(l, "shoptype")) && !("comb".equals(s(l, "shoptype")) && i > 0 && s(get(lines, i - 1), "combid").equals(s(l, "combid")))) k++;
                String own = k >= 0 && k < states.size() ? states.get(k) : "";
                put(l, "merstatus", own.isEmpty() ? status : own);
            }
        }
    }

    // ---- placed orders ----

    static final String[] LABELS = {"10", "待付款", "20", "待发货", "30", "待收货", "40", "交易成功", "50", "交易取消"};

    static String label(String status) {
        for (int i = 0; i < LABELS.length; i += 2) if (LABELS[i].equals(status)) return LABELS[i + 1];
        return "";
    }

    /** The member's order, not deleted. */
    private JSONObject order(Req r) {
        String memid = r.memid();
        for (JSONObject o : st.orders) {
            if (s(o, "ordno").equals(r.p("ordno")) && s(o, "_memid").equals(memid) && !o.optBoolean("_deleted")) return o;
        }
        throw fail("订单不存在");
    }

    private JSONObject list(Req r) {
        String memid = r.memid(), status = r.p("ordstatus"), word = r.p("searchword");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : st.orders) {
            if (!s(o, "_memid").equals(memid) || o.optBoolean("_deleted")) continue;
            if (!"all".equals(status) && !status.isEmpty() && !s(o, "ordstatus").equals(status)) continue;
            boolean match = s(o, "ordno").contains(word);
            JSONArray lines = o.optJSONArray("_lines");
            for (int i = 0; i < lines.length(); i++) match |= s(get(lines, i), "mertitle").contains(word);
            if (match) mine.add(o);
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.optLong("_created"), a.optLong("_created")));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : r.page(mine)) l.add(pick(o, "ordno ordstatus mertqtysum stdpayamtsum ordnetamt isremindsend filenames"));
        return ok("bOrderList", l);
    }

    private JSONObject page(Req r) {
        JSONObject o = order(r), b = new JSONObject();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.startsWith("_")) put(b, k, o.opt(k));
        }
        put(b, "createtime", time(o.optLong("_created")));
        put(b, "firstpaytime", o.has("_paid") ? time(o.optLong("_paid")) : "");
        put(b, "ordstatusname", label(s(o, "ordstatus")));
        int[] count = new int[51];
        JSONArray lines = o.optJSONArray("_lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = get(lines, i);
            if (!"gift".equals(s(l, "shoptype"))) count[n(l, "merstatus")] += n(l, "merqtysum");
        }
        put(b, "mertsend0qty", "" + count[20]);
        put(b, "merttake0qty", "" + count[30]);
        put(b, "merttakeqty", "" + count[40]);
        return ok("bOrder", b, "bOrderMerList", lines, "bOrderMercombList", o.optJSONArray("_combs"), "bOrderPromList", o.optJSONArray("_proms"));
    }

    private JSONObject inState(Req r, String states, String action) {
        JSONObject o = order(r);
        if (!states.contains(s(o, "ordstatus"))) throw fail(label(s(o, "ordstatus")) + "的订单不能" + action);
        return o;
    }

    private void lines(JSONObject o, String from, String to) {
        JSONArray lines = o.optJSONArray("_lines");
        for (int i = 0; i < lines.length(); i++) if (from.contains(s(get(lines, i), "merstatus"))) put(get(lines, i), "merstatus", to);
    }

    private JSONObject cancel(Req r) {
        JSONObject o = inState(r, "10", "取消");
        String memid = s(o, "_memid");
        put(o, "ordstatus", "50");
        put(o, "_cancelled", st.now());
        lines(o, "10", "50");
        JSONArray lines = o.optJSONArray("_lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = get(lines, i);
            boolean limit = "mer".equals(s(l, "shoptype")) && s(l, "merprice").equals(s(st.limits.get(s(l, "merid")), "limitprice"));
            if (!"gift".equals(s(l, "shoptype"))) stock(s(l, "merid"), n(l, "merqtysum"), 1, limit);
        }
        JSONObject mc = st.couponOf(memid, s(o, "_couponid"));
        if (mc != null) put(mc, "used", "0");
        if (n(o, "_points") > 0) st.score(memid, "取消订单退还", n(o, "_points"), 0, st.now());
        st.message(memid, "订单消息", "订单已取消", "您的订单" + s(o, "ordno") + "已取消。", st.now());
        return ok("msg", "订单已取消！");
    }

    private JSONObject remind(Req r) {
        JSONObject o = inState(r, "20", "提醒发货");
        if ("1".equals(s(o, "isremindsend"))) throw fail("您已提醒过卖家发货，请耐心等待");
        put(o, "isremindsend", "1");
        st.message(s(o, "_memid"), "客服消息", "发货提醒已收到", "我们已收到订单" + s(o, "ordno") + "的发货提醒，将尽快为您发货。", st.now());
        return ok("msg", "提醒成功！");
    }

    private JSONObject take(Req r) {
        JSONObject o = inState(r, "30", "确认收货");
        put(o, "ordstatus", "40");
        put(o, "_taken", st.now());
        lines(o, "20 30", "40");
        int score = n(o, "mgiftscore");
        if (score > 0) st.score(s(o, "_memid"), "购物赠送", score, 0, st.now());
        st.message(s(o, "_memid"), "订单消息", "订单已完成", "您已确认收货，获得" + score + "积分。", st.now());
        return ok("msg", "确认收货成功");
    }

    private JSONObject delete(Req r) {
        JSONObject o = inState(r, "40 50", "删除");
        put(o, "_deleted", true);
        return ok("msg", "订单已删除！");
    }

    private JSONObject items(Req r) {
        JSONObject o = order(r);
        List<JSONObject> l = new ArrayList<>();
        JSONArray lines = o.optJSONArray("_lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = get(lines, i);
            if ("gift".equals(s(line, "shoptype")) || !s(line, "merstatus").equals(r.p("merstatus"))) continue;
            JSONObject j = pick(line, "merid mertitle mercname filename03 merprice");
            l.add(put(j, "merqtydescr", "x" + s(line, "merqtysum")));
        }
        return ok("bOrderMerList", l);
    }

    /** The order's steps, newest first, with its carrier and waybill. */
    private JSONObject progress(Req r) {
        JSONObject o = order(r);
        boolean pickup = "门店自提".equals(s(o, "posttype")), sf = "顺丰快递".equals(s(o, "posttype"));
        String carrier = pickup ? "门店自提" : sf ? "顺丰速运" : "中通快递";
        boolean sent = o.has("_sent");
        String bill = sent && !pickup ? (sf ? "SF" : "ZT") + s(o, "ordno").substring(4) : "";
        List<JSONObject> steps = new ArrayList<>();
        steps.add(o("processdescr", "订单已提交，等待付款", "createtime", time(o.optLong("_created"))));
        if (o.has("_paid")) steps.add(0, o("processdescr", "订单已付款，等待商家发货", "createtime", time(o.optLong("_paid"))));
        if (sent) {
            long at = o.optLong("_sent");
            steps.add(0, o("processdescr", "商家已发货，" + carrier + " 运单号：" + bill, "createtime", time(at)));
            long mid = o.has("_taken") ? (at + o.optLong("_taken")) / 2 : at + 12 * Store.HOUR;
            if (mid < st.now()) steps.add(0, o("processdescr", "快件运输中，正在派送", "createtime", time(mid)));
        }
        if (o.has("_taken")) steps.add(0, o("processdescr", "已签收，感谢您的购买", "createtime", time(o.optLong("_taken"))));
        if (o.has("_cancelled")) steps.add(0, o("processdescr", "订单已取消", "createtime", time(o.optLong("_cancelled"))));
        JSONArray lines = o.optJSONArray("_lines");
        return ok("filename", s(get(lines, 0), "filename03"), "merCount", s(o, "mertqtysum"), "ordstatusname", label(s(o, "ordstatus")),
                "ordno", s(o, "ordno"), "pcomname", carrier, "facebillno", bill, "telephone", pickup ? "" : sf ? "95338" : "95311",
                "bOrderMerProgressList", steps);
    }

    /** The pay request the app hands to the pay SDK. It does not mark the order paid. */
    private JSONObject pay(Req r) {
        JSONObject o = order(r);
        String type = r.p("paytype"), due = s(o, "stdpayamtsum");
        if (!"微信".equals(type) && !"支付宝".equals(type)) throw fail("请选择支付方式");
        if (!"10 20 30".contains(s(o, "ordstatus")) || d(o, "stdpayamtsum") <= 0) throw fail(label(s(o, "ordstatus")) + "的订单无需支付");
        if (Math.abs(Backend.parse(r.p("payamt")) - d(o, "stdpayamtsum")) > 0.005) throw fail("支付金额有误");
        String ordno = s(o, "ordno"), nonce = UUID.randomUUID().toString().replace("-", "");
        String biz = o("out_trade_no", ordno, "total_amount", due, "subject", "示例商城订单" + ordno).toString();
        // The form is signed with a plain MD5 hex digest of its own text, with no key and no
        // sign_type, and its values are not URL-encoded; Alipay's app-pay order string is instead
        // URL-encoded and carries an RSA2 (or RSA) signature made with the merchant's private key.
        String form = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + st.now();
        JSONObject wx = o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + ordno + nonce.substring(0, 8),
                "noncestr", nonce, "timestamp", "" + st.now() / 1000, "package", "Sign=WXPay");
        // The WeChat sign here is the uppercased MD5 of the JSON text, unlike WeChat Pay's app
        // sign, which hashes the parameters as key=value pairs sorted by name with the merchant's
        // API key appended, so a real pay SDK would reject it.
        put(wx, "sign", md5(wx.toString()).toUpperCase(Locale.ROOT));
        return ok("bOrder", pick(o, "ordno stdpayamtsum mgiftscore"), "form", form + "&sign=" + md5(form), "payResult", wx);
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
