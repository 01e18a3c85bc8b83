// Stand-in for the shop backend that can't be had here: profile, avatar upload, addresses, help,
// feedback, service phone and favourites.
package shopserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class MineRoutes {
    static void register(ShopServer s) {
        Store st = s.store;

        s.route("user/user_info", true, c -> {
            int goods = 0, news = 0;
            for (Map<String, Object> col : st.where("collects", "user_id", uid(c))) {
                if ("1".equals(col.get("type"))) goods++;
                else if ("2".equals(col.get("type"))) news++;
            }
            return Store.row("goods_num", String.valueOf(goods), "new_num", String.valueOf(news), "user",
                    Store.pick(c.user, "user_id", "user_name", "head_img", "sex", "user_birth", "city", "vip_id", "user_phone"));
        });

        s.route("user/update_user", true, c -> {
            for (String key : new String[]{"head_img", "user_name", "sex", "user_birth", "city"}) {
                if (!c.p(key).isEmpty()) c.user.put(key, c.p(key));
            }
            c.msg = "修改成功";
            return null;
        });

        s.route("index/imageUp", true, c -> {
            String img = c.p("img");
            if (img.contains(",")) img = img.substring(img.indexOf(',') + 1);
            if (img.isEmpty()) throw new ShopError("请选择图片");
            try {
                Base64.getMimeDecoder().decode(img);
            } catch (IllegalArgumentException e) {
                throw new ShopError("图片格式错误");
            }
            String name = "avatar_" + (st.table("images").size() + 1) + ".png";
            st.table("images").add(Store.row("name", name, "user_id", uid(c), "data", img));
            return Store.row("imgUrl", "/img/" + name);
        });

        s.route("receive/user_receipt", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : st.where("receipts", "user_id", uid(c))) {
                Map<String, Object> item = Store.pick(r, "receive_id", "receiver", "re_phone", "re_address", "is_default");
                if ("1".equals(r.get("is_default"))) out.add(0, item);
                else out.add(item);
            }
            return out;
        });

        s.route("receive/add_receipt", true, c -> {
            checkReceipt(c);
            Map<String, Object> r = Store.row("receive_id", st.nextId("receipts", "receive_id"), "user_id", uid(c));
            st.table("receipts").add(r);
            fillReceipt(st, c, r);
            c.msg = "添加成功";
            return null;
        });

        s.route("receive/edit_receipt", true, c -> {
            Map<String, Object> r = ownReceipt(st, c);
            checkReceipt(c);
            fillReceipt(st, c, r);
            c.msg = "修改成功";
            return null;
        });

        s.route("receive/delete_receipt", true, c -> {
            st.table("receipts").remove(ownReceipt(st, c));
            c.msg = "删除成功";
            return null;
        });

        s.route("user/problem", false, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : st.table("help")) out.add(Store.pick(h, "title", "content"));
            return out;
        });

        s.route("user/user_feedback", true, c -> {
            if (c.p("content").trim().isEmpty()) throw new ShopError("请输入反馈内容");
            st.table("feedback").add(Store.row("user_id", uid(c), "content", c.p("content"), "add_time", Store.now()));
            c.msg = "提交成功";
            return null;
        });

        s.route("user/tenants", false, c ->
                Store.row("service_phone", st.find("settings", "key", "service_phone").get("value")));

        s.route("user/collect", true, c -> {
            String type = c.p("type");
            String objId = c.p("obj_id");
            boolean exists = "1".equals(type) ? st.find("goods", "goods_id", objId) != null
                    : "2".equals(type) && st.find("news", "news_id", objId) != null;
            for (Map<String, Object> col : st.where("collects", "user_id", uid(c))) {
                if (type.equals(col.get("type")) && objId.equals(col.get("obj_id"))) {
                    st.table("collects").remove(col);
                    c.msg = "取消收藏";
                    return null;
                }
            }
            if (!exists) throw new ShopError("收藏的内容不存在");
            st.table("collects").add(Store.row("collect_id", st.nextId("collects", "collect_id"), "user_id", uid(c),
                    "obj_id", objId, "type", type, "add_time", Store.now()));
            c.msg = "收藏成功";
            return null;
        });

        s.route("user/goods_collect", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> col : collects(st, c, "1")) {
                Map<String, Object> g = st.find("goods", "goods_id", (String) col.get("obj_id"));
                if (g == null) continue;
                Map<String, Object> item = Store.pick(col, "collect_id", "obj_id");
                item.putAll(Store.pick(g, "goods_name", "goods_price", "goods_img"));
                out.add(item);
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });

        s.route("user/news_collect", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> col : collects(st, c, "2")) {
                Map<String, Object> n = st.find("news", "news_id", (String) col.get("obj_id"));
                if (n == null) continue;
                Map<String, Object> item = Store.pick(col, "collect_id", "obj_id");
                item.putAll(Store.pick(n, "news_id", "news_title", "news_img", "news_content", "add_time", "read_num"));
                item.put("is_collect", "1");
                out.add(item);
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });
    }

    private static String uid(Call c) {
        return (String) c.user.get("user_id");
    }

    /** The user's favourites of a type, newest first. */
    private static List<Map<String, Object>> collects(Store st, Call c, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> col : Store.newestFirst(st.where("collects", "user_id", uid(c)), "add_time")) {
            if (type.equals(col.get("type"))) out.add(col);
        }
        return out;
    }

    private static Map<String, Object> ownReceipt(Store st, Call c) {
        Map<String, Object> r = st.find("receipts", "receive_id", c.p("receive_id"));
        if (r == null || !uid(c).equals(r.get("user_id"))) throw new ShopError("地址不存在");
        return r;
    }

    private static void checkReceipt(Call c) {
        if (c.p("receiver").isEmpty()) throw new ShopError("请填写收货人");
        if (c.p("re_phone").isEmpty()) throw new ShopError("请填写手机号");
        if (c.p("re_address").isEmpty()) throw new ShopError("请填写收货地址");
    }

    /** Writes the form into the address; a default address clears the user's other defaults. */
    private static void fillReceipt(Store st, Call c, Map<String, Object> r) {
        r.put("receiver", c.p("receiver"));
        r.put("re_phone", c.p("re_phone"));
        r.put("re_address", c.p("re_address"));
        String isDefault = "1".equals(c.p("is_default")) ? "1" : "0";
        if ("1".equals(isDefault)) {
            for (Map<String, Object> other : st.where("receipts", "user_id", uid(c))) other.put("is_default", "0");
        }
        r.put("is_default", isDefault);
    }
}
