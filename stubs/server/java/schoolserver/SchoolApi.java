// Stand-in school server: home grid, counts, attendance, messages, menus, courses, classes, contacts, cards and notices.
package schoolserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SchoolApi extends Api {
    static final String MODULE = "module,name,note,icon_url,is_app_h5,app_h5_url";

    SchoolApi(SchoolServer s) {
        super(s);
    }

    /** Messages of the school the account may see (no "to" list, or listed in it), newest first. */
    List<Map<String, Object>> messages(SchoolServer.Req r, String module) {
        long acc = l(r.acc(), "id");
        List<Map<String, Object>> out = where("messages", "schoolId", r.schoolId());
        out.removeIf(m -> !(module.isEmpty() || s(m, "module").equals(module)) || m.get("to") != null && !longs(m.get("to")).contains(acc));
        out.sort(Comparator.comparing((Map<String, Object> m) -> s(m, "date")).thenComparing(m -> l(m, "id")).reversed());
        return out;
    }

    /** The whole weeks (Monday to Sunday) around the dates in weeks, or the week at an offset from this one. */
    static List<LocalDate> weekDates(String weeks) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(weeks);
        List<LocalDate> found = new ArrayList<>();
        while (m.find()) {
            found.add(LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
        }
        if (found.isEmpty()) {
            found.add(LocalDate.now().plusWeeks(weeks.matches("-?\\d{1,3}") ? Integer.parseInt(weeks) : 0));
        }
        found.sort(null);
        List<LocalDate> out = new ArrayList<>();
        LocalDate d = found.get(0).minusDays(found.get(0).getDayOfWeek().getValue() - 1);
        for (; !d.isAfter(found.get(found.size() - 1)) || d.getDayOfWeek().getValue() != 1; d = d.plusDays(1)) {
            out.add(d);
        }
        return out;
    }

    /** The classId param when it is a class of the school, else the identity's first class. */
    long classParam(SchoolServer.Req r) {
        for (Map<String, Object> c : where("classes", "schoolId", r.schoolId())) {
            if (s(c, "id").equals(r.p("classId"))) {
                return l(c, "id");
            }
        }
        List<Long> own = classIdsOf(r.identity());
        return own.isEmpty() ? 0 : own.get(0);
    }

    static Map<String, Object> day(LocalDate d, Map<String, Object> entry) {
        List<Object> labels = new ArrayList<>();
        for (Map<String, Object> x : maps(entry == null ? null : entry.get("labelList"))) {
            labels.add(pick(x, "id,name,content,pic"));
        }
        return o("id", l(entry, "id"), "date", d.toString(), "week", d.getDayOfWeek().getValue(), "labelList", labels);
    }

    /** Attendance rows of people on a date, with a count per state (normal, late, leave, absent) and arrived (normal + late). */
    Map<String, Object> roll(String type, List<Map<String, Object>> people, String date, String keys) {
        Map<String, Object> out = o("total", people.size(), "normal", 0, "late", 0, "leave", 0, "absent", 0);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> x : people) {
            Map<String, Object> a = null;
            for (Map<String, Object> y : t("attendance")) {
                a = s(y, "identityType").equals(type) && l(y, "identityId") == l(x, "id") && s(y, "date").equals(date) ? y : a;
            }
            String state = a == null ? "absent" : s(a, "state");
            out.put(state, i(out, state) + 1);
            rows.add(pick(x, keys, "time", s(a, "time"), "state", state));
        }
        out.put("arrived", i(out, "normal") + i(out, "late"));
        out.put("list", rows);
        return out;
    }

    String className(long id) {
        return s(byId("classes", id), "name");
    }

    Map<String, Object> staffDetail(SchoolServer.Req r, boolean teacher) {
        Map<String, Object> st = get("staff", r.id("id"), r.schoolId(), "联系人不存在");
        if (s(st, "type").equals("teacher") != teacher) {
            throw err("联系人不存在");
        }
        List<Object> classes = new ArrayList<>();
        for (long c : longs(st.get("classIds"))) {
            classes.add(o("id", c, "name", className(c)));
        }
        return pick(st, "id,name,mobile,post_name", "head_pic", headPic(st), "classList", classes);
    }

    List<Map<String, Object>> familyCards(Map<String, Object> student) {
        List<Map<String, Object>> out = new ArrayList<>(t("cards"));
        out.removeIf(c -> s(c, "identityType").equals("student") ? l(c, "identityId") != l(student, "id")
                : l(byId("parents", l(c, "identityId")), "studentId") != l(student, "id"));
        return out;
    }

    @Override
    void routes() {
        on("module-lan/index", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : where("modules", "schoolId", r.schoolId())) {
                if (Boolean.TRUE.equals(m.get("home"))) {
                    out.add(pick(m, MODULE));
                }
            }
            return out;
        });
        on("module/app", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : where("modules", "schoolId", r.schoolId())) {
                if (!s(m, "module").equals("more")) {
                    out.add(pick(m, MODULE));
                }
            }
            return out;
        });
        on("school/advert", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : where("adverts", "schoolId", r.schoolId())) {
                out.add(pick(a, "id,title,pic,url"));
            }
            return out;
        });
        on("integral/index", r -> {
            long classId = classParam(r);
            List<Map<String, Object>> classes = where("classes", "schoolId", r.schoolId());
            classes.sort(Comparator.comparingLong((Map<String, Object> c) -> l(c, "integral")).reversed());
            Map<String, Object> mine = o("classId", classId, "className", className(classId), "integral", 0, "rank", 0);
            List<Object> rank = new ArrayList<>();
            for (Map<String, Object> c : classes) {
                rank.add(pick(c, "id,name,integral"));
                if (l(c, "id") == classId) {
                    mine.put("integral", l(c, "integral"));
                    mine.put("rank", rank.size());
                }
            }
            mine.put("list", rank);
            return mine;
        });
        on("school/count", r -> {
            long school = r.schoolId();
            List<Map<String, Object>> teachers = where("staff", "schoolId", school);
            teachers.removeIf(st -> !s(st, "type").equals("teacher"));
            return o("classNum", where("classes", "schoolId", school).size(), "teacherNum", teachers.size(),
                    "studentNum", where("students", "schoolId", school).size(), "parentNum", where("parents", "schoolId", school).size());
        });
        on("attence-staff/index", r -> {
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            Map<String, Object> out = roll("staff", where("staff", "schoolId", r.schoolId()), date, "id,name,post_name");
            out.put("doDate", date);
            return out;
        });
        on("attence-student/index", r -> {
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            Map<String, Object> out = o("doDate", date, "total", 0, "arrived", 0, "normal", 0, "late", 0, "leave", 0, "absent", 0);
            List<Object> classes = new ArrayList<>();
            for (Map<String, Object> c : where("classes", "schoolId", r.schoolId())) {
                Map<String, Object> one = o("classId", l(c, "id"), "className", s(c, "name"));
                one.putAll(roll("student", where("students", "classId", l(c, "id")), date, "id,name,head_pic"));
                for (String k : new String[]{"total", "arrived", "normal", "late", "leave", "absent"}) {
                    out.put(k, i(out, k) + i(one, k));
                }
                classes.add(one);
            }
            out.put("classes", classes);
            return out;
        });
        on("message/index", r -> {
            long acc = l(r.acc(), "id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mod : maps(s.db.get("messageModules"))) {
                List<Map<String, Object>> list = messages(r, s(mod, "module"));
                list.removeIf(m -> longs(m.get("readBy")).contains(acc));
                List<Map<String, Object>> all = messages(r, s(mod, "module"));
                Map<String, Object> last = all.isEmpty() ? null : all.get(0);
                out.add(pick(mod, "module,title", "content", s(last, "title"), "date", s(last, "date"), "num", list.size()));
            }
            return out;
        });
        on("message/list", r -> {
            long acc = l(r.acc(), "id");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : messages(r, r.p("module"))) {
                rows.add(pick(m, "id,module,title,content,date,url", "is_read", longs(m.get("readBy")).contains(acc) ? 1 : 0));
            }
            return page(rows, r.page(), 10);
        });
        on("message/setRead", r -> {
            long id = r.id("id");
            for (Map<String, Object> m : messages(r, "")) {
                if (l(m, "id") == id) {
                    List<Long> by = longs(m.get("readBy"));
                    if (!by.contains(l(r.acc(), "id"))) {
                        by.add(l(r.acc(), "id"));
                    }
                    m.put("readBy", by);
                    return done("已读");
                }
            }
            throw err("消息不存在");
        });
        on("food/list", r -> {
            long classId = classParam(r);
            Map<String, Object> out = new LinkedHashMap<>();
            for (LocalDate d : weekDates(r.p("weeks"))) {
                Map<String, Object> menu = null;
                for (Map<String, Object> f : where("foods", "date", d)) {
                    menu = l(f, "schoolId") == r.schoolId() && (f.get("classId") == null || l(f, "classId") == classId) ? f : menu;
                }
                out.put(d.toString(), day(d, menu));
            }
            return out;
        });
        on("course/list", r -> {
            long classId = classParam(r);
            List<Object> out = new ArrayList<>();
            for (LocalDate d : weekDates(r.p("weeks"))) {
                Map<String, Object> lessons = null;
                for (Map<String, Object> c : where("courses", "classId", classId)) {
                    lessons = l(c, "week") == d.getDayOfWeek().getValue() ? c : lessons;
                }
                out.add(day(d, lessons));
            }
            return out;
        });
        on("common/classList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : where("classes", "schoolId", r.schoolId())) {
                out.add(o("id", s(c, "id"), "name", s(c, "name")));
            }
            return out;
        });
        on("contact/list", r -> {
            TreeMap<String, List<Object>> groups = new TreeMap<>();
            List<Map<String, Object>> staff = where("staff", "schoolId", r.schoolId());
            staff.sort(Comparator.comparing(st -> s(st, "py")));
            for (Map<String, Object> st : staff) {
                String key = s(st, "py").matches("[A-Za-z].*") ? s(st, "py").substring(0, 1).toUpperCase() : "#";
                groups.computeIfAbsent(key, k -> new ArrayList<>())
                        .add(pick(st, "id,name,post_name", "head_pic", headPic(st), "identity_type", s(st, "type")));
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((k, v) -> out.add(o("firStr", k, "list", v)));
            return out;
        });
        on("contact/managerDetail", r -> staffDetail(r, false));
        on("contact/teacherDetail", r -> staffDetail(r, true));
        on("attence-card/student", r -> {
            Map<String, Object> st = get("students", r.id("id"), r.schoolId(), "学生不存在");
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> c : familyCards(st)) {
                String type = s(c, "identityType");
                cards.add(pick(c, "id,cardNo,gmt_create", "identity_type", type, "identity_id", l(c, "identityId"),
                        "name", s(byId(type.equals("parent") ? "parents" : "students", l(c, "identityId")), "name")));
            }
            return o("student", pick(st, "id,name,head_pic", "className", className(l(st, "classId"))), "list", cards, "max", 5);
        });
        on("attence-card/parentList", r -> {
            Map<String, Object> st = get("students", r.id("id"), r.schoolId(), "学生不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : where("parents", "studentId", l(st, "id"))) {
                out.add(pick(p, "id,name,kindred,mobile", "identity_type", "parent"));
            }
            return out;
        });
        on("attence-card/bind", r -> {
            String type = r.p("identityType");
            String cardNo = r.p("cardNo");
            if (!cardNo.matches("\\d{8}")) {
                throw err("请输入卡背面的8位卡号");
            }
            if (!type.equals("student") && !type.equals("parent")) {
                throw err("请选择持卡人");
            }
            Map<String, Object> holder = get(type + "s", r.id("identityId"), r.schoolId(), "持卡人不存在");
            if (!where("cards", "cardNo", cardNo).isEmpty()) {
                throw err("该卡已被绑定");
            }
            if (familyCards(type.equals("student") ? holder : byId("students", l(holder, "studentId"))).size() >= 5) {
                throw err("最多只能绑定5张考勤卡");
            }
            t("cards").add(o("id", nextId("cards"), "cardNo", cardNo, "identityType", type, "identityId", l(holder, "id"),
                    "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm")));
            return done("绑定成功");
        });
        on("notice/range", r -> range(r.schoolId()));
        on("notice/add", r -> {
            String title = r.p("title");
            String content = r.p("content");
            if (title.isEmpty() || content.isEmpty()) {
                throw err(title.isEmpty() ? "请输入标题" : "请输入内容");
            }
            Object read = parseJson(r.need("readJson"));
            List<Map<String, Object>> list = maps(read instanceof Map ? ((Map<?, ?>) read).get("list") : null);
            if (list.isEmpty()) {
                throw err("请选择发布范围");
            }
            List<Object> to = new ArrayList<>();
            for (Map<String, Object> x : list) {
                Map<String, Object> p = get(s(x, "identity_type").equals("parent") ? "parents" : "staff", l(x, "id"),
                        r.schoolId(), "发布范围不正确");
                if (p.get("accountId") != null && !to.contains(l(p, "accountId"))) {
                    to.add(l(p, "accountId"));
                }
            }
            Map<String, Object> acc = r.acc();
            long id = nextId("notices");
            String at = SchoolServer.now("yyyy-MM-dd HH:mm");
            t("notices").add(o("id", id, "schoolId", r.schoolId(), "accountId", l(acc, "id"), "title", title, "content", content,
                    "title_bg", r.p("titleBg"), "isConfirm", r.p("isConfirm").equals("1") ? 1 : 0,
                    "categ", ((Map<?, ?>) read).get("categ"), "scope_txt", ((Map<?, ?>) read).get("scopeTxt"), "receivers", list,
                    "gmt_create", at, "comments", new ArrayList<>()));
            t("messages").add(o("id", nextId("messages"), "schoolId", r.schoolId(), "module", "notice", "title", title,
                    "content", content.replaceAll("<[^>]*>", ""), "date", at, "noticeId", id, "to", to, "readBy", new ArrayList<>()));
            acc.remove("noticeDraft");
            return done("发布成功");
        });
        on("notice/modelCache", r -> {
            if (r.acc().get("noticeDraft") == null) {
                throw err("暂无通知模板");
            }
            return r.acc().get("noticeDraft");
        });
        // Never fails for a signed-in user.
        on("notice/confirmModel", r -> {
            Map<String, Object> tpl = r.p("modelId").matches("\\d{1,9}") ? byId("noticeTemplates", Long.parseLong(r.p("modelId"))) : null;
            if (tpl != null || r.acc().get("noticeDraft") == null) {
                r.acc().put("noticeDraft", pick(tpl, "title,content,title_bg", "modelId", l(tpl, "id")));
            }
            return done("模板已选用");
        });
        on("notice/modelList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : t("noticeTemplates")) {
                list.add(pick(x, "title,title_bg", "id", s(x, "id")));
            }
            return o("list", list);
        });
        on("notice/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : notices(r)) {
                rows.add(pick(n, "title", "id", s(n, "id"), "content", s(n, "content").replaceAll("<[^>]*>", ""), "date", s(n, "gmt_create")));
            }
            return page(rows, r.page(), 10);
        });
        on("notice/detail", r -> {
            Map<String, Object> n = notice(r, r.id("id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : maps(n.get("comments"))) {
                if (c.get("parentId") == null) {
                    List<Object> childs = new ArrayList<>();
                    for (Map<String, Object> x : maps(n.get("comments"))) {
                        if (x.get("parentId") != null && l(x, "parentId") == l(c, "id")) {
                            childs.add(comment(r, x));
                        }
                    }
                    Map<String, Object> row = comment(r, c);
                    row.put("childs", childs);
                    list.add(row);
                }
            }
            return pick(n, "title,content,gmt_create", "comment", o("list", list));
        });
        // A reply (commentId given) joins the thread of the comment it answers.
        on("notice/addComment", r -> {
            Map<String, Object> n = notice(r, r.id("id"));
            Map<String, Object> to = r.p("commentId").isEmpty() ? null : byId(n, "comments", r.id("commentId"));
            if (!r.p("commentId").isEmpty() && to == null) {
                throw err("该评论不存在或已删除");
            } else if (r.p("content").isEmpty()) {
                throw err("请输入评论内容");
            }
            long id = 0;
            for (Map<String, Object> x : t("notices")) {
                for (Map<String, Object> c : maps(x.get("comments"))) {
                    id = Math.max(id, l(c, "id"));
                }
            }
            maps(n.get("comments")).add(o("id", id + 1, "accountId", l(r.acc(), "id"), "replyAccountId", to == null ? null : l(to, "accountId"),
                    "parentId", to == null ? null : to.get("parentId") == null ? l(to, "id") : l(to, "parentId"), "content", r.p("content"),
                    "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm")));
            return done("评论成功");
        });
        on("notice/delComment", r -> {
            long id = r.id("id");
            for (Map<String, Object> n : notices(r)) {
                Map<String, Object> c = byId(n, "comments", id);
                if (c != null) {
                    if (l(c, "accountId") != l(r.acc(), "id") && !r.type().equals("director")) {
                        throw err("只能删除自己的评论");
                    }
                    maps(n.get("comments")).removeIf(x -> x == c || x.get("parentId") != null && l(x, "parentId") == id);
                    return done("删除成功");
                }
            }
            throw err("该评论不存在或已删除");
        });
    }

    /** Notices of the school this identity may see (sent to all, to it, by it, or any for a director), newest first. */
    List<Map<String, Object>> notices(SchoolServer.Req r) {
        Map<String, Object> me = r.identity();
        long acc = l(r.acc(), "id");
        List<Map<String, Object>> out = where("notices", "schoolId", r.schoolId());
        out.removeIf(n -> !s(me, "type").equals("director") && l(n, "accountId") != acc && !maps(n.get("receivers")).isEmpty()
                && maps(n.get("receivers")).stream().noneMatch(x -> s(x, "identity_type").equals(s(me, "type")) && l(x, "id") == l(me, "refId")));
        out.sort(Comparator.comparing((Map<String, Object> n) -> s(n, "gmt_create")).thenComparing(n -> l(n, "id")).reversed());
        return out;
    }

    Map<String, Object> notice(SchoolServer.Req r, long id) {
        for (Map<String, Object> n : notices(r)) {
            if (l(n, "id") == id) {
                return n;
            }
        }
        throw err("该通知不存在或已删除");
    }

    Map<String, Object> comment(SchoolServer.Req r, Map<String, Object> c) {
        long acc = l(r.acc(), "id");
        Map<String, Object> to = c.get("replyAccountId") == null ? o("name", null, "head_pic", null) : user(l(c, "replyAccountId"));
        return pick(c, "content,gmt_create", "id", s(c, "id"), "user", user(l(c, "accountId")), "replyUser", to,
                "reply", l(c, "accountId") != acc, "del", l(c, "accountId") == acc || r.type().equals("director"));
    }

    /** Notice range tree: whole school, staff by role, parents by class. */
    Object range(long school) {
        List<Object> staffGroups = new ArrayList<>();
        for (String type : new String[]{"director", "teacher"}) {
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> st : where("staff", "schoolId", school)) {
                if (s(st, "type").equals(type)) {
                    people.add(pick(st, "id,name", "identity_type", type));
                }
            }
            if (!people.isEmpty()) {
                staffGroups.add(o("name", type.equals("director") ? "园长" : "教师", "list", people));
            }
        }
        List<Object> parentGroups = new ArrayList<>();
        for (Map<String, Object> c : where("classes", "schoolId", school)) {
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> st : where("students", "classId", l(c, "id"))) {
                for (Map<String, Object> p : where("parents", "studentId", l(st, "id"))) {
                    people.add(o("id", l(p, "id"), "identity_type", "parent", "name", s(st, "name") + s(p, "kindred") + "(" + s(p, "name") + ")"));
                }
            }
            parentGroups.add(o("name", s(c, "name"), "list", people));
        }
        List<Object> all = new ArrayList<>(staffGroups);
        all.addAll(parentGroups);
        List<Object> out = new ArrayList<>();
        out.add(o("categ", "school", "name", "校园", "list", all));
        out.add(o("categ", "staff", "name", "教职工", "list", staffGroups));
        out.add(o("categ", "parent", "name", "家长", "list", parentGroups));
        return out;
    }
}
