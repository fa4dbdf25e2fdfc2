// Stand-in school server: the campus circle (labels, posts, praises, comments).
package schoolserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CircleApi extends Api {

    CircleApi(SchoolServer s) {
        super(s);
    }

    /** Posts of the school this identity may see, newest first. */
    List<Map<String, Object>> posts(SchoolServer.Req r) {
        Map<String, Object> id = r.identity();
        long acc = l(r.acc(), "id");
        List<Long> mine = classIdsOf(id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : where("posts", "schoolId", r.schoolId())) {
            boolean see = !s(id, "type").equals("parent") || l(p, "accountId") == acc;
            for (long k : longs(p.get("classIds"))) {
                see |= mine.contains(k);
            }
            if (see) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> p) -> s(p, "gmt_create")).thenComparing(p -> l(p, "id")).reversed());
        return out;
    }

    Map<String, Object> post(SchoolServer.Req r) {
        long id = r.id("id");
        for (Map<String, Object> p : posts(r)) {
            if (l(p, "id") == id) {
                return p;
            }
        }
        throw err("该内容不存在或已删除");
    }

    List<Map<String, Object>> praises(long postId) {
        List<Map<String, Object>> l = where("praises", "postId", postId);
        l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "gmt_create")).reversed());
        return l;
    }

    Map<String, Object> praiseBean(Map<String, Object> post, long acc) {
        List<Object> list = new ArrayList<>();
        boolean flag = false;
        for (Map<String, Object> x : praises(l(post, "id"))) {
            flag |= l(x, "accountId") == acc;
            list.add(user(l(x, "accountId")));
        }
        return o("flag", flag, "sum", list.size(), "list", list);
    }

    Map<String, Object> row(SchoolServer.Req r, Map<String, Object> p) {
        long acc = l(r.acc(), "id");
        boolean director = r.type().equals("director");
        Map<String, Object> label = p.get("label_id") == null ? null : byId("labels", l(p, "label_id"));
        List<Map<String, Object>> comments = where("comments", "postId", l(p, "id"));
        comments.sort(Comparator.comparing(c -> s(c, "gmt_create")));
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(3, comments.size()))) {
            Map<String, Object> to = c.get("replyAccountId") == null ? o("name", null, "head_pic", null)
                    : user(l(c, "replyAccountId"));
            shown.add(o("id", s(c, "id"), "user", user(l(c, "accountId")), "replyUser", to, "content", s(c, "content"),
                    "gmt_create", s(c, "gmt_create"), "reply", l(c, "accountId") != acc, "del", l(c, "accountId") == acc || director));
        }
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> x : maps(p.get("res"))) {
            res.add(o("res", s(x, "res"), "type", i(x, "type")));
        }
        return o("id", s(p, "id"), "content", s(p, "content"), "label_id", label == null ? "" : s(label, "id"),
                "label_name", label == null ? null : "#" + s(label, "name") + "#", "gmt_create", s(p, "gmt_create"),
                "scope_txt", s(p, "scope_txt"), "shareUrl", s.base() + "share/group/" + s(p, "id"),
                "is_sync", i(p, "is_sync"), "sync_info", p.get("sync_info"), "user", user(l(p, "accountId")), "res", res,
                "praise", praiseBean(p, acc), "comment", o("sum", comments.size(), "list", shown),
                "del", l(p, "accountId") == acc || director);
    }

    /** Labels of the school: the system ones, or those owned by the account. */
    List<Map<String, Object>> labels(long school, Long owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : where("labels", "schoolId", school)) {
            if (owner == null ? Boolean.TRUE.equals(x.get("sys")) : x.get("ownerId") != null && l(x, "ownerId") == owner) {
                out.add(x);
            }
        }
        return out;
    }

    static List<Object> labelRows(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            out.add(o("id", s(x, "id"), "name", s(x, "name"), "min_pic", s(x, "min_pic")));
        }
        return out;
    }

    @Override
    void routes() {
        on("group-label/sysList", r -> labelRows(labels(r.schoolId(), null)));
        on("group-label/list", r -> o("myList", labelRows(labels(r.schoolId(), l(r.acc(), "id"))),
                "sysList", labelRows(labels(r.schoolId(), null))));
        on("group-label/info", r -> {
            Map<String, Object> x = get("labels", r.id("labelId"), r.schoolId(), "标签不存在");
            return o("id", s(x, "id"), "name", s(x, "name"), "min_pic", s(x, "min_pic"), "max_pic", s(x, "max_pic"),
                    "bg_pic", s(x, "bg_pic"));
        });
        on("group-label/remove", r -> {
            List<Long> ids = longs(parseJson(r.need("ids")));
            long acc = l(r.acc(), "id");
            if (ids.isEmpty()) {
                throw err("当前没有需要删除的标签");
            }
            for (long id : ids) {
                Map<String, Object> x = byId("labels", id);
                if (x == null || x.get("ownerId") == null || l(x, "ownerId") != acc) {
                    throw err("只能删除自己的标签");
                }
            }
            t("labels").removeIf(x -> ids.contains(l(x, "id")));
            return done("删除成功");
        });
        on("group/list", r -> {
            String label = r.p("labelId");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : posts(r)) {
                if (label.isEmpty() || s(p, "label_id").equals(label)) {
                    rows.add(p);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Object p : page(rows, r.page(), 10)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) p;
                out.add(row(r, m));
            }
            return out;
        });
        on("group/praise", r -> {
            Map<String, Object> p = post(r);
            long acc = l(r.acc(), "id");
            boolean on = r.need("flag").equals("1");
            t("praises").removeIf(x -> l(x, "postId") == l(p, "id") && l(x, "accountId") == acc);
            if (on) {
                t("praises").add(o("postId", l(p, "id"), "accountId", acc, "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm")));
            }
            return new SchoolServer.Done(on ? "点赞成功" : "已取消点赞", praiseBean(p, acc));
        });
        on("group/praiseList", r -> {
            Map<String, Object> p = post(r);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> x : praises(l(p, "id"))) {
                Map<String, Object> u = user(l(x, "accountId"));
                u.put("gmt_create", s(x, "gmt_create"));
                rows.add(u);
            }
            return page(rows, r.page(), 10);
        });
        on("group/delete", r -> {
            Map<String, Object> p = post(r);
            if (l(p, "accountId") != l(r.acc(), "id") && !r.type().equals("director")) {
                throw err("只能删除自己发布的内容");
            }
            t("posts").remove(p);
            t("praises").removeIf(x -> l(x, "postId") == l(p, "id"));
            t("comments").removeIf(x -> l(x, "postId") == l(p, "id"));
            return done("删除成功");
        });
        on("group/add", r -> {
            long school = r.schoolId();
            String content = r.p("content");
            if (content.isEmpty()) {
                throw err("发布内容不能为空");
            }
            List<Long> classIds = longs(parseJson(r.p("classIds").isEmpty() ? "[]" : r.p("classIds")));
            if (classIds.isEmpty()) {
                throw err("请选择发布范围");
            }
            for (long k : classIds) {
                get("classes", k, school, "班级不存在");
            }
            Object label = null;
            if (!r.p("labelId").isEmpty()) {
                label = l(get("labels", r.id("labelId"), school, "标签不存在"), "id");
            }
            int type = r.p("resType").equals("1") ? 1 : 0;
            List<Object> res = new ArrayList<>();
            Object given = parseJson(r.p("resJson").isEmpty() ? "[]" : r.p("resJson"));
            if (!(given instanceof List)) {
                throw err("请求参数错误");
            }
            for (Object x : (List<?>) given) {
                String url = x instanceof Map ? String.valueOf(((Map<?, ?>) x).get("res")) : String.valueOf(x);
                if (!url.isEmpty()) {
                    res.add(o("res", url, "type", type));
                }
            }
            if (res.size() > (type == 1 ? 1 : 50)) {
                throw err(type == 1 ? "只能发布一个视频" : "最多只能发布50张图片");
            }
            String scope = r.p("className");
            if (scope.isEmpty()) {
                StringBuilder b = new StringBuilder();
                for (long k : classIds) {
                    b.append(b.length() > 0 ? "," : "").append(s(byId("classes", k), "name"));
                }
                scope = b.toString();
            }
            t("posts").add(o("id", nextId("posts"), "schoolId", school, "accountId", l(r.acc(), "id"), "content", content,
                    "label_id", label, "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm"), "classIds", classIds,
                    "scope_txt", scope, "is_sync", 0, "sync_info", null, "res", res));
            return done("发布成功");
        });
    }
}
