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

    /** Posts of the school this identity may see (parents: their child's class or their own), newest first. */
    List<Map<String, Object>> posts(SchoolServer.Req r) {
        long acc = l(r.acc(), "id");
        List<Long> mine = classIdsOf(r.identity());
        boolean parent = r.type().equals("parent");
        List<Map<String, Object>> out = where("posts", "schoolId", r.schoolId());
        out.removeIf(p -> parent && l(p, "accountId") != acc && longs(p.get("classIds")).stream().noneMatch(mine::contains));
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

    List<Map<String, Object>> sorted(String table, long postId, boolean newestFirst) {
        List<Map<String, Object>> l = where(table, "postId", postId);
        l.sort(newestFirst ? Comparator.comparing((Map<String, Object> x) -> s(x, "gmt_create")).reversed()
                : Comparator.comparing((Map<String, Object> x) -> s(x, "gmt_create")));
        return l;
    }

    Map<String, Object> praiseBean(Map<String, Object> post, long acc) {
        List<Object> list = new ArrayList<>();
        boolean flag = false;
        for (Map<String, Object> x : sorted("praises", l(post, "id"), true)) {
            flag |= l(x, "accountId") == acc;
            list.add(user(l(x, "accountId")));
        }
        return o("flag", flag, "sum", list.size(), "list", list);
    }

    Map<String, Object> row(SchoolServer.Req r, Map<String, Object> p) {
        long acc = l(r.acc(), "id");
        boolean director = r.type().equals("director");
        Map<String, Object> label = p.get("label_id") == null ? null : byId("labels", l(p, "label_id"));
        List<Map<String, Object>> comments = sorted("comments", l(p, "id"), false);
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(3, comments.size()))) {
            shown.add(comment(c, acc, director));
        }
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> x : maps(p.get("res"))) {
            res.add(o("res", s(x, "res"), "type", i(x, "type")));
        }
        return pick(p, "id,content,gmt_create,scope_txt,is_sync", "id", s(p, "id"), "label_id", s(label, "id"),
                "label_name", label == null ? null : "#" + s(label, "name") + "#", "shareUrl", s.base() + "share/group/" + s(p, "id"),
                "sync_info", p.get("sync_info"), "user", user(l(p, "accountId")), "res", res, "praise", praiseBean(p, acc),
                "comment", o("sum", comments.size(), "list", shown), "del", l(p, "accountId") == acc || director);
    }

    Map<String, Object> comment(Map<String, Object> c, long acc, boolean director) {
        Map<String, Object> to = c.get("replyAccountId") == null ? o("name", null, "head_pic", null) : user(l(c, "replyAccountId"));
        return pick(c, "id,content,gmt_create", "user", user(l(c, "accountId")), "replyUser", to,
                "reply", l(c, "accountId") != acc, "del", l(c, "accountId") == acc || director);
    }

    /** A comment on a post this identity may see, or a 400 error. */
    Map<String, Object> visibleComment(SchoolServer.Req r, long id) {
        Map<String, Object> c = byId("comments", id);
        for (Map<String, Object> p : c == null ? new ArrayList<Map<String, Object>>() : posts(r)) {
            if (l(p, "id") == l(c, "postId")) {
                return c;
            }
        }
        throw err("该评论不存在或已删除");
    }

    /** Labels of the school: the system ones (owner null), or those the account made. */
    List<Object> labels(long school, Long owner) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : where("labels", "schoolId", school)) {
            if (owner == null ? Boolean.TRUE.equals(x.get("sys")) : x.get("ownerId") != null && l(x, "ownerId") == owner) {
                out.add(pick(x, "name,min_pic", "id", s(x, "id")));
            }
        }
        return out;
    }

    @Override
    void routes() {
        on("group-label/sysList", r -> labels(r.schoolId(), null));
        on("group-label/list", r -> o("myList", labels(r.schoolId(), l(r.acc(), "id")), "sysList", labels(r.schoolId(), null)));
        on("group-label/info", r -> pick(get("labels", r.id("labelId"), r.schoolId(), "标签不存在"), "id,name,min_pic,max_pic,bg_pic", "id", r.p("labelId")));
        on("group-label/remove", r -> {
            List<Long> ids = longs(parseJson(r.need("ids")));
            if (ids.isEmpty()) {
                throw err("当前没有需要删除的标签");
            }
            for (long id : ids) {
                Map<String, Object> x = byId("labels", id);
                if (x == null || x.get("ownerId") == null || l(x, "ownerId") != l(r.acc(), "id")) {
                    throw err("只能删除自己的标签");
                }
            }
            t("labels").removeIf(x -> ids.contains(l(x, "id")));
            return done("删除成功");
        });
        on("group/list", r -> {
            List<Map<String, Object>> all = posts(r);
            all.removeIf(p -> !r.p("labelId").isEmpty() && !s(p, "label_id").equals(r.p("labelId")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : page(all, r.page(), 10)) {
                out.add(row(r, p));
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
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> x : sorted("praises", l(post(r), "id"), true)) {
                rows.add(pick(x, "gmt_create", "name", user(l(x, "accountId")).get("name"), "head_pic", user(l(x, "accountId")).get("head_pic")));
            }
            return page(rows, r.page(), 10);
        });
        on("group/detail", r -> {
            Map<String, Object> p = post(r);
            long acc = l(r.acc(), "id");
            boolean director = r.type().equals("director");
            List<Map<String, Object>> all = sorted("comments", l(p, "id"), false);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : all) {
                if (c.get("parentId") == null) {
                    List<Object> child = new ArrayList<>();
                    for (Map<String, Object> x : all) {
                        if (x.get("parentId") != null && l(x, "parentId") == l(c, "id")) {
                            child.add(comment(x, acc, director));
                        }
                    }
                    Map<String, Object> m = comment(c, acc, director);
                    m.put("child", child);
                    list.add(m);
                }
            }
            Map<String, Object> out = row(r, p);
            out.put("comment", o("sum", all.size(), "list", list));
            return out;
        });
        on("group/addComment", r -> {
            Map<String, Object> p = post(r);
            Map<String, Object> to = r.p("commentId").isEmpty() ? null : visibleComment(r, r.id("commentId"));
            if (r.p("content").trim().isEmpty()) {
                throw err("评论内容不能为空");
            } else if (to != null && l(to, "postId") != l(p, "id")) {
                throw err("该评论不存在或已删除");
            }
            t("comments").add(o("id", nextId("comments"), "postId", l(p, "id"), "accountId", l(r.acc(), "id"),
                    "replyAccountId", to == null ? null : l(to, "accountId"),
                    "parentId", to == null ? null : to.get("parentId") != null ? l(to, "parentId") : l(to, "id"),
                    "content", r.p("content"), "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm")));
            return done("评论成功");
        });
        on("group/deleteComment", r -> {
            Map<String, Object> c = visibleComment(r, r.id("id"));
            if (l(c, "accountId") != l(r.acc(), "id") && !r.type().equals("director")) {
                throw err("只能删除自己的评论");
            }
            t("comments").removeIf(x -> x == c || x.get("parentId") != null && l(x, "parentId") == l(c, "id"));
            return done("删除成功");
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
            List<Long> classIds = longs(parseJson(r.p("classIds").isEmpty() ? "[]" : r.p("classIds")));
            Object given = parseJson(r.p("resJson").isEmpty() ? "[]" : r.p("resJson"));
            int type = r.p("resType").equals("1") ? 1 : 0;
            if (r.p("content").isEmpty()) {
                throw err("发布内容不能为空");
            } else if (classIds.isEmpty()) {
                throw err("请选择发布范围");
            } else if (!(given instanceof List) || ((List<?>) given).size() > (type == 1 ? 1 : 50)) {
                throw err(type == 1 ? "只能发布一个视频" : "最多只能发布50张图片");
            }
            StringBuilder scope = new StringBuilder();
            for (long k : classIds) {
                scope.append(scope.length() > 0 ? "," : "").append(s(get("classes", k, r.schoolId(), "班级不存在"), "name"));
            }
            Object label = r.p("labelId").isEmpty() ? null : l(get("labels", r.id("labelId"), r.schoolId(), "标签不存在"), "id");
            List<Object> res = new ArrayList<>();
            for (Object x : (List<?>) given) {
                res.add(o("res", x instanceof Map ? String.valueOf(((Map<?, ?>) x).get("res")) : String.valueOf(x), "type", type));
            }
            t("posts").add(o("id", nextId("posts"), "schoolId", r.schoolId(), "accountId", l(r.acc(), "id"), "content", r.p("content"),
                    "label_id", label, "gmt_create", SchoolServer.now("yyyy-MM-dd HH:mm"), "classIds", classIds,
                    "scope_txt", r.p("className").isEmpty() ? scope.toString() : r.p("className"), "is_sync", 0, "res", res));
            return done("发布成功");
        });
    }
}
