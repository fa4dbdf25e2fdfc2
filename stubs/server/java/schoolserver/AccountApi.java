// Stand-in school server: sign-in, SMS codes, device binding, account settings, school switching and common endpoints.
package schoolserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountApi extends Api {

    AccountApi(SchoolServer s) {
        super(s);
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> byMobile(String mobile) {
        List<Map<String, Object>> l = where("accounts", "mobile", mobile);
        if (l.isEmpty()) {
            throw err("该手机号未注册");
        }
        return l.get(0);
    }

    /** Consumes the code sent to mobile, or fails. */
    void checkCode(String mobile, String code) {
        String[] c = s.smsCodes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[2]) < System.currentTimeMillis()) {
            throw err("验证码错误或已过期");
        }
        s.smsCodes.remove(mobile);
    }

    /** The UserModel data of a signed-in account. */
    Object signIn(Map<String, Object> a, String token, String deviceNo) {
        if (token == null) {
            token = SchoolServer.newToken(s.random);
            s.sessions.put(token, l(a, "id"));
        }
        SchoolServer.Req probe = new SchoolServer.Req(s);
        probe.params.put("token", token);
        Map<String, Object> id = probe.identity();
        Map<String, Object> p = person(id);
        Map<String, Object> school = byId("schools", l(id, "schoolId"));
        List<Long> classes = classIdsOf(id);
        boolean bound = longsOrText(a.get("devices")).contains(deviceNo);
        return o("accessToken", token, "isBand", bound ? "1" : "0", "id", s(a, "id"), "account", s(a, "account"),
                "name", s(p, "name"), "mobile", s(a, "mobile"), "head_pic", s(a, "head_pic"),
                "schoolId", s(school, "id"), "schoolName", s(school, "name"),
                "classId", classes.isEmpty() ? "" : String.valueOf(classes.get(0)),
                "identityId", s(id, "id"), "identityType", s(id, "type"), "identityName", typeName(s(id, "type")),
                "alias", "user_" + s(a, "id"), "checkLoginTimes", "60");
    }

    static List<String> longsOrText(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    @Override
    void routes() {
        on("auth-app/login", r -> {
            String account = r.need("account");
            for (Map<String, Object> a : t("accounts")) {
                if ((s(a, "account").equals(account) || s(a, "mobile").equals(account))
                        && md5(account + s(a, "password")).equalsIgnoreCase(r.p("password"))) {
                    return new SchoolServer.Done("登录成功", signIn(a, null, r.p("deviceNo")));
                }
            }
            throw err("账号或密码错误");
        });
        on("auth-app/smsLogin", r -> {
            Map<String, Object> a = byMobile(r.need("mobile"));
            checkCode(s(a, "mobile"), r.need("smsCode"));
            return new SchoolServer.Done("登录成功", signIn(a, null, r.p("deviceNo")));
        });
        on("auth-app/tokenLogin", r -> {
            String token = r.p("accessToken");
            Long id = s.sessions.get(token);
            if (id == null) {
                throw err("登录已过期，请重新登录");
            }
            return new SchoolServer.Done("登录成功", signIn(byId("accounts", id), token, r.p("deviceNo")));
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
            String pwd = r.need("newPwd");
            if (pwd.length() < 6) {
                throw err("密码长度不能少于6位");
            }
            checkCode(s(a, "mobile"), r.need("smsCode"));
            a.put("password", pwd);
            return done("密码重置成功");
        });
        on("auth-app/deviceBind", r -> {
            String code = r.need("smsCode");
            String deviceNo = r.need("deviceNo");
            Map<String, Object> a = null;
            Long id = s.sessions.get(r.p("token"));
            if (id != null) {
                a = byId("accounts", id);
            } else {
                for (Map.Entry<String, String[]> e : s.smsCodes.entrySet()) {
                    if (e.getValue()[1].equals(deviceNo) && e.getValue()[0].equals(code)) {
                        a = byMobile(e.getKey());
                    }
                }
            }
            if (a == null) {
                throw err("验证码错误或已过期");
            }
            checkCode(s(a, "mobile"), code);
            List<Object> devices = SchoolServer.newList();
            devices.addAll(longsOrText(a.get("devices")));
            if (!devices.contains(deviceNo)) {
                devices.add(deviceNo);
            }
            a.put("devices", devices);
            return done("绑定成功");
        });
        on("school/list", r -> list(r));
        on("school/chanage", r -> {
            Map<String, Object> a = r.acc();
            for (Map<String, Object> i : maps(a.get("identities"))) {
                if (s(i, "id").equals(r.p("identityId")) && s(i, "schoolId").equals(r.p("schoolId"))) {
                    a.put("identityId", l(i, "id"));
                    return done("切换成功，请重新登录");
                }
            }
            throw err("身份信息不正确");
        });
        on("user/editPwd", r -> {
            Map<String, Object> a = r.acc();
            String old = r.need("oldPwd");
            String pwd = r.need("newPwd");
            if (!old.equals(s(a, "password")) && !old.equalsIgnoreCase(md5(s(a, "account") + s(a, "password")))) {
                throw err("原密码错误");
            }
            if (pwd.length() < 6) {
                throw err("密码长度不能少于6位");
            }
            a.put("password", pwd);
            return done("密码修改成功");
        });
        on("user/editHeadPic", r -> {
            Map<String, Object> a = r.acc();
            a.put("head_pic", r.need("pic"));
            return done("头像修改成功");
        });
        on("help/list", r -> {
            long school = r.schoolId();
            List<Object> out = SchoolServer.newList();
            for (Map<String, Object> h : t("helps")) {
                if (!h.containsKey("schoolId") || l(h, "schoolId") == school) {
                    out.add(o("id", l(h, "id"), "title", s(h, "title"), "content", s(h, "content"), "url", s(h, "url")));
                }
            }
            return out;
        });
        on("common/ipList", r -> {
            List<Object> out = SchoolServer.newList();
            out.add(o("ip", s.base()));
            return out;
        });
        on("common/version", r -> s.db.get("version"));
        on("common/upload", r -> {
            r.acc();
            if (r.fileBytes == null) {
                throw err("请选择上传的文件");
            }
            String ext = r.fileName == null ? "" : r.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
            if (ext.isEmpty()) {
                ext = r.p("isVideo").equals("1") ? ".mp4" : ".jpg";
            }
            String name = "u" + (s.files.size() + 1) + "_" + SchoolServer.newToken(s.random).substring(0, 8) + ext;
            s.files.put(name, r.fileBytes);
            return new SchoolServer.Done("上传成功", o("file_url", s.base() + "files/" + name));
        });
    }

    private Object list(SchoolServer.Req r) {
        String kw = r.p("keyword");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> i : maps(r.acc().get("identities"))) {
            Map<String, Object> school = byId("schools", l(i, "schoolId"));
            if (school != null && s(school, "name").contains(kw)) {
                rows.add(o("id", s(school, "id"), "identityId", l(i, "id"), "name", s(school, "name"),
                        "logo", s(school, "logo"), "identityType", s(i, "type"), "identityName", typeName(s(i, "type"))));
            }
        }
        return page(rows, r.page(), 10);
    }
}
