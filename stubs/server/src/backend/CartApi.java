/*
 * Stands in for the shop backend's cart endpoints: add products (with their spec items) and sets,
 * change quantities, select, delete, choose a line's promotion, and the cart list with prices,
 * promotions, gifts and totals. The price calculation (calc) is shared with the order endpoints.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Api;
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

class CartApi {
    private final Store st;

    CartApi(Store st) {
        this.st = st;
    }

    void into(Map<String, Api> m) {
        m.put("mbShopcart_add", this::add);
        m.put("mbShopcartMercomb_add", this::addComb);
        m.put("mbShopcartList", this::list);
        m.put("mbShopcart_updateStatus", r -> status(r, entries(r, "shopcartids", "id")));
        m.put("mbShopcartMercomb_updateStatus", r -> status(r, entries(r, "combids", "combid")));
        m.put("mbShopcart_delete", r -> delete(r, entries(r, "shopcartids", "id")));
        m.put("mbShopcartMercomb_delete", r -> delete(r, entries(r, "combids", "combid")));
        m.put("mbPromoteListByShopcartid", r -> ShopApi.promLists(st, st.products.get(s(line(r), "merid")), ok()));
        m.put("mbShopcart_updatePromid", this::updatePromid);
    }

    /** Prices of cart entries: display rows, set headers, promotions, gifts and totals. */
    static class Calc {
        final JSONArray rows = new JSONArray(), combs = new JSONArray(), proms = new JSONArray(), gifts = new JSONArray();
        double goods, promamt;
        boolean freeFare;

        double sale() {
            return goods - promamt;
        }

        JSONObject total() {
            double sale = sale();
            return o("mertamt", m(goods), "merpromamt", m(promamt), "mertsaleamt", m(sale),
                    "isfreefaredescr", sale >= 99 ? "已满99元，普通快递免运费" : "再买" + m(99 - sale) + "元，普通快递免运费");
        }
    }

    /** The spec item names of itemids ("i1*i2"), or the product's subtitle when it has none. */
    String mercname(JSONObject p, String itemids) {
        List<String> names = new ArrayList<>(), ids = Arrays.asList(itemids.split("\\*"));
        for (JSONObject nat : st.naturesOf(s(p, "merid"))) {
            for (String it : Store.list(s(nat, "items"))) if (ids.contains(it.split(":")[0])) names.add(it.split(":")[1]);
        }
        return names.isEmpty() ? s(p, "mersubtitle") : String.join(" ", names);
    }

    /** Prices the entries; only selected ones count unless all is set. */
    Calc calc(List<JSONObject> entries, boolean all) {
        Calc c = new Calc();
        Map<String, Double> base = new LinkedHashMap<>();
        Map<String, JSONObject> firstRow = new LinkedHashMap<>();
        for (JSONObject e : entries) {
            boolean counted = all || "1".equals(s(e, "status"));
            int qty = n(e, "qty");
            if ("comb".equals(s(e, "kind"))) {
                JSONObject comb = st.combs.get(s(e, "combid"));
                JSONArray items = new JSONArray();
                ShopApi.comb(st, comb, items, "");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject row = get(items, i);
                    put(row, "memprice", s(row, "merpricenew"));
                    c.rows.put(row(row, e, "comb", ""));
                }
                JSONObject head = ShopApi.combHead(st, comb);
                put(head, "combqty", "" + qty);
                c.combs.put(put(head, "status", s(e, "status")));
                if (counted) c.goods += d(comb, "combpricenew") * qty;
                if (counted && "1".equals(s(comb, "isfreefare"))) c.freeFare = true;
                continue;
            }
            JSONObject p = st.products.get(s(e, "merid"));
            double unit = st.unitPrice(p);
            JSONObject row = pick(p, "merid mertitle filename03 recipeltype");
            put(row, "mercname", mercname(p, s(e, "itemids")));
            put(row, "merqty", "" + qty);
            put(row, "memprice", m(unit));
            put(row, "itemids", s(e, "itemids"));
            put(row, "storetype", st.storetype(p));
            c.rows.put(row(row, e, "ITEM", s(e, "promid")));
            if (!counted) continue;
            c.goods += unit * qty;
            String promid = s(e, "promid");
            if (Store.isGroupProm(st.proms.get(promid))) {
                base.put(promid, (base.containsKey(promid) ? base.get(promid) : 0) + unit * qty);
                if (!firstRow.containsKey(promid)) firstRow.put(promid, row);
            }
        }
        for (Map.Entry<String, Double> b : base.entrySet()) {
            JSONObject pr = st.proms.get(b.getKey());
            if (b.getValue() < d(pr, "threshold")) continue;
            String type = s(pr, "promtype");
            double off = "满减".equals(type) ? d(pr, "amount") : "折扣".equals(type) ? b.getValue() * (100 - d(pr, "amount")) / 100 : 0;
            c.promamt += off;
            c.proms.put(o("promid", b.getKey(), "promtag", s(pr, "promtag"), "promname", s(pr, "promname"), "promamt", m(off), "mertamt", m(b.getValue())));
            JSONObject gift = st.products.get(s(pr, "giftmerid"));
            if (gift == null) continue;
            JSONObject g = pick(gift, "merid mertitle filename03");
            put(g, "merqty", "1");
            if ("all".equals(s(pr, "merids"))) c.gifts.put(g);
            else put(firstRow.get(b.getKey()), "bPromoteGiftmerList", new JSONArray().put(g));
        }
        c.promamt = Math.min(c.promamt, c.goods);
        return c;
    }

    /** Adds the cart-line keys to a row. */
    private JSONObject row(JSONObject row, JSONObject e, String shoptype, String promid) {
        JSONObject pr = st.proms.get(promid);
        put(row, "shopcartid", s(e, "id"));
        put(row, "shoptype", shoptype);
        if (!row.has("combid")) put(row, "combid", "");
        put(row, "status", s(e, "status"));
        put(row, "promid", pr == null ? "" : promid);
        put(row, "promname", s(pr, "promname"));
        return put(row, "promtag", s(pr, "promtag"));
    }

    /** The member's cart entries, newest first. */
    List<JSONObject> cartOf(String memid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : st.cart) if (s(e, "memid").equals(memid)) l.add(e);
        return l;
    }

    /** The default promotion of a new line: the first that counts over lines. */
    String defaultProm(String merid) {
        for (JSONObject p : st.promsOf(merid)) if (Store.isGroupProm(p)) return s(p, "promid");
        return "";
    }

    /** Checks the chosen spec items: one of each spec group, or "0" when the product has none. */
    String itemids(JSONObject p, String itemids) {
        List<JSONObject> natures = st.naturesOf(s(p, "merid"));
        if (natures.isEmpty()) return "0";
        List<String> ids = Arrays.asList(itemids.split("\\*"));
        for (JSONObject nat : natures) {
            int chosen = 0;
            for (String it : Store.list(s(nat, "items"))) if (ids.contains(it.split(":")[0])) chosen++;
            if (chosen != 1) throw fail("请选择商品属性！");
        }
        return itemids;
    }

    /** Checks a product may be bought qty times. */
    void canBuy(JSONObject p, int qty) {
        if ("1".equals(s(p, "recipeltype"))) throw fail("处方药请先登记需求，由药师审核后购买");
        if (n(p, "stock") <= 0) throw fail(s(p, "mertitle") + "已售罄");
        if (qty > n(p, "stock")) throw fail("库存不足，" + s(p, "mertitle") + "最多可购买" + n(p, "stock") + "件");
    }

    /** The quantity after add/sub/set of qtyvalue. */
    private static int newQty(Req r, JSONObject entry, String what) {
        int v = r.i("qtyvalue", 0), had = entry == null ? 0 : n(entry, "qty");
        if (v < 1) throw fail("数量超出范围！");
        String type = r.p("qtytype").isEmpty() ? "add" : r.p("qtytype");
        if (!"add".equals(type) && entry == null) throw fail("购物车中没有该" + what);
        if ("sub".equals(type)) {
            if (had - v < 1) throw fail(what + "不能再减少了哦！");
            return had - v;
        }
        if ("set".equals(type)) return v;
        if ("add".equals(type)) return had + v;
        throw fail("数量类型有误");
    }

    private JSONObject add(Req r) {
        String memid = r.memid();
        JSONObject p = st.product(r.p("merid"));
        if (!r.p.containsKey("itemids") && !st.naturesOf(s(p, "merid")).isEmpty()) {
            return ShopApi.specs(st, p, ok("msg", "请选择商品属性"));   // nothing added: the app opens the spec chooser
        }
        String itemids = itemids(p, r.p("itemids"));
        JSONObject line = null;
        for (JSONObject e : cartOf(memid)) if ("mer".equals(s(e, "kind")) && s(e, "merid").equals(s(p, "merid")) && s(e, "itemids").equals(itemids)) line = e;
        int qty = newQty(r, line, "商品");
        canBuy(p, qty);
        if (line == null) {
            line = o("id", st.id("s"), "memid", memid, "kind", "mer", "merid", s(p, "merid"), "itemids", itemids, "status", "1", "promid", defaultProm(s(p, "merid")));
            st.cart.add(0, line);
        }
        put(line, "qty", "" + qty);
        return ok("msg", "已加入购物车！", "merqty", "" + st.cartQty(memid));
    }

    private JSONObject addComb(Req r) {
        String memid = r.memid();
        JSONObject comb = st.combs.get(r.p("combid"));
        if (comb == null) throw fail("套餐不存在");
        JSONObject entry = null;
        for (JSONObject e : cartOf(memid)) if ("comb".equals(s(e, "kind")) && s(e, "combid").equals(r.p("combid"))) entry = e;
        int qty = newQty(r, entry, "套餐");
        checkStock(o("kind", "comb", "combid", r.p("combid"), "qty", "" + qty));
        if (entry == null) {
            entry = o("id", st.id("s"), "memid", memid, "kind", "comb", "combid", r.p("combid"), "status", "1");
            st.cart.add(0, entry);
        }
        put(entry, "qty", "" + qty);
        return ok("msg", "已加入购物车！", "merqty", "" + st.cartQty(memid));
    }

    /** Pieces of each product an entry takes ("merid*qty"). */
    List<String> pieces(JSONObject e) {
        List<String> l = new ArrayList<>();
        if (!"comb".equals(s(e, "kind"))) l.add(s(e, "merid") + "*" + n(e, "qty"));
        else for (String it : Store.list(s(st.combs.get(s(e, "combid")), "items"))) l.add(it.split("\\*")[0] + "*" + Integer.parseInt(it.split("\\*")[1]) * n(e, "qty"));
        return l;
    }

    void checkStock(JSONObject e) {
        for (String it : pieces(e)) {
            JSONObject prod = st.products.get(it.split("\\*")[0]);
            if (Integer.parseInt(it.split("\\*")[1]) > n(prod, "stock")) throw fail("库存不足，" + s(prod, "mertitle") + "仅剩" + n(prod, "stock") + "件");
        }
    }

    private JSONObject list(Req r) {
        String memid = r.memid();
        Calc c = calc(cartOf(memid), false);
        return ok("bShopcartList", c.rows, "bShopcartMercombList", c.combs, "bShopcartTotal", c.total(),
                "bOrderPromList", c.proms, "bPromoteGiftmerList", c.gifts, "merqty", "" + st.cartQty(memid));
    }

    /** The member's entries named by a comma list of ids in the field ("all" = every entry). */
    private List<JSONObject> entries(Req r, String field, String key) {
        List<JSONObject> mine = cartOf(r.memid()), l = new ArrayList<>();
        if ("all".equals(r.p(field))) return mine;
        for (String id : Store.list(r.p(field))) {
            int before = l.size();
            for (JSONObject e : mine) if (s(e, key).equals(id)) l.add(e);
            if (l.size() == before) throw fail("购物车中没有该商品");
        }
        if (l.isEmpty()) throw fail("请选择要操作的商品！");
        return l;
    }

    private JSONObject status(Req r, List<JSONObject> entries) {
        if (!"1".equals(r.p("status")) && !"0".equals(r.p("status"))) throw fail("状态有误");
        for (JSONObject e : entries) put(e, "status", r.p("status"));
        return ok("merqty", "" + st.cartQty(r.memid()));
    }

    private JSONObject delete(Req r, List<JSONObject> entries) {
        st.cart.removeAll(entries);
        return ok("msg", "删除成功", "merqty", "" + st.cartQty(r.memid()));
    }

    private JSONObject line(Req r) {
        for (JSONObject e : cartOf(r.memid())) if ("mer".equals(s(e, "kind")) && s(e, "id").equals(r.p("shopcartid"))) return e;
        throw fail("购物车中没有该商品");
    }

    private JSONObject updatePromid(Req r) {
        JSONObject line = line(r);
        String promid = r.p("promid");
        boolean allowed = "L1".equals(promid) && st.activeLimit(s(line, "merid")) != null;
        for (JSONObject p : st.promsOf(s(line, "merid"))) allowed |= s(p, "promid").equals(promid);
        if (!allowed) throw fail("请选择促销类型！");
        put(line, "promid", promid);
        return ok("msg", "促销已更换");
    }
}
