/*
 * Stands in for the shop backend's member endpoints: logins (password, SMS code, third party) with
 * sessions, tokens and SMS codes, registration, passwords and phone, profile and avatar, sign-in,
 * score, counters, appeals, messages, search history, coupons, collections, browse log, areas and
 * addresses.
 */
package backend;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.Api;
import static backend.Backend.Req;
import static backend.Backend.fail;
import static backend.Backend.n;
import static backend.Backend.o;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.put;
import static backend.Backend.s;
import static backend.Backend.time;

class MemberApi {
    static final String[] MSG_TYPES = {"订单消息", "账户消息", "客服消息"};
    static final String ADDRESS = "addrid areacode areaname1 areaname2 areaname3 address mobphone contact isdefaddr";
    private final Store st;

    MemberApi(Store st) {
        this.st = st;
    }

    void into(Map<String, Api> m) {
        m.put("mbMem_login", this::login);
        m.put("mbMem_token", r -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            st.tokens.add(t);
            return ok("token", t);
        });
        m.put("mbMem_aucode", this::aucode);
        m.put("mbMem_register", this::register);
        m.put("mbMem_forgetpass", this::forgetpass);
        m.put("mbMem_updatepass", this::updatepass);
        m.put("mbMem_mobphone", this::mobphone);
        m.put("mbMem_update", this::update);
        m.put("mbMem_logofile", this::logofile);
        m.put("mbMem_exit", r -> {
            if (r.session != null) st.sessions.remove(r.session);
            return ok("msg", "已退出登录");
        });
        m.put("mbMem_sign", this::sign);
        m.put("mbMem_stat", this::stat);
        m.put("mbMemScorePageList", this::scores);
        m.put("mbQuestion_add", this::question);
        m.put("mbMessage_box", this::messageBox);
        m.put("mbMessageList", this::messageList);
        m.put("mbMemSearchList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (String w : st.listOf(st.search, r.memid())) l.add(o("searchword", w));
            return ok("bMemSearchList", l);
        });
        m.put("mbMemSearch_clear", r -> {
            st.listOf(st.search, r.memid()).clear();
            return ok("msg", "已清空搜索记录");
        });
        m.put("mbMemCouponPageList", this::coupons);
        m.put("mbMemCoupon_add", this::takeCoupon);
        m.put("mbMemCollection_add", this::collect);
        m.put("mbMemCollection_delete", r -> remove(r, st.collect, "已取消收藏"));
        m.put("mbMemCollectionPageList", r -> ok("bMemCollectionList", products(r, st.collect)));
        m.put("mbMemBrowseLogPageList", r -> ok("bMemBrowseLogList", products(r, st.browse)));
        m.put("mbMemBrowseLog_delete", r -> remove(r, st.browse, "删除成功"));
        m.put("mbCAreaList", this::areas);
        m.put("mbMemAddressList", r -> ok("bMemAddressList", addresses(r.memid())));
        m.put("mbMemAddress", r -> {
            JSONObject a = r.p("addrid").isEmpty() ? st.defaultAddress(r.memid()) : st.address(r.memid(), r.p("addrid"));
            if (a == null) throw fail("地址不存在");
            return ok("bMemAddress", pick(a, ADDRESS));
        });
        m.put("mbMemAddress_add", r -> saveAddress(r, null));
        m.put("mbMemAddress_update", r -> saveAddress(r, address(r)));
        m.put("mbMemAddress_delete", this::deleteAddress);
        m.put("mbMemAddress_setDefaddr", r -> {
            setDefault(address(r));
            return ok("msg", "设置成功");
        });
        m.put("mbMemAddress_getDefaddr", r -> {
            JSONObject a = st.defaultAddress(r.memid());
            return a == null || !"1".equals(s(a, "isdefaddr")) ? ok() : ok("bMemAddress", pick(a, ADDRESS));
        });
    }

    /** The member as the login reply gives it (key bMem). */
    static JSONObject bMem(JSONObject m) {
        JSONObject j = pick(m, "memid nickname gender logofilename mobphone email");
        if (!s(m, "birthday").isEmpty()) {
            try {
                put(j, "birthday", time(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(s(m, "birthday")).getTime()));
            } catch (ParseException ignored) {
            }
        }
        return j;
    }

    private JSONObject login(Req r) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        st.sessions.put(sid, "");
        r.setCookie = sid;
        JSONObject m = null;
        if ("openlogin".equals(r.p("logintype"))) {
            for (JSONObject x : st.members.values()) {
                if (!r.p("memaccount").isEmpty() && s(x, "openlogintype").equals(r.p("openlogintype")) && s(x, "openloginid").equals(r.p("memaccount"))) m = x;
            }
            if (m == null) return ok("msg", "请先绑定手机号");
        } else {
            m = st.memberByPhone(r.p("memaccount"));
            if (m == null) throw fail("该手机号未注册");
            if ("aucodelogin".equals(r.p("logintype"))) st.useCode(r.p("memaccount"), "login", r.p("aucode"));
            else if (!s(m, "mempass").equals(r.p("mempass"))) throw fail("账号或密码错误");
        }
        st.sessions.put(sid, s(m, "memid"));
        return ok("msg", "登录成功", "bMem", bMem(m), "merqty", "" + st.cartQty(s(m, "memid")));
    }

    private void useToken(Req r) {
        if (!st.tokens.remove(r.p("token"))) throw fail("页面已过期，请重新获取验证码");
    }

    private static String phone(Req r, String key) {
        if (!r.p(key).matches("1\\d{10}")) throw fail("请输入正确的手机号格式！");
        return r.p(key);
    }

    private static String pass(Req r, String key) {
        if (!r.p(key).matches("[0-9a-f]{32}")) throw fail("密码由6-12位英文数字组成！");
        return r.p(key);
    }

    private JSONObject aucode(Req r) {
        String phone = phone(r, "mobphone"), action = r.p("action");
        if (!"login register forgetpass mobphone".contains(action) || action.isEmpty()) throw fail("未知的验证码类型");
        useToken(r);
        boolean known = st.memberByPhone(phone) != null;
        if ("register".equals(action) && known) throw fail("该手机号已注册");
        if (!"register".equals(action) && !known) throw fail("该手机号未注册");
        st.issueCode(phone, action);
        return ok("msg", "验证码已发送");
    }

    private JSONObject register(Req r) {
        String phone = phone(r, "mobphone"), pass = pass(r, "mempass");
        useToken(r);
        if (st.memberByPhone(phone) != null) throw fail("该手机号已注册");
        String type = r.p("openlogintype"), openid = r.p("openloginid");
        for (JSONObject x : st.members.values()) {
            if (!type.isEmpty() && s(x, "openlogintype").equals(type) && s(x, "openloginid").equals(openid)) throw fail("该账号已绑定其他手机号");
        }
        st.useCode(phone, "register", r.p("aucode"));
        int max = 0;
        for (String id : st.members.keySet()) max = Math.max(max, Integer.parseInt(id));
        String memid = "" + (max + 1);
        st.members.put(memid, o("memid", memid, "mobphone", phone, "mempass", pass, "nickname", r.p("nickname").isEmpty() ? phone : r.p("nickname"),
                "gender", "", "birthday", "", "logofilename", "", "email", "", "openlogintype", type, "openloginid", openid));
        st.score(memid, "注册赠送", 100, 0, st.now());
        st.message(memid, "账户消息", "注册成功", "欢迎加入，注册赠送的100积分已到账。", st.now());
        return ok("msg", "注册成功");
    }

    private JSONObject forgetpass(Req r) {
        String phone = phone(r, "mobphone"), pass = pass(r, "mempassnew");
        JSONObject m = st.memberByPhone(phone);
        if (m == null) throw fail("该手机号未注册");
        st.useCode(phone, "forgetpass", r.p("aucode"));
        put(m, "mempass", pass);
        return ok("msg", "密码修改成功");
    }

    private JSONObject updatepass(Req r) {
        JSONObject m = st.memberByPhone(r.p("mobphone"));
        if (m == null) throw fail("该手机号未注册");
        if (!s(m, "mempass").equals(r.p("mempassold"))) throw fail("原密码错误");
        put(m, "mempass", pass(r, "mempassnew"));
        return ok("msg", "密码修改成功");
    }

    private JSONObject mobphone(Req r) {
        JSONObject m = st.memberByPhone(r.p("mobphone"));
        if (m == null) throw fail("该手机号未注册");
        String phone = phone(r, "mobphonenew");
        if (st.memberByPhone(phone) != null) throw fail("该手机号已注册");
        st.useCode(r.p("mobphone"), "mobphone", r.p("aucode"));
        put(m, "mobphone", phone);
        return ok("msg", "手机号更换成功");
    }

    private JSONObject update(Req r) {
        JSONObject m = r.mem();
        if (r.p("nickname").isEmpty()) throw fail("请输入用户昵称！");
        if (!r.p("gender").isEmpty() && !"1".equals(r.p("gender")) && !"0".equals(r.p("gender"))) throw fail("性别有误");
        if (!r.p("birthday").isEmpty()) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                f.setLenient(false);
                put(m, "birthday", f.format(f.parse(r.p("birthday"))));
            } catch (ParseException e) {
                throw fail("生日格式不正确");
            }
        }
        put(m, "nickname", r.p("nickname"));
        if (!r.p("gender").isEmpty()) put(m, "gender", r.p("gender"));
        return ok("msg", "修改成功！", "bMem", bMem(m));
    }

    /** Stores the uploaded avatar; it is then served at its path, which the reply names. */
    private JSONObject logofile(Req r) {
        JSONObject m = r.mem();
        byte[] file = r.files.get("logofile");
        if (file == null || file.length == 0) throw fail("请选择头像图片");
        String name = r.fileNames.get("logofile").toLowerCase(Locale.ROOT);
        String path = "logo/" + s(m, "memid") + "-" + st.id("") + (name.endsWith(".png") ? ".png" : ".jpg");
        st.files.remove(s(m, "logofilename"));
        st.files.put(path, file);
        put(m, "logofilename", path);
        return ok("msg", "头像上传成功", "logofilename", path, "bMem", bMem(m));
    }

    private JSONObject sign(Req r) {
        String memid = r.memid();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (JSONObject c : st.scores) {
            if (s(c, "memid").equals(memid) && "签到".equals(s(c, "scoretype")) && c.optLong("at") >= today.getTimeInMillis()) {
                throw fail("今天已经签到过了，明天再来吧！");
            }
        }
        st.score(memid, "签到", 5, 0, st.now());
        st.message(memid, "账户消息", "积分到账", "签到获得5积分。", st.now());
        return ok("msg", "签到成功，获得5积分！", "memscore", "" + st.memscore(memid));
    }

    private JSONObject stat(Req r) {
        String memid = r.memid();
        int[] count = new int[100];
        for (JSONObject o : st.orders) if (s(o, "_memid").equals(memid) && !o.optBoolean("_deleted")) count[n(o, "ordstatus")]++;
        int usable = 0;
        for (JSONObject mc : st.memCoupons) if (s(mc, "memid").equals(memid) && "已领取".equals(st.couponState(mc))) usable++;
        return ok("memscore", "" + st.memscore(memid), "couponamt", "" + usable, "ordstatus10", "" + count[10],
                "ordstatus20", "" + count[20], "ordstatus30", "" + count[30], "ordstatus90", "" + count[90]);
    }

    /** Newest first. */
    private static List<JSONObject> byTime(List<JSONObject> l, final String key) {
        Collections.sort(l, (a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        return l;
    }

    private JSONObject scores(Req r) {
        String memid = r.memid();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : st.scores) if (s(c, "memid").equals(memid)) mine.add(c);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : r.page(byTime(mine, "at"))) {
            JSONObject j = pick(c, "scoretype scorein scoreout");
            put(j, "filename", "score/" + ("0".equals(s(c, "scoreout")) ? "in" : "out") + ".png");
            l.add(put(j, "createtime", time(c.optLong("at"))));
        }
        return ok("memscore", "" + st.memscore(memid), "bMemScoreList", l);
    }

    private JSONObject question(Req r) {
        String phone = phone(r, "mobphone");
        if (r.p("questype").isEmpty()) throw fail("请选择问题类型");
        st.questions.add(o("mobphone", phone, "questype", r.p("questype"), "at", st.now()));
        return ok("msg", "提交成功！");
    }

    private List<JSONObject> messages(String memid, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : st.messages) if (s(g, "memid").equals(memid) && s(g, "msgtype").equals(type)) l.add(g);
        return byTime(l, "at");
    }

    private JSONObject messageBox(Req r) {
        String memid = r.memid();
        JSONObject reply = ok();
        String[] keys = {"messageOrder", "messageAccount", "messageCustomer"}, counts = {"unreadorderqty", "nreadaccountqty", "unreadcustomerqty"};
        for (int i = 0; i < 3; i++) {
            List<JSONObject> l = messages(memid, MSG_TYPES[i]);
            int unread = 0;
            for (JSONObject g : l) if ("0".equals(s(g, "read"))) unread++;
            put(reply, keys[i], l.isEmpty() ? o("msgtitle", "", "msgcontent", "") : pick(l.get(0), "msgtitle msgcontent"));
            put(reply, counts[i], "" + unread);
        }
        return reply;
    }

    /** A page of one type's messages; opening the list marks them read. */
    private JSONObject messageList(Req r) {
        String memid = r.memid();
        if (!java.util.Arrays.asList(MSG_TYPES).contains(r.p("msgtype"))) throw fail("消息类型有误");
        List<JSONObject> all = messages(memid, r.p("msgtype")), l = new ArrayList<>();
        for (JSONObject g : r.page(all)) l.add(put(pick(g, "msgid msgtitle msgcontent"), "createtime", time(g.optLong("at"))));
        for (JSONObject g : all) put(g, "read", "1");
        return ok("messageList", l);
    }

    private JSONObject coupons(Req r) {
        String memid = r.memid(), status = r.p("usestatus");
        if (!"已领取 已使用 已过期".contains(status) || status.isEmpty()) throw fail("优惠券状态有误");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject mc : st.memCoupons) if (s(mc, "memid").equals(memid) && st.couponState(mc).equals(status)) mine.add(mc);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject mc : r.page(byTime(mine, "picked"))) l.add(couponRow(st, mc));
        return ok("count", "" + mine.size(), "bMemCouponList", l);
    }

    /** A coupon with the dates it can be taken. */
    static JSONObject couponHead(Store st, JSONObject c) {
        JSONObject j = pick(c, "couponid couponname couponamt orderbuyamt validatedays");
        put(j, "begindate", time(st.now0 + n(c, "begin") * Store.DAY));
        return put(j, "enddate", time(st.now0 + n(c, "end") * Store.DAY));
    }

    /** A member's coupon with its dates, as coupon lists show it. */
    static JSONObject couponRow(Store st, JSONObject mc) {
        JSONObject j = couponHead(st, st.coupons.get(s(mc, "couponid")));
        put(j, "usestatus", st.couponState(mc));
        put(j, "usebegindate", time(mc.optLong("picked")));
        return put(j, "useenddate", time(mc.optLong("until")));
    }

    private JSONObject takeCoupon(Req r) {
        String memid = r.memid();
        JSONObject c = st.coupons.get(r.p("couponid"));
        if (c == null) throw fail("优惠券不存在");
        if (!st.couponRunning(c)) throw fail("活动已结束");
        if (st.couponOf(memid, s(c, "couponid")) != null) throw fail("您已领取过该优惠券！");
        st.memCoupon(memid, s(c, "couponid"), st.now());
        return ok("msg", "优惠券领取成功！");
    }

    private JSONObject collect(Req r) {
        List<String> l = st.listOf(st.collect, r.memid());
        String merid = s(st.product(r.p("merid")), "merid");
        if (l.contains(merid)) throw fail("您已收藏过该商品");
        l.add(0, merid);
        return ok("msg", "收藏成功");
    }

    /** Deletes merids ("all", one id or a comma list) from the member's collection or browse log. */
    private JSONObject remove(Req r, Map<String, List<String>> lists, String msg) {
        List<String> l = st.listOf(lists, r.memid());
        if ("all".equals(r.p("merids"))) l.clear();
        else l.removeAll(Store.list(r.p("merids")));
        return ok("msg", msg);
    }

    private List<JSONObject> products(Req r, Map<String, List<String>> lists) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : r.page(st.products(st.listOf(lists, r.memid())))) l.add(ShopApi.row(st, p));
        return l;
    }

    private JSONObject areas(Req r) {
        String level = r.p("arealevel"), parent = r.p("pareacode");
        if (!"01".equals(level) && !"02".equals(level) && !"03".equals(level)) throw fail("地区级别有误");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : st.areas) {
            // codes grow with the level: 2 characters for a province, 4 for a city, 6 for a district
            String code = s(a, "areacode").substring(0, 2 * Integer.parseInt(level));
            if (s(a, "arealevel").equals(level) && ("01".equals(level) || code.startsWith(parent))) l.add(o("areacode", code, "areaname", s(a, "areaname")));
        }
        return ok("bCAreaList", l);
    }

    private List<JSONObject> addresses(String memid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : st.addresses) if (s(a, "memid").equals(memid)) l.add(pick(a, ADDRESS));
        return l;
    }

    private JSONObject address(Req r) {
        JSONObject a = st.address(r.memid(), r.p("addrid"));
        if (a == null) throw fail("地址不存在");
        return a;
    }

    private void setDefault(JSONObject a) {
        for (JSONObject x : st.addresses) if (s(x, "memid").equals(s(a, "memid"))) put(x, "isdefaddr", x == a ? "1" : "0");
    }

    private String areaName(String code) {
        for (JSONObject a : st.areas) if (s(a, "areacode").equals(code)) return s(a, "areaname");
        return "";
    }

    private JSONObject saveAddress(Req r, JSONObject a) {
        String memid = r.memid(), code = r.p("areacode");
        if (r.p("contact").isEmpty()) throw fail("请填写收货人姓名");
        phone(r, "mobphone");
        if (!code.matches("\\d{6}") || code.startsWith("00")) throw fail("请选择省！");
        if (r.p("address").isEmpty()) throw fail("请填写详细地址");
        boolean first = st.defaultAddress(memid) == null;
        if (a == null) st.addresses.add(a = o("addrid", st.id("a"), "memid", memid));
        for (String k : "areacode contact mobphone address".split(" ")) put(a, k, r.p(k));
        String[] parents = {code.substring(0, 2) + "0000", code.substring(0, 4) + "00", code};
        for (int i = 0; i < 3; i++) {
            String v = r.p("areaname" + (i + 1));
            put(a, "areaname" + (i + 1), v.isEmpty() && !parents[i].equals(i > 0 ? parents[i - 1] : "") ? areaName(parents[i]) : v);
        }
        put(a, "isdefaddr", "0");
        if (first || "1".equals(r.p("isdefaddr"))) setDefault(a);
        return ok("msg", "保存成功", "bMemAddress", pick(a, ADDRESS));
    }

    private JSONObject deleteAddress(Req r) {
        JSONObject a = address(r);
        st.addresses.remove(a);
        JSONObject next = st.defaultAddress(s(a, "memid"));
        if ("1".equals(s(a, "isdefaddr")) && next != null) setDefault(next);
        return ok("msg", "删除成功");
    }
}
