// Stand-in for the shop backend that can't be had here: system and thank-you red packets, grabbing
// a share into the wallet, and the receive records.
package shopserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RedPacketRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        Store st = s.store;

        s.route("redpacket/system_packet", true, c -> packetList(st, c, "1"));
        s.route("redpacket/ganen_packet", true, c -> packetList(st, c, "2"));

        s.route("redpacket/check_package", true, c -> {
            Map<String, Object> packet = packet(st, c);
            String stat;
            if (receive(st, packet, c.user) != null) stat = "0";
            else if (String.valueOf(packet.get("start_time")).compareTo(Store.now()) > 0) stat = "1";
            else stat = "2";
            return Store.row("package_stat", stat);
        });

        s.route("redpacket/receive_package", true, c -> {
            Map<String, Object> packet = packet(st, c);
            if (String.valueOf(packet.get("start_time")).compareTo(Store.now()) > 0) throw new ShopError("红包还未开始");
            if (receive(st, packet, c.user) != null) throw new ShopError("您已领取过该红包");
            long left = leftCents(st, packet);
            int shares = leftShares(st, packet);
            if (left <= 0 || shares <= 0) {
                c.msg = "红包已抢完";
                return Store.row("is_receive", "1", "package_money", "0.00");
            }
            long cents;
            if (shares == 1 || left <= shares) {
                cents = shares == 1 ? left : 1;
            } else {
                long max = Math.min(left - (shares - 1), 2 * left / shares);
                cents = 1 + (long) (RANDOM.nextDouble() * max);
                cents = Math.min(cents, max);
            }
            String amount = Store.money(cents / 100.0);
            String now = Store.now();
            st.table("packet_receives").add(Store.row("packet_id", packet.get("packet_id"), "user_id", c.user.get("user_id"),
                    "hongbao_money", amount, "obtain_time", now));
            c.user.put("wallet", Store.money(Double.parseDouble((String) c.user.get("wallet")) + cents / 100.0));
            st.table("flows").add(Store.row("user_id", c.user.get("user_id"), "remark", "领取" + packet.get("title"),
                    "add_time", now, "amount", "+" + amount, "kind", "1"));
            c.msg = "领取成功";
            return Store.row("is_receive", "0", "package_money", amount);
        });

        s.route("redpacket/receive_detail", true, c -> {
            Map<String, Object> packet = packet(st, c);
            List<Map<String, Object>> receives = Store.newestFirst(st.where("packet_receives", "packet_id", (String) packet.get("packet_id")), "obtain_time");
            Map<String, Object> best = null;
            if (leftShares(st, packet) <= 0 || leftCents(st, packet) <= 0) {
                for (Map<String, Object> r : receives) {
                    if (best == null || cents(r.get("hongbao_money")) > cents(best.get("hongbao_money"))) best = r;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : receives) {
                Map<String, Object> u = user(st, r.get("user_id"));
                Map<String, Object> item = Store.pick(r, "user_id", "obtain_time", "hongbao_money");
                item.put("user_name", u.get("user_name"));
                item.put("head_img", u.get("head_img"));
                item.put("best_luck", r == best ? "1" : "0");
                list.add(item);
            }
            Map<String, Object> mine = receive(st, packet, c.user);
            Map<String, Object> sender = user(st, packet.get("order_user_id"));
            Map<String, Object> out = Store.pick(packet, "packet_id", "type", "title", "packet_num");
            out.put("user_name", sender.get("user_name"));
            out.put("head_img", sender.get("head_img"));
            out.put("package_money", mine == null ? "0.00" : mine.get("hongbao_money"));
            out.put("receive_num", String.valueOf(receives.size()));
            out.put("receive_list", list);
            return out;
        });

        s.route("redpacket/hongbao_detail", true, c -> {
            String today = Store.now().substring(0, 10);
            long total = 0, todayTotal = 0;
            List<Object> records = new ArrayList<>();
            for (Map<String, Object> r : Store.newestFirst(st.where("packet_receives", "user_id", (String) c.user.get("user_id")), "obtain_time")) {
                long cents = cents(r.get("hongbao_money"));
                total += cents;
                if (String.valueOf(r.get("obtain_time")).startsWith(today)) todayTotal += cents;
                Map<String, Object> packet = st.find("packets", "packet_id", (String) r.get("packet_id"));
                Map<String, Object> item = Store.pick(r, "packet_id", "obtain_time", "hongbao_money");
                item.put("title", packet == null ? "" : packet.get("title"));
                item.put("order_user_name", packet == null ? "" : user(st, packet.get("order_user_id")).get("user_name"));
                records.add(item);
            }
            Map<String, Object> out = Store.pick(c.user, "user_name", "head_img");
            out.put("hongbao_total", Store.money(total / 100.0));
            out.put("today_hongbao", Store.money(todayTotal / 100.0));
            out.put("hongbao_num", String.valueOf(records.size()));
            out.put("hongbao_rule", st.find("settings", "key", "hongbao_rule").get("value"));
            out.put("user_hongbao", Store.page(records, c.p("page"), c.p("pagesize")));
            return out;
        });
    }

    /** Packets of a type the user may take, newest first, paged, with the user's counts. */
    private static Map<String, Object> packetList(Store st, Call c, String type) {
        int received = 0, open = 0;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : Store.newestFirst(st.where("packets", "type", type), "add_time")) {
            if (!visible(p, c.user)) continue;
            boolean obtained = receive(st, p, c.user) != null;
            if (obtained) received++;
            else if (leftShares(st, p) > 0 && leftCents(st, p) > 0 && String.valueOf(p.get("start_time")).compareTo(Store.now()) <= 0) open++;
            Map<String, Object> sender = user(st, p.get("order_user_id"));
            Map<String, Object> item = Store.pick(p, "packet_id", "title", "type", "add_time", "order_user_id", "money", "packet_num");
            item.put("order_user_name", sender.get("user_name"));
            item.put("order_head_img", sender.get("head_img"));
            item.put("left_num", String.valueOf(Math.max(0, leftShares(st, p))));
            item.put("is_obtain", obtained ? "1" : "0");
            items.add(item);
        }
        Map<String, Object> out = Store.pick(c.user, "user_name", "head_img");
        out.put("receive_num", String.valueOf(received));
        out.put("left_receive_num", String.valueOf(open));
        out.put("hongbao_list", Store.page(items, c.p("page"), c.p("pagesize")));
        return out;
    }

    /** System packets are for everyone; a thank-you packet only for the user it was given to. */
    private static boolean visible(Map<String, Object> packet, Map<String, Object> user) {
        Object owner = packet.get("user_id");
        return owner == null || "".equals(owner) || owner.equals(user.get("user_id"));
    }

    private static Map<String, Object> packet(Store st, Call c) {
        Map<String, Object> packet = st.find("packets", "packet_id", c.p("packet_id"));
        if (packet == null || !visible(packet, c.user)) throw new ShopError("红包不存在");
        return packet;
    }

    private static Map<String, Object> receive(Store st, Map<String, Object> packet, Map<String, Object> user) {
        for (Map<String, Object> r : st.where("packet_receives", "packet_id", (String) packet.get("packet_id"))) {
            if (user.get("user_id").equals(r.get("user_id"))) return r;
        }
        return null;
    }

    private static long leftCents(Store st, Map<String, Object> packet) {
        long left = cents(packet.get("money"));
        for (Map<String, Object> r : st.where("packet_receives", "packet_id", (String) packet.get("packet_id"))) left -= cents(r.get("hongbao_money"));
        return left;
    }

    private static int leftShares(Store st, Map<String, Object> packet) {
        return Integer.parseInt((String) packet.get("packet_num")) - st.where("packet_receives", "packet_id", (String) packet.get("packet_id")).size();
    }

    private static long cents(Object money) {
        return Math.round(Double.parseDouble(String.valueOf(money)) * 100);
    }

    /** The user row, or an empty-named stand-in when it is gone. */
    private static Map<String, Object> user(Store st, Object userId) {
        Map<String, Object> u = st.find("users", "user_id", String.valueOf(userId));
        return u != null ? u : Store.row("user_name", "", "head_img", "");
    }
}
