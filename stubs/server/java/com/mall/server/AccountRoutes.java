// Stand-in for the mall's server: account routes (start picture, SMS code, login, register, password reset, tags).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.mall.server.MallServer.fail;
import static com.mall.server.MallServer.obj;
import static com.mall.server.MallServer.ok;

/**
 * Seed users: {"phone","password","disinfoid","companyid","name","tags":["…"]}; new users take
 * companyid and tags from the seed's "newUser".
 */
public class AccountRoutes {

    public static void register(MallServer s) {
        // WelcomeActivity: data.pictureurl
        s.route("qpCtr/helloPagePassToken", c -> ok("成功", obj("pictureurl", s.url(s.store().get("startPicture").getAsString()))));

        // LoginActivity / ForgetPasswordActivity: {phone, status}
        s.route("qsCtr/sendSms", c -> {
            String phone = c.param("phone", "");
            if (!isPhone(phone)) return fail("1", "手机号码格式不正确");
            s.newCode(phone);
            return ok("验证码已发送", null);
        });

        // LoginActivity: {phone, password, code, logindevice, registrationid}
        s.route("qdCtr/login", c -> {
            String phone = c.param("phone", "");
            String password = c.param("password", "");
            String code = c.param("code", "");
            if (!isPhone(phone)) return fail("1", "手机号码格式不正确");
            if (password.isEmpty() && code.isEmpty()) return fail("1", "请输入密码或验证码");
            JsonObject user = s.userByPhone(phone);
            if (user == null) return fail("1", "该手机号未注册");
            if (!password.isEmpty()) {
                if (!password.equals(user.get("password").getAsString())) return fail("1", "密码错误");
            } else if (!s.useCode(phone, code)) {
                return fail("1", "验证码错误");
            }
            user.addProperty("logindevice", c.param("logindevice", ""));
            user.addProperty("registrationid", c.param("registrationid", ""));
            return ok("登录成功", loginData(s, user));
        });

        // RegisterActivity: {phone, code, password}
        s.route("qdCtr/register", c -> {
            String phone = c.param("phone", "");
            String password = c.param("password", "");
            if (!isPhone(phone)) return fail("1", "手机号码格式不正确");
            if (s.userByPhone(phone) != null) return fail("1", "该手机号已注册");
            if (password.isEmpty()) return fail("1", "请输入密码");
            if (!s.useCode(phone, c.param("code", ""))) return fail("1", "验证码错误");
            JsonObject defaults = s.store().has("newUser") ? s.store().getAsJsonObject("newUser") : new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("disinfoid", s.nextId("users", "disinfoid"));
            user.add("companyid", defaults.has("companyid") ? defaults.get("companyid") : MallServer.toJson(1));
            user.addProperty("name", "用户" + phone.substring(7));
            user.add("tags", defaults.has("tags") ? defaults.get("tags").deepCopy() : new JsonArray());
            s.list("users").add(user);
            return ok("注册成功", loginData(s, user));
        });

        // SettingPasswordActivity: {phone, code, password}
        s.route("qdCtr/forgetPassword", c -> {
            String phone = c.param("phone", "");
            String password = c.param("password", "");
            if (!isPhone(phone)) return fail("1", "手机号码格式不正确");
            JsonObject user = s.userByPhone(phone);
            if (user == null) return fail("1", "该手机号未注册");
            if (password.isEmpty()) return fail("1", "请输入密码");
            if (!s.useCode(phone, c.param("code", ""))) return fail("1", "验证码错误");
            user.addProperty("password", password);
            return ok("密码修改成功", null);
        });

        // WelcomeActivity: token in the header and in the body; data = [{tagname}]
        s.route("qdCtr/selectTagByuser", c -> ok("成功", tags(c.requireUser())));
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** login/register answer: {token, qbbDisinfo{disinfoid, companyid, phone, name}, qbbTags[{tagname}]} with a new token. */
    static JsonObject loginData(MallServer s, JsonObject user) {
        JsonObject info = obj("disinfoid", user.get("disinfoid"), "companyid", user.get("companyid"),
                "phone", user.get("phone"), "name", user.has("name") ? user.get("name") : user.get("phone"));
        return obj("token", s.issueToken(user), "qbbDisinfo", info, "qbbTags", tags(user));
    }

    /** The user's tags as [{tagname}]. */
    static JsonArray tags(JsonObject user) {
        JsonArray out = new JsonArray();
        if (user.has("tags")) for (JsonElement t : user.getAsJsonArray("tags")) out.add(obj("tagname", t.getAsString()));
        return out;
    }
}
