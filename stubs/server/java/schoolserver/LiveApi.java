// Stand-in school server: cameras (list, settings, open times, play logs, watch history) and video tickets.
package schoolserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class LiveApi extends Api {

    LiveApi(SchoolServer s) {
        super(s);
    }

    /** Cameras of the school this identity may watch (directors all; others when open to them and in their classes). */
    List<Map<String, Object>> cameras(SchoolServer.Req r) {
        String type = r.type();
        List<Long> mine = classIdsOf(r.identity());
        List<Map<String, Object>> out = where("cameras", "schoolId", r.schoolId());
        out.removeIf(c -> {
            boolean scope = s(c, "categ").equals("school");
            for (long k : longs(c.get("classIds"))) {
                scope |= mine.contains(k);
            }
            return !type.equals("director") && (!scope || i(c, type.equals("teacher") ? "is_open_t" : "is_open_p") != 1);
        });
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
        StringBuilder b = new StringBuilder();
        for (long k : longs(c.get("classIds"))) {
            b.append(b.length() > 0 ? "," : "").append(s(byId("classes", k), "name"));
        }
        return s(c, "categ").equals("school") ? "全校园" : b.toString();
    }

    /** The open-time entry of a weekday (0 = Sunday); a missing one means open all day. */
    static Map<String, Object> day(Map<String, Object> c, int week) {
        for (Map<String, Object> d : maps(c.get("openTimes"))) {
            if (i(d, "week") == week) {
                return pick(d, "week,type,times");
            }
        }
        return o("week", week, "type", 0, "times", "");
    }

    static boolean openNow(Map<String, Object> c) {
        Map<String, Object> d = day(c, LocalDate.now().getDayOfWeek().getValue() % 7);
        String now = LocalTime.now().toString().substring(0, 5);
        boolean in = i(d, "type") == 0;
        for (Map<String, Object> t : maps(d.get("times"))) {
            in |= i(d, "type") == 1 && now.compareTo(s(t, "start_time")) >= 0 && now.compareTo(s(t, "end_time")) < 0;
        }
        return in;
    }

    /** Why this identity may not watch the camera now, or null. */
    String refusal(SchoolServer.Req r, Map<String, Object> c) {
        String end = s(person(r.identity()), "charge_end_date");
        if (i(c, "is_state") == 0) {
            return "设备不在线";
        } else if (!r.type().equals("director") && !openNow(c)) {
            return "当前不在视频开放时间内";
        } else if (r.type().equals("parent") && (end.isEmpty() || end.compareTo(SchoolServer.today()) < 0)) {
            return "视频服务未开通或已到期，请联系学校开通";
        }
        return null;
    }

    Map<String, Object> directorsCamera(SchoolServer.Req r) {
        if (!r.type().equals("director")) {
            throw err("无权限操作");
        }
        return camera(r, "id");
    }

    @Override
    void routes() {
        on("live/list2", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : cameras(r)) {
                List<Map<String, Object>> watching = where("watchLogs", "cameraId", l(c, "id"));
                watching.removeIf(g -> i(g, "state") != 1 || !s(g, "date").equals(SchoolServer.today()));
                List<Object> times = new ArrayList<>();
                for (int w = 0; w < 7; w++) {
                    Map<String, Object> d = day(c, w);
                    times.add(o("week", s(d, "week"), "type", s(d, "type"), "times", maps(d.get("times"))));
                }
                if (s(c, "name").contains(r.p("keyword"))) {
                    rows.add(pick(c, "id,name,pic_url,is_state", "id", s(c, "id"), "bf_num", watching.size(), "scope_txt", scopeTxt(c), "time_list", times));
                }
            }
            return o("allNum", rows.size(), "list", page(rows, r.page(), 10));
        });
        on("live/checkOnline", r -> {
            Map<String, Object> c = camera(r, "id");
            return o("is_state", i(c, "is_state"), "picUrl", s(c, "pic_url"));
        });
        on("live/source", r -> pick(camera(r, "id"), "id,deviceSerial,channelNo,pic_url,is_state"));
        on("live/getYsToken", r -> o("accessToken", s(byId("schools", r.schoolId()), "ysAccessToken")));
        on("live/count", r -> {
            List<Map<String, Object>> all = where("cameras", "schoolId", r.schoolId());
            List<Map<String, Object>> off = new ArrayList<>(all);
            off.removeIf(c -> i(c, "is_state") == 1);
            return o("total", all.size(), "online", all.size() - off.size(), "offline", off.size());
        });
        on("live/getSourceConf", r -> {
            Map<String, Object> c = camera(r, "cameraId");
            if (refusal(r, c) != null) {
                throw err(refusal(r, c));
            }
            String sound = r.type().equals("parent") ? "is_sound_p" : r.type().equals("teacher") ? "is_sound_t" : "is_sound_d";
            return pick(c, "deviceSerial,channelNo,flowRate,timelong", "flowPattern", s(c, "flow_pattern"), "isSound", i(c, sound));
        });
        on("live/startLog", r -> {
            long id = nextId("watchLogs");
            t("watchLogs").add(o("id", id, "cameraId", l(camera(r, "cameraId"), "id"), "accountId", l(r.acc(), "id"),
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
            parseJson(r.p("rages").isEmpty() ? "[]" : r.p("rages"));
            return o("isPay", refusal(r, c) == null ? "1" : "0");
        });
        on("live/info", r -> {
            Map<String, Object> c = directorsCamera(r);
            List<Object> ids = new ArrayList<>();
            for (long k : longs(c.get("classIds"))) {
                ids.add(String.valueOf(k));
            }
            return pick(c, "name,is_open_p,is_open_t,is_sound_p,is_sound_t,is_sound_d,flow_pattern,categ",
                    "scopeTxt", scopeTxt(c), "classIds", ids);
        });
        on("live/set", r -> {
            Map<String, Object> c = directorsCamera(r);
            String categ = r.p("categ");
            List<Long> ids = longs(parseJson(r.p("classIdsJson").isEmpty() ? "[]" : r.p("classIdsJson")));
            if (r.p("name").isEmpty()) {
                throw err("请输入摄像头名称");
            } else if (!categ.equals("school") && !categ.equals("class")) {
                throw err("请求参数错误");
            } else if (categ.equals("class") && ids.isEmpty()) {
                throw err("请选择班级");
            }
            for (long k : ids) {
                get("classes", k, r.schoolId(), "班级不存在");
            }
            c.put("name", r.p("name"));
            String[] flags = {"isOpenP", "is_open_p", "isOpenT", "is_open_t", "isSoundP", "is_sound_p", "isSoundT", "is_sound_t", "isSoundD", "is_sound_d"};
            for (int k = 0; k < flags.length; k += 2) {
                c.put(flags[k + 1], r.p(flags[k]).equals("1") ? 1 : 0);
            }
            c.put("categ", categ);
            c.put("classIds", ids);
            // The picker sends "2" for 主码流 and "0" for 子码流; an untouched form sends back the stored 2 or 0.
            c.put("flow_pattern", r.p("flowPattern").equals("0") ? 0 : 2);
            return done("保存成功");
        });
        on("live/loglist", r -> {
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            List<Map<String, Object>> logs = where("watchLogs", "cameraId", l(camera(r, "cameraId"), "id"));
            logs.removeIf(g -> !s(g, "date").equals(date));
            logs.sort(Comparator.comparing((Map<String, Object> g) -> s(g, "start_time")).reversed());
            Map<String, Map<String, Object>> people = new LinkedHashMap<>();
            for (Map<String, Object> g : logs) {
                Map<String, Object> row = people.computeIfAbsent(s(g, "accountId") + "/" + s(g, "name"), k -> pick(g, "name,identity",
                        "head_pic", s(byId("accounts", l(g, "accountId")), "head_pic"), "state", 0, "times", new ArrayList<>()));
                row.put("state", Math.max(i(row, "state"), i(g, "state")));
                maps(row.get("times")).add(pick(g, "start_time,end_time"));
            }
            return page(new ArrayList<>(people.values()), r.page(), 10);
        });
        on("live/timeList", r -> {
            Map<String, Object> c = camera(r, "id");
            List<Object> out = new ArrayList<>();
            for (int w = 0; w < 7; w++) {
                Map<String, Object> d = day(c, w);
                out.add(o("week", w, "type", i(d, "type"), "times_json", Json.write(maps(d.get("times")))));
            }
            return out;
        });
        on("live/timeSet", r -> {
            Map<String, Object> c = directorsCamera(r);
            Map<Integer, Object> days = new TreeMap<>();
            for (Map<String, Object> d : maps(c.get("openTimes"))) {
                days.put(i(d, "week"), d);
            }
            for (Map<String, Object> d : maps(parseJson(r.need("listJson")))) {
                int week = i(d, "week");
                int type = i(d, "type");
                Object times = d.get("times") instanceof String && !s(d, "times").isEmpty() ? parseJson(s(d, "times")) : d.get("times");
                List<Object> kept = new ArrayList<>();
                for (Map<String, Object> t : maps(times)) {
                    String from = s(t, "start_time");
                    String to = s(t, "end_time");
                    if (!from.matches("\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d") || from.compareTo(to) >= 0) {
                        throw err("请选择正确的时间段");
                    }
                    kept.add(o("start_time", from, "end_time", to));
                }
                if (week < 0 || week > 6 || type < -1 || type > 1 || type == 1 && kept.isEmpty()) {
                    throw err("请选择正确的时间段");
                }
                days.put(week, o("week", week, "type", type, "times", type == 1 ? kept : new ArrayList<>()));
            }
            c.put("openTimes", new ArrayList<>(days.values()));
            return done("保存成功");
        });
        on("camera-ticket/list", r -> {
            String tab = r.p("tab").isEmpty() ? "0" : r.p("tab");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : where("tickets", "schoolId", r.schoolId())) {
                boolean valid = s(t, "exptime").compareTo(SchoolServer.today()) >= 0;
                if (tab.equals("1") ? i(t, "expend_num") > 0 : i(t, "num") > 0 && valid == tab.equals("0")) {
                    rows.add(pick(t, "id,camera_ticket_id,name,exptime,num,expend_num,days", "id", s(t, "id"), "camera_ticket_id", s(t, "camera_ticket_id")));
                }
            }
            return o("list", page(rows, r.page(), 10));
        });
        on("camera-ticket/identityList", r -> {
            long classId = l(get("classes", r.id("classId"), r.schoolId(), "班级不存在"), "id");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> st : where("students", "classId", classId)) {
                for (Map<String, Object> p : where("parents", "studentId", l(st, "id"))) {
                    rows.add(pick(p, "id,kindred,mobile,charge_end_date", "stuName", s(st, "name"), "parentName", s(p, "name")));
                }
            }
            return o("list", rows);
        });
        on("camera-ticket/recharge", r -> {
            if (r.type().equals("parent")) {
                throw err("无权限操作");
            }
            Map<String, Object> t = get("tickets", r.id("ticketAccountId"), r.schoolId(), "视频券不存在");
            List<Map<String, Object>> items = maps(parseJson(r.need("dataJson")));
            int total = 0;
            for (Map<String, Object> x : items) {
                get("parents", l(x, "parent_id"), r.schoolId(), "家长不存在");
                total += Math.max(0, i(x, "num"));
            }
            if (!r.p("ticketId").isEmpty() && !r.p("ticketId").equals(s(t, "camera_ticket_id"))) {
                throw err("视频券不存在");
            } else if (s(t, "exptime").compareTo(SchoolServer.today()) < 0) {
                throw err("视频券已过期");
            } else if (total == 0) {
                throw err("还未选择需要开通的数量");
            } else if (total > i(t, "num")) {
                throw err("视频券数量不足");
            }
            for (Map<String, Object> x : items) {
                Map<String, Object> p = byId("parents", l(x, "parent_id"));
                String end = s(p, "charge_end_date");
                LocalDate start = end.isEmpty() || end.compareTo(SchoolServer.today()) < 0 ? LocalDate.now() : LocalDate.parse(end).plusDays(1);
                int days = Math.max(0, i(x, "num")) * i(t, "days");
                if (days > 0) {
                    p.put("charge_end_date", start.plusDays(days - 1).toString());
                    t("ticketRecords").add(o("id", nextId("ticketRecords"), "schoolId", r.schoolId(), "parentId", l(p, "id"),
                            "name", s(t, "name"), "num", i(x, "num"), "days", days, "start_date", start.toString(),
                            "end_date", s(p, "charge_end_date"), "date", SchoolServer.now("yyyy-MM-dd HH:mm")));
                }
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
                rows.add(pick(x, "name,num,days,start_date,end_date,date", "className", s(byId("classes", l(st, "classId")), "name"),
                        "parentName", s(p, "name"), "stuName", s(st, "name")));
            }
            return o("list", page(rows, r.page(), 10));
        });
    }
}
