// Stand-in for the shop backend that can't be had here: wallet balance and incomes, balance
// records, recharge orders and withdrawals.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WalletRoutes {
    static void register(ShopServer s) {
        Store st = s.store;

        s.route("user/user_wallet", true, c -> {
            long total = 0, today = 0;
            for (Map<String, Object> f : incomes(st, c, "0", false)) total += CommerceRoutes.cents((String) f.get("amount"));
            for (Map<String, Object> f : incomes(st, c, "0", true)) today += CommerceRoutes.cents((String) f.get("amount"));
            return Store.row("wallet", c.user.get("wallet"), "income_total", CommerceRoutes.yuan(total),
                    "today_income", CommerceRoutes.yuan(today));
        });

        s.route("user/income_detail", true, c -> records(incomes(st, c, "0", false)));

        s.route("user/today_income_detail", true, c -> records(incomes(st, c, c.p("type"), true)));

        s.route("user/income_intro", true, c -> Store.row("intro", CommerceRoutes.intro(st, "income_" + c.p("type"))));

        s.route("user/user_flow_list", true, c -> Store.page(
                records(Store.newestFirst(st.where("flows", "user_id", CommerceRoutes.uid(c)), "add_time")), c.p("page"), c.p("pagesize")));

        s.route("Withdraw/withdraw_intro", true, c -> Store.row("withdraw_intro", CommerceRoutes.intro(st, "withdraw")));

        s.route("recharge/recharge", true, c -> {
            long amount = amount(c.p("amount"));
            String tradeNo = "CZ" + System.currentTimeMillis() + CommerceRoutes.uid(c);
            return CommerceRoutes.payment(c.p("pay_type"), tradeNo, CommerceRoutes.yuan(amount), "余额充值");
        });

        s.route("Withdraw/apply_withdraw", true, c -> {
            long amount = amount(c.p("amount"));
            if (!"1".equals(c.p("type")) && !"2".equals(c.p("type"))) throw new ShopError("请选择提现方式");
            if (c.p("account").trim().isEmpty()) throw new ShopError("请填写提现账号");
            long wallet = CommerceRoutes.cents((String) c.user.get("wallet"));
            if (amount > wallet) throw new ShopError("余额不足");
            c.user.put("wallet", CommerceRoutes.yuan(wallet - amount));
            st.table("withdraws").add(Store.row("withdraw_id", st.nextId("withdraws", "withdraw_id"), "user_id", CommerceRoutes.uid(c),
                    "amount", CommerceRoutes.yuan(amount), "account", c.p("account").trim(), "type", c.p("type"), "status", "0",
                    "created_time", Store.now()));
            CommerceRoutes.flow(st, CommerceRoutes.uid(c), "提现", "-" + CommerceRoutes.yuan(amount));
            c.msg = "提现申请已提交";
            return null;
        });

        s.route("Withdraw/withdraw_record", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : Store.newestFirst(st.where("withdraws", "user_id", CommerceRoutes.uid(c)), "created_time")) {
                Map<String, Object> item = Store.pick(w, "created_time", "amount");
                item.put("type_name", "1".equals(w.get("type")) ? "微信" : "支付宝");
                String status = (String) w.get("status");
                item.put("status_desc", "1".equals(status) ? "已到账" : "2".equals(status) ? "已驳回" : "审核中");
                out.add(item);
            }
            return Store.page(out, c.p("page"), c.p("pagesize"));
        });
    }

    /** A positive money amount in cents. */
    private static long amount(String text) {
        long cents;
        try {
            cents = CommerceRoutes.cents(text);
        } catch (NumberFormatException e) {
            cents = 0;
        }
        if (cents <= 0) throw new ShopError("请输入正确的金额");
        return cents;
    }

    /** The user's incomes, newest first: type "0" all, "1" red packets, "2" commissions; today's only if asked. */
    private static List<Map<String, Object>> incomes(Store st, Call c, String type, boolean today) {
        String day = Store.now().substring(0, 10);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Store.newestFirst(st.where("flows", "user_id", CommerceRoutes.uid(c)), "add_time")) {
            Object kind = f.get("kind");
            boolean income = "0".equals(type) ? "1".equals(kind) || "2".equals(kind) : type.equals(kind);
            if (income && (!today || String.valueOf(f.get("add_time")).startsWith(day))) out.add(f);
        }
        return out;
    }

    private static List<Object> records(List<Map<String, Object>> flows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : flows) out.add(Store.pick(f, "remark", "add_time", "amount"));
        return out;
    }
}
