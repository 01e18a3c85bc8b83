// Stand-in for the shop backend that can't be had here: home page, search, ranks, messages, news.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class HomeRoutes {
    static void register(ShopServer s) {
        Store st = s.store;

        s.route("index/index", false, c -> {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> b : st.table("banners")) banners.add(Store.pick(b, "banner", "name", "url", "video_url", "is_type"));
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods")) goods.add(goodsItem(g));
            Map<String, Object> member = st.find("ads", "place", "member");
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> a : st.where("ads", "place", "list")) ads.add(Store.pick(a, "ad_id", "ad_image"));
            return Store.row("banner", banners, "member", member == null ? null : Store.pick(member, "ad_id", "ad_image"),
                    "goods", goods, "adve_list", ads);
        });

        s.route("index/adve_content", false, c -> {
            Map<String, Object> ad = st.find("ads", "ad_id", c.p("ad_id"));
            if (ad == null) throw new ShopError("广告不存在");
            return Store.pick(ad, "ad_id", "title", "ad_type", "ad_content", "ad_image");
        });

        s.route("index/search", false, c -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods")) {
                if (String.valueOf(g.get("goods_name")).contains(c.p("keyword"))) found.add(goodsItem(g));
            }
            return Store.page(found, c.p("page"), c.p("pagesize"));
        });

        s.route("index/hot_keyword", false, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : st.table("hot_keywords")) {
                if (c.p("type").isEmpty() || c.p("type").equals(k.get("type"))) out.add(Store.pick(k, "keyword"));
            }
            return out;
        });

        s.route("index/commission_rank", false, c -> rank(st, "2", c.p("time_at")));
        s.route("redpacket/package_rank", false, c -> rank(st, "1", c.p("time_at")));

        s.route("user/message", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : Store.newestFirst(st.where("messages", "user_id", (String) c.user.get("user_id")), "created_time")) {
                out.add(Store.pick(m, "msg_id", "msg_title", "msg_content", "created_time"));
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });

        s.route("user/drop_message", true, c -> {
            Map<String, Object> m = st.find("messages", "msg_id", c.p("msg_id"));
            if (m == null || !m.get("user_id").equals(c.user.get("user_id"))) throw new ShopError("消息不存在");
            st.table("messages").remove(m);
            c.msg = "删除成功";
            return null;
        });

        s.route("news/news_list", false, c -> newsPage(st, c, ""));
        s.route("news/news_search", false, c -> newsPage(st, c, c.p("keyword")));

        s.route("news/news_detail", false, c -> {
            Map<String, Object> n = st.find("news", "news_id", c.p("news_id"));
            if (n == null) throw new ShopError("资讯不存在");
            n.put("read_num", String.valueOf(Long.parseLong((String) n.get("read_num")) + 1));
            return Store.pick(n, "news_id", "read_num");
        });
    }

    private static Map<String, Object> goodsItem(Map<String, Object> g) {
        return Store.pick(g, "goods_id", "goods_name", "goods_price", "goods_img", "goods_sale");
    }

    /** News newest first whose title contains the keyword; is_collect for the signed-in user, else "0". */
    private static List<Object> newsPage(Store st, Call c, String keyword) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : Store.newestFirst(st.table("news"), "add_time")) {
            if (!String.valueOf(n.get("news_title")).contains(keyword)) continue;
            Map<String, Object> item = Store.pick(n, "news_id", "news_title", "news_img", "news_content", "add_time", "read_num");
            item.put("is_collect", c.user != null && collected(st, c.user, "2", (String) n.get("news_id")) ? "1" : "0");
            out.add(item);
        }
        return Store.page(out, c.p("page"), c.p("pagesize"));
    }

    private static boolean collected(Store st, Map<String, Object> user, String type, String objId) {
        for (Map<String, Object> col : st.where("collects", "user_id", (String) user.get("user_id"))) {
            if (type.equals(col.get("type")) && objId.equals(col.get("obj_id"))) return true;
        }
        return false;
    }

    /** Users ranked by the sum of their flows of a kind within the period: "1" today, "2" 7 days, else 30 days. */
    private static List<Object> rank(Store st, String kind, String timeAt) {
        Calendar from = Calendar.getInstance();
        if (!"1".equals(timeAt)) from.add(Calendar.DAY_OF_MONTH, "2".equals(timeAt) ? -6 : -29);
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from.getTime()) + " 00:00:00";
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Map<String, Object> f : st.where("flows", "kind", kind)) {
            if (String.valueOf(f.get("add_time")).compareTo(since) < 0) continue;
            String uid = (String) f.get("user_id");
            sums.put(uid, sums.getOrDefault(uid, 0.0) + Double.parseDouble(((String) f.get("amount")).replace("+", "")));
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : ranked) {
            Map<String, Object> u = st.find("users", "user_id", e.getKey());
            if (u == null) continue;
            Map<String, Object> item = Store.pick(u, "user_id", "user_name", "head_img");
            item.put("amount", Store.money(e.getValue()));
            out.add(item);
        }
        return out;
    }
}
