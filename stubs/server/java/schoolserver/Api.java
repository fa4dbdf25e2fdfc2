// Stand-in school server: shared helpers for the endpoint groups (table access, builders, paging, people).
package schoolserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Api {
    final SchoolServer s;

    Api(SchoolServer s) {
        this.s = s;
    }

    abstract void routes();

    void on(String path, SchoolServer.Route r) {
        s.routes.put(path, r);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> t(String table) {
        Object l = s.db.get(table);
        if (!(l instanceof List)) {
            l = new ArrayList<Map<String, Object>>();
            s.db.put(table, l);
        }
        return (List<Map<String, Object>>) l;
    }

    static Map<String, Object> byId(Map<String, Object> db, String table, long id) {
        for (Map<String, Object> m : maps(db.get(table))) {
            if (l(m, "id") == id) {
                return m;
            }
        }
        return null;
    }

    Map<String, Object> byId(String table, long id) {
        return byId(s.db, table, id);
    }

    /** The row with this id in the school, or a 400 error with msg. */
    Map<String, Object> get(String table, long id, long schoolId, String msg) {
        Map<String, Object> m = byId(table, id);
        if (m == null || (m.containsKey("schoolId") && l(m, "schoolId") != schoolId)) {
            throw err(msg);
        }
        return m;
    }

    List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : t(table)) {
            if (String.valueOf(m.get(key)).equals(String.valueOf(value))) {
                out.add(m);
            }
        }
        return out;
    }

    long nextId(String table) {
        long max = 0;
        for (Map<String, Object> m : t(table)) {
            max = Math.max(max, l(m, "id"));
        }
        return max + 1;
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    static long l(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(Map<String, Object> m, String k) {
        return (int) l(m, k);
    }

    static List<Long> longs(Object list) {
        List<Long> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                try {
                    out.add(o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o).trim()));
                } catch (NumberFormatException e) {
                    throw err("请求参数错误");
                }
            }
        }
        return out;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The named fields of a row (absent ones as ""), plus extra key/value pairs. */
    static Map<String, Object> pick(Map<String, Object> m, String keys, Object... extra) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys.split(",")) {
            Object v = m == null ? null : m.get(k);
            out.put(k, v == null ? "" : v);
        }
        out.putAll(o(extra));
        return out;
    }

    static SchoolServer.ApiError err(String msg) {
        return new SchoolServer.ApiError("400", msg);
    }

    static SchoolServer.Done done(String msg) {
        return new SchoolServer.Done(msg, null);
    }

    static Object parseJson(String text) {
        try {
            return Json.parse(text);
        } catch (RuntimeException e) {
            throw err("请求参数错误");
        }
    }

    /** One page of a list; an empty first page is "400 暂无数据", an empty later page "404 没有更多数据了". */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            if (page == 1) {
                throw err("暂无数据");
            }
            throw new SchoolServer.ApiError("404", "没有更多数据了");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The roster row (staff or parent) behind an identity. */
    Map<String, Object> person(Map<String, Object> identity) {
        return byId(s(identity, "type").equals("parent") ? "parents" : "staff", l(identity, "refId"));
    }

    static String typeName(String type) {
        switch (type) {
            case "director": return "园长";
            case "teacher": return "老师";
            case "parent": return "家长";
            default: return type;
        }
    }

    /** {name, head_pic} of an account as others see it. */
    Map<String, Object> user(long accountId) {
        Map<String, Object> a = byId("accounts", accountId);
        return o("name", a == null ? "" : s(a, "name"), "head_pic", a == null ? "" : s(a, "head_pic"));
    }

    /** A roster row's picture: its linked account's picture when it has one. */
    String headPic(Map<String, Object> person) {
        Map<String, Object> a = person.get("accountId") == null ? null : byId("accounts", l(person, "accountId"));
        return a != null ? s(a, "head_pic") : s(person, "head_pic");
    }

    /** Class ids an identity looks after: a teacher's classes, a parent's child's class, all classes for a director. */
    List<Long> classIdsOf(Map<String, Object> identity) {
        Map<String, Object> p = person(identity);
        switch (s(identity, "type")) {
            case "teacher":
                return longs(p.get("classIds"));
            case "parent":
                List<Long> one = new ArrayList<>();
                one.add(l(byId("students", l(p, "studentId")), "classId"));
                return one;
            default:
                List<Long> all = new ArrayList<>();
                for (Map<String, Object> c : where("classes", "schoolId", l(identity, "schoolId"))) {
                    all.add(l(c, "id"));
                }
                return all;
        }
    }
}
