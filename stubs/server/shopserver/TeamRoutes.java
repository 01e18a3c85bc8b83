// Stand-in for the shop backend that can't be had here: the user's team (recommender, the users
// recommended directly and through them), commissions, the user's QR code and offline sales.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeamRoutes {
    static void register(ShopServer s) {
        Store st = s.store;

        s.route("user/user_team", true, c -> {
            long total = 0;
            for (Map<String, Object> f : commissions(st, c)) total += CommerceRoutes.cents((String) f.get("amount"));
            Map<String, Object> up = st.find("users", "user_id", (String) c.user.get("recommend_user_id"));
            return Store.row("commission_total", CommerceRoutes.yuan(total),
                    "recommend_user_name", up == null ? "" : up.get("user_name"),
                    "recommend_head_img", up == null ? "" : up.get("head_img"),
                    "commission_intro", CommerceRoutes.intro(st, "commission"));
        });

        s.route("user/commission_detail", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : commissions(st, c)) {
                out.add(Store.row("title", f.get("remark"), "created_time", f.get("add_time"), "amount", f.get("amount")));
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });

        s.route("user/user_agent", true, c -> {
            List<Object> under = new ArrayList<>();
            List<Object> organization = new ArrayList<>();
            for (Map<String, Object> u : st.where("users", "recommend_user_id", CommerceRoutes.uid(c))) {
                under.add(member(st, u));
                for (Map<String, Object> v : st.where("users", "recommend_user_id", (String) u.get("user_id"))) organization.add(member(st, v));
            }
            return Store.row("under_count", String.valueOf(under.size()), "organization_count", String.valueOf(organization.size()),
                    "under_user", under, "organization_user", organization);
        });

        s.route("user/user_qrCode", true, c -> {
            String url = s.getHost() + "/share/user/" + CommerceRoutes.uid(c);
            return Store.row("url", url, "qrCode", s.qrImage("qr_" + CommerceRoutes.uid(c) + ".png", url));
        });

        s.route("user/sale_goods", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sale : st.where("sales", "user_id", CommerceRoutes.uid(c))) {
                Map<String, Object> g = CommerceRoutes.goods(st, (String) sale.get("goods_id"));
                out.add(Store.row("sale_id", sale.get("sale_id"), "goods_name", g.get("goods_name"),
                        "sale_num", String.valueOf(st.where("sale_users", "sale_id", (String) sale.get("sale_id")).size())));
            }
            return Store.row("head_img", c.user.get("head_img"), "sale_goods", out);
        });

        s.route("user/right_intro", true, c -> Store.row("right_intro", CommerceRoutes.intro(st, "right")));

        s.route("user/sale_goods_detail", true, c -> {
            Map<String, Object> sale = st.find("sales", "sale_id", c.p("sale_id"));
            if (sale == null || !CommerceRoutes.uid(c).equals(sale.get("user_id"))) throw new ShopError("销售记录不存在");
            Map<String, Object> g = CommerceRoutes.goods(st, (String) sale.get("goods_id"));
            List<Object> buyers = new ArrayList<>();
            for (Map<String, Object> b : Store.newestFirst(st.where("sale_users", "sale_id", (String) sale.get("sale_id")), "add_time")) {
                Map<String, Object> u = st.find("users", "user_id", (String) b.get("user_id"));
                if (u != null) buyers.add(Store.pick(u, "user_id", "user_name", "head_img"));
            }
            String url = CommerceRoutes.absolute(s, (String) g.get("share_url"));
            return Store.row("qrCode", s.qrImage("qr_sale_" + sale.get("sale_id") + ".png", url), "url", url,
                    "sale_goods_detail", buyers);
        });

        s.route("user/sale_user_info", true, c -> {
            Map<String, Object> u = st.find("users", "user_id", c.p("user_id"));
            if (u == null) throw new ShopError("用户不存在");
            Map<String, Object> out = Store.pick(u, "user_name", "sex", "user_birth", "city");
            out.put("head_img", CommerceRoutes.absolute(s, (String) u.get("head_img")));
            return out;
        });
    }

    /** The user's commission records, newest first. */
    private static List<Map<String, Object>> commissions(Store st, Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Store.newestFirst(st.where("flows", "user_id", CommerceRoutes.uid(c)), "add_time")) {
            if ("2".equals(f.get("kind"))) out.add(f);
        }
        return out;
    }

    /** A team member with the number of users they recommended. */
    private static Map<String, Object> member(Store st, Map<String, Object> u) {
        Map<String, Object> m = Store.pick(u, "user_name", "head_img");
        m.put("user_count", String.valueOf(st.where("users", "recommend_user_id", (String) u.get("user_id")).size()));
        return m;
    }
}
