// Stand-in replacement of the app's server, written for this project: the state in memory (seeded from
// seed.json) and the work of each endpoint the app reaches. Every public entry is synchronized.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A refusal: the server answers a failing code with this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    // ---- seed ----

    static class Account {
        int id;
        String phone;
        String password;
        String name;
        int role; // 0 cleaner, 1 monitor, 2 repair man, 3 admin
        String avatar = "";
        int monitor; // id of the monitor a cleaner reports to
    }

    static class Toilet {
        int id;
        String name;
        String address;
        double latitude;
        double longitude;
        int type = 1; // 1 smart toilet
    }

    static class Shift {
        String name;
        int type;
        String start; // HH:mm
        String end;
        List<Integer> restWeekdays = new ArrayList<>(); // 1 Monday .. 7 Sunday
    }

    static class AppInfo {
        int Name; // version code
        String apk; // path beside the seed file
    }

    static class Seed {
        List<Account> accounts;
        List<Toilet> toilets;
        Shift shift;
        List<String> subjects;
        Map<String, String> base; // banben, kf
        AppInfo app;
    }

    // ---- stored by the endpoints ----

    /** One user's punches of one day. */
    static class Punch {
        int inStatus; // 1 normal, 2 late
        int outStatus; // 1 normal, 2 early
        String inTime;
        String outTime;
        String inAddr;
        String outAddr;
        int gongceid;
        String gongce;
        int confirm; // 0 not confirmed, 1 on duty, 2 not on duty
    }

    /** A leave (type 1) or supplementary punch (type 0) request; field names as the app reads them. */
    static class Apply {
        int Id;
        int type;
        int status; // 0 pending, 1 approved, 2 rejected
        int userid;
        String applicant;
        int approverid;
        String approver;
        String createtime;
        String approvetime;
        String qingjiatype;
        String qingjiabegin;
        String qingjiaend;
        int house;
        String reason;
        String image;
        String bukatime;
        int qiandao; // 1 sign-in, 2 sign-out
        int bancitype;
        int gongceid;
    }

    /** A repair order; field names as the app reads them. */
    static class Repair {
        int id;
        int userid;
        String username; // reporter's phone
        String nickname; // reporter's name
        String subject;
        String content;
        String voice;
        float voicelength;
        String image;
        int gcid;
        String adress;
        int status; // 0 new, 1 taken, 2 done, 3 confirmed
        String createtime;
        int repairman;
        String repairname;
        String repairphone;
        int cuixiu;
        String cuixiutime;
    }

    private final Path seedFile;
    private Path uploads;
    private Seed seed;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Punch> punches = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<Repair> repairs = new ArrayList<>();
    private int nextId;
    private final Random random = new Random();

    State(String seedPath) {
        seedFile = Paths.get(seedPath).toAbsolutePath();
        try {
            uploads = Files.createTempDirectory("hang-uploads");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    synchronized void reset() {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = BackendServer.GSON.fromJson(in, Seed.class);
            try (DirectoryStream<Path> files = Files.newDirectoryStream(uploads)) {
                for (Path f : files) {
                    Files.delete(f);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        codes.clear();
        punches.clear();
        applies.clear();
        repairs.clear();
        nextId = 1;
    }

    /** The file a GET path names: upload/<name> from the uploads, anything else beside the seed file. */
    synchronized Path file(String path) {
        if (path.startsWith("upload/")) {
            return uploads.resolve(path.substring("upload/".length()));
        }
        return path.isEmpty() ? null : seedFile.getParent().resolve(path);
    }

    synchronized JsonElement handle(String path, Map<String, String> p, List<BackendServer.Part> parts, String token, String base) {
        String route = path.toLowerCase();
        if (route.equals("api/sysuser/login")) {
            return login(p);
        }
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            throw new Fail("登录已过期，请重新登录");
        }
        Account me = account(userId);
        switch (route) {
            case "api/upload/image": return upload(parts);
            case "api/sysuser/updatedata": me.avatar = str(p, "userimg"); return new JsonPrimitive("修改成功");
            case "api/sysuser/updatepassword": me.password = str(p, "Password"); return new JsonPrimitive(me.password);
            case "api/user/sendyzm": return sendCode(p);
            case "api/user/isright": return checkCode(p);
            case "api/repaire/list": return repairList(p);
            case "api/repaire/xq": return BackendServer.GSON.toJsonTree(repair(str(p, "id")));
            case "api/repaire/jiedan": return receipt(me, p);
            case "api/repaire/wancheng": repair(str(p, "id")).status = 2; return new JsonPrimitive("维修完成");
            case "api/repaire/querenwancheng": repair(str(p, "id")).status = 3; return new JsonPrimitive("确认成功");
            case "api/repaire/cuixiu": return remind(p);
            case "api/repaire/delete": return deleteRepairs(p);
            case "api/repaire/sysadd": return addRepair(me, p);
            case "api/repair/subjects": return subjects();
            case "api/toilet/zhinnenglist": return nearToilets(p);
            case "api/base/app": return baseInfo();
            case "api/banben/query": return version(base);
            case "api/kaoqin/shenpilist": return applyList(me, p);
            case "api/kaoqin/shengqingxq": return BackendServer.GSON.toJsonTree(apply(str(p, "Id")));
            case "api/kaoqin/pmdshenpi": return approve(p, 0);
            case "api/kaoqin/pmdqingjiashenpi": return approve(p, 1);
            case "api/sysuser/querybanzhang": return monitors(p, base);
            case "api/kaoqin/buka": return applySupple(me, p);
            case "api/kaoqin/qingjia": return applyLeave(me, p);
            case "api/kaoqin/initkaoqin": return initAttend(me, p);
            case "api/kaoqin/daka": return punch(me, p);
            case "api/kaoqin/dakalist": return monthRecords(me, p);
            case "api/kaoqin/tongji": return count(me, p);
            case "api/kaoqin/confirmed": return confirmList(me, p);
            case "api/kaoqin/confirmedxq": return dayView(account(num(p, "userid")), day(p, "nowdate"));
            case "api/kaoqin/pmdcomfirm": return confirm(p);
            default: throw new Fail("接口不存在");
        }
    }

    // ---- account and base ----

    private JsonElement login(Map<String, String> p) {
        Account a = null;
        for (Account x : seed.accounts) {
            if (x.phone.equals(str(p, "Mobile")) && x.password.equals(str(p, "Password"))) {
                a = x;
            }
        }
        if (a == null) {
            throw new Fail("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        JsonObject o = new JsonObject();
        o.addProperty("Id", a.id);
        o.addProperty("Mobile", a.phone);
        o.addProperty("Password", a.password);
        o.addProperty("RealName", a.name);
        o.addProperty("rolesid", a.role);
        o.addProperty("AuthShop", "");
        o.addProperty("isactive", "1");
        o.addProperty("userimg", a.avatar);
        o.addProperty("access_token", token);
        o.addProperty("pageindex", 1);
        o.addProperty("pagesize", 20);
        return o;
    }

    private JsonElement sendCode(Map<String, String> p) {
        codes.put(str(p, "Phone"), String.format("%06d", random.nextInt(1000000)));
        return new JsonPrimitive("验证码已发送");
    }

    private JsonElement checkCode(Map<String, String> p) {
        if (!str(p, "yzm").equals(codes.get(str(p, "username")))) {
            throw new Fail("验证码错误");
        }
        return new JsonPrimitive("验证码正确");
    }

    /** The last code sent to a phone, or null. */
    synchronized String code(String phone) {
        return codes.get(phone);
    }

    private JsonElement upload(List<BackendServer.Part> parts) {
        StringBuilder names = new StringBuilder();
        try {
            for (BackendServer.Part part : parts) {
                if (part.filename == null) {
                    continue;
                }
                String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
                String name = System.currentTimeMillis() + "_" + (nextId++) + ext;
                Files.write(uploads.resolve(name), part.data);
                names.append("upload/").append(name).append(';');
            }
        } catch (IOException e) {
            throw new Fail("文件上传失败");
        }
        if (names.length() == 0) {
            throw new Fail("文件上传失败");
        }
        JsonObject o = new JsonObject();
        o.addProperty("filename", names.toString());
        return o;
    }

    private JsonElement subjects() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < seed.subjects.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("value", seed.subjects.get(i));
            list.add(o);
        }
        return list;
    }

    private JsonElement baseInfo() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : seed.base.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", e.getKey());
            o.addProperty("value", e.getValue());
            list.add(o);
        }
        return list;
    }

    private JsonElement version(String base) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", seed.app.Name);
        o.addProperty("Url", base + seed.app.apk);
        return o;
    }

    private JsonElement monitors(Map<String, String> p, String base) {
        List<JsonElement> list = new ArrayList<>();
        for (Account a : seed.accounts) {
            if (a.role == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", String.valueOf(a.id));
                o.addProperty("RealName", a.name);
                o.addProperty("head", a.avatar == null || a.avatar.isEmpty() ? "" : base + a.avatar);
                list.add(o);
            }
        }
        return page(list, p);
    }

    // ---- toilets ----

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<Toilet> near(double lat, double lng, double radius) {
        List<Toilet> list = new ArrayList<>();
        for (Toilet t : seed.toilets) {
            if (distance(lat, lng, t.latitude, t.longitude) <= radius) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingDouble(t -> distance(lat, lng, t.latitude, t.longitude)));
        return list;
    }

    private JsonElement nearToilets(Map<String, String> p) {
        JsonArray list = new JsonArray();
        double lat = dbl(p, "latitude");
        double lng = dbl(p, "longitude");
        for (Toilet t : near(lat, lng, p.containsKey("radius") ? dbl(p, "radius") : 5000)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(t.id));
            o.addProperty("name", t.name);
            o.addProperty("address", t.address);
            o.addProperty("latitude", t.latitude);
            o.addProperty("longitude", t.longitude);
            o.addProperty("distance", Math.round(distance(lat, lng, t.latitude, t.longitude)));
            list.add(o);
        }
        return list;
    }

    // ---- attendance ----

    private LocalDateTime shiftStart(LocalDate d) {
        return d.atTime(LocalTime.parse(seed.shift.start));
    }

    private LocalDateTime shiftEnd(LocalDate d) {
        return d.atTime(LocalTime.parse(seed.shift.end));
    }

    private boolean rest(LocalDate d) {
        return seed.shift.restWeekdays != null && seed.shift.restWeekdays.contains(d.getDayOfWeek().getValue());
    }

    private static String key(int userId, LocalDate d) {
        return userId + "|" + d.format(DAY);
    }

    /** The approved leave of the user covering the day, if any. */
    private Apply leaveOn(int userId, LocalDate d) {
        for (Apply a : applies) {
            LocalDateTime begin = parseTime(a.qingjiabegin);
            LocalDateTime end = parseTime(a.qingjiaend);
            if (a.type == 1 && a.status == 1 && a.userid == userId && begin != null && end != null
                    && !d.isBefore(begin.toLocalDate()) && !d.isAfter(end.toLocalDate())) {
                return a;
            }
        }
        return null;
    }

    /** The supplementary punch request of the user for one side of the day (approved first, then pending). */
    private Apply suppleOn(int userId, LocalDate d, int side) {
        Apply found = null;
        for (Apply a : applies) {
            LocalDateTime t = parseTime(a.bukatime);
            if (a.type == 0 && a.userid == userId && a.qiandao == side && a.status != 2 && t != null
                    && t.toLocalDate().equals(d) && (found == null || a.status == 1)) {
                found = a;
            }
        }
        return found;
    }

    /**
     * One user's day as every attendance reply shows it. Status of each side: an approved supplementary
     * punch 1, a pending one 6, else the punch (1 normal, 2 late / early), else an approved leave 7, else 0.
     */
    private JsonObject dayView(Account u, LocalDate d) {
        Punch pu = punches.get(key(u.id, d));
        JsonObject o = new JsonObject();
        String day = d.atStartOfDay().format(TIME);
        o.addProperty("date", day);
        o.addProperty("nowdate", day);
        o.addProperty("zcbegintime", shiftStart(d).format(TIME));
        o.addProperty("zcendtime", shiftEnd(d).format(TIME));
        o.addProperty("zcbegtime", shiftStart(d).format(TIME));
        o.addProperty("banci", seed.shift.name);
        o.addProperty("bancitype", seed.shift.type);
        o.addProperty("isxiu", rest(d) ? 1 : 0);
        o.addProperty("qiandao", 0);
        o.addProperty("userid", u.id);
        o.addProperty("username", u.name);
        Account monitor = u.monitor == 0 ? null : find(u.monitor);
        o.addProperty("banzhang", u.monitor);
        o.addProperty("banzhangname", monitor == null ? "" : monitor.name);
        o.addProperty("IsConfirm", pu == null ? 0 : pu.confirm);
        o.addProperty("status", pu != null && pu.confirm != 0 ? 1 : 2);
        if (pu != null) {
            o.addProperty("gongceid", pu.gongceid);
            o.addProperty("gongce", pu.gongce);
        }
        Apply leave = leaveOn(u.id, d);
        for (int side = 1; side <= 2; side++) {
            int status = 0;
            String time = null;
            String addr = null;
            Apply supple = suppleOn(u.id, d, side);
            int punched = pu == null ? 0 : side == 1 ? pu.inStatus : pu.outStatus;
            if (punched != 0) {
                time = side == 1 ? pu.inTime : pu.outTime;
            }
            if (supple != null && supple.status == 1) {
                status = 1;
                time = supple.bukatime;
            } else if (supple != null) {
                status = 6;
            } else if (punched != 0) {
                status = punched;
            } else if (leave != null) {
                status = 7;
            }
            if (pu != null) {
                addr = side == 1 ? pu.inAddr : pu.outAddr;
            }
            if (side == 1) {
                o.addProperty("qiandaostatus", status);
                o.addProperty("qiandaotime", time);
                o.addProperty("qiandaoadress", addr);
                o.addProperty("qiaodaoadress", addr);
            } else {
                o.addProperty("qiantuistatus", status);
                o.addProperty("qiantuitime", time);
                o.addProperty("qiantuiadress", addr);
            }
        }
        return o;
    }

    private JsonElement initAttend(Account me, Map<String, String> p) {
        LocalDate today = LocalDate.now();
        double lat = dbl(p, "latitude");
        double lng = dbl(p, "longitude");
        double radius = p.containsKey("考勤打卡") ? dbl(p, "考勤打卡") : p.containsKey("radius") ? dbl(p, "radius") : 5000;
        JsonArray list = new JsonArray();
        for (Toilet t : near(lat, lng, radius)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("address", t.address);
            o.addProperty("latitude", t.latitude);
            o.addProperty("longitude", t.longitude);
            o.addProperty("type", t.type);
            list.add(o);
        }
        JsonObject record = dayView(me, today);
        JsonObject o = new JsonObject();
        o.addProperty("isxiu", rest(today) ? 1 : 0);
        o.add("list", list);
        o.addProperty("banci", seed.shift.name);
        o.addProperty("bancitype", seed.shift.type);
        o.addProperty("dtstart", shiftStart(today).format(TIME));
        o.addProperty("dtend", shiftEnd(today).format(TIME));
        o.addProperty("nowdate", today.atStartOfDay().format(TIME));
        o.addProperty("userid", me.id);
        Apply leave = leaveOn(me.id, today);
        o.addProperty("qingjia", leave == null ? "" : "今日请假(" + leave.qingjiatype + ") " + leave.qingjiabegin + " 至 " + leave.qingjiaend);
        o.addProperty("qiandaostatus", record.get("qiandaostatus").getAsInt());
        if (punches.containsKey(key(me.id, today)) || record.get("qiandaostatus").getAsInt() != 0
                || record.get("qiantuistatus").getAsInt() != 0) {
            o.add("dakarecord", record);
        }
        return o;
    }

    /**
     * Stores today's punch. The punched side is the one whose status is 1 or 2 with a time other than the
     * one stored; its status is decided here from the punch time and the shift: sign-in before the start 1,
     * else 2 (late); sign-out from the end on 1, else 2 (early).
     */
    private JsonElement punch(Account me, Map<String, String> p) {
        LocalDate today = LocalDate.now();
        Punch pu = punches.get(key(me.id, today));
        boolean fresh = pu == null;
        if (fresh) {
            pu = new Punch();
        }
        int in = num(p, "qiandaostatus");
        int out = num(p, "qiantuistatus");
        boolean signIn = (in == 1 || in == 2) && !str(p, "qiandaotime").equals(pu.inTime);
        boolean signOut = (out == 1 || out == 2) && !str(p, "qiantuitime").equals(pu.outTime);
        if (!signIn && !signOut) {
            throw new Fail("打卡失败");
        }
        if (signIn) {
            LocalDateTime t = orNow(parseTime(str(p, "qiandaotime")));
            pu.inTime = t.format(TIME);
            pu.inStatus = t.isBefore(shiftStart(today)) ? 1 : 2;
            pu.inAddr = str(p, "qiandaoadress");
        }
        if (signOut) {
            LocalDateTime t = orNow(parseTime(str(p, "qiantuitime")));
            pu.outTime = t.format(TIME);
            pu.outStatus = t.isBefore(shiftEnd(today)) ? 2 : 1;
            pu.outAddr = str(p, "qiantuiadress");
        }
        pu.gongceid = num(p, "gongceid");
        pu.gongce = str(p, "gongce");
        if (fresh) {
            punches.put(key(me.id, today), pu);
        }
        return dayView(me, today);
    }

    /** Every day of the month up to today. */
    private JsonElement monthRecords(Account me, Map<String, String> p) {
        Account u = p.containsKey("userid") ? account(num(p, "userid")) : me;
        JsonArray list = new JsonArray();
        YearMonth month;
        try {
            month = YearMonth.parse(str(p, "querydate"), DateTimeFormatter.ofPattern("u-M"));
        } catch (Exception e) {
            throw new Fail("日期格式错误");
        }
        LocalDate today = LocalDate.now();
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
            list.add(dayView(u, d));
        }
        return list;
    }

    private JsonElement count(Account me, Map<String, String> p) {
        LocalDate today = LocalDate.now();
        int work = 0, rest = 0, leave = 0, late = 0, early = 0, missing = 0, absent = 0;
        for (LocalDate d = day(p, "dtstart"); !d.isAfter(day(p, "dtend")) && !d.isAfter(today); d = d.plusDays(1)) {
            if (rest(d)) {
                rest++;
                continue;
            }
            JsonObject v = dayView(me, d);
            int in = v.get("qiandaostatus").getAsInt();
            int out = v.get("qiantuistatus").getAsInt();
            if (in == 7 || out == 7) {
                leave++;
            }
            if (in == 1 || in == 2 || out == 1 || out == 2) {
                work++;
            }
            late += in == 2 ? 1 : 0;
            early += out == 2 ? 1 : 0;
            if (d.isBefore(today)) {
                missing += (in == 0 ? 1 : 0) + (out == 0 ? 1 : 0);
                absent += in == 0 && out == 0 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("gongzuo", String.valueOf(work));
        o.addProperty("xiuxi", String.valueOf(rest));
        o.addProperty("qingjia", String.valueOf(leave));
        o.addProperty("chidao", String.valueOf(late));
        o.addProperty("zaotui", String.valueOf(early));
        o.addProperty("queka", String.valueOf(missing));
        o.addProperty("kuanggong", String.valueOf(absent));
        return o;
    }

    /** The team whose days a user sees: a monitor's cleaners, everyone for the admin, else oneself. */
    private List<Account> team(Account me) {
        List<Account> list = new ArrayList<>();
        for (Account a : seed.accounts) {
            if (me.role == 1 ? a.monitor == me.id : me.role == 3 ? a.role == 0 : a.id == me.id) {
                list.add(a);
            }
        }
        return list;
    }

    /** The team's punched days, newest first; IsConfirm 0 = not confirmed, 3 = confirmed (1 or 2). */
    private JsonElement confirmList(Account me, Map<String, String> p) {
        int which = num(p, "IsConfirm");
        List<JsonElement> list = new ArrayList<>();
        List<String> keys = new ArrayList<>(punches.keySet());
        keys.sort(Comparator.comparing((String k) -> k.substring(k.indexOf('|') + 1)).reversed());
        for (String k : keys) {
            Punch pu = punches.get(k);
            for (Account a : team(me)) {
                if (k.startsWith(a.id + "|") && (which == 0 ? pu.confirm == 0 : which != 3 || pu.confirm != 0)) {
                    list.add(dayView(a, LocalDate.parse(k.substring(k.indexOf('|') + 1), DAY)));
                }
            }
        }
        return page(list, p);
    }

    private JsonElement confirm(Map<String, String> p) {
        String k = key(account(num(p, "userid")).id, day(p, "nowdate"));
        if (!punches.containsKey(k)) {
            punches.put(k, new Punch());
        }
        punches.get(k).confirm = num(p, "IsConfirm");
        return new JsonPrimitive("确认成功");
    }

    // ---- applications and approvals ----

    private Apply newApply(Account me, Map<String, String> p, int type) {
        Apply a = new Apply();
        a.Id = nextId++;
        a.type = type;
        a.userid = me.id;
        a.applicant = me.name;
        a.approverid = num(p, "approverid");
        Account approver = find(a.approverid);
        a.approver = approver == null ? str(p, "approver") : approver.name;
        a.reason = str(p, "reason");
        a.image = str(p, "image");
        a.createtime = LocalDateTime.now().format(TIME);
        applies.add(a);
        return a;
    }

    private JsonElement applyLeave(Account me, Map<String, String> p) {
        Apply a = newApply(me, p, 1);
        a.qingjiatype = str(p, "qingjiatype");
        a.qingjiabegin = normal(str(p, "qingjiabegin"));
        a.qingjiaend = normal(str(p, "qingjiaend"));
        a.house = (int) Math.round(dbl(p, "house"));
        return new JsonPrimitive("申请成功");
    }

    private JsonElement applySupple(Account me, Map<String, String> p) {
        Apply a = newApply(me, p, 0);
        a.bukatime = normal(str(p, "bukatime"));
        a.qiandao = num(p, "qiandao");
        a.bancitype = num(p, "bancitype");
        a.gongceid = num(p, "gongceid");
        return new JsonPrimitive("申请成功");
    }

    /**
     * Requests by type (0 supplementary punch, 1 leave, 2 all) and status (999 all), newest first: a
     * monitor sees those addressed to them, the admin all, anyone else their own.
     */
    private JsonElement applyList(Account me, Map<String, String> p) {
        int type = num(p, "type");
        int status = p.containsKey("status") ? num(p, "status") : 999;
        List<JsonElement> list = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            boolean mine = me.role == 1 ? a.approverid == me.id : me.role == 3 || a.userid == me.id;
            if (mine && (type == 2 || a.type == type) && (status == 999 || a.status == status)) {
                list.add(BackendServer.GSON.toJsonTree(a));
            }
        }
        return page(list, p);
    }

    /** Decides a request of the endpoint's type (0 supplementary punch, 1 leave). */
    private JsonElement approve(Map<String, String> p, int type) {
        Apply a = apply(str(p, "Id"));
        if (a.type != type) {
            throw new Fail("申请不存在");
        }
        a.status = num(p, "status");
        a.approvetime = LocalDateTime.now().format(TIME);
        return new JsonPrimitive("审批完成");
    }

    private Apply apply(String id) {
        for (Apply a : applies) {
            if (String.valueOf(a.Id).equals(id)) {
                return a;
            }
        }
        throw new Fail("申请不存在");
    }

    // ---- repairs ----

    private Repair repair(String id) {
        for (Repair r : repairs) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        throw new Fail("报修单不存在");
    }

    private JsonElement addRepair(Account me, Map<String, String> p) {
        Repair r = new Repair();
        r.id = nextId++;
        r.userid = me.id;
        r.username = me.phone;
        r.nickname = me.name;
        r.gcid = num(p, "gcid");
        for (Toilet t : seed.toilets) {
            if (t.id == r.gcid) {
                r.adress = t.address;
            }
        }
        r.subject = str(p, "subject");
        r.content = p.get("content");
        r.voice = p.get("voice");
        r.voicelength = (float) dbl(p, "voicelength");
        r.image = p.get("image");
        r.createtime = LocalDateTime.now().format(TIME);
        repairs.add(r);
        return new JsonPrimitive("报修成功");
    }

    /** Filters: Status (999 all), subject, createtime (a day), userid (reporter), repairman; newest first. */
    private JsonElement repairList(Map<String, String> p) {
        int status = p.containsKey("Status") ? num(p, "Status") : 999;
        String subject = p.get("subject");
        LocalDateTime day = parseTime(p.get("createtime"));
        List<JsonElement> list = new ArrayList<>();
        for (int i = repairs.size() - 1; i >= 0; i--) {
            Repair r = repairs.get(i);
            if ((status == 999 || r.status == status)
                    && (subject == null || subject.isEmpty() || subject.equals(r.subject))
                    && (day == null || parseTime(r.createtime).toLocalDate().equals(day.toLocalDate()))
                    && (!p.containsKey("userid") || num(p, "userid") == r.userid)
                    && (!p.containsKey("repairman") || num(p, "repairman") == r.repairman)) {
                list.add(BackendServer.GSON.toJsonTree(r));
            }
        }
        return page(list, p);
    }

    private JsonElement receipt(Account me, Map<String, String> p) {
        Repair r = repair(str(p, "id"));
        Account man = p.containsKey("repairman") ? account(num(p, "repairman")) : me;
        r.status = 1;
        r.repairman = man.id;
        r.repairname = man.name;
        r.repairphone = man.phone;
        return new JsonPrimitive("接单成功");
    }

    private JsonElement remind(Map<String, String> p) {
        Repair r = repair(str(p, "Id"));
        r.cuixiu++;
        r.cuixiutime = LocalDateTime.now().format(TIME);
        return new JsonPrimitive("发送成功");
    }

    private JsonElement deleteRepairs(Map<String, String> p) {
        for (String id : str(p, "ids").split(",")) {
            repairs.remove(repair(id.trim()));
        }
        return new JsonPrimitive("删除成功");
    }

    // ---- helpers ----

    private Account find(int id) {
        for (Account a : seed.accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Account account(int id) {
        Account a = find(id);
        if (a == null) {
            throw new Fail("用户不存在");
        }
        return a;
    }

    /** PageIndex from 1, PageSize (20 if absent). */
    private static JsonArray page(List<JsonElement> all, Map<String, String> p) {
        int index = Math.max(1, p.containsKey("PageIndex") ? num(p, "PageIndex") : 1);
        int size = p.containsKey("PageSize") ? num(p, "PageSize") : 20;
        size = size <= 0 ? 20 : size;
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        return (int) Math.round(dbl(p, key));
    }

    private static double dbl(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads "yyyy-M-d H:m:s", "yyyy-M-d H:m" or "yyyy-M-d" (also with "/"); null if none fits. */
    static LocalDateTime parseTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim().replace('/', '-');
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("u-M-d H:m:s"));
        } catch (Exception e) {
            // next form
        }
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("u-M-d H:m"));
        } catch (Exception e) {
            // next form
        }
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("u-M-d")).atStartOfDay();
        } catch (Exception e) {
            return null;
        }
    }

    /** The day a date field names; a refusal if it can't be read. */
    private static LocalDate day(Map<String, String> p, String key) {
        LocalDateTime t = parseTime(p.get(key));
        if (t == null) {
            throw new Fail("日期格式错误");
        }
        return t.toLocalDate();
    }

    /** A time as "yyyy-MM-dd HH:mm:ss", the form the app parses; kept as sent if it can't be read. */
    private static String normal(String s) {
        LocalDateTime t = parseTime(s);
        return t == null ? s : t.format(TIME);
    }

    private static LocalDateTime orNow(LocalDateTime t) {
        return t == null ? LocalDateTime.now() : t;
    }
}
