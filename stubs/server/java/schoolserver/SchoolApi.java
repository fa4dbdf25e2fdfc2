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

    SchoolApi(SchoolServer s) {
        super(s);
    }

    Map<String, Object> moduleRow(Map<String, Object> m) {
        return o("module", s(m, "module"), "name", s(m, "name"), "note", s(m, "note"), "icon_url", s(m, "icon_url"),
                "is_app_h5", i(m, "is_app_h5"), "app_h5_url", s(m, "app_h5_url"));
    }

    /** Messages of the school the account may see (no "to" list, or listed in it). */
    List<Map<String, Object>> messages(SchoolServer.Req r, String module) {
        long acc = l(r.acc(), "id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : where("messages", "schoolId", r.schoolId())) {
            if ((module.isEmpty() || s(m, "module").equals(module))
                    && (m.get("to") == null || longs(m.get("to")).contains(acc))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> s(m, "date")).thenComparing(m -> l(m, "id")).reversed());
        return out;
    }

    static boolean read(Map<String, Object> m, long acc) {
        return longs(m.get("readBy")).contains(acc);
    }

    /** The dates of the week(s) named by weeks: dates in the text, a week offset, or this week. */
    static List<LocalDate> weekDates(String weeks) {
        Matcher m = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}").matcher(weeks);
        LocalDate first = null;
        LocalDate last = null;
        while (m.find()) {
            String[] p = m.group().split("-");
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            first = first == null || d.isBefore(first) ? d : first;
            last = last == null || d.isAfter(last) ? d : last;
        }
        if (first == null) {
            first = LocalDate.now();
            if (weeks.matches("-?\\d{1,3}")) {
                first = first.plusWeeks(Integer.parseInt(weeks));
            }
            last = first;
        }
        List<LocalDate> out = new ArrayList<>();
        LocalDate d = first.minusDays(first.getDayOfWeek().getValue() - 1);
        LocalDate end = last.plusDays(7 - last.getDayOfWeek().getValue());
        for (; !d.isAfter(end); d = d.plusDays(1)) {
            out.add(d);
        }
        return out;
    }

    long classParam(SchoolServer.Req r) {
        List<Long> own = classIdsOf(r.identity());
        for (Map<String, Object> c : where("classes", "schoolId", r.schoolId())) {
            if (s(c, "id").equals(r.p("classId"))) {
                return l(c, "id");
            }
        }
        return own.isEmpty() ? 0 : own.get(0);
    }

    static List<Object> labels(Object list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : maps(list)) {
            out.add(o("id", l(x, "id"), "name", s(x, "name"), "content", s(x, "content"), "pic", s(x, "pic")));
        }
        return out;
    }

    Map<String, Object> attendance(String type, long id, String date) {
        for (Map<String, Object> a : t("attendance")) {
            if (s(a, "identityType").equals(type) && l(a, "identityId") == id && s(a, "date").equals(date)) {
                return a;
            }
        }
        return null;
    }

    String className(long id) {
        return s(byId("classes", id), "name");
    }

    Map<String, Object> student(SchoolServer.Req r, long id) {
        return get("students", id, r.schoolId(), "学生不存在");
    }

    @Override
    void routes() {
        on("module-lan/index", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : where("modules", "schoolId", r.schoolId())) {
                if (Boolean.TRUE.equals(m.get("home"))) {
                    out.add(moduleRow(m));
                }
            }
            return out;
        });
        on("module/app", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : where("modules", "schoolId", r.schoolId())) {
                if (!s(m, "module").equals("more")) {
                    out.add(moduleRow(m));
                }
            }
            return out;
        });
        on("school/advert", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : where("adverts", "schoolId", r.schoolId())) {
                out.add(o("id", l(a, "id"), "title", s(a, "title"), "pic", s(a, "pic"), "url", s(a, "url")));
            }
            return out;
        });
        on("integral/index", r -> {
            long classId = classParam(r);
            List<Map<String, Object>> classes = where("classes", "schoolId", r.schoolId());
            classes.sort(Comparator.comparingLong((Map<String, Object> c) -> l(c, "integral")).reversed());
            List<Object> rank = new ArrayList<>();
            Map<String, Object> mine = o("classId", classId, "className", className(classId), "integral", 0, "rank", 0);
            for (Map<String, Object> c : classes) {
                rank.add(o("classId", l(c, "id"), "className", s(c, "name"), "integral", l(c, "integral")));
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
            int teachers = 0;
            for (Map<String, Object> st : where("staff", "schoolId", school)) {
                teachers += s(st, "type").equals("teacher") ? 1 : 0;
            }
            return o("classNum", where("classes", "schoolId", school).size(), "teacherNum", teachers,
                    "studentNum", where("students", "schoolId", school).size(),
                    "parentNum", where("parents", "schoolId", school).size());
        });
        on("attence-staff/index", r -> {
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            List<Object> rows = new ArrayList<>();
            Map<String, Integer> sum = new LinkedHashMap<>();
            for (String k : new String[]{"normal", "late", "leave", "absent"}) {
                sum.put(k, 0);
            }
            for (Map<String, Object> st : where("staff", "schoolId", r.schoolId())) {
                Map<String, Object> a = attendance("staff", l(st, "id"), date);
                String state = a == null ? "absent" : s(a, "state");
                sum.merge(state, 1, Integer::sum);
                rows.add(o("id", l(st, "id"), "name", s(st, "name"), "post_name", s(st, "post_name"),
                        "head_pic", headPic(st), "time", s(a, "time"), "state", state));
            }
            Map<String, Object> out = o("doDate", date, "total", rows.size());
            out.putAll(sum);
            out.put("list", rows);
            return out;
        });
        on("attence-student/index", r -> {
            String date = r.p("doDate").isEmpty() ? SchoolServer.today() : r.p("doDate");
            List<Object> classes = new ArrayList<>();
            int total = 0;
            int arrived = 0;
            for (Map<String, Object> c : where("classes", "schoolId", r.schoolId())) {
                List<Object> kids = new ArrayList<>();
                int in = 0;
                for (Map<String, Object> st : where("students", "classId", l(c, "id"))) {
                    Map<String, Object> a = attendance("student", l(st, "id"), date);
                    in += a != null && !s(a, "state").equals("leave") ? 1 : 0;
                    kids.add(o("id", l(st, "id"), "name", s(st, "name"), "head_pic", s(st, "head_pic"),
                            "time", s(a, "time"), "state", a == null ? "absent" : s(a, "state")));
                }
                total += kids.size();
                arrived += in;
                classes.add(o("classId", l(c, "id"), "className", s(c, "name"), "total", kids.size(), "arrived", in,
                        "absent", kids.size() - in, "list", kids));
            }
            return o("doDate", date, "total", total, "arrived", arrived, "absent", total - arrived, "classes", classes);
        });
        on("message/index", r -> {
            long acc = l(r.acc(), "id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> mod : maps(s.db.get("messageModules"))) {
                List<Map<String, Object>> list = messages(r, s(mod, "module"));
                int unread = 0;
                for (Map<String, Object> m : list) {
                    unread += read(m, acc) ? 0 : 1;
                }
                Map<String, Object> last = list.isEmpty() ? null : list.get(0);
                out.add(o("module", s(mod, "module"), "title", s(mod, "title"), "content", s(last, "title"),
                        "date", s(last, "date"), "num", unread));
            }
            return out;
        });
        on("message/list", r -> {
            long acc = l(r.acc(), "id");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : messages(r, r.p("module"))) {
                rows.add(o("id", l(m, "id"), "module", s(m, "module"), "title", s(m, "title"), "content", s(m, "content"),
                        "date", s(m, "date"), "url", s(m, "url"), "is_read", read(m, acc) ? 1 : 0));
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
            long school = r.schoolId();
            long classId = classParam(r);
            Map<String, Object> out = new LinkedHashMap<>();
            for (LocalDate d : weekDates(r.p("weeks"))) {
                Map<String, Object> day = o("id", 0, "date", d.toString(), "labelList", new ArrayList<>());
                for (Map<String, Object> f : where("foods", "date", d.toString())) {
                    if (l(f, "schoolId") == school && (f.get("classId") == null || l(f, "classId") == classId)) {
                        day = o("id", l(f, "id"), "date", d.toString(), "labelList", labels(f.get("labelList")));
                    }
                }
                out.put(d.toString(), day);
            }
            return out;
        });
        on("course/list", r -> {
            long classId = classParam(r);
            List<Object> out = new ArrayList<>();
            for (LocalDate d : weekDates(r.p("weeks"))) {
                Map<String, Object> day = o("id", 0, "date", d.toString(), "week", d.getDayOfWeek().getValue(),
                        "className", className(classId), "labelList", new ArrayList<>());
                for (Map<String, Object> c : where("courses", "classId", classId)) {
                    if (l(c, "week") == d.getDayOfWeek().getValue()) {
                        day.put("id", l(c, "id"));
                        day.put("labelList", labels(c.get("labelList")));
                    }
                }
                out.add(day);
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
            TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
            List<Map<String, Object>> staff = where("staff", "schoolId", r.schoolId());
            staff.sort(Comparator.comparing(st -> s(st, "py")));
            for (Map<String, Object> st : staff) {
                String py = s(st, "py").toUpperCase();
                String key = !py.isEmpty() && Character.isLetter(py.charAt(0)) ? py.substring(0, 1) : "#";
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(o("id", l(st, "id"), "name", s(st, "name"),
                        "post_name", s(st, "post_name"), "head_pic", headPic(st), "identity_type", s(st, "type")));
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((k, v) -> out.add(o("firStr", k, "list", v)));
            return out;
        });
        on("contact/managerDetail", r -> {
            Map<String, Object> st = get("staff", r.id("id"), r.schoolId(), "联系人不存在");
            if (!s(st, "type").equals("director")) {
                throw err("联系人不存在");
            }
            return o("id", l(st, "id"), "name", s(st, "name"), "head_pic", headPic(st), "mobile", s(st, "mobile"),
                    "post_name", s(st, "post_name"));
        });
        on("contact/teacherDetail", r -> {
            Map<String, Object> st = get("staff", r.id("id"), r.schoolId(), "联系人不存在");
            List<Object> classes = new ArrayList<>();
            for (long c : longs(st.get("classIds"))) {
                classes.add(o("id", c, "name", className(c)));
            }
            return o("id", l(st, "id"), "name", s(st, "name"), "head_pic", headPic(st), "mobile", s(st, "mobile"),
                    "post_name", s(st, "post_name"), "classList", classes);
        });
        on("attence-card/student", r -> {
            Map<String, Object> st = student(r, r.id("id"));
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> c : familyCards(st)) {
                Map<String, Object> who = byId(s(c, "identityType").equals("parent") ? "parents" : "students", l(c, "identityId"));
                cards.add(o("id", l(c, "id"), "cardNo", s(c, "cardNo"), "identity_type", s(c, "identityType"),
                        "identity_id", l(c, "identityId"), "name", s(who, "name"), "gmt_create", s(c, "gmt_create")));
            }
            return o("student", o("id", l(st, "id"), "name", s(st, "name"), "head_pic", s(st, "head_pic"),
                    "className", className(l(st, "classId"))), "list", cards, "max", 5);
        });
        on("attence-card/parentList", r -> {
            Map<String, Object> st = student(r, r.id("id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : where("parents", "studentId", l(st, "id"))) {
                out.add(o("id", l(p, "id"), "name", s(p, "name"), "kindred", s(p, "kindred"), "mobile", s(p, "mobile"),
                        "identity_type", "parent"));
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
            Map<String, Object> holder = get(type.equals("student") ? "students" : "parents", r.id("identityId"),
                    r.schoolId(), "持卡人不存在");
            if (!where("cards", "cardNo", cardNo).isEmpty()) {
                throw err("该卡已被绑定");
            }
            Map<String, Object> st = type.equals("student") ? holder : byId("students", l(holder, "studentId"));
            if (familyCards(st).size() >= 5) {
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
            if (title.isEmpty()) {
                throw err("请输入标题");
            }
            if (content.isEmpty()) {
                throw err("请输入内容");
            }
            Object read = parseJson(r.need("readJson"));
            if (!(read instanceof Map) || maps(((Map<?, ?>) read).get("list")).isEmpty()) {
                throw err("请选择发布范围");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> range = (Map<String, Object>) read;
            long school = r.schoolId();
            List<Object> to = new ArrayList<>();
            for (Map<String, Object> x : maps(range.get("list"))) {
                Map<String, Object> p = get(s(x, "identity_type").equals("parent") ? "parents" : "staff", l(x, "id"), school,
                        "发布范围不正确");
                if (p.get("accountId") != null && !to.contains(l(p, "accountId"))) {
                    to.add(l(p, "accountId"));
                }
            }
            Map<String, Object> acc = r.acc();
            long id = nextId("notices");
            String nowText = SchoolServer.now("yyyy-MM-dd HH:mm");
            t("notices").add(o("id", id, "schoolId", school, "accountId", l(acc, "id"), "title", title, "content", content,
                    "title_bg", r.p("titleBg"), "isConfirm", r.p("isConfirm").equals("1") ? 1 : 0,
                    "categ", s(range, "categ"), "scope_txt", s(range, "scopeTxt"), "receivers", range.get("list"),
                    "gmt_create", nowText, "comments", new ArrayList<>()));
            t("messages").add(o("id", nextId("messages"), "schoolId", school, "module", "notice", "title", title,
                    "content", content.replaceAll("<[^>]*>", ""), "date", nowText, "noticeId", id, "to", to,
                    "readBy", new ArrayList<>()));
            acc.remove("noticeDraft");
            return done("发布成功");
        });
        on("notice/modelCache", r -> {
            Object draft = r.acc().get("noticeDraft");
            if (draft == null) {
                throw err("暂无通知模板");
            }
            return draft;
        });
        on("notice/confirmModel", r -> {
            Map<String, Object> acc = r.acc();
            Map<String, Object> tpl = r.p("modelId").matches("\\d+") ? byId("noticeTemplates", Long.parseLong(r.p("modelId"))) : null;
            if (tpl != null) {
                acc.put("noticeDraft", o("modelId", l(tpl, "id"), "title", s(tpl, "title"), "content", s(tpl, "content"),
                        "title_bg", s(tpl, "title_bg")));
            } else if (acc.get("noticeDraft") == null) {
                acc.put("noticeDraft", o("modelId", 0, "title", "", "content", "", "title_bg", ""));
            }
            return done("模板已选用");
        });
    }

    List<Map<String, Object>> familyCards(Map<String, Object> student) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : t("cards")) {
            long id = l(c, "identityId");
            boolean mine = s(c, "identityType").equals("student") ? id == l(student, "id")
                    : l(byId("parents", id), "studentId") == l(student, "id");
            if (mine) {
                out.add(c);
            }
        }
        return out;
    }

    /** Notice range tree: whole school, staff by role, parents by class. */
    Object range(long school) {
        List<Object> staffGroups = new ArrayList<>();
        for (String type : new String[]{"director", "teacher"}) {
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> st : where("staff", "schoolId", school)) {
                if (s(st, "type").equals(type)) {
                    people.add(o("id", l(st, "id"), "identity_type", type, "name", s(st, "name")));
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
                    people.add(o("id", l(p, "id"), "identity_type", "parent",
                            "name", s(st, "name") + s(p, "kindred") + "(" + s(p, "name") + ")"));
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
