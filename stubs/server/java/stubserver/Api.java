// Stand-in for the app's backend server: the in-memory store, its seed, and one handler per /pub/... path that the app
// calls, plus /pub/login. Answers are flat JSON: result + msg + the fields the screens read; result is
// "1" ("0" with the reason in msg on refusal), except registration and login: "success" / "fail", as RegisteredActivity expects.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Api {
    /** A record of the store, also an answer object. */
    static final class Row extends java.util.LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
        @SuppressWarnings("unchecked") <T> List<T> l(String k) { return (List<T>) get(k); }
        Row with(Object... kv) { for (int n = 0; n < kv.length; n += 2) put((String) kv[n], kv[n + 1]); return this; }
    }

    static final class Fail extends RuntimeException { Fail(String msg) { super(msg); } }

    /** One call: the request's JSON (the "data" part of a multipart), its files, and the host it was sent to. */
    static final class Req {
        final String host; final JsonObject j; final List<StubServer.Part> files;
        Req(String host, JsonObject j, List<StubServer.Part> files) { this.host = host; this.j = j; this.files = files; }
        String p(String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        /** The caller: found by TOKEN, else by YHID; an empty row when logged out. */
        Row me() { Row u = one(users, "token", p("TOKEN")); if (u == null) u = one(users, "yhid", p("YHID")); return u == null ? new Row() : u; }
        Row need() { Row u = me(); if (u.isEmpty()) throw new Fail("请先登录"); return u; }
        int page() { try { return Math.max(1, Integer.parseInt(p("PAGENUMBER"))); } catch (NumberFormatException e) { return 1; } }
        String url(String file) { return "https://" + host + "/upload/" + file; }
    }

    interface H { Object on(Req r); }

    static final Map<String, H> PATHS = new HashMap<>();
    static final List<Row> users = new ArrayList<>(), follows = new ArrayList<>(), posts = new ArrayList<>(), comments = new ArrayList<>(),
            replies = new ArrayList<>(), events = new ArrayList<>(), likes = new ArrayList<>(), collects = new ArrayList<>(),
            shares = new ArrayList<>(), clubs = new ArrayList<>(), members = new ArrayList<>(), orders = new ArrayList<>(),
            travellers = new ArrayList<>(), products = new ArrayList<>(), vouchers = new ArrayList<>(), exchanges = new ArrayList<>(),
            addresses = new ArrayList<>(), points = new ArrayList<>(), letters = new ArrayList<>(), notices = new ArrayList<>(),
            feedback = new ArrayList<>(), brands = new ArrayList<>(), cars = new ArrayList<>();
    static int seq = 10000;
    /** The key of the app's AESUtils: PHONE, DLMM and YQM arrive encrypted with it and are kept and compared that way. */
    static final String AES_KEY = "evdefenclub2019k";

    static Object call(String path, Req r) {
        H h = PATHS.get(path);
        try { return h == null ? row("result", "0", "msg", "没有这个接口") : h.on(r); }
        catch (Fail f) { return row("result", "0", "msg", f.getMessage()); }
    }

    // ---- helpers

    static Row row(Object... kv) { return new Row().with(kv); }
    static Row ok(Object... kv) { return row("result", "1", "msg", "成功").with(kv); }
    static Row ok(Row base, Object... kv) { return base.with("result", "1", "msg", "成功").with(kv); }
    static String id() { return String.valueOf(++seq); }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static String day(int plus) { return LocalDate.now().plusDays(plus).toString(); }
    static String code(int n) { return UUID.randomUUID().toString().replace("-", "").substring(0, n).toUpperCase(); }

    static List<Row> all(List<Row> t, Object... kv) {
        List<Row> l = new ArrayList<>();
        for (Row x : t) {
            boolean ok = true;
            for (int n = 0; n < kv.length; n += 2) ok &= x.s((String) kv[n]).equals(String.valueOf(kv[n + 1]));
            if (ok) l.add(x);
        }
        return l;
    }
    static List<Row> where(List<Row> t, Predicate<Row> f) { List<Row> l = new ArrayList<>(); for (Row x : t) if (f.test(x)) l.add(x); return l; }
    static Row one(List<Row> t, Object... kv) { List<Row> l = all(t, kv); return l.isEmpty() ? null : l.get(0); }
    static Row get(List<Row> t, String k, String v, String what) { Row x = one(t, k, v); if (x == null) throw new Fail(what + "不存在"); return x; }
    static <T, R> List<R> each(List<T> l, Function<T, R> f) { List<R> o = new ArrayList<>(); for (T x : l) o.add(f.apply(x)); return o; }
    static <T> List<T> rev(List<T> l) { List<T> c = new ArrayList<>(l); Collections.reverse(c); return c; }
    static <T> List<T> page(List<T> l, Req r) { int from = (r.page() - 1) * 10; return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + 10))); }
    static int pages(List<?> l) { return Math.max(1, (l.size() + 9) / 10); }

    static Row user(String yhid) { Row u = one(users, "yhid", yhid); return u == null ? new Row() : u; }
    static boolean follows(Row a, Row b) { return !a.isEmpty() && one(follows, "yhid", a.s("yhid"), "gzyhid", b.s("yhid")) != null; }
    static String flag(List<Row> t, Row me, String jlid) { return one(t, "yhid", me.s("yhid"), "jlid", jlid) == null ? "0" : "1"; }
    static Row event(String hdid) { Row h = one(events, "hdid", hdid); return h == null ? new Row() : h; }
    static Row club(String jlbid) { Row c = one(clubs, "jlbid", jlbid); return c == null ? new Row() : c; }
    static List<Row> clubsOf(Row u) { return each(all(members, "yhid", u.s("yhid")), m -> club(m.s("jlbid"))); }
    /** The users other than me who own a car of series clid. */
    static List<Row> owners(String clid, Row me) { return where(users, u -> u != me && one(cars, "yhid", u.s("yhid"), "clid", clid) != null); }
    static boolean has(Req r, String... texts) { for (String t : texts) if (t.contains(r.p("SEARCHSTR"))) return true; return false; }

    static String enc(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Stores an uploaded file under a name of our own (keeping its extension) and returns that name. */
    static String save(StubServer.Part f) {
        String ext = f.filename() == null ? "" : f.filename().replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1").toLowerCase();
        String name = "u" + id() + (ext.isEmpty() ? ".jpg" : ext);
        StubServer.FILES.put(name, f.data());
        return name;
    }

    static void size(Row post, StubServer.Part f) {
        try {
            java.awt.image.BufferedImage i = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f.data()));
            if (i != null) post.with("width", i.getWidth(), "height", i.getHeight());
        } catch (Exception ignored) { }
    }

    // ---- views: the shapes the screens read

    static Row yh(Row u, Row me) {
        return row("yhid", u.s("yhid"), "yhmc", u.s("yhmc"), "yhtx", u.s("yhtx"), "gxqm", u.s("gxqm"), "sex", u.s("sex"), "gzflag", follows(me, u) ? "1" : "0");
    }

    static Row dt(Row p, Row me) {
        String id = p.s("dtid");
        Row a = user(p.s("yhid")), f = p.<Row>l("fjlist").isEmpty() ? new Row() : p.<Row>l("fjlist").get(0);
        return row("jlid", id, "dtid", id, "dtlx", p.s("dtlx"), "dtnr", p.s("dtnr"), "furl", f.s("furl"), "furl1", f.s("furl1"),
                "width", p.i("width"), "height", p.i("height"), "yhid", a.s("yhid"), "yhmc", a.s("yhmc"), "yhtx", a.s("yhtx"),
                "dzsl", all(likes, "jlid", id).size(), "dianzanflag", Integer.parseInt(flag(likes, me, id)),
                "scsl", all(collects, "jlid", id).size(), "shoucangflag", Integer.parseInt(flag(collects, me, id)),
                "plsl", all(comments, "jlid", id).size(), "zt", p.s("zt"), "fbsj", p.s("fbsj"), "fbdd", p.s("fbdd"));
    }

    static Row hd(Row h) {
        Row c = club(h.s("jlbid"));
        return row("hdid", h.s("hdid"), "furl", h.s("furl"), "hdfmt", h.s("furl"), "hdzt", h.s("hdzt"), "hdnr", h.s("hdnr"),
                "hdkssj", h.s("hdkssj"), "hdjssj", h.s("hdjssj"), "hddd", h.s("hddd"), "zt", h.s("zt"), "crfy", h.s("crfy"), "etfy", h.s("etfy"),
                "jlbid", c.s("jlbid"), "jlbmc", c.s("jlbmc"), "jlbtx", c.s("jlbtx"));
    }

    static Row jlb(Row c) {
        return row("jlbid", c.s("jlbid"), "id", c.s("jlbid"), "jlbmc", c.s("jlbmc"), "jlbtx", c.s("jlbtx"), "jlbfm", c.s("jlbfm"),
                "jlbjj", c.s("jlbjj"), "jlbqm", c.s("jlbqm"), "jlbzm", c.s("jlbzm"));
    }

    /** A comment on a post or an activity, with its reply count and the latest reply as preview (hfmc). */
    static Row pl(Row c) {
        Row a = user(c.s("yhid"));
        List<Row> hf = all(replies, "plid", c.s("id"));
        Row last = hf.isEmpty() ? null : hf.get(hf.size() - 1);
        return row("id", c.s("id"), "plid", c.s("id"), "jlid", c.s("jlid"), "yhid", a.s("yhid"), "yhmc", a.s("yhmc"), "yhtx", a.s("yhtx"),
                "plnr", c.s("plnr"), "plsj", c.s("plsj"), "hfgs", String.valueOf(hf.size()),
                "hfmc", last == null ? "" : user(last.s("from")).s("yhmc") + "：" + last.s("hfnr"), "plfjlist", each(c.<String>l("files"), f -> row("furl", f)));
    }

    static Row hf(Row x) {
        Row f = user(x.s("from")), t = user(x.s("to"));
        return row("id", x.s("id"), "plid", x.s("plid"), "dtid", x.s("jlid"), "hdid", x.s("jlid"), "hfnr", x.s("hfnr"), "hfsj", x.s("hfsj"),
                "from_yhid", f.s("yhid"), "from_yhmc", f.s("yhmc"), "from_yhtx", f.s("yhtx"), "to_yhid", t.s("yhid"), "to_yhmc", t.s("yhmc"), "to_yhtx", t.s("yhtx"));
    }

    static Row ly(Row x) {
        Row f = user(x.s("from")), t = user(x.s("to"));
        return row("from_yhid", f.s("yhid"), "from_yhmc", f.s("yhmc"), "from_yhtx", f.s("yhtx"), "to_yhid", t.s("yhid"), "to_yhmc", t.s("yhmc"),
                "to_yhtx", t.s("yhtx"), "lynr", x.s("lynr"), "jlsj", x.s("jlsj"));
    }

    // ---- writes shared by several paths

    static Row newUser(String phone, String dlmm) {
        String id = id();
        Row u = row("yhid", id, "token", UUID.randomUUID().toString().replace("-", ""), "phone", phone, "dlmm", dlmm, "yqm", code(6), "yqr", "",
                "yhmc", "车友" + id, "yhtx", "tx0.png", "yhfm", "fm0.jpg", "sex", "", "ssdq", "", "birthday", "", "gxqm", "", "yhbh", id,
                "dqjl", 0, "ljjf", 0);
        users.add(u);
        return u;
    }

    static Row comment(Row me, String jlid, String text, List<String> files) {
        Row c = row("id", id(), "jlid", jlid, "yhid", me.s("yhid"), "plnr", text, "plsj", now(), "files", files);
        comments.add(c);
        return c;
    }

    static void reply(Req r, Row me, String text) {
        Row c = get(comments, "id", r.p("PLID"), "评论");
        replies.add(row("id", id(), "plid", c.s("id"), "jlid", c.s("jlid"), "from", me.s("yhid"),
                "to", r.p("TOYHID").isEmpty() ? c.s("yhid") : r.p("TOYHID"), "hfnr", text, "hfsj", now()));
    }

    static Row post(Row me, Req r, String dtlx) {
        Row p = row("dtid", id(), "yhid", me.s("yhid"), "dtnr", r.p("DTNR"), "dtlx", dtlx, "fbdd", r.p("FBDD"), "zt", r.p("ZT").equals("0") ? "0" : "1",
                "fbsj", now(), "width", 300, "height", 400, "fjlist", new ArrayList<Row>());
        posts.add(p);
        return p;
    }

    static Row mark(Req r, List<Row> t, String lx, String what) {
        Row me = r.need();
        if (one(t, "yhid", me.s("yhid"), "jlid", r.p("JLID")) == null)
            t.add(row("yhid", me.s("yhid"), "jlid", r.p("JLID"), "lx", lx, "zzid", r.p("ZZID"), "zzmc", r.p("ZZMC"), "sj", now()));
        return ok("msg", what + "成功");
    }

    static Row unmark(Req r, List<Row> t, String what) {
        t.removeAll(all(t, "yhid", r.need().s("yhid"), "jlid", r.p("JLID")));
        return ok("msg", what + "成功");
    }

    /** Pays n of product s with the user's points: stock and points go down, a ledger row and an exchange record are added. */
    static Row spend(Row me, Row s, int n) {
        int cost = s.i("spjf") * n;
        if (n <= 0) throw new Fail("请选择兑换数量");
        if (s.i("spsl") < n) throw new Fail("库存不足");
        if (me.i("dqjl") < cost) throw new Fail("积分不足");
        s.put("spsl", s.i("spsl") - n);
        me.put("dqjl", me.i("dqjl") - cost);
        points.add(row("jlid", id(), "yhid", me.s("yhid"), "xmmc", "兑换" + s.s("spmc"), "xfjf", -cost, "jlsj", now()));
        Row x = row("jlid", id(), "yhid", me.s("yhid"), "spid", s.s("jlid"), "spmc", s.s("spmc"), "spurl", s.s("spurl"), "dhsl", n, "xfjf", cost, "dhsj", now());
        exchanges.add(x);
        return x;
    }

    static Row order(Req r) {
        Row o = one(orders, "ddid", r.p("DDID"), "yhid", r.need().s("yhid"));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    static Row status(Req r, String from, String to, String done, String refused) {
        Row o = order(r);
        boolean ok = o.s("ddzt").equals(from);
        if (ok) o.put("ddzt", to);
        return row("result", ok ? "1" : "0", "msg", ok ? done : refused);
    }

    static void on(String path, H h) { PATHS.put(path, h); }

    static {
        // home and activity lists
        on("/pub/shouyeTj", r -> {
            Row me = r.me();
            List<Row> l = rev(all(posts, "zt", "1"));
            return ok("totalPages", pages(l), "dtlist", each(page(l, r), p -> dt(p, me)),
                    "lbtlist", each(all(events, "banner", "1"), h -> row("jlid", h.s("hdid"), "furl", h.s("furl"), "content", h.s("hdzt"), "lx", "1", "xssx", "1")));
        });
        on("/pub/shouyeHd/getSchd", r -> ok("schdlist", each(page(where(rev(all(collects, "yhid", r.me().s("yhid"), "lx", "1")),
                c -> one(events, "hdid", c.s("jlid")) != null), r), c -> hd(one(events, "hdid", c.s("jlid"))))));
        on("/pub/shouyeHd/getLshd", r -> {
            List<Row> l = where(events, h -> h.s("hdjssj").compareTo(day(0)) < 0);
            l.sort((x, y) -> y.s("hdjssj").compareTo(x.s("hdjssj")));
            return ok("lshdlist", each(page(l, r), Api::hd));
        });
        on("/pub/shouyeHd/getJlbhd", r -> { // the events of my clubs (MyClubFragment)
            Row me = r.me();
            return ok("jlbhdlist", each(where(events, h -> one(members, "jlbid", h.s("jlbid"), "yhid", me.s("yhid")) != null), Api::hd));
        });
        on("/pub/shouyeHd/getSyJpHd", r -> ok("totalPages", pages(events), "llzmlist", each(all(events, "jp", "1"), Api::hd), "allList", each(page(events, r), Api::hd)));

        // posts
        on("/pub/dtxx/dtInfo", r -> {
            Row p = one(posts, "dtid", r.p("DTID"));
            return ok("list", p == null ? List.of() : List.of(dt(p, r.me()).with("fjlist", p.get("fjlist"))));
        });
        on("/pub/dtxx/getYjpl", r -> {
            Row me = r.me();
            List<Row> l = rev(all(comments, "jlid", r.p("DTID")));
            return ok("plsl", l.size(), "yhtx", me.s("yhtx"), "yhmc", me.s("yhmc"), "pllist", each(page(l, r), Api::pl));
        });
        on("/pub/dtxx/pldt", r -> {
            Row me = r.need();
            if (r.p("TYPE").equals("1")) reply(r, me, r.p("HFNR"));
            else comment(me, get(posts, "dtid", r.p("DTID"), "动态").s("dtid"), r.p("PLNR"), List.of());
            return ok();
        });
        H plhf = r -> {
            Row me = r.me();
            List<Row> l = rev(all(replies, "plid", r.p("PLID"))); // newest first, where CommentsActivity puts a new reply
            return ok("plsl", l.size(), "yhtx", me.s("yhtx"), "yhmc", me.s("yhmc"), "hflist", each(page(l, r), Api::hf));
        };
        on("/pub/dtxx/getPlhf", plhf);
        on("/pub/dtxx/fbdttp", r -> {
            Row me = r.need();
            if (r.j.has("FKYJ")) {
                feedback.add(row("jlid", id(), "yhid", me.s("yhid"), "fkyj", r.p("FKYJ"), "files", each(r.files, Api::save), "jlsj", now()));
                return ok("msg", "反馈成功");
            }
            Row p = post(me, r, "1");
            if (!r.files.isEmpty()) size(p, r.files.get(0));
            for (StubServer.Part f : r.files) p.<Row>l("fjlist").add(row("jlid", p.s("dtid"), "furl", save(f), "furl1", ""));
            return ok("msg", p.s("zt").equals("1") ? "发布成功" : "已存为草稿");
        });
        on("/pub/dtxx/fbdtsp", r -> {
            Row p = post(r.need(), r, "0");
            String cover = "", video = "";
            for (StubServer.Part f : r.files)
                if (f.type() == null || f.filename().toLowerCase().endsWith(".mp4")) video = save(f); else { cover = save(f); size(p, f); }
            p.<Row>l("fjlist").add(row("jlid", p.s("dtid"), "furl", cover, "furl1", video));
            return ok("msg", p.s("zt").equals("1") ? "发布成功" : "已存为草稿");
        });

        // activities
        on("/pub/hdxx/hdInfo", r -> {
            Row me = r.me(), h = get(events, "hdid", r.p("HDID"), "活动");
            String id = h.s("hdid");
            List<Row> others = where(events, e -> e != h);
            return ok(hd(h), "dzflag", flag(likes, me, id), "scflag", flag(collects, me, id), "isPl", all(comments, "jlid", id, "yhid", me.s("yhid")).isEmpty() ? "0" : "1",
                    "scsl", all(collects, "jlid", id).size(), "dzsl", all(likes, "jlid", id).size(),
                    "imglist", each(h.<String>l("imglist"), f -> row("furl", f)), "mp4furl", h.s("mp4furl"),
                    "pllist", each(page(rev(all(comments, "jlid", id)), r), Api::pl),
                    "tjhdlist", each(others.subList(0, Math.min(4, others.size())), e -> hd(e).with("rn", String.valueOf(others.indexOf(e) + 1))));
        });
        on("/pub/hdxx/getCyrqList", r -> ok("cyrqlist", get(events, "hdid", r.p("HDID"), "活动").get("cyrqlist")));
        on("/pub/hdxx/getYjpl", r -> ok("pllist", each(page(rev(all(comments, "jlid", r.p("HDID"))), r), Api::pl)));
        on("/pub/hdxx/plhd", r -> {
            Row me = r.need(), h = get(events, "hdid", r.p("HDID"), "活动");
            List<String> files = each(r.files, Api::save);
            Row c = comment(me, h.s("hdid"), r.p("PLNR"), files);
            return ok("msg", "评论成功", "plxx", row("id", c.s("id"), "jlid", c.s("jlid"), "plnr", c.s("plnr"), "plsj", c.s("plsj"),
                    "yhid", me.s("yhid"), "yhtx", me.s("yhtx"), "yhmc", me.s("yhmc")), "plfiles", each(files, f -> row("furl", r.url(f))));
        });
        on("/pub/hdxx/hfpl", r -> { reply(r, r.need(), r.p("HFNR")); return ok("msg", "回复成功"); });
        on("/pub/hdxx/getPlhf", plhf);

        // likes, collections, shares
        on("/pub/dzxx/dianzan", r -> mark(r, likes, r.p("DZLX"), "点赞"));
        on("/pub/dzxx/qxdz", r -> unmark(r, likes, "取消点赞"));
        on("/pub/scxx/shoucang", r -> mark(r, collects, r.p("SCLX"), "收藏"));
        on("/pub/scxx/qxsc", r -> unmark(r, collects, "取消收藏"));
        on("/pub/fxxx/fenxiang", r -> {
            shares.add(row("jlid", r.p("JLID"), "fxlx", r.p("FXLX"), "yhid", r.me().s("yhid"), "sj", now()));
            return ok("msg", "分享成功");
        });

        // follows and profiles
        on("/pub/grzy/grzl", r -> {
            Row me = r.me(), u = get(users, "yhid", r.p("GZYHID"), "用户");
            String id = u.s("yhid");
            return ok("ssjlb", each(clubsOf(u), Api::jlb), "gzryhmc", u.s("yhmc"), "gzryhtx", u.s("yhtx"), "gzryhfm", u.s("yhfm"), "gzrsex", u.s("sex"),
                    "gzrssdq", u.s("ssdq"), "gzryhbh", u.s("yhbh"), "gzrgxqm", u.s("gxqm"), "gzsl", all(follows, "yhid", id).size(),
                    "fssl", all(follows, "gzyhid", id).size(), "hzsl", where(likes, l -> one(posts, "dtid", l.s("jlid"), "yhid", id) != null).size(),
                    "clrzzt", one(cars, "yhid", id, "shzt", "1") == null ? "0" : "1", "gzflag", follows(me, u) ? "1" : "0");
        });
        on("/pub/grzy/getDtList", r -> {
            Row me = r.me();
            return ok("dtlist", each(page(rev(all(posts, "yhid", r.p("GZYHID"), "zt", "1")), r), p -> dt(p, me)));
        });
        on("/pub/grzy/getScList", r -> {
            Row me = r.me();
            return ok("dtlist", each(page(rev(where(all(collects, "yhid", r.p("GZYHID"), "lx", "2"), c -> one(posts, "dtid", c.s("jlid")) != null)), r),
                    c -> dt(one(posts, "dtid", c.s("jlid")), me)));
        });
        on("/pub/gzxx/guanzhu", r -> {
            Row me = r.need(), u = get(users, "yhid", r.p("GZYHID"), "用户");
            if (u == me) throw new Fail("不能关注自己");
            if (!follows(me, u)) follows.add(row("yhid", me.s("yhid"), "gzyhid", u.s("yhid"), "gzsj", now()));
            return ok("msg", "关注成功");
        });
        on("/pub/gzxx/qxgz", r -> { follows.removeAll(all(follows, "yhid", r.need().s("yhid"), "gzyhid", r.p("GZYHID"))); return ok("msg", "取消关注成功"); });

        // the "my" area
        on("/pub/wdzy/grzl", r -> {
            Row me = r.need();
            String id = me.s("yhid");
            return ok("yhid", id, "yhtx", me.s("yhtx"), "yhmc", me.s("yhmc"), "ssdq", me.s("ssdq"), "gxqm", me.s("gxqm"), "sex", me.s("sex"),
                    "birthday", me.s("birthday"), "gzsl", all(follows, "yhid", id).size(), "fssl", all(follows, "gzyhid", id).size(),
                    "yhjf", me.i("dqjl"), "dtsl", all(posts, "yhid", id, "zt", "1").size());
        });
        on("/pub/wdzy/getGzList", r -> { Row me = r.need(); return ok("list", each(page(all(follows, "yhid", me.s("yhid")), r), f -> yh(user(f.s("gzyhid")), me))); });
        on("/pub/wdzy/getFsList", r -> { Row me = r.need(); return ok("list", each(page(all(follows, "gzyhid", me.s("yhid")), r), f -> yh(user(f.s("yhid")), me))); });
        on("/pub/wdzy/getJlbList", r -> ok("jlblist", each(clubsOf(r.need()), Api::jlb)));
        on("/pub/wdzy/joinJlb", r -> {
            Row me = r.need(), c = get(clubs, "jlbid", r.p("JLBID"), "俱乐部");
            if (one(members, "jlbid", c.s("jlbid"), "yhid", me.s("yhid")) != null) return ok("msg", "已加入该俱乐部");
            members.add(row("jlbid", c.s("jlbid"), "yhid", me.s("yhid"), "gly", "0"));
            return ok("msg", "加入成功");
        });
        on("/pub/wdzy/getTxcyList", r -> {
            Row me = r.me();
            return ok("yhlist", each(page(owners(r.p("CLID"), me), r), u -> {
                Row c = one(cars, "yhid", u.s("yhid"), "clid", r.p("CLID"));
                return yh(u, me).with("clxh", c.s("clpp") + " " + c.s("clxh"));
            }));
        });
        on("/pub/wdzy/getMyClList", r -> {
            Row me = r.need();
            return ok("list", each(rev(all(cars, "yhid", me.s("yhid"))), c -> {
                List<Row> o = owners(c.s("clid"), me);
                return row("clid", c.s("clid"), "clpp", c.s("clpp"), "clxh", " " + c.s("clxh"), "yhsl", o.size(), "clzp", c.s("clzp"), "shzt", c.s("shzt"),
                        "mlist", each(o, u -> row("yhid", u.s("yhid"), "yhtx", u.s("yhtx"))));
            }));
        });
        on("/pub/wdzy/clrz", r -> {
            Row me = r.need(), s = get(get(brands, "brand_name", r.p("CLPP"), "品牌").<Row>l("series"), "series_name", r.p("CLXH"), "车系");
            Row c = row("jlid", id(), "yhid", me.s("yhid"), "clid", s.s("id"), "clpp", r.p("CLPP"), "clxh", r.p("CLXH"), "clys", r.p("CLYS"), "cphm", r.p("CPHM"),
                    "clzp", "", "xszp", "", "shzt", "0", "sj", now());
            for (StubServer.Part f : r.files) if (List.of("clzp", "xszp").contains(f.name())) c.put(f.name(), save(f));
            cars.add(c);
            return ok("msg", "提交成功，请等待审核");
        });
        on("/pub/wdzy/wddzlist", r -> {
            Row me = r.need();
            return ok("list", each(page(rev(where(likes, l -> one(posts, "dtid", l.s("jlid"), "yhid", me.s("yhid")) != null)), r), l -> {
                Row d = dt(one(posts, "dtid", l.s("jlid")), me), u = user(l.s("yhid"));
                return row("dtid", d.s("dtid"), "dtnr", d.s("dtnr"), "furl", d.s("furl"), "dzsj", l.s("sj"), "yhid", u.s("yhid"), "yhmc", u.s("yhmc"), "yhtx", u.s("yhtx"));
            }));
        });
        on("/pub/wdzy/wddzyhlist", r -> {
            Row me = r.me();
            return ok("list", each(all(likes, "jlid", r.p("DTID")), l -> {
                Row u = user(l.s("yhid"));
                return yh(u, me).with("jlid", l.s("jlid"), "gzflag", follows(me, u) && follows(u, me) ? "1" : "0");
            }));
        });
        on("/pub/wdzy/wdpl", r -> {
            Row me = r.need();
            return ok("list", each(page(rev(where(comments, c -> one(posts, "dtid", c.s("jlid"), "yhid", me.s("yhid")) != null)), r), c -> {
                Row d = dt(one(posts, "dtid", c.s("jlid")), me), u = user(c.s("yhid"));
                return row("dtid", d.s("dtid"), "dtnr", d.s("dtnr"), "furl", d.s("furl"), "plid", c.s("id"), "plnr", c.s("plnr"), "plsj", c.s("plsj"),
                        "yhid", u.s("yhid"), "yhmc", u.s("yhmc"), "yhtx", u.s("yhtx"));
            }));
        });
        on("/pub/wdzy/getMyLyList", r -> {
            String me = r.need().s("yhid");
            Set<String> seen = new LinkedHashSet<>();
            List<Row> l = new ArrayList<>();
            for (Row x : rev(letters)) {
                String other = x.s("from").equals(me) ? x.s("to") : x.s("to").equals(me) ? x.s("from") : null;
                if (other == null || !seen.add(other)) continue;
                Row u = user(other);
                l.add(row("from_yhid", other, "yhmc", u.s("yhmc"), "yhtx", u.s("yhtx"), "lynr", x.s("lynr"), "jlsj", x.s("jlsj")));
            }
            return ok("list", l);
        });
        on("/pub/wdzy/getMyLyInfo", r -> {
            String a = r.p("FROM_YHID"), b = r.p("TO_YHID");
            return ok("list", each(where(letters, x -> x.s("from").equals(a) && x.s("to").equals(b) || x.s("from").equals(b) && x.s("to").equals(a)), Api::ly));
        });
        on("/pub/wdzy/fbly", r -> {
            Row me = r.need();
            if (!r.p("LYNR").isEmpty()) letters.add(row("from", me.s("yhid"), "to", get(users, "yhid", r.p("TO_YHID"), "用户").s("yhid"), "lynr", r.p("LYNR"), "jlsj", now()));
            return ok("msg", "发送成功");
        });
        on("/pub/wdzy/xttz", r -> ok("list", rev(all(notices, "yhid", r.need().s("yhid")))));
        on("/pub/wdzy/yqhy", r -> ok("yqm", r.need().s("yqm")));
        on("/pub/wdzy/updatePwd", r -> {
            Row u = r.me().isEmpty() ? one(users, "phone", r.p("PHONE")) : r.me();
            if (u == null) throw new Fail("用户不存在");
            if (r.p("DLMM").isEmpty()) throw new Fail("请输入密码");
            u.put("dlmm", r.p("DLMM"));
            return ok("msg", "修改成功");
        });
        on("/pub/wdzy/getDdList", r -> {
            Row me = r.need();
            String t = r.p("TYPE");
            return ok("list", each(rev(where(orders, o -> o.s("yhid").equals(me.s("yhid"))
                    && (t.equals("4") || (t.equals("3") ? o.s("ddzt").matches("[45]") : o.s("ddzt").equals(t))))),
                    o -> hd(event(o.s("hdid"))).with("ddid", o.s("ddid"), "ddzt", o.s("ddzt"), "xdsj", o.s("xdsj"), "fkje", o.s("fkje"))));
        });

        // points shop
        on("/pub/wdzy/getDhspList", r -> {
            Row me = r.need();
            return ok("yhtx", me.s("yhtx"), "yhmc", me.s("yhmc"), "dqjl", me.i("dqjl"), "ljjf", me.i("ljjf"), "list", page(products, r));
        });
        on("/pub/wdzy/dhfwsp", r -> {
            Row me = r.need(), s = get(products, "jlid", r.p("JLID"), "商品");
            spend(me, s, r.p("DHSL").isEmpty() ? 1 : Integer.parseInt(r.p("DHSL")));
            Row v = row("jlid", id(), "yhid", me.s("yhid"), "spid", s.s("jlid"), "spmc", s.s("spmc"), "spms", s.s("spms"), "spurl", s.s("spurl"),
                    "dhm", code(10), "gqsj", day(30), "xfsj", now(), "syzt", "0");
            vouchers.add(v);
            return ok("msg", "兑换成功", "spmc", v.s("spmc"), "dhm", v.s("dhm"), "gqsj", v.s("gqsj"), "spurl", v.s("spurl"));
        });
        on("/pub/wdzy/getMyKqList", r -> ok("list", rev(all(vouchers, "yhid", r.need().s("yhid")))));
        on("/pub/wdzy/ljdh", r -> {
            Row me = r.need(), s = get(products, "jlid", r.p("JLID"), "商品");
            Row a = one(addresses, "yhid", me.s("yhid"), "mr", "1");
            if (a == null) a = new Row();
            return ok("jlid", a.s("jlid"), "flag", a.isEmpty() ? "0" : "1", "pname", a.s("pname"), "phone", a.s("phone"), "address", a.s("address"),
                    "spurl", s.s("spurl"), "spmc", s.s("spmc"), "spjf", s.s("spjf"), "spsl", s.s("spsl"));
        });
        on("/pub/wdzy/dhswsp", r -> {
            Row me = r.need(), s = get(products, "jlid", r.p("JLID"), "商品");
            Row a = one(addresses, "jlid", r.p("ADDRESS_JLID"), "yhid", me.s("yhid"));
            if (a == null) throw new Fail("请选择收货地址");
            int n = r.p("DHSL").matches("\\d+") ? Integer.parseInt(r.p("DHSL")) : 0;
            spend(me, s, n).with("address_jlid", a.s("jlid"));
            return ok("msg", "兑换成功");
        });
        on("/pub/wdzy/getMyAddreList", r -> ok("list", rev(all(addresses, "yhid", r.need().s("yhid")))));
        on("/pub/wdzy/addAddress", r -> {
            Row me = r.need();
            boolean mr = all(addresses, "yhid", me.s("yhid")).isEmpty();
            addresses.add(row("jlid", id(), "yhid", me.s("yhid"), "pname", r.p("PNAME"), "phone", r.p("PHONE"), "provinces", r.p("PROVINCES"),
                    "address", r.p("ADDRESS"), "mr", mr ? "1" : "0"));
            return ok("msg", "保存成功");
        });
        on("/pub/wdzy/getMyDhjl", r -> ok("list", rev(all(exchanges, "yhid", r.need().s("yhid")))));
        on("/pub/wdzy/getMyJfmx", r -> ok("list", rev(all(points, "yhid", r.need().s("yhid")))));

        // profile editing
        on("/pub/wsyhzl/updateGrzl", r -> {
            Row me = r.need();
            if (!List.of("yhmc", "gxqm", "sex", "ssdq", "birthday").contains(r.p("TYPE"))) throw new Fail("不能修改" + r.p("TYPE"));
            me.put(r.p("TYPE"), r.p("VALUE"));
            return ok("msg", "修改成功");
        });
        on("/pub/wsyhzl/uploadGrtx", r -> {
            Row me = r.need();
            if (r.files.isEmpty()) throw new Fail("请选择头像");
            me.put("yhtx", save(r.files.get(0)));
            return ok("msg", "上传成功");
        });

        // clubs
        on("/pub/syjlb/jlblist", r -> {
            Map<String, List<Row>> byLetter = new TreeMap<>();
            for (Row c : clubs) byLetter.computeIfAbsent(c.s("jlbzm"), k -> new ArrayList<>()).add(jlb(c));
            List<Row> alljlb = new ArrayList<>();
            byLetter.forEach((k, v) -> alljlb.add(row("jlbzm", k, "jlbs", v)));
            return ok("ssjlb", each(clubsOf(r.me()), c -> {
                List<Row> m = all(members, "jlbid", c.s("jlbid"));
                return jlb(c).with("yhcount", m.size(), "jlbyh", each(m, x -> row("yhid", x.s("yhid"), "yhtx", user(x.s("yhid")).s("yhtx"))));
            }), "alljlb", alljlb);
        });
        on("/pub/syjlb/getJlbInfo", r -> {
            Row me = r.me(), c = get(clubs, "jlbid", r.p("JLBID"), "俱乐部");
            return ok(jlb(c), "jlbyhlist", each(all(members, "jlbid", c.s("jlbid")), m -> yh(user(m.s("yhid")), me)),
                    "sfjr", one(members, "jlbid", c.s("jlbid"), "yhid", me.s("yhid")) == null ? "0" : "1");
        });
        on("/pub/syjlb/getJlbYhList", r -> {
            Row me = r.me();
            String id = r.p("JLBID");
            return ok("jlbyhglylist", each(all(members, "jlbid", id, "gly", "1"), m -> yh(user(m.s("yhid")), me)),
                    "jlbyhlist", each(all(members, "jlbid", id, "gly", "0"), m -> yh(user(m.s("yhid")), me)));
        });
        on("/pub/syjlb/getJlbDtList", r -> {
            Row me = r.me();
            return ok("jlbdtlist", each(page(rev(where(posts, p -> p.s("zt").equals("1") && one(members, "jlbid", r.p("JLBID"), "yhid", p.s("yhid")) != null)), r), p -> dt(p, me)));
        });
        on("/pub/syjlb/getJlbHdList", r -> ok("jlbhdlist", each(page(all(events, "jlbid", r.p("JLBID")), r), Api::hd)));

        // search
        on("/pub/search/searchAll", r -> {
            Row me = r.me();
            return ok("hdlist", each(page(where(events, h -> has(r, h.s("hdzt"), h.s("hdnr"))), r), Api::hd),
                    "dtlist", each(page(rev(where(posts, p -> p.s("zt").equals("1") && has(r, p.s("dtnr")))), r), p -> dt(p, me)),
                    "yhlist", each(page(where(users, u -> has(r, u.s("yhmc"))), r), u -> yh(u, me)));
        });
        on("/pub/search/searchDt", r -> {
            Row me = r.me();
            return ok("dtlist", each(page(rev(where(posts, p -> p.s("zt").equals("1") && has(r, p.s("dtnr")))), r), p -> dt(p, me)));
        });
        on("/pub/search/searchHd", r -> ok("hdlist", each(page(where(events, h -> has(r, h.s("hdzt"), h.s("hdnr"))), r), Api::hd)));
        on("/pub/search/searchJlb", r -> ok("jlblist", each(page(where(clubs, c -> has(r, c.s("jlbmc"))), r), Api::jlb)));
        on("/pub/search/searchYh", r -> {
            Row me = r.me();
            return ok("yhlist", each(page(where(users, u -> has(r, u.s("yhmc"))), r),
                    u -> yh(u, me).with("jlbmc", clubsOf(u).isEmpty() ? "" : clubsOf(u).get(0).s("jlbmc"))));
        });

        // activity orders and travellers
        on("/pub/ddxx/tjdd", r -> {
            Row me = r.need(), h = get(events, "hdid", r.p("HDID"), "活动");
            JsonArray cx = r.j.has("CXR") && r.j.get("CXR").isJsonArray() ? r.j.getAsJsonArray("CXR") : new JsonArray();
            int adults = 0;
            for (JsonElement e : cx) if (e.isJsonObject() && e.getAsJsonObject().has("rylx") && e.getAsJsonObject().get("rylx").getAsString().equals("0")) adults++;
            Row o = row("ddid", id(), "yhid", me.s("yhid"), "hdid", h.s("hdid"), "ddzt", "0", "fkje", r.p("FKJE"), "yfje", r.p("YFJE"), "xdsj", now(),
                    "name", r.p("NAME"), "lxdh", r.p("LXDH"), "crrs", adults, "etrs", cx.size() - adults, "cxr", StubServer.GSON.fromJson(cx, List.class));
            orders.add(o);
            return ok("msg", "提交成功", "ddid", o.s("ddid"));
        });
        on("/pub/ddxx/zfdd", r -> { // told by the payment service (stubs/java/pay/PayClient) when it answers paid: the order is found by DDID alone
            Row o = get(orders, "ddid", r.p("DDID"), "订单");
            boolean ok = o.s("ddzt").equals("0");
            if (ok) o.put("ddzt", "1");
            return row("result", ok ? "1" : "0", "msg", ok ? "支付成功" : "该订单不能支付");
        });
        on("/pub/ddxx/qxdd", r -> status(r, "0", "3", "取消成功", "该订单不能取消"));
        on("/pub/ddxx/refund", r -> status(r, "1", "4", "已申请退款", "该订单不能退款"));
        on("/pub/ddxx/getRyxxList", r -> ok("ryList", all(travellers, "yhid", r.need().s("yhid"))));
        on("/pub/ddxx/insertRyxx", r -> {
            travellers.add(traveller(r, row("jlid", id(), "yhid", r.need().s("yhid"))));
            return ok("msg", "添加成功");
        });
        on("/pub/ddxx/updateRyxx", r -> {
            Row t = one(travellers, "jlid", r.p("JLID"), "yhid", r.need().s("yhid"));
            if (t == null) throw new Fail("出行人不存在");
            traveller(r, t);
            return ok("msg", "修改成功");
        });

        // car brands, registration, login
        on("/pub/cxk/getEjCxkList", r -> ok("data", get(brands, "id", r.p("ID"), "品牌").get("series")));
        on("/pub/cxk/getYjCxkList", r -> {
            Map<String, List<Row>> byLetter = new TreeMap<>();
            for (Row b : brands) byLetter.computeIfAbsent(b.s("pinyin").substring(0, 1).toUpperCase(), k -> new ArrayList<>())
                    .add(row("id", b.s("id"), "brand_name", b.s("brand_name"), "pinyin", b.s("pinyin"), "image_url", r.url(b.s("image"))));
            return ok("data", each(new ArrayList<>(byLetter.values()), l -> row("list", l)));
        });
        on("/pub/registYhxx", r -> {
            if (r.p("PHONE").isEmpty() || r.p("DLMM").isEmpty()) return row("result", "fail", "msg", "请输入手机号和密码");
            if (one(users, "phone", r.p("PHONE")) != null) return row("result", "fail", "msg", "该手机号已注册");
            List<Row> inviter = where(users, u -> enc(u.s("yqm")).equals(r.p("YQM")));
            Row u = newUser(r.p("PHONE"), r.p("DLMM")).with("yqr", inviter.isEmpty() ? "" : inviter.get(0).s("yhid"));
            return row("result", "success", "msg", "注册成功", "token", u.s("token"), "yhid", u.s("yhid"));
        });
        on("/pub/login", r -> {
            Row u = one(users, "phone", r.p("PHONE"), "dlmm", r.p("DLMM"));
            return u == null || r.p("PHONE").isEmpty() ? row("result", "fail", "msg", "手机号或密码错误")
                    : row("result", "success", "msg", "登录成功", "token", u.s("token"), "yhid", u.s("yhid"));
        });
    }


    static Row traveller(Req r, Row t) {
        return t.with("name", r.p("NAME"), "card", r.p("CARD"), "phone", r.p("PHONE"), "sex", r.p("SEX"), "birthday", r.p("BIRTHDAY"), "rylx", r.p("RYLX"));
    }

    // ---- static pages

    static String page(String path, Map<String, String> q) {
        String title, body = "";
        switch (path) {
            case "/static/h5/ystk/fwtk.html" -> { title = "服务条款"; body = "<p>使用本应用即表示您同意遵守本服务条款。</p><p>请文明发布内容，遵守活动规则。</p>"; }
            case "/static/h5/ystk/yhxy.html" -> { title = "用户协议"; body = "<p>我们仅为提供服务收集您的手机号、昵称和头像，不会向第三方出售。</p>"; }
            case "/static/h5/iccshare/dtfxImg.html", "/static/h5/iccshare/dtfxVideo.html" -> {
                Row p = one(posts, "dtid", q.getOrDefault("DTID", ""));
                title = p == null ? "动态不存在" : user(p.s("yhid")).s("yhmc") + "的动态";
                if (p != null) {
                    body = "<p>" + esc(p.s("dtnr")) + "</p>";
                    for (Row f : p.<Row>l("fjlist"))
                        body += f.s("furl1").isEmpty() ? "<img src=\"/upload/" + f.s("furl") + "\">" : "<video controls poster=\"/upload/" + f.s("furl") + "\" src=\"/upload/" + f.s("furl1") + "\"></video>";
                }
            }
            case "/static/h5/iccshare/hdfx.html" -> {
                Row h = one(events, "hdid", q.getOrDefault("HDID", ""));
                title = h == null ? "活动不存在" : h.s("hdzt");
                if (h != null) body = "<img src=\"/upload/" + h.s("furl") + "\"><p>" + esc(club(h.s("jlbid")).s("jlbmc")) + " · " + h.s("hdkssj") + " · " + esc(h.s("hddd"))
                        + "</p><p>" + esc(h.s("hdnr")) + "</p>";
            }
            default -> { return null; }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    // ---- seed: only what the app reads and has no call to create

    static void seed() {
        Row a = newUser(enc("13800000001"), enc("123456")), b = newUser(enc("13800000002"), enc("654321"));
        a.with("yhmc", "张小明", "yhtx", StubServer.image("tx1.png"), "yhfm", StubServer.image("fm1.jpg"), "sex", "男", "ssdq", "山西省太原市小店区",
                "birthday", "1990-05-01", "gxqm", "周末自驾，约吗", "dqjl", 800, "ljjf", 1200);
        b.with("yhmc", "李小红", "yhtx", StubServer.image("tx2.png"), "yhfm", StubServer.image("fm2.jpg"), "sex", "女", "ssdq", "山西省太原市迎泽区",
                "birthday", "1993-09-12", "gxqm", "爱车也爱生活", "dqjl", 200, "ljjf", 300);
        StubServer.image("tx0.png");
        StubServer.image("fm0.jpg");
        String[][] cl = {{"奥迪车友会", "A", "太原奥迪车主的家，每月一次自驾。", "驾驭精彩"}, {"宝马车友会", "B", "骑行、自驾、公益，一起玩。", "纯粹驾驶乐趣"},
                {"特斯拉车主俱乐部", "T", "电动车主交流充电与出行经验。", "加速未来"}};
        List<Row> c = new ArrayList<>();
        for (int n = 0; n < cl.length; n++)
            c.add(row("jlbid", id(), "jlbmc", cl[n][0], "jlbzm", cl[n][1], "jlbjj", cl[n][2], "jlbqm", cl[n][3],
                    "jlbtx", StubServer.image("jlb" + (n + 1) + ".png"), "jlbfm", StubServer.image("jlbfm" + (n + 1) + ".jpg")));
        clubs.addAll(c);
        Object[][] mem = {{0, a, "1"}, {0, b, "0"}, {1, a, "0"}, {2, b, "1"}};
        for (Object[] m : mem) members.add(row("jlbid", c.get((int) m[0]).s("jlbid"), "yhid", ((Row) m[1]).s("yhid"), "gly", m[2]));
        // club, title, text, starts in / sign-up ends in (days), place, zt (sign-up), jp (featured), banner, adult/child price, trip type
        Object[][] ev = {{0, "太行山自驾游", "沿太行一号公路自驾两天，含住宿与向导。", 14, 10, "山西省晋城市", "1", "1", "1", "299", "149", "自驾游"},
                {1, "汾河环湖骑行", "周日早上汾河公园集合，全程30公里。", 7, 5, "山西省太原市", "0", "1", "0", "0", "0", "骑行"},
                {2, "新能源充电科普", "充电桩使用与电池保养讲座。", 20, 18, "山西省太原市小店区", "1", "0", "1", "50", "0", "讲座"},
                {0, "车友年会", "年度聚会，抽奖与表彰。", 40, 35, "山西省太原市迎泽区", "0", "0", "0", "100", "50", "聚会"},
                {1, "春季试驾会", "新款车型试驾与保养讲解。", -20, -25, "山西省太原市万柏林区", "0", "0", "0", "0", "0", "试驾"},
                // past events, enough for a second page of the event lists
                {2, "冬季冰雪驾驶营", "冰面操控与安全驾驶训练。", -60, -65, "山西省忻州市", "0", "0", "0", "0", "0", "培训"},
                {0, "秋季川西自驾", "十天川西环线自驾。", -90, -95, "四川省成都市", "0", "0", "0", "0", "0", "自驾游"},
                {1, "夏日湖畔露营", "晋阳湖畔露营一晚。", -120, -125, "山西省太原市晋源区", "0", "0", "0", "0", "0", "露营"},
                {2, "端午车友聚餐", "端午节车友聚餐。", -150, -155, "山西省太原市杏花岭区", "0", "0", "0", "0", "0", "聚会"},
                {0, "五一亲子游", "五一亲子农场一日游。", -180, -185, "山西省晋中市", "0", "0", "0", "0", "0", "亲子"},
                {1, "元旦跨年夜骑", "跨年夜城市骑行。", -210, -215, "山西省太原市", "0", "0", "0", "0", "0", "骑行"}};
        // the sign-up choices of the events open for sign-up: cyrqid (1 one person, 2 two, 3 family), name
        String[][] rq = {{"1", "单人出行"}, {"2", "双人出行"}, {"3", "亲子出行"}};
        for (int n = 0; n < ev.length; n++) {
            Object[] e = ev[n];
            String cover = StubServer.image("hd" + (n + 1) + ".jpg");
            events.add(row("hdid", id(), "jlbid", c.get((int) e[0]).s("jlbid"), "hdzt", e[1], "hdnr", e[2], "hdkssj", day((int) e[3]), "hdjssj", day((int) e[4]),
                    "hddd", e[5], "zt", e[6], "jp", e[7], "banner", e[8], "crfy", e[9], "etfy", e[10], "furl", cover,
                    "imglist", n == 0 ? List.of(cover, StubServer.image("hd1b.jpg")) : List.of(cover), "mp4furl", n == 0 ? "hd1.mp4" : "",
                    "cyrqlist", e[6].equals("1") ? each(List.of(rq), q -> row("cyrqid", q[0], "cyrq", q[1], "cylx", e[11], "fy", e[9], "crfy", e[9], "etfy", e[10])) : List.of()));
        }
        StubServer.FILES.put("hd1.mp4", new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2', 0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // kind (0 = physical), name, summary, text, points, stock
        Object[][] sp = {{"0", "车载香薰", "清新柠檬味", "天然植物精油，持久留香。", 100, 20}, {"1", "精致洗车券", "合作门店通用", "全市合作门店精致洗车一次。", 50, 100},
                {"1", "保养八折券", "小保养八折", "合作门店小保养工时费八折。", 150, 30}};
        for (int n = 0; n < sp.length; n++)
            products.add(row("jlid", id(), "lx", sp[n][0], "spmc", sp[n][1], "spms", sp[n][2], "spnr", sp[n][3], "spjf", sp[n][4], "spsl", sp[n][5],
                    "spurl", StubServer.image("sp" + (n + 1) + ".png"), "spsjsj", day(-30), "spxjsj", day(90)));
        Object[][] kq = {{a, 1, "0", 30}, {a, 2, "1", 20}, {a, 1, "2", -5}, {b, 1, "0", 30}};
        for (Object[] k : kq) {
            Row s = products.get((int) k[1]);
            vouchers.add(row("jlid", id(), "yhid", ((Row) k[0]).s("yhid"), "spid", s.s("jlid"), "spmc", s.s("spmc"), "spms", s.s("spms"), "spurl", s.s("spurl"),
                    "dhm", code(10), "gqsj", day((int) k[3]), "xfsj", day((int) k[3] - 60) + " 10:00:00", "syzt", k[2]));
        }
        // brand, pinyin, its series
        String[][] br = {{"奥迪", "aodi", "A4L,Q5L,A6L"}, {"宝马", "baoma", "3系,5系,X3"}, {"奔驰", "benchi", "C级,E级,GLC"}, {"特斯拉", "tesila", "Model 3,Model Y"}};
        for (int n = 0; n < br.length; n++) brands.add(row("id", id(), "brand_name", br[n][0], "pinyin", br[n][1], "image", StubServer.image("pp" + (n + 1) + ".png"),
                "series", each(List.of(br[n][2].split(",")), x -> row("id", id(), "series_name", x))));
        Row a4 = brands.get(0).<Row>l("series").get(0);
        for (Row u : List.of(a, b))
            cars.add(row("jlid", id(), "yhid", u.s("yhid"), "clid", a4.s("id"), "clpp", "奥迪", "clxh", a4.s("series_name"), "clys", "珍珠黑", "cphm", "晋A" + u.s("yhid"),
                    "clzp", StubServer.image("cl1.jpg"), "xszp", StubServer.image("xs1.jpg"), "shzt", "1", "sj", now()));
        for (Row u : List.of(a, b))
            for (int n = 0; n < 2; n++) {
                Row e = events.get(n == 0 ? 0 : 2), k = club(e.s("jlbid"));
                notices.add(row("jlid", id(), "yhid", u.s("yhid"), "jlbmc", k.s("jlbmc"), "jlbtx", k.s("jlbtx"), "tszt", n == 0 ? "活动报名开始" : "活动即将截止",
                        "tsnr", e.s("hdzt") + (n == 0 ? "开始报名啦" : "报名将于" + e.s("hdjssj") + "截止"), "tssj", day(-2 + n) + " 09:00:00", "lx", "1", "hdfmt", e.s("furl")));
            }
    }
}
