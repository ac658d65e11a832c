/*
 * Stands in for the shop backend's database. At each start it reads the plain seed tables in the
 * data folder (one "|"-separated row a line, a header line first, "#" comments) and then keeps all
 * state in memory: catalogue, members, sessions, SMS codes, carts, orders, addresses, coupons,
 * scores, messages, browse logs, collections, search words and uploaded avatars.
 */
package backend;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.o;
import static backend.Backend.put;
import static backend.Backend.s;

class Store {
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    /** Seed times ("ago", "begin", ...) count from the start. */
    final long now0 = System.currentTimeMillis();
    final Random random = new Random();
    private final String dir;

    // catalogue
    final Map<String, JSONObject> products = new LinkedHashMap<>(), combs = new LinkedHashMap<>(),
            proms = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), topics = new LinkedHashMap<>(),
            limits = new LinkedHashMap<>();
    final Map<String, List<String>> groups = new LinkedHashMap<>();
    final List<JSONObject> natures, courses, guides, words, areas;

    // members and their state
    final Map<String, JSONObject> members = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();          // JSESSIONID -> memid ("" = none)
    final List<String> tokens = new ArrayList<>();                  // mbMem_token tokens not yet used
    final Map<String, String> codes = new HashMap<>();              // phone|action -> SMS code
    final Map<String, String> lastCodes = new ConcurrentHashMap<>(); // phone -> last SMS code
    final Map<String, byte[]> files = new HashMap<>();              // uploaded avatars by path
    final List<JSONObject> addresses, memCoupons = new ArrayList<>(), scores = new ArrayList<>(),
            messages = new ArrayList<>(), cart = new ArrayList<>(), orders = new ArrayList<>(),
            questions = new ArrayList<>(), notices = new ArrayList<>(), demands = new ArrayList<>();
    final Map<String, List<String>> browse = new HashMap<>(), collect = new HashMap<>(), search = new HashMap<>();
    final Map<String, JSONObject> pending = new HashMap<>();        // memid -> order being confirmed
    private int seq = 100;

    Store(String dir) throws IOException {
        this.dir = dir;
        for (JSONObject p : table("products")) {
            put(p, "filename01", "mer/" + s(p, "merid") + "-1.jpg");
            put(p, "filename03", "mer/" + s(p, "merid") + "-3.jpg");
            products.put(s(p, "merid"), p);
        }
        for (JSONObject c : table("combs")) combs.put(s(c, "combid"), c);
        for (JSONObject p : table("proms")) proms.put(s(p, "promid"), p);
        for (JSONObject l : table("limits")) limits.put(s(l, "merid"), l);
        for (JSONObject c : table("coupons")) coupons.put(s(c, "couponid"), c);
        for (JSONObject t : table("topics")) topics.put(s(t, "topicid"), t);
        for (JSONObject g : table("groups")) groups.put(s(g, "groupcode"), list(s(g, "merids")));
        natures = table("natures");
        courses = table("courses");
        guides = table("guides");
        words = table("words");
        areas = table("areas");
        for (JSONObject m : table("members")) members.put(s(m, "memid"), m);
        addresses = table("addresses");
        for (JSONObject c : table("memcoupons")) put(memCoupon(s(c, "memid"), s(c, "couponid"), now0 - ago(c)), "used", s(c, "used"));
        for (JSONObject c : table("scores")) score(s(c, "memid"), s(c, "scoretype"), Backend.n(c, "scorein"), Backend.n(c, "scoreout"), now0 - ago(c));
        for (JSONObject m : table("messages")) put(message(s(m, "memid"), s(m, "msgtype"), s(m, "msgtitle"), s(m, "msgcontent"), now0 - ago(m)), "read", s(m, "read"));
        for (JSONObject l : table("lists")) {
            Map<String, List<String>> into = "browse".equals(s(l, "list")) ? browse : "collect".equals(s(l, "list")) ? collect : search;
            into.put(s(l, "memid"), list(s(l, "values")));
        }
    }

    /** Rows of data/NAME.txt as objects of strings. */
    List<JSONObject> table(String name) throws IOException {
        List<JSONObject> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(Paths.get(dir, name + ".txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\\|", -1);
            if (head == null) {
                head = cells;
                continue;
            }
            JSONObject row = new JSONObject();
            for (int i = 0; i < head.length; i++) put(row, head[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    static long ago(JSONObject row) {
        return (long) (Backend.d(row, "ago") * HOUR);
    }

    /** "a,b,c" as a modifiable list ("" gives an empty one). */
    static List<String> list(String csv) {
        return csv.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(csv.split(",")));
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    long now() {
        return System.currentTimeMillis();
    }

    // ---- shared state changes ----

    JSONObject memCoupon(String memid, String couponid, long picked) {
        JSONObject c = coupons.get(couponid);
        JSONObject mc = o("memid", memid, "couponid", couponid, "used", "0", "picked", picked,
                "until", picked + Backend.n(c, "validatedays") * DAY);
        memCoupons.add(mc);
        return mc;
    }

    void score(String memid, String type, int in, int out, long when) {
        scores.add(o("memid", memid, "scoretype", type, "scorein", "" + in, "scoreout", "" + out, "at", when));
    }

    int memscore(String memid) {
        int sum = 0;
        for (JSONObject c : scores) if (s(c, "memid").equals(memid)) sum += Backend.n(c, "scorein") - Backend.n(c, "scoreout");
        return sum;
    }

    JSONObject message(String memid, String type, String title, String content, long when) {
        JSONObject m = o("msgid", id("g"), "memid", memid, "msgtype", type, "msgtitle", title, "msgcontent", content, "at", when, "read", "0");
        messages.add(m);
        return m;
    }

    List<String> listOf(Map<String, List<String>> lists, String memid) {
        List<String> l = lists.get(memid);
        if (l == null) lists.put(memid, l = new ArrayList<>());
        return l;
    }

    JSONObject couponOf(String memid, String couponid) {
        for (JSONObject mc : memCoupons) if (s(mc, "memid").equals(memid) && s(mc, "couponid").equals(couponid)) return mc;
        return null;
    }

    boolean couponRunning(JSONObject coupon) {
        long now = now();
        return now0 + Backend.n(coupon, "begin") * DAY <= now && now <= now0 + Backend.n(coupon, "end") * DAY;
    }

    JSONObject memberByPhone(String phone) {
        for (JSONObject m : members.values()) if (s(m, "mobphone").equals(phone)) return m;
        return null;
    }

    /** The SMS code stand-in: keeps the code and prints it on the console. */
    String issueCode(String phone, String action) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + action, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + " (" + action + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to the phone for the action. */
    void useCode(String phone, String action, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "|" + action))) throw Backend.fail("验证码错误");
        codes.remove(phone + "|" + action);
    }

    /** Products of a comma list of ids, skipping unknown ones. */
    List<JSONObject> products(List<String> merids) {
        List<JSONObject> l = new ArrayList<>();
        for (String id : merids) if (products.containsKey(id)) l.add(products.get(id));
        return l;
    }

    JSONObject product(String merid) {
        JSONObject p = products.get(merid);
        if (p == null) throw Backend.fail("商品不存在");
        return p;
    }

    /** The product's spec groups (natures), each with its items. */
    List<JSONObject> naturesOf(String merid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : natures) if (s(n, "merid").equals(merid)) l.add(n);
        return l;
    }

    JSONObject address(String memid, String addrid) {
        for (JSONObject a : addresses) if (s(a, "memid").equals(memid) && s(a, "addrid").equals(addrid)) return a;
        return null;
    }

    /** The member's default address, else the first, else null. */
    JSONObject defaultAddress(String memid) {
        JSONObject first = null;
        for (JSONObject a : addresses) {
            if (!s(a, "memid").equals(memid)) continue;
            if ("1".equals(s(a, "isdefaddr"))) return a;
            if (first == null) first = a;
        }
        return first;
    }

    // ---- catalogue rules ----

    /** The flash sale's end time (it started an hour before the backend). */
    long limitEnd() {
        return now0 - HOUR + Backend.n(proms.get("L1"), "amount") * HOUR;
    }

    /** The product's flash-sale row while the sale runs and pieces are left, else null. */
    JSONObject activeLimit(String merid) {
        JSONObject l = limits.get(merid);
        return l != null && now() < limitEnd() && Backend.n(l, "limitqty") > 0 ? l : null;
    }

    /** Promotions covering the product (not the flash sale), those naming it before those for all. */
    List<JSONObject> promsOf(String merid) {
        List<JSONObject> named = new ArrayList<>(), all = new ArrayList<>();
        for (JSONObject p : proms.values()) {
            List<String> ids = list(s(p, "merids"));
            if (ids.contains(merid)) named.add(p);
            else if ("all".equals(s(p, "merids"))) all.add(p);
        }
        named.addAll(all);
        return named;
    }

    /** Promotions that are counted over several lines (满减, 折扣, 赠品). */
    static boolean isGroupProm(JSONObject p) {
        return p != null && "满减 折扣 赠品".contains(s(p, "promtype"));
    }

    /** The price a piece sells at now: flash-sale price, or member price less a 单品 cut. */
    double unitPrice(JSONObject p) {
        JSONObject l = activeLimit(s(p, "merid"));
        if (l != null) return Backend.d(l, "limitprice");
        double price = Backend.d(p, "memprice");
        for (JSONObject pr : promsOf(s(p, "merid"))) if ("单品".equals(s(pr, "promtype"))) price -= Backend.d(pr, "amount");
        return price;
    }

    /** Comma list of the tags of the product's promotions (flash sale included). */
    String promtag(String merid) {
        List<String> tags = new ArrayList<>();
        if (activeLimit(merid) != null) tags.add(s(proms.get("L1"), "promtag"));
        for (JSONObject p : promsOf(merid)) if (!tags.contains(s(p, "promtag"))) tags.add(s(p, "promtag"));
        return String.join(",", tags);
    }

    String storetype(JSONObject p) {
        return Backend.n(p, "stock") > 0 ? "0" : "1";
    }

    /** Pieces in the member's cart (a set counts its quantity), for the badge. */
    int cartQty(String memid) {
        int q = 0;
        for (JSONObject e : cart) if (s(e, "memid").equals(memid)) q += Backend.n(e, "qty");
        return q;
    }

    /** 已使用, 已过期 or 已领取 (usable). */
    String couponState(JSONObject mc) {
        return "1".equals(s(mc, "used")) ? "已使用" : mc.optLong("until") < now() ? "已过期" : "已领取";
    }
}
