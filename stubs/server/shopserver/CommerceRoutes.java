// Stand-in for the shop backend that can't be had here: goods detail and specs, the cart, order
// drafts, placing an order and paying it (balance, Alipay / WeChat order strings), the trade
// password. Registers the order, wallet and team routes too.
package shopserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class CommerceRoutes {
    static void register(ShopServer s) {
        Store st = s.store;
        OrderRoutes.register(s);
        WalletRoutes.register(s);
        TeamRoutes.register(s);

        s.route("goods/goods_detail", false, c -> {
            Map<String, Object> g = goods(st, c.p("goods_id"));
            Map<String, Object> out = Store.pick(g, "goods_id", "goods_name", "goods_price", "goods_img", "goods_sale",
                    "goods_content", "stock");
            String collected = "0";
            if (c.user != null) {
                for (Map<String, Object> col : st.where("collects", "user_id", uid(c))) {
                    if ("1".equals(col.get("type")) && g.get("goods_id").equals(col.get("obj_id"))) collected = "1";
                }
            }
            out.put("is_collect", collected);
            out.put("service_phone", st.find("settings", "key", "service_phone").get("value"));
            out.put("share_url", absolute(s, (String) g.get("share_url")));
            List<Object> spec = new ArrayList<>();
            for (Map<String, Object> sp : specs(g)) spec.add(Store.pick(sp, "spec_id", "spec_name", "spec_money", "spec_stock", "type"));
            out.put("spec", spec);
            return out;
        });

        s.route("goods/get_spec", false, c ->
                Store.pick(spec(goods(st, c.p("goods_id")), c.p("spec_id")), "spec_id", "spec_money", "spec_stock"));

        s.route("order/purchase", true, c -> {
            Map<String, Object> g = goods(st, c.p("goods_id"));
            Map<String, Object> sp = spec(g, c.p("spec_id"));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line(g, sp, count(c.p("goods_num"), sp)));
            return draft(st, c, lines, "");
        });

        s.route("cart/get_cart", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : st.where("carts", "user_id", uid(c))) {
                Map<String, Object> g = goods(st, (String) row.get("goods_id"));
                Map<String, Object> sp = spec(g, (String) row.get("spec_id"));
                Map<String, Object> item = Store.pick(row, "cart_id", "goods_num");
                item.putAll(Store.pick(g, "goods_name", "goods_img"));
                item.put("spec_name", sp.get("spec_name"));
                item.put("goods_price", sp.get("spec_money"));
                item.put("spec_stock", sp.get("spec_stock"));
                out.add(item);
            }
            return out;
        });

        s.route("cart/add_cart", true, c -> {
            Map<String, Object> g = goods(st, c.p("goods_id"));
            Map<String, Object> sp = spec(g, c.p("spec_id"));
            Map<String, Object> row = null;
            for (Map<String, Object> r : st.where("carts", "user_id", uid(c))) {
                if (g.get("goods_id").equals(r.get("goods_id")) && sp.get("spec_id").equals(r.get("spec_id"))) row = r;
            }
            int held = row == null ? 0 : Integer.parseInt((String) row.get("goods_num"));
            String num = String.valueOf(count(String.valueOf(count(c.p("goods_num"), sp) + held), sp));
            if (row == null) {
                st.table("carts").add(Store.row("cart_id", st.nextId("carts", "cart_id"), "user_id", uid(c),
                        "goods_id", g.get("goods_id"), "spec_id", sp.get("spec_id"), "goods_num", num));
            } else {
                row.put("goods_num", num);
            }
            c.msg = "加入成功";
            return null;
        });

        s.route("cart/update_cart", true, c -> {
            Map<String, Object> row = cart(st, c, c.p("cart_id"));
            Map<String, Object> sp = spec(goods(st, (String) row.get("goods_id")), (String) row.get("spec_id"));
            row.put("goods_num", String.valueOf(count(c.p("goods_num"), sp)));
            c.msg = "修改成功";
            return null;
        });

        s.route("cart/delete_cart", true, c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : ids(c.p("cart_id"))) rows.add(cart(st, c, id));
            if (rows.isEmpty()) throw new ShopError("请选择要删除的商品");
            st.table("carts").removeAll(rows);
            c.msg = "删除成功";
            return null;
        });

        s.route("cart/settle_cart", true, c -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (String id : ids(c.p("cart_ids"))) {
                Map<String, Object> row = cart(st, c, id);
                Map<String, Object> g = goods(st, (String) row.get("goods_id"));
                Map<String, Object> sp = spec(g, (String) row.get("spec_id"));
                lines.add(line(g, sp, count((String) row.get("goods_num"), sp)));
            }
            if (lines.isEmpty()) throw new ShopError("请选择要结算的商品");
            return draft(st, c, lines, c.p("cart_ids"));
        });

        s.route("order/createOrder", true, c -> {
            Map<String, Object> d = st.find("drafts", "temp_id", c.p("temp_id"));
            if (d == null || !uid(c).equals(d.get("user_id")) || d.containsKey("order_id")) throw new ShopError("订单已失效，请重新下单");
            Map<String, Object> r = st.find("receipts", "receive_id", c.p("receive_id"));
            if (r == null || !uid(c).equals(r.get("user_id"))) throw new ShopError("请选择收货地址");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) d.get("goods");
            for (Map<String, Object> l : lines) {
                Map<String, Object> sp = spec(goods(st, (String) l.get("goods_id")), (String) l.get("spec_id"));
                if (Integer.parseInt((String) sp.get("spec_stock")) < Integer.parseInt((String) l.get("goods_num"))) {
                    throw new ShopError(l.get("goods_name") + "库存不足");
                }
            }
            String id = st.nextId("orders", "order_id");
            String sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + id;
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> l : lines) {
                Map<String, Object> g = goods(st, (String) l.get("goods_id"));
                addStock(g, spec(g, (String) l.get("spec_id")), -Integer.parseInt((String) l.get("goods_num")));
                Map<String, Object> item = new LinkedHashMap<>(l);
                item.put("order_id", id);
                items.add(item);
            }
            st.table("orders").add(Store.row("order_id", id, "order_sn", sn, "user_id", uid(c), "order_status", "1",
                    "receiver", r.get("receiver"), "re_phone", r.get("re_phone"), "re_address", r.get("re_address"),
                    "remark", c.p("remark"), "order_money", d.get("total_money"), "type", lines.get(0).get("type"),
                    "add_time", Store.now(), "goods_item", items));
            d.put("order_id", id);
            for (String cartId : ids((String) d.get("cart_ids"))) st.table("carts").remove(st.find("carts", "cart_id", cartId));
            c.msg = "下单成功";
            return Store.row("order_id", id, "order_sn", sn);
        });

        s.route("user/check_tradePassword", true, c -> {
            String pwd = (String) c.user.get("trade_pwd");
            return Store.row("is_set", pwd == null || pwd.isEmpty() ? "0" : "1");
        });

        s.route("pay/balance_pay", true, c -> {
            Map<String, Object> o = unpaid(st, c);
            String pwd = (String) c.user.get("trade_pwd");
            if (pwd == null || pwd.isEmpty()) throw new ShopError("请先设置支付密码");
            if (!pwd.equals(c.p("trade_pwd"))) throw new ShopError("支付密码错误");
            long price = cents((String) o.get("order_money"));
            long wallet = cents((String) c.user.get("wallet"));
            if (wallet < price) throw new ShopError("余额不足");
            c.user.put("wallet", yuan(wallet - price));
            o.put("order_status", "2");
            flow(st, uid(c), "订单支付 " + o.get("order_sn"), "-" + yuan(price));
            c.msg = "支付成功";
            return Store.row("order_id", o.get("order_id"));
        });

        s.route("pay/pay", true, c -> {
            Map<String, Object> o = unpaid(st, c);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("goods_item");
            return payment(c.p("pay_type"), (String) o.get("order_sn"), (String) o.get("order_money"),
                    (String) items.get(0).get("goods_name"));
        });

        s.route("user/modify_pay_password", true, c -> {
            List<Map<String, Object>> sent = st.where("sms_codes", "phone", (String) c.user.get("user_phone"));
            if (c.p("verify_code").isEmpty() || sent.isEmpty() || !c.p("verify_code").equals(sent.get(0).get("code"))) {
                throw new ShopError("验证码错误");
            }
            if (c.p("pay_pwd").isEmpty()) throw new ShopError("请输入密码");
            st.table("sms_codes").removeAll(sent);
            c.user.put("trade_pwd", c.p("pay_pwd"));
            c.msg = "支付密码设置成功";
            return null;
        });
    }

    static String uid(Call c) {
        return (String) c.user.get("user_id");
    }

    /** Money text ("12.30", "+1.20", "-5") in cents. */
    static long cents(String money) {
        return Math.round(Double.parseDouble(money.replace("+", "").trim()) * 100);
    }

    static String yuan(long cents) {
        return Store.money(cents / 100.0);
    }

    /** A relative path on this server made absolute. */
    static String absolute(ShopServer s, String path) {
        return path == null || path.contains("http") ? path : s.getHost() + path;
    }

    /** A balance record of kind "0" (payment, withdrawal). */
    static void flow(Store st, String userId, String remark, String amount) {
        st.table("flows").add(Store.row("user_id", userId, "remark", remark, "add_time", Store.now(), "amount", amount, "kind", "0"));
    }

    /** The text of the "intros" table under a key. */
    static String intro(Store st, String key) {
        Map<String, Object> row = st.find("intros", "key", key);
        if (row == null) throw new ShopError("说明不存在");
        return (String) row.get("value");
    }

    /** What the app hands to the payment SDK: an Alipay order string, or WeChat's pay request. */
    static Map<String, Object> payment(String payType, String tradeNo, String amount, String subject) {
        if ("alipay".equals(payType)) {
            // Alipay's app payment expects an order string that carries app_id, biz_content and an
            // RSA2 signature made with the merchant's private key. This stub builds a short string
            // and closes it with an MD5 of itself instead.
            String order = "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject
                    + "&method=alipay.trade.app.pay";
            return Store.row("sign", order + "&sign=" + md5(order));
        }
        if ("wxpay".equals(payType)) {
            // WeChat Pay needs the app's real appid, a merchant id and a prepay id from its
            // unified order API. Here appid and partnerid are the fixed text "shop" and prepayid
            // is made from the order number, and the sign covers these fields plus total_fee
            // rather than the sorted fields plus the merchant key.
            Map<String, Object> req = Store.row("appid", "shop", "partnerid", "shop", "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> e : req.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            req.put("sign", md5(text + "total_fee=" + cents(amount)).toUpperCase(Locale.US));
            return req;
        }
        throw new ShopError("不支持的支付方式");
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> goods(Store st, String goodsId) {
        Map<String, Object> g = st.find("goods", "goods_id", goodsId);
        if (g == null) throw new ShopError("商品不存在");
        return g;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> specs(Map<String, Object> g) {
        Object specs = g.get("specs");
        return specs == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) specs;
    }

    static Map<String, Object> spec(Map<String, Object> g, String specId) {
        for (Map<String, Object> sp : specs(g)) {
            if (sp.get("spec_id").equals(specId)) return sp;
        }
        throw new ShopError("商品规格不存在");
    }

    /** Moves the stock of a spec and of its goods by delta. */
    static void addStock(Map<String, Object> g, Map<String, Object> sp, int delta) {
        sp.put("spec_stock", String.valueOf(Integer.parseInt((String) sp.get("spec_stock")) + delta));
        g.put("stock", String.valueOf(Integer.parseInt((String) g.get("stock")) + delta));
    }

    /** A quantity of at least 1 and at most the spec's stock. */
    private static int count(String num, Map<String, Object> sp) {
        int n;
        try {
            n = Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) throw new ShopError("请选择购买数量");
        if (n > Integer.parseInt((String) sp.get("spec_stock"))) throw new ShopError("库存不足");
        return n;
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private static Map<String, Object> cart(Store st, Call c, String cartId) {
        Map<String, Object> row = st.find("carts", "cart_id", cartId);
        if (row == null || !uid(c).equals(row.get("user_id"))) throw new ShopError("购物车商品不存在");
        return row;
    }

    private static Map<String, Object> line(Map<String, Object> g, Map<String, Object> sp, int n) {
        return Store.row("goods_id", g.get("goods_id"), "spec_id", sp.get("spec_id"), "goods_name", g.get("goods_name"),
                "goods_img", g.get("goods_img"), "goods_price", g.get("goods_price"), "spec_money", sp.get("spec_money"),
                "spec_name", sp.get("spec_name"), "goods_num", String.valueOf(n), "type", sp.get("type"));
    }

    /** Keeps a pending order of the lines and answers it with the user's default address. */
    private static Map<String, Object> draft(Store st, Call c, List<Map<String, Object>> lines, String cartIds) {
        long total = 0;
        for (Map<String, Object> l : lines) total += cents((String) l.get("spec_money")) * Integer.parseInt((String) l.get("goods_num"));
        Map<String, Object> d = Store.row("temp_id", st.nextId("drafts", "temp_id"), "user_id", uid(c), "cart_ids", cartIds,
                "goods", lines, "total_money", yuan(total));
        st.table("drafts").add(d);
        Map<String, Object> receipt = null;
        for (Map<String, Object> r : st.where("receipts", "user_id", uid(c))) {
            if ("1".equals(r.get("is_default"))) receipt = Store.pick(r, "receive_id", "receiver", "re_phone", "re_address");
        }
        return Store.row("temp_id", d.get("temp_id"), "goods", lines, "receipt", receipt, "total_money", d.get("total_money"));
    }

    /** The user's order of the order_id field, still waiting for payment. */
    private static Map<String, Object> unpaid(Store st, Call c) {
        Map<String, Object> o = OrderRoutes.order(st, c);
        if (!"1".equals(o.get("order_status"))) throw new ShopError("该订单不是待付款订单");
        return o;
    }
}
