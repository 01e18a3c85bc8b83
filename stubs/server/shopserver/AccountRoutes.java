// Stand-in for the shop backend that can't be had here: sign-up, sign-in, SMS codes and tokens.
package shopserver;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        Store st = s.store;

        s.route("login/login", false, c -> {
            Map<String, Object> user = st.find("users", "user_phone", c.p("user_phone"));
            if (user == null) throw new ShopError("该手机号未注册");
            if (!c.p("user_pwd").equals(user.get("user_pwd"))) throw new ShopError("密码错误");
            c.msg = "登录成功";
            return tokens(s, user, UUID.randomUUID().toString());
        });

        s.route("login/sendSMS", false, c -> {
            String phone = c.p("phone");
            if (phone.length() != 11) throw new ShopError("请填写正确的手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.table("sms_codes").removeAll(st.where("sms_codes", "phone", phone));
            st.table("sms_codes").add(Store.row("phone", phone, "code", code, "add_time", Store.now()));
            // The code is printed to the server's standard output instead of being sent as a text
            // message, so a client has to read it from the server log.
            System.out.println("SMS code for " + phone + ": " + code);
            c.msg = "验证码已发送";
            return null;
        });

        s.route("login/reg", false, c -> {
            String phone = c.p("user_phone");
            if (phone.length() != 11) throw new ShopError("请填写正确的手机号");
            if (st.find("users", "user_phone", phone) != null) throw new ShopError("该手机号已注册");
            if (c.p("user_name").isEmpty()) throw new ShopError("请输入姓名");
            checkPasswords(c.p("password"), c.p("confirm_pwd"));
            useCode(st, phone, c.p("code"));
            st.table("users").add(newUser(st, phone, c.p("user_name"), c.p("password"), "", "/img/head.png"));
            c.msg = "注册成功";
            return null;
        });

        s.route("login/forget_passwd", false, c -> {
            Map<String, Object> user = st.find("users", "user_phone", c.p("user_phone"));
            if (user == null) throw new ShopError("该手机号未注册");
            checkPasswords(c.p("user_pwd"), c.p("confirm_pwd"));
            useCode(st, c.p("user_phone"), c.p("code"));
            user.put("user_pwd", c.p("user_pwd"));
            c.msg = "密码修改成功";
            return null;
        });

        s.route("login/bind_phone", false, c -> {
            String openid = c.p("openid");
            String phone = c.p("user_phone");
            if (openid.isEmpty()) throw new ShopError("微信授权信息缺失");
            if (phone.length() != 11) throw new ShopError("请填写正确的手机号");
            checkPasswords(c.p("user_pwd"), c.p("confirm_pwd"));
            useCode(st, phone, c.p("verify_code"));
            for (Map<String, Object> other : st.where("users", "openid", openid)) other.put("openid", "");
            Map<String, Object> user = st.find("users", "user_phone", phone);
            if (user == null) {
                String head = c.p("head_img").isEmpty() ? "/img/head.png" : c.p("head_img");
                String name = c.p("user_name").isEmpty() ? phone : c.p("user_name");
                user = newUser(st, phone, name, c.p("user_pwd"), openid, head);
                st.table("users").add(user);
            } else {
                user.put("openid", openid);
            }
            c.msg = "绑定成功";
            return tokens(s, user, UUID.randomUUID().toString());
        });

        s.route("login/wx_login", false, c -> {
            String openid = c.p("openid");
            Map<String, Object> user = openid.isEmpty() ? null : st.find("users", "openid", openid);
            if (user == null) {
                c.msg = "请绑定手机号";
                return Store.row("is_bind", "1");
            }
            c.msg = "登录成功";
            return tokens(s, user, UUID.randomUUID().toString());
        });

        s.route("login/get_short_token", false, c -> {
            String longToken = c.header("longToken");
            Map<String, Object> token = longToken.isEmpty() ? null : st.find("tokens", "long_token", longToken);
            if (token == null) throw new ShopError("请先登录");
            return tokens(s, st.find("users", "user_id", (String) token.get("user_id")), longToken);
        });

        s.route("login/user_protocol", false, c ->
                Store.row("protocol", st.find("settings", "key", "protocol").get("value")));
    }

    /** A new short token for the user under the given long token (long tokens never expire). */
    private static Map<String, Object> tokens(ShopServer s, Map<String, Object> user, String longToken) {
        String shortToken = UUID.randomUUID().toString();
        s.store.table("tokens").add(Store.row("user_id", user.get("user_id"), "long_token", longToken,
                "short_token", shortToken, "expires", String.valueOf(System.currentTimeMillis() + s.shortTokenTtlMillis)));
        return Store.row("long_token", longToken, "short_token", shortToken);
    }

    private static void checkPasswords(String pwd, String confirm) {
        if (pwd.isEmpty()) throw new ShopError("请输入密码");
        if (!pwd.equals(confirm)) throw new ShopError("两次密码不一致");
    }

    /** Accepts the last code sent to the phone once. */
    private static void useCode(Store st, String phone, String code) {
        List<Map<String, Object>> sent = st.where("sms_codes", "phone", phone);
        if (code.isEmpty() || sent.isEmpty() || !code.equals(sent.get(0).get("code"))) throw new ShopError("验证码错误");
        st.table("sms_codes").removeAll(sent);
    }

    private static Map<String, Object> newUser(Store st, String phone, String name, String pwd, String openid, String head) {
        return Store.row("user_id", st.nextId("users", "user_id"), "user_phone", phone, "user_pwd", pwd, "trade_pwd", "",
                "openid", openid, "user_name", name, "head_img", head, "sex", "", "user_birth", "", "city", "",
                "vip_id", "0", "wallet", "0.00", "recommend_user_id", "");
    }
}
