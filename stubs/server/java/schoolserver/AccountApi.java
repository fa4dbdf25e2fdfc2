// Stand-in school server: sign-in, SMS codes, device binding, account settings, school switching and common endpoints.
package schoolserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountApi extends Api {

    AccountApi(SchoolServer s) {
        super(s);
    }

    /** Lowercase hex MD5 of the text, as the app's MD5.MD5Pwd(account, password) sends it. */
    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    Map<String, Object> byMobile(String mobile) {
        List<Map<String, Object>> l = where("accounts", "mobile", mobile);
        if (l.isEmpty()) {
            throw err("该手机号未注册");
        }
        return l.get(0);
    }

    /** Consumes the code last sent to mobile, or fails. */
    void checkCode(String mobile, String code) {
        String[] c = s.smsCodes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[2]) < System.currentTimeMillis()) {
            throw err("验证码错误或已过期");
        }
        s.smsCodes.remove(mobile);
    }

    static List<String> devices(Map<String, Object> a) {
        List<String> out = new ArrayList<>();
        if (a.get("devices") instanceof List) {
            for (Object o : (List<?>) a.get("devices")) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** The UserModel data of a signed-in account (a new token unless one is given). */
    Object signIn(Map<String, Object> a, String token, String deviceNo) {
        if (token == null) {
            token = SchoolServer.newToken(s.random);
            s.sessions.put(token, l(a, "id"));
        }
        Map<String, Object> id = null;
        for (Map<String, Object> i : maps(a.get("identities"))) {
            id = l(i, "id") == l(a, "identityId") || id == null ? i : id;
        }
        Map<String, Object> school = byId("schools", l(id, "schoolId"));
        List<Long> classes = classIdsOf(id);
        return new SchoolServer.Done("登录成功", o("accessToken", token, "isBand", devices(a).contains(deviceNo) ? "1" : "0",
                "id", s(a, "id"), "account", s(a, "account"), "name", s(person(id), "name"), "mobile", s(a, "mobile"),
                "head_pic", s(a, "head_pic"), "schoolId", s(school, "id"), "schoolName", s(school, "name"),
                "classId", classes.isEmpty() ? "" : String.valueOf(classes.get(0)), "identityId", s(id, "id"),
                "identityType", s(id, "type"), "alias", "user_" + s(a, "id"), "checkLoginTimes", "60"));
    }

    @Override
    void routes() {
        on("auth-app/login", r -> {
            String account = r.need("account");
            for (Map<String, Object> a : t("accounts")) {
                if ((s(a, "account").equals(account) || s(a, "mobile").equals(account))
                        && md5(account + s(a, "password")).equalsIgnoreCase(r.p("password"))) {
                    return signIn(a, null, r.p("deviceNo"));
                }
            }
            throw err("账号或密码错误");
        });
        on("auth-app/smsLogin", r -> {
            Map<String, Object> a = byMobile(r.need("mobile"));
            checkCode(s(a, "mobile"), r.need("smsCode"));
            return signIn(a, null, r.p("deviceNo"));
        });
        on("auth-app/tokenLogin", r -> {
            Long id = s.sessions.get(r.p("accessToken"));
            if (id == null) {
                throw err("登录已过期，请重新登录");
            }
            return signIn(byId("accounts", id), r.p("accessToken"), r.p("deviceNo"));
        });
        on("sms/sendCode", r -> {
            String tel = r.p("tel");
            if (!tel.matches("1\\d{10}")) {
                throw err("请输入正确的手机号");
            }
            byMobile(tel);
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(tel, new String[]{code, r.p("deviceNo"), String.valueOf(System.currentTimeMillis() + 600000)});
            System.out.println("SMS code for " + tel + ": " + code);
            return done("验证码已发送");
        });
        on("auth/forgot", r -> {
            Map<String, Object> a = byMobile(r.need("mobile"));
            if (r.need("newPwd").length() < 6) {
                throw err("密码长度不能少于6位");
            }
            checkCode(s(a, "mobile"), r.need("smsCode"));
            a.put("password", r.p("newPwd"));
            return done("密码重置成功");
        });
        // The account is the token's, or else the one whose code was sent for this device.
        on("auth-app/deviceBind", r -> {
            String code = r.need("smsCode");
            String deviceNo = r.need("deviceNo");
            Long id = s.sessions.get(r.p("token"));
            Map<String, Object> a = id == null ? null : byId("accounts", id);
            for (Map.Entry<String, String[]> e : s.smsCodes.entrySet()) {
                a = a == null && e.getValue()[1].equals(deviceNo) && e.getValue()[0].equals(code) ? byMobile(e.getKey()) : a;
            }
            if (a == null) {
                throw err("验证码错误或已过期");
            }
            checkCode(s(a, "mobile"), code);
            List<String> devices = devices(a);
            if (!devices.contains(deviceNo)) {
                devices.add(deviceNo);
            }
            a.put("devices", devices);
            return done("绑定成功");
        });
        on("school/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> i : maps(r.acc().get("identities"))) {
                Map<String, Object> school = byId("schools", l(i, "schoolId"));
                if (school != null && s(school, "name").contains(r.p("keyword"))) {
                    rows.add(pick(school, "name,logo", "id", s(school, "id"), "identityId", l(i, "id"), "identityType", s(i, "type")));
                }
            }
            return page(rows, r.page(), 10);
        });
        on("school/chanage", r -> {
            for (Map<String, Object> i : maps(r.acc().get("identities"))) {
                if (s(i, "id").equals(r.p("identityId")) && s(i, "schoolId").equals(r.p("schoolId"))) {
                    r.acc().put("identityId", l(i, "id"));
                    return done("切换成功，请重新登录");
                }
            }
            throw err("身份信息不正确");
        });
        on("user/editPwd", r -> {
            Map<String, Object> a = r.acc();
            String old = r.need("oldPwd");
            if (!old.equals(s(a, "password")) && !old.equalsIgnoreCase(md5(s(a, "account") + s(a, "password")))) {
                throw err("原密码错误");
            } else if (r.need("newPwd").length() < 6) {
                throw err("密码长度不能少于6位");
            }
            a.put("password", r.p("newPwd"));
            return done("密码修改成功");
        });
        on("user/editHeadPic", r -> {
            r.acc().put("head_pic", r.need("pic"));
            return done("头像修改成功");
        });
        on("help/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : t("helps")) {
                if (!h.containsKey("schoolId") || l(h, "schoolId") == r.schoolId()) {
                    // An article without a page of its own is served as one made from its title and content.
                    String page = "help" + l(h, "id") + ".html";
                    s.files.put(page, ("<html><head><meta charset=\"utf-8\"><title>" + s(h, "title") + "</title></head><body><h3>"
                            + s(h, "title") + "</h3><p>" + s(h, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    out.add(pick(h, "id,title,content", "url", s(h, "url").isEmpty() ? s.base() + "files/" + page : s(h, "url")));
                }
            }
            return out;
        });
        on("common/ipList", r -> List.of(o("ip", s.base())));
        on("common/version", r -> s.db.get("version"));
        on("common/upload", r -> {
            r.acc();
            if (r.fileBytes == null) {
                throw err("请选择上传的文件");
            }
            String ext = r.fileName == null || !r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? (r.p("isVideo").equals("1") ? ".mp4" : ".jpg")
                    : r.fileName.substring(r.fileName.lastIndexOf('.'));
            String name = "u" + (s.files.size() + 1) + "_" + SchoolServer.newToken(s.random).substring(0, 8) + ext;
            s.files.put(name, r.fileBytes);
            return new SchoolServer.Done("上传成功", o("file_url", s.base() + "files/" + name));
        });
    }
}
