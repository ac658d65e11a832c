/*
 * Stands in for the shop backend's catalogue endpoints: home page, guides, word groups, topics
 * (and their HTML pages), product lists with filters, sorts and pages, the product page with its
 * specs, packages, sets, promotions and coupons, arrival notices and prescription demands.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.Api;
import static backend.Backend.Req;
import static backend.Backend.d;
import static backend.Backend.fail;
import static backend.Backend.n;
import static backend.Backend.o;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.put;
import static backend.Backend.s;
import static backend.Backend.time;

class ShopApi {
    private final Store st;

    ShopApi(Store st) {
        this.st = st;
    }

    void into(Map<String, Api> m) {
        m.put("mbindex_mobile", this::index);
        m.put("mbindex_merList", r -> ok("bMergroupCList", rows(st.products(group(r.p("groupcode"))))));
        m.put("mbindex_merPageList", r -> ok("bMergroupCList", rows(r.page(st.products(group(r.p("groupcode")))))));
        m.put("mbMergroupCList", r -> ok("bMergroupCList", rows(st.products(group(r.p("groupcode"))))));
        m.put("mbShopguideList", this::guides);
        m.put("mbWordgroupCList", r -> ok("bWordgroupCList", words(r.p("groupcode"))));
        m.put("mbTopic", this::topic);
        m.put("mbMerPageList", this::merPageList);
        m.put("mbMer", this::mer);
        m.put("mbPromoteList", r -> promLists(st, st.product(r.p("merid")), ok()));
        m.put("mbMerinfo", this::merinfo);
        m.put("mbMeritems", r -> specs(st, st.product(r.p("merid")), ok()));
        m.put("mbPromoteTitle", this::promoteTitle);
        m.put("mbCouponListByMerid", this::coupons);
        m.put("mbMerNotice_add", this::notice);
        m.put("mbMerDemand_add", this::demand);
    }

    private List<String> group(String code) {
        List<String> g = st.groups.get(code);
        return g == null ? new ArrayList<String>() : g;
    }

    /** A product as list rows show it (memprice = the price it sells at now). */
    static JSONObject row(Store st, JSONObject p) {
        JSONObject j = pick(p, "merid mertitle mertitletag mersubtitle saleprice recipeltype filename01 filename03");
        put(j, "memprice", Backend.m(st.unitPrice(p)));
        put(j, "storetype", st.storetype(p));
        put(j, "mercid", s(p, "levelcode"));
        put(j, "promtag", st.promtag(s(p, "merid")));
        return j;
    }

    private List<JSONObject> rows(List<JSONObject> products) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : products) l.add(row(st, p));
        return l;
    }

    private List<JSONObject> words(String group) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject w : st.words) {
            if (!s(w, "groupcode").equals(group)) continue;
            JSONObject j = pick(w, "wordid wordname wordtype linktype mercid objid objname objinfo2");
            l.add(put(j, "filename", "word/" + s(w, "wordid") + ".png"));
        }
        return l;
    }

    private JSONObject index(Req r) {
        List<JSONObject> limit = new ArrayList<>(), promote = new ArrayList<>();
        boolean running = st.now() < st.limitEnd();
        for (JSONObject l : st.limits.values()) {
            JSONObject p = st.products.get(s(l, "merid"));
            String status = !running ? "活动已结束" : n(l, "limitqty") > 0 ? "活动进行中" : "已抢完";
            limit.add(o("filename03", s(p, "filename03"), "promid", "L1", "merid", s(p, "merid"), "mercid", s(p, "levelcode"),
                    "mertitle", s(p, "mertitle"), "merprice", s(p, "memprice"), "limitprice", s(l, "limitprice"), "activestatus", status));
        }
        for (JSONObject p : st.proms.values()) {
            if ("限时".equals(s(p, "promtype"))) continue;
            List<String> ids = Store.list(s(p, "merids"));
            promote.add(o("filename", "prom/" + s(p, "promid") + ".jpg", "promid", s(p, "promid"), "promname", s(p, "promname"),
                    "promtag", s(p, "promtag"), "merid", ids.size() == 1 && !"all".equals(ids.get(0)) ? ids.get(0) : ""));
        }
        List<JSONObject> hot = words("热门搜索");
        JSONObject l1 = st.proms.get("L1");
        return ok("searchWord", hot.isEmpty() ? "" : s(hot.get(0), "wordname"),
                "bWordgroupList_lunbo", words("首页轮播"), "bWordgroupList_fenlei", words("首页分类"),
                "bPromLimitMerList", limit, "bPromoteList", promote,
                "bPromLimit", o("promid", "L1", "promname", s(l1, "promname"), "activestatus", running ? "活动进行中" : "活动已结束",
                        "limitendtime", time(st.limitEnd())));
    }

    private JSONObject guides(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : st.guides) {
            JSONObject j = pick(g, "guideid guidename levelcode linktype mercid objid objname objinfo2");
            l.add(put(j, "filename", "guide/" + s(g, "guideid") + ".png"));
        }
        return ok("bShopguideList", l);
    }

    private JSONObject topic(Req r) {
        for (JSONObject t : st.topics.values()) {
            if (s(t, "topiccode").equals(r.p("topiccode"))) return ok("bTopic", pick(t, "topicid topicname linkurlmb"));
        }
        throw fail("内容不存在");
    }

    /** The HTML page of the topic at this path, or null. Its links call the app's "hello" bridge. */
    static String topicPage(Store st, String path) {
        for (JSONObject t : st.topics.values()) {
            if (!s(t, "linkurlmb").equals(path)) continue;
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(s(t, "topicname")).append("</title></head><body><h2>").append(s(t, "topicname"))
                    .append("</h2><p>").append(s(t, "body")).append("</p>");
            for (String id : Store.list(s(t, "couponids"))) {
                JSONObject c = st.coupons.get(id);
                b.append("<p><a href=\"javascript:hello.pickBCoupon('").append(id).append("')\">领取 ")
                        .append(s(c, "couponname")).append("</a></p>");
            }
            for (JSONObject p : st.products(Store.list(s(t, "merids")))) {
                String id = s(p, "merid");
                b.append("<p><a href=\"javascript:hello.goMerPage('").append(id).append("')\">").append(s(p, "mertitle"))
                        .append(" ¥").append(Backend.m(st.unitPrice(p))).append("</a> <a href=\"javascript:hello.addShopcart('")
                        .append(id).append("','','1')\">加入购物车</a></p>");
            }
            for (JSONObject p : st.proms.values()) {
                if (s(p, "topicid").equals(s(t, "topicid"))) b.append("<p><a href=\"javascript:hello.goMerPageList('','活动促销','")
                        .append(s(p, "promid")).append("','").append(s(p, "promname")).append("')\">").append(s(p, "promname")).append("</a></p>");
            }
            return b.append("</body></html>").toString();
        }
        return null;
    }

    private JSONObject merPageList(Req r) {
        String type = r.p("objtype"), id = r.p("objid"), word = r.p("searchword").toLowerCase(Locale.ROOT);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : st.products.values()) {
            String merid = s(p, "merid");
            boolean in;
            if ("商品分组".equals(type)) in = group(id).contains(merid);
            else if ("导购分类".equals(type)) in = "all".equals(id) || s(p, "levelcode").startsWith(id);
            else if ("活动促销".equals(type)) in = st.proms.containsKey(id) && covers(st.proms.get(id), merid);
            else if ("正在促销".equals(type)) in = st.activeLimit(merid) != null || !st.promsOf(merid).isEmpty() && !"all".equals(s(st.promsOf(merid).get(0), "merids"));
            else if ("限时抢购".equals(type)) in = st.limits.containsKey(merid);
            else in = true;
            String text = (s(p, "mertitle") + s(p, "mersubtitle") + s(p, "mertitletag") + s(p, "merprod")).toLowerCase(Locale.ROOT);
            if (in && text.contains(word)) l.add(p);
        }
        final String field = r.p("orderField");
        final boolean asc = "asc".equals(r.p("orderType")) || r.p("orderType").isEmpty() && "memprice mertitle".contains(field) && !field.isEmpty();
        if (!field.isEmpty()) {
            final Collator zh = Collator.getInstance(Locale.CHINA);
            Comparator<JSONObject> by = "mertitle".equals(field) ? (a, b) -> zh.compare(s(a, "mertitle"), s(b, "mertitle"))
                    : "memprice".equals(field) ? (a, b) -> Double.compare(st.unitPrice(a), st.unitPrice(b))
                    : (a, b) -> Double.compare(d(a, field), d(b, field));
            Collections.sort(l, asc ? by : by.reversed());
        }
        JSONObject mem = r.memOpt();
        if (mem != null && !word.isEmpty()) {
            List<String> words = st.listOf(st.search, s(mem, "memid"));
            words.remove(r.p("searchword"));
            words.add(0, r.p("searchword"));
            if (words.size() > 10) words.remove(10);
        }
        return ok("bMerList", rows(r.page(l)));
    }

    static boolean covers(JSONObject prom, String merid) {
        return "all".equals(s(prom, "merids")) || Store.list(s(prom, "merids")).contains(merid);
    }

    private JSONObject mer(Req r) {
        JSONObject p = st.product(r.p("merid"));
        String merid = s(p, "merid");
        put(p, "browsenum", "" + (n(p, "browsenum") + 1));
        JSONObject mem = r.memOpt();
        boolean collected = false;
        if (mem != null) {
            List<String> log = st.listOf(st.browse, s(mem, "memid"));
            log.remove(merid);
            log.add(0, merid);
            collected = st.listOf(st.collect, s(mem, "memid")).contains(merid);
        }
        JSONObject bMer = row(st, p);
        put(bMer, "saleprice", s(p, "saleprice"));
        put(bMer, "fileno", fileno(p));
        put(bMer, "merprod", s(p, "merprod"));
        put(bMer, "stock", s(p, "stock"));
        put(bMer, "tagtype", category(s(p, "levelcode").substring(0, 2)));
        List<JSONObject> ps = st.promsOf(merid);
        put(bMer, "promtitledescr", ps.isEmpty() ? "" : s(ps.get(0), "promname"));
        put(bMer, "promtitleid", ps.isEmpty() ? "" : s(ps.get(0), "promid"));
        List<String> couponNames = new ArrayList<>();   // its own coupons first, at most 3
        for (JSONObject c : st.coupons.values()) if (st.couponRunning(c) && Store.list(s(c, "merids")).contains(merid)) couponNames.add(s(c, "couponname"));
        for (JSONObject c : st.coupons.values()) if (st.couponRunning(c) && "all".equals(s(c, "merids"))) couponNames.add(s(c, "couponname"));
        put(bMer, "coupontag", String.join(",", couponNames.subList(0, Math.min(3, couponNames.size()))));
        JSONObject reply = ok("bMer", bMer, "isCollection", collected ? "1" : "0", "bMerImgList", images(p));
        JSONObject l = st.limits.get(merid);
        if (l != null && st.now() < st.limitEnd()) {
            put(reply, "bPromLimitMer", o("activestatus", n(l, "limitqty") > 0 ? "活动进行中" : "已抢完", "limitprice", s(l, "limitprice"),
                    "limitendtime", time(st.limitEnd()), "promtitle", "限时抢购价¥" + s(l, "limitprice")));
        }
        List<JSONObject> services = new ArrayList<>();
        for (JSONObject w : words("服务与承诺")) services.add(pick(w, "wordid wordname filename"));
        put(reply, "bWordgroupCList", services);
        List<JSONObject> specs = new ArrayList<>();
        for (JSONObject q : st.products.values()) {
            if (!s(p, "specgroup").isEmpty() && s(q, "specgroup").equals(s(p, "specgroup"))) specs.add(pick(q, "merid merspec"));
        }
        put(reply, "bMerMerspecList", specs);
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject c : st.courses) if (s(c, "merid").equals(merid)) courses.add(pick(c, "courseid merid coursename merqty coursemerprice coursedescr"));
        put(reply, "bMercourseList", courses);
        JSONArray combList = new JSONArray(), combItems = new JSONArray();
        for (JSONObject c : st.combs.values()) {
            if (!comb(st, c, combItems, merid)) continue;
            combList.put(combHead(st, c));
        }
        put(reply, "bMercombList", combList);
        put(reply, "bMercombCList", combItems);
        put(reply, "bMerBuyList", alsoBought(merid));
        return reply;
    }

    static String fileno(JSONObject p) {
        if (java.util.Arrays.asList("1", "20", "30").contains(s(p, "recipeltype"))) return "国药准字Z2000" + s(p, "merid");
        return s(p, "levelcode").startsWith("03") ? "械注准2000" + s(p, "merid") : "";
    }

    private String category(String levelcode) {
        for (JSONObject g : st.guides) if (s(g, "levelcode").equals(levelcode)) return s(g, "guidename");
        return "";
    }

    /** The carousel: the product's video first when it has one (its poster is the first picture), then two pictures. */
    private static List<JSONObject> images(JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        String poster = "mer/" + s(p, "merid") + "-1";
        if (!s(p, "videoname").isEmpty()) {
            l.add(o("filename01", poster + ".jpg", "filename03", poster + "s.jpg", "videoname", s(p, "videoname"), "videosecond", s(p, "videosecond")));
        }
        for (int i = 1; i <= 2; i++) {
            String f = "mer/" + s(p, "merid") + "-" + i;
            l.add(o("filename01", f + ".jpg", "filename03", f + "s.jpg", "videoname", "", "videosecond", ""));
        }
        return l;
    }

    /** The set header {combid, combname, combpriceold, combpricenew, ...}. */
    static JSONObject combHead(Store st, JSONObject c) {
        JSONObject j = pick(c, "combid combname combpricenew isfreefare coursetitle coursedescr");
        return put(j, "combpriceold", Backend.m(combOld(st, c)));
    }

    static double combOld(Store st, JSONObject c) {
        double old = 0;
        for (String it : Store.list(s(c, "items"))) old += d(st.products.get(it.split("\\*")[0]), "memprice") * Integer.parseInt(it.split("\\*")[1]);
        return old;
    }

    /** Adds the set's items to rows when the set holds the product (any set for merid ""); false if not. */
    static boolean comb(Store st, JSONObject c, JSONArray rows, String merid) {
        List<String> items = Store.list(s(c, "items"));
        boolean has = merid.isEmpty();
        for (String it : items) has |= it.split("\\*")[0].equals(merid);
        if (!has) return false;
        double old = combOld(st, c), ratio = old == 0 ? 1 : d(c, "combpricenew") / old;
        for (String it : items) {
            JSONObject p = st.products.get(it.split("\\*")[0]);
            rows.put(o("combid", s(c, "combid"), "merid", s(p, "merid"), "mercid", s(p, "levelcode"), "mertitle", s(p, "mertitle"),
                    "mercname", s(p, "mersubtitle"), "recipeltype", s(p, "recipeltype"), "storetype", st.storetype(p),
                    "filename03", s(p, "filename03"), "merqty", it.split("\\*")[1], "merpriceold", s(p, "memprice"),
                    "merpricenew", Backend.m(d(p, "memprice") * ratio)));
        }
        return true;
    }

    /** Products bought in the same orders, then of the same category; at most 6. */
    private List<JSONObject> alsoBought(String merid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject o : st.orders) {
            JSONArray lines = o.optJSONArray("_lines");
            boolean has = false;
            for (int i = 0; i < lines.length(); i++) has |= s(Backend.get(lines, i), "merid").equals(merid);
            for (int i = 0; has && i < lines.length(); i++) {
                String id = s(Backend.get(lines, i), "merid");
                if (!id.equals(merid) && !ids.contains(id)) ids.add(id);
            }
        }
        String cat = s(st.products.get(merid), "levelcode").substring(0, 2);
        for (JSONObject p : st.products.values()) {
            if (s(p, "levelcode").startsWith(cat) && !s(p, "merid").equals(merid) && !ids.contains(s(p, "merid"))) ids.add(s(p, "merid"));
        }
        return rows(st.products(ids.subList(0, Math.min(6, ids.size()))));
    }

    private JSONObject merinfo(Req r) {
        JSONObject p = st.product(r.p("merid"));
        String merid = s(p, "merid"), cat = s(p, "levelcode");
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject q : st.products.values()) {
            if (!s(q, "merid").equals(merid) && s(q, "levelcode").substring(0, 2).equals(cat.substring(0, 2)) && related.size() < 6) related.add(q);
        }
        String fileno = fileno(p);
        String text = "【商品名称】" + s(p, "mertitle") + "\n【规格】" + s(p, "mersubtitle") + "\n【生产企业】" + s(p, "merprod")
                + (fileno.isEmpty() ? "" : "\n【批准文号】" + fileno) + "\n【用法用量】请仔细阅读说明书并按说明使用，或在药师指导下购买和使用。";
        return ok("bMerInfoList", java.util.Arrays.asList(o("filename", "mer/" + merid + "-d1.jpg"), o("filename", "mer/" + merid + "-d2.jpg")),
                "instructions", text, "bMerList", rows(related));
    }

    /** Puts bMer, bMerNatureList, bMerNatureItemList and bMerImgList of the product into the reply. */
    static JSONObject specs(Store st, JSONObject p, JSONObject reply) {
        JSONObject bMer = pick(p, "merid mertitle filename01 filename03 saleprice");
        put(bMer, "memprice", Backend.m(st.unitPrice(p)));
        List<JSONObject> natures = new ArrayList<>(), items = new ArrayList<>();
        for (JSONObject nat : st.naturesOf(s(p, "merid"))) {
            natures.add(pick(nat, "natureid naturename"));
            for (String it : Store.list(s(nat, "items"))) {
                items.add(o("itemid", it.split(":")[0], "natureid", s(nat, "natureid"), "itemname", it.split(":")[1], "disptype", "0", "filename", ""));
            }
        }
        put(reply, "bMer", bMer);
        put(reply, "bMerNatureList", natures);
        put(reply, "bMerNatureItemList", items);
        return put(reply, "bMerImgList", images(p));
    }

    /** Puts the product's promotions in the three lists the promotion sheet shows. */
    static JSONObject promLists(Store st, JSONObject p, JSONObject reply) {
        List<JSONObject> group = new ArrayList<>(), single = new ArrayList<>(), limit = new ArrayList<>();
        for (JSONObject pr : st.promsOf(s(p, "merid"))) {
            if (Store.isGroupProm(pr)) group.add(pick(pr, "promid promtag promname"));
            else single.add(o("promid", s(pr, "promid"), "promtag", s(pr, "promtag"), "promtitle", s(pr, "promname"), "promname", s(pr, "promname")));
        }
        JSONObject l = st.activeLimit(s(p, "merid"));
        if (l != null) limit.add(o("promid", "L1", "promtag", "限时", "promname", "限时抢购价¥" + s(l, "limitprice")));
        put(reply, "bPromoteList", group);
        put(reply, "bPromSingleMerList", single);
        return put(reply, "bPromLimitList", limit);
    }

    private JSONObject promoteTitle(Req r) {
        JSONObject p = st.proms.get(r.p("promtitleid"));
        if (p == null) throw fail("活动不存在");
        JSONObject t = st.topics.get(s(p, "topicid"));
        List<String> ids = Store.list(s(p, "merids"));
        if (t != null) {
            return ok("bPromote", o("linktype", "专题", "objid", s(t, "topicid"), "objname", s(t, "topicname")),
                    "bTopic", pick(t, "topicid topicname linkurlmb"));
        }
        if (ids.size() == 1 && !"all".equals(ids.get(0))) return ok("bPromote", o("linktype", "商品单页", "objid", ids.get(0), "objname", s(p, "promname")));
        return ok("bPromote", o("linktype", "活动促销", "objid", s(p, "promid"), "objname", s(p, "promname")));
    }

    private JSONObject coupons(Req r) {
        String merid = st.product(r.p("merid")).optString("merid");
        JSONObject mem = r.memOpt();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : st.coupons.values()) {
            if (!st.couponRunning(c) || !covers(c, merid)) continue;
            boolean picked = mem != null && st.couponOf(s(mem, "memid"), s(c, "couponid")) != null;
            l.add(put(MemberApi.couponHead(st, c), "pickstatus", picked ? 1 : 0));
        }
        return ok("bCouponList", l);
    }

    private JSONObject notice(Req r) {
        if (r.p("merid").isEmpty() && r.p("combid").isEmpty()) throw fail("请选择商品");
        if (!r.p("merid").isEmpty()) st.product(r.p("merid"));
        if (r.p("mobphone").isEmpty() && r.p("email").isEmpty()) throw fail("请填写手机号或邮箱！");
        if (!r.p("mobphone").isEmpty() && !r.p("mobphone").matches("\\d{11}")) throw fail("请输入正确的手机号格式！");
        if (!r.p("email").isEmpty() && !r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确！");
        JSONObject mem = r.memOpt();
        st.notices.add(o("memid", mem == null ? "" : s(mem, "memid"), "merid", r.p("merid"), "combid", r.p("combid"),
                "mobphone", r.p("mobphone"), "email", r.p("email"), "at", st.now()));
        return ok("msg", "提交成功，到货后我们会通知您");
    }

    private JSONObject demand(Req r) {
        String memid = r.memid();
        if (r.p("merid").isEmpty() && r.p("combid").isEmpty()) throw fail("请选择商品");
        if (r.p("memname").isEmpty()) throw fail("请填写联系人");
        if (!r.p("mobphone").matches("\\d{11}")) throw fail("请输入正确的手机号格式！");
        if (r.p("areacode").isEmpty() || r.p("areacode").equals("000000")) throw fail("请选择省！");
        if (r.p("address").isEmpty()) throw fail("请填写详细地址");
        JSONObject dm = o("demandid", st.id("d"), "memid", memid, "at", st.now());
        for (String k : "merid combid combname mertitle memprice merqty demanddescr memname mobphone areacode areaname1 areaname2 areaname3 address memname0 mobphone0".split(" ")) {
            put(dm, k, r.p(k));
        }
        st.demands.add(dm);
        return ok("msg", "提交成功，药师会尽快与您联系");
    }
}
