// Stand-in for the shop backend that can't be had here: the user's orders by status, order detail,
// cancelling, confirming receipt and the after-sale request.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderRoutes {
    /** order_status → {status_name, status_desc}. */
    private static final String[][] STATUS = {
            {"1", "待付款", "等待买家付款"},
            {"2", "待发货", "买家已付款，等待卖家发货"},
            {"3", "待收货", "卖家已发货，请注意查收"},
            {"4", "已完成", "交易完成"},
            {"5", "售后中", "售后申请已提交，等待平台处理"},
            {"6", "售后完成", "售后已处理完成"},
            {"-1", "已取消", "订单已取消"},
    };

    static void register(ShopServer s) {
        Store st = s.store;

        s.route("order/order_list", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Store.newestFirst(st.where("orders", "user_id", CommerceRoutes.uid(c)), "add_time")) {
                if ("0".equals(c.p("order_status")) || c.p("order_status").equals(o.get("order_status"))) out.add(view(s, o));
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });

        s.route("order/order_detail", true, c -> view(s, order(st, c)));

        s.route("order/cancel_order", true, c -> {
            Map<String, Object> o = order(st, c);
            if (!"1".equals(o.get("order_status"))) throw new ShopError("该订单不能取消");
            for (Map<String, Object> item : items(o)) {
                Map<String, Object> g = st.find("goods", "goods_id", (String) item.get("goods_id"));
                if (g != null) CommerceRoutes.addStock(g, CommerceRoutes.spec(g, (String) item.get("spec_id")),
                        Integer.parseInt((String) item.get("goods_num")));
            }
            o.put("order_status", "-1");
            c.msg = "订单已取消";
            return null;
        });

        s.route("order/confirm_order", true, c -> {
            Map<String, Object> o = order(st, c);
            if (!"3".equals(o.get("order_status"))) throw new ShopError("该订单不能确认收货");
            o.put("order_status", "4");
            c.msg = "已确认收货";
            return null;
        });

        // Api.afterSaleCommit; the other calls of this path (share line, red packet count, read
        // message) are never made.
        s.route("userMessage", true, c -> {
            if (c.p("ids").isEmpty()) throw new ShopError("请选择售后订单");
            if (c.p("type").isEmpty()) throw new ShopError("请选择售后类型");
            if (c.p("reason").isEmpty()) throw new ShopError("请选择售后原因");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (String id : c.p("ids").split(",")) {
                Map<String, Object> o = own(st, c, id.trim());
                if (!"4".equals(o.get("order_status"))) throw new ShopError("该订单不能申请售后");
                orders.add(o);
            }
            for (Map<String, Object> o : orders) {
                st.table("after_sales").add(Store.row("after_id", st.nextId("after_sales", "after_id"), "user_id",
                        CommerceRoutes.uid(c), "order_id", o.get("order_id"), "type", c.p("type"), "reason", c.p("reason"),
                        "content", c.p("content"), "add_time", Store.now()));
                o.put("order_status", "5");
            }
            c.msg = "售后申请已提交";
            return null;
        });
    }

    /** The user's order of the order_id field. */
    static Map<String, Object> order(Store st, Call c) {
        return own(st, c, c.p("order_id"));
    }

    private static Map<String, Object> own(Store st, Call c, String orderId) {
        Map<String, Object> o = st.find("orders", "order_id", orderId);
        if (o == null || !CommerceRoutes.uid(c).equals(o.get("user_id"))) throw new ShopError("订单不存在");
        return o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("goods_item");
    }

    /** An order as the list and the detail screen read it. */
    private static Map<String, Object> view(ShopServer s, Map<String, Object> o) {
        Map<String, Object> out = Store.pick(o, "order_id", "order_status", "receiver", "re_phone", "re_address", "remark",
                "order_money", "type");
        for (String[] st : STATUS) {
            if (st[0].equals(o.get("order_status"))) {
                out.put("status_name", st[1]);
                out.put("status_desc", st[2]);
            }
        }
        int num = 0;
        for (Map<String, Object> item : items(o)) num += Integer.parseInt((String) item.get("goods_num"));
        out.put("goods_num", String.valueOf(num));
        boolean shipped = String.valueOf(o.get("order_status")).matches("[3-6]");
        out.put("logistics", shipped ? s.getHost() + "/img/logistics_" + o.get("order_sn") + ".png" : "");
        out.put("goods_item", items(o));
        return out;
    }
}
