// Stand-in school server: cameras (list, settings, open times, play logs, watch history) and video tickets.
package schoolserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LiveApi extends Api {

    LiveApi(SchoolServer s) {
        super(s);
    }

    /** Cameras of the school this identity may watch. */
    List<Map<String, Object>> cameras(SchoolServer.Req r) {
        Map<String, Object> id = r.identity();
        String type = s(id, "type");
        List<Long> mine = classIdsOf(id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : where("cameras", "schoolId", r.schoolId())) {
            boolean open = type.equals("director") || i(c, type.equals("teacher") ? "is_open_t" : "is_open_p") == 1;
            boolean scope = type.equals("director") || s(c, "categ").equals("school");
            for (long k : longs(c.get("classIds"))) {
                scope |= mine.contains(k);
            }
            if (open && scope) {
                out.add(c);
            }
        }
        return out;
    }

    Map<String, Object> camera(SchoolServer.Req r, String param) {
        long id = r.id(param);
        for (Map<String, Object> c : cameras(r)) {
            if (l(c, "id") == id) {
                return c;
            }
        }
        throw err("摄像头不存在或无权查看");
    }

    String scopeTxt(Map<String, Object> c) {
        if (s(c, "categ").equals("school")) {
            return "全校园";
        }
        StringBuilder b = new StringBuilder();
        for (long k : longs(c.get("classIds"))) {
            b.append(b.length() > 0 ? "," : "").append(s(byId("classes", k), "name"));
        }
        return b.toString();
    }

    /** The open-time entry of a weekday (0 = Sunday); a missing one means open all day. */
    static Map<String, Object> day(Map<String, Object> c, int week) {
        for (Map<String, Object> d : maps(c.get("openTimes"))) {
            if (i(d, "week") == week) {
                d.putIfAbsent("times", new ArrayList<>());
                return d;
            }
        }
        return o("week", week, "type", 0, "times", new ArrayList<>());
    }

    static boolean openNow(Map<String, Object> c) {
        Map<String, Object> d = day(c, LocalDate.now().getDayOfWeek().getValue() % 7);
        if (i(d, "type") != 1) {
            return i(d, "type") == 0;
        }
        String now = LocalTime.now().toString().substring(0, 5);
        for (Map<String, Object> t : maps(d.get("times"))) {
            if (now.compareTo(s(t, "start_time")) >= 0 && now.compareTo(s(t, "end_time")) < 0) {
                return true;
            }
        }
        return false;
    }

    /** Why this identity may not watch now, or null. */
    String refusal(SchoolServer.Req r, Map<String, Object> c) {
        if (i(c, "is_state") == 0) {
            return "设备不在线";
        }
        String type = r.type();
        if (!type.equals("director") && !openNow(c)) {
            return "当前不在视频开放时间内";
        }
        if (type.equals("parent")) {
            String end = s(person(r.identity()), "charge_end_date");
            if (end.isEmpty() || end.compareTo(SchoolServer.today()) < 0) {
                return "视频服务未开通或已到期，请联系学校开通";
            }
        }
        return null;
    }

    Map<String, Object> ticket(SchoolServer.Req r) {
        return get("tickets", r.id("ticketAccountId"), r.schoolId(), "视频券不存在");
    }

    void director(SchoolServer.Req r) {
        if (!r.type().equals("director")) {
            throw err("无权限操作");
        }
    }

    @Override
    void routes() {
        on("live/list2", r -> {
            String kw = r.p("keyword");
            String today = SchoolServer.today();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : cameras(r)) {
                if (!s(c, "name").contains(kw)) {
                    continue;
                }
                int watching = 0;
                for (Map<String, Object> g : where("watchLogs", "cameraId", l(c, "id"))) {
                    watching += i(g, "state") == 1 && s(g, "date").equals(today) ? 1 : 0;
                }
                List<Object> times = new ArrayList<>();
                for (int w = 0; w < 7; w++) {
                    Map<String, Object> d = day(c, w);
                    times.add(o("week", String.valueOf(w), "type", s(d, "type"), "times", d.get("times")));
                }
                rows.add(o("id", s(c, "id"), "name", s(c, "name"), "bf_num", watching, "pic_url", s(c, "pic_url"),
                        "is_state", i(c, "is_state"), "scope_txt", scopeTxt(c), "time_list", times));
            }
            List<Object> page = page(rows, r.page(), 10);
            return o("allNum", rows.size(), "list", page);
        });
        on("live/checkOnline", r -> {
            Map<String, Object> c = camera(r, "id");
            return o("is_state", i(c, "is_state"), "picUrl", s(c, "pic_url"));
        });
        on("live/source", r -> {
            Map<String, Object> c = camera(r, "id");
            return o("id", s(c, "id"), "deviceSerial", s(c, "deviceSerial"), "channelNo", s(c, "channelNo"),
                    "pic_url", s(c, "pic_url"), "is_state", i(c, "is_state"));
        });
        on("live/getYsToken", r -> o("accessToken", s(byId("schools", r.schoolId()), "ysAccessToken")));
        on("live/count", r -> {
            int online = 0;
            List<Map<String, Object>> all = where("cameras", "schoolId", r.schoolId());
            for (Map<String, Object> c : all) {
                online += i(c, "is_state");
            }
            return o("total", all.size(), "online", online, "offline", all.size() - online);
        });
        on("live/getSourceConf", r -> {
            Map<String, Object> c = camera(r, "cameraId");
            String why = refusal(r, c);
            if (why != null) {
                throw err(why);
            }
            String type = r.type();
            String sound = type.equals("parent") ? "is_sound_p" : type.equals("teacher") ? "is_sound_t" : "is_sound_d";
            return o("deviceSerial", s(c, "deviceSerial"), "channelNo", s(c, "channelNo"),
                    "flowPattern", s(c, "flow_pattern"), "isSound", i(c, sound), "flowRate", i(c, "flowRate"),
                    "timelong", i(c, "timelong"));
        });
        on("live/startLog", r -> {
            Map<String, Object> c = camera(r, "cameraId");
            Map<String, Object> acc = r.acc();
            long id = nextId("watchLogs");
            t("watchLogs").add(o("id", id, "cameraId", l(c, "id"), "accountId", l(acc, "id"),
                    "name", s(person(r.identity()), "name"), "identity", typeName(r.type()), "date", SchoolServer.today(),
                    "start_time", SchoolServer.now("HH:mm:ss"), "end_time", "", "state", 1));
            return o("logId", String.valueOf(id));
        });
        on("live/endLog", r -> {
            Map<String, Object> g = byId("watchLogs", r.id("logId"));
            if (g == null || l(g, "accountId") != l(r.acc(), "id")) {
                throw err("观看记录不存在");
            }
            if (i(g, "state") == 1) {
                g.put("end_time", SchoolServer.now("HH:mm:ss"));
                g.put("state", 0);
            }
            return done("已结束观看");
        });
        on("live/checkLog", r -> {
            Map<String, Object> c = camera(r, "cameraId");
            if (!r.p("rages").isEmpty()) {
                parseJson(r.p("rages"));
            }
            return o("isPay", refusal(r, c) == null ? "1" : "0");
        });
        on("live/info", r -> {
            director(r);
            Map<String, Object> c = camera(r, "id");
            List<Object> ids = new ArrayList<>();
            for (long k : longs(c.get("classIds"))) {
                ids.add(String.valueOf(k));
            }
            return o("name", s(c, "name"), "is_open_p", i(c, "is_open_p"), "is_open_t", i(c, "is_open_t"),
                    "is_sound_p", i(c, "is_sound_p"), "is_sound_t", i(c, "is_sound_t"), "is_sound_d", i(c, "is_sound_d"),
                    "scopeTxt", scopeTxt(c), "flow_pattern", i(c, "flow_pattern"), "classIds", ids, "categ", s(c, "categ"));
        });
        on("live/set", r -> {
            director(r);
            Map<String, Object> c = camera(r, "id");
            String name = r.p("name");
            if (name.isEmpty()) {
                throw err("请输入摄像头名称");
            }
            String categ = r.p("categ");
            if (!categ.equals("school") && !categ.equals("class")) {
                throw err("请求参数错误");
            }
            List<Long> ids = longs(parseJson(r.p("classIdsJson").isEmpty() ? "[]" : r.p("classIdsJson")));
            for (long k : ids) {
                get("classes", k, r.schoolId(), "班级不存在");
            }
            if (categ.equals("class") && ids.isEmpty()) {
                throw err("请选择班级");
            }
            c.put("name", name);
            for (String[] k : new String[][]{{"isOpenP", "is_open_p"}, {"isOpenT", "is_open_t"}, {"isSoundP", "is_sound_p"},
                    {"isSoundT", "is_sound_t"}, {"isSoundD", "is_sound_d"}}) {
                c.put(k[1], r.p(k[0]).equals("1") ? 1 : 0);
            }
            c.put("categ", categ);
            c.put("classIds", ids);
            // The picker sends "1" for 主码流 and "0" for 子码流; an untouched form sends back the stored 2 or 0.
            c.put("flow_pattern", r.p("flowPattern").equals("0") ? 0 : 2);
            return done("保存成功");
        });
        on("live/loglist", r -> {
            Map<String, Object> c = camera(r, "cameraId");
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            List<Map<String, Object>> logs = where("watchLogs", "cameraId", l(c, "id"));
            logs.removeIf(g -> !s(g, "date").equals(date));
            logs.sort(Comparator.comparing((Map<String, Object> g) -> s(g, "start_time")).reversed());
            Map<String, Map<String, Object>> people = new LinkedHashMap<>();
            for (Map<String, Object> g : logs) {
                Map<String, Object> row = people.computeIfAbsent(s(g, "accountId") + "/" + s(g, "name"), k -> o(
                        "head_pic", s(byId("accounts", l(g, "accountId")), "head_pic"), "name", s(g, "name"),
                        "identity", s(g, "identity"), "state", 0, "times", new ArrayList<>()));
                if (i(g, "state") == 1) {
                    row.put("state", 1);
                }
                maps(row.get("times")).add(o("start_time", s(g, "start_time"), "end_time", s(g, "end_time")));
            }
            return page(new ArrayList<>(people.values()), r.page(), 10);
        });
        on("live/timeList", r -> {
            Map<String, Object> c = camera(r, "id");
            List<Object> out = new ArrayList<>();
            for (int w = 0; w < 7; w++) {
                Map<String, Object> d = day(c, w);
                out.add(o("week", w, "type", i(d, "type"), "times_json", Json.write(d.get("times") == null ? new ArrayList<>() : d.get("times"))));
            }
            return out;
        });
        on("live/timeSet", r -> {
            director(r);
            Map<String, Object> c = camera(r, "id");
            Map<Integer, Object> days = new java.util.TreeMap<>();
            for (Map<String, Object> d : maps(c.get("openTimes"))) {
                days.put(i(d, "week"), d);
            }
            for (Map<String, Object> d : maps(parseJson(r.need("listJson")))) {
                int week = i(d, "week");
                int type = i(d, "type");
                Object times = d.get("times") instanceof String && !s(d, "times").isEmpty() ? parseJson(s(d, "times")) : d.get("times");
                List<Object> kept = new ArrayList<>();
                for (Map<String, Object> t : maps(times)) {
                    if (!s(t, "start_time").matches("\\d{2}:\\d{2}") || s(t, "start_time").compareTo(s(t, "end_time")) >= 0
                            || !s(t, "end_time").matches("\\d{2}:\\d{2}")) {
                        throw err("请选择正确的时间段");
                    }
                    kept.add(o("start_time", s(t, "start_time"), "end_time", s(t, "end_time")));
                }
                if (week < 0 || week > 6 || type < -1 || type > 1 || (type == 1 && kept.isEmpty())) {
                    throw err("请选择正确的时间段");
                }
                days.put(week, o("week", week, "type", type, "times", type == 1 ? kept : new ArrayList<>()));
            }
            c.put("openTimes", new ArrayList<>(days.values()));
            return done("保存成功");
        });
        on("camera-ticket/list", r -> {
            String tab = r.p("tab").isEmpty() ? "0" : r.p("tab");
            String today = SchoolServer.today();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : where("tickets", "schoolId", r.schoolId())) {
                boolean valid = s(t, "exptime").compareTo(today) >= 0;
                if (tab.equals("0") ? valid && i(t, "num") > 0 : tab.equals("1") ? i(t, "expend_num") > 0 : !valid && i(t, "num") > 0) {
                    rows.add(o("id", s(t, "id"), "camera_ticket_id", s(t, "camera_ticket_id"), "name", s(t, "name"),
                            "exptime", s(t, "exptime"), "num", i(t, "num"), "expend_num", i(t, "expend_num"), "days", i(t, "days")));
                }
            }
            return o("list", page(rows, r.page(), 10));
        });
        on("camera-ticket/identityList", r -> {
            Map<String, Object> cls = get("classes", r.id("classId"), r.schoolId(), "班级不存在");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> st : where("students", "classId", l(cls, "id"))) {
                for (Map<String, Object> p : where("parents", "studentId", l(st, "id"))) {
                    rows.add(o("id", l(p, "id"), "stuName", s(st, "name"), "kindred", s(p, "kindred"), "parentName", s(p, "name"),
                            "mobile", s(p, "mobile"), "charge_end_date", s(p, "charge_end_date")));
                }
            }
            return o("list", rows);
        });
        on("camera-ticket/recharge", r -> {
            Map<String, Object> t = ticket(r);
            if (!r.p("ticketId").isEmpty() && !r.p("ticketId").equals(s(t, "camera_ticket_id"))) {
                throw err("视频券不存在");
            }
            if (s(t, "exptime").compareTo(SchoolServer.today()) < 0) {
                throw err("视频券已过期");
            }
            int total = 0;
            List<Map<String, Object>> items = maps(parseJson(r.need("dataJson")));
            for (Map<String, Object> x : items) {
                get("parents", l(x, "parent_id"), r.schoolId(), "家长不存在");
                if (i(x, "num") < 0) {
                    throw err("请求参数错误");
                }
                total += i(x, "num");
            }
            if (total == 0) {
                throw err("还未选择需要开通的数量");
            }
            if (total > i(t, "num")) {
                throw err("视频券数量不足");
            }
            for (Map<String, Object> x : items) {
                if (i(x, "num") == 0) {
                    continue;
                }
                Map<String, Object> p = byId("parents", l(x, "parent_id"));
                LocalDate start = LocalDate.now();
                if (!s(p, "charge_end_date").isEmpty() && !LocalDate.parse(s(p, "charge_end_date")).isBefore(start)) {
                    start = LocalDate.parse(s(p, "charge_end_date")).plusDays(1);
                }
                int days = i(x, "num") * i(t, "days");
                LocalDate end = start.plusDays(days - 1);
                p.put("charge_end_date", end.toString());
                t("ticketRecords").add(o("id", nextId("ticketRecords"), "schoolId", r.schoolId(), "parentId", l(p, "id"),
                        "name", s(t, "name"), "num", i(x, "num"), "days", days, "start_date", start.toString(),
                        "end_date", end.toString(), "date", SchoolServer.now("yyyy-MM-dd HH:mm")));
            }
            t.put("num", i(t, "num") - total);
            t.put("expend_num", i(t, "expend_num") + total);
            return done("开通成功");
        });
        on("camera-ticket/record", r -> {
            String ym = r.p("doYm").isEmpty() ? SchoolServer.now("yyyy-MM") : r.p("doYm");
            List<Map<String, Object>> recs = where("ticketRecords", "schoolId", r.schoolId());
            recs.removeIf(x -> !s(x, "date").startsWith(ym));
            recs.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "date")).thenComparing(x -> l(x, "id")).reversed());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> x : recs) {
                Map<String, Object> p = byId("parents", l(x, "parentId"));
                Map<String, Object> st = byId("students", l(p, "studentId"));
                rows.add(o("className", s(byId("classes", l(st, "classId")), "name"), "parentName", s(p, "name"),
                        "stuName", s(st, "name"), "name", s(x, "name"), "num", i(x, "num"), "days", i(x, "days"),
                        "start_date", s(x, "start_date"), "end_date", s(x, "end_date"), "date", s(x, "date")));
            }
            return o("list", page(rows, r.page(), 10));
        });
    }
}
