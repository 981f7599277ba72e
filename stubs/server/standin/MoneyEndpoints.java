/*
 * Money endpoints of the server stand-in (see StandInServer): wallet, adding funds, buying games and
 * weekly passes, promo codes, Paytm orders (unpaid unless a test calls Store.markPaid), payment history,
 * bank accounts, IFSC lookup and withdrawals.
 */
package standin;

import static standin.Store.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MoneyEndpoints {

    private MoneyEndpoints() {
    }

    /** This week's and next week's passes of a type (1 ABCD, 2 T or F, 5 combo of all); week_number is yyyyww. */
    static List<Map<String, Object>> passes(Store store, String type) {
        String[] v = ("1".equals(type) ? "99,149,10,ABCD" : "2".equals(type) ? "49,79,10,T or F" : "149,229,20,Combo").split(",");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int w = 0; w < 2; w++) {
            LocalDate mon = store.monday().plusWeeks(w);
            out.add(row("date", showDay(mon), "game_type_id", type, "game_amount", v[0], "original_amount", v[1], "start_date", showDay(mon),
                    "end_date", showDay(mon.plusDays(6)), "noof_games", v[2], "game_subname", v[3] + " weekly pass", "week_number", week(mon)));
        }
        return out;
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.onUser("wallet_money", (uid, a, p) -> ok("Wallet", "data", money(a.added + a.winnings + a.bonus + a.loyalty), "bonus_url", BASE + "offer_page?code=BONUS",
                "amounts", listOf(row("type", "added amount", "value", money(a.added)), row("type", "winnings", "value", money(a.winnings)),
                        row("type", "bonus", "value", money(a.bonus)), row("type", "Loyalty", "value", money(a.loyalty)))));
        server.onUser("wallet_history", (uid, a, p) -> ok("Wallet history", "data", a.wallet));
        server.onUser("paytm_integration", (uid, a, p) -> {
            String id = "ORD" + store.nextId();
            if (num(p.get("amount")) <= 0) return fail("400", "Invalid amount");
            store.orders.put(id, row("user_id", uid, "amount", money(num(p.get("amount"))), "paid", false));
            return ok("Order created", "data", row("orderId", id, "mid", "STANDIN0000000000", "txnToken", Long.toHexString(store.random.nextLong())));
        });
        server.on("paytm_check_status", p -> {
            Map<String, Object> o = store.orders.get(p.get("order_id"));
            boolean paid = o != null && o.get("paid") == Boolean.TRUE;
            return ok(paid ? "Paid" : "Not paid", "STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE", "ORDERID", p.get("order_id"),
                    "TXNAMOUNT", o == null ? "0" : o.get("amount"));
        });
        // The amount must be paid by an order; a promo code of type "add" adds its discount as bonus.
        server.onUser("add_fund", (uid, a, p) -> {
            String raz = String.valueOf(p.get("raz_id"));
            double amount = num(p.get("amount"));
            if (amount <= 0) return fail("400", "Invalid amount");
            String err = raz.regionMatches(true, 0, "Wallet", 0, 6) ? "Payment not verified" : store.charge(uid, amount, raz, "Added to wallet");
            if (err != null) return fail("400", err);
            store.credit(uid, "added amount", amount, raz, "Added to wallet");
            Map<String, Object> promo = store.promo(p.get("promo_code"));
            double bonus = promo != null && "add".equals(promo.get("payment_type")) ? discount(promo, amount) : -1;
            if (bonus > 0) store.credit(uid, "bonus", bonus, raz, "Promo " + promo.get("promo_code"));
            return ok("Added", "data", "Rs " + money(amount) + " added to your wallet" + (bonus > 0 ? ", bonus Rs " + money(bonus) : "")
                    + "; balance Rs " + money(a.added + a.winnings + a.bonus + a.loyalty));
        });
        for (String name : new String[]{"payment", "wallet_payment"}) server.onUser(name, (uid, a, p) -> buy(store, uid, a, p));
        for (String name : new String[]{"game_offers_list", "game_list_offer"}) {
            server.on(name, p -> ok("Offers", "game_data", listOf(passes(store, "1"), passes(store, "2"), passes(store, "5")),
                    "description", "<p>Weekly passes: more games of a kind for less during one week.</p>"));
        }
        // week_number is a comma list of weeks of game_type_id; the price is the server's, less a "special" promo;
        // with wallet_amount > 0 the wallet pays what the order (raz_id) does not.
        server.onUser("payment_offer", (uid, a, p) -> {
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String week : String.valueOf(p.get("week_number")).split(",")) {
                for (Map<String, Object> o : passes(store, p.get("game_type_id"))) if (o.get("week_number").equals(week.trim())) chosen.add(o);
            }
            if (chosen.isEmpty() || !"1".equals(p.get("status"))) return fail("400", "Payment cancelled");
            double total = 0;
            for (Map<String, Object> o : chosen) total += num(o.get("game_amount"));
            Map<String, Object> promo = store.promo(p.get("promo_code"));
            double discount = promo != null && "special".equals(promo.get("payment_type")) ? Math.max(0, discount(promo, total)) : 0;
            String raz = String.valueOf(p.get("raz_id")), via = num(p.get("wallet_amount")) > 0 && !raz.startsWith("Wallet") ? "Wallet " + raz : raz;
            String err = store.charge(uid, total - discount, via, "Weekly pass");
            if (err != null) return fail("400", err);
            for (Map<String, Object> o : chosen) {
                a.passes.merge(p.get("game_type_id") + "|" + o.get("week_number"), (int) num(o.get("noof_games")), Integer::sum);
                payment(store, uid, "", o.get("noof_games"), p.get("raz_id"), num(o.get("game_amount")), "1", o.get("game_subname"));
            }
            return ok("Pass bought", "data", "Pass bought for Rs " + money(total - discount));
        });
        server.onUser("promo_codes", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : store.promos) {
                if (c.get("payment_type").toString().equalsIgnoreCase(p.getOrDefault("category", p.get("payment_type")))) data.add(c);
            }
            return ok("Promo codes", "data", data);
        });
        server.onUser("check_promo_code", (uid, a, p) -> {
            Map<String, Object> promo = store.promo(p.get("promo_code"));
            double d = discount(promo, num(p.get("amount")));
            if (d < 0) return fail("400", "Promo code not valid for this amount");
            return ok("Applied", "data", row("details", promo.get("description") + ": you get Rs " + money(d), "dis_amount", money(d)));
        });
        server.onUser("payment_history", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> pay : a.payments) {
                Map<String, Object> user = store.profile(uid), g = store.game((String) pay.get("game_id")), row = pick(user, "user_id", "name",
                        "email", "mobile", "general", "dob", "password", "ref_code", "otp", "otp_id", "user_status", "qpoints", "score_points", "wallet",
                        "profile_status", "add_date_time");
                row.put("image", user.get("image_url"));
                row.putAll(pick(g == null ? row() : g, "game_type_id", "gmae_life_lines", "price_amount", "game_desc"));
                row.putAll(pay);
                row.putAll(row("qust_limit", "5", "timmer", "12", "game_status", "1"));
                data.add(row);
            }
            return data.isEmpty() ? fail("400", "No payments yet") : ok("Payments", "data", data);
        });
        server.onUser("user_bank_details", (uid, a, p) -> a.banks.isEmpty() ? fail("400", "No bank details") : ok("Bank details", "data", a.banks));
        server.on("ifsc", p -> {
            String ifsc = String.valueOf(p.get("ifsc")).trim().toUpperCase();
            String bank = ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? store.banks.get(ifsc.substring(0, 4)) : null;
            return bank == null ? row("status", "failure", "message", "Invalid IFSC code")
                    : row("status", "success", "data", row("BANK", bank, "BRANCH", "Branch " + ifsc.substring(5), "IFSC", ifsc));
        });
        server.onUser("save_bank_details", (uid, a, p) -> {
            String number = String.valueOf(p.get("account_number")).trim(), ifsc = String.valueOf(p.get("ifsc_code")).trim().toUpperCase();
            String err = p.getOrDefault("bank_holder_name", "").trim().isEmpty() ? "Enter the account holder name"
                    : !number.matches("[0-9]{9,18}") ? "Enter a valid account number" : !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Enter a valid IFSC code" : null;
            if (err == null) for (Map<String, Object> b : a.banks) if (b.get("account_number").equals(number)) err = "This account is already added";
            if (err != null) return fail("400", err);
            a.banks.add(row("bank_details_id", store.nextId(), "user_id", uid, "bank_holder_name", p.get("bank_holder_name").trim(),
                    "account_number", number, "bank_name", p.get("bank_name"), "ifsc_code", ifsc, "branch", p.get("branch"),
                    "status", "Accepted"));
            return ok("Added", "data", "Account added");
        });
        server.onUser("delete_bank_details", (uid, a, p) -> {
            if (!a.banks.removeIf(b -> b.get("bank_details_id").equals(p.get("bank_details_id")))) return fail("400", "Bank details not found");
            return ok("Deleted", "data", "Bank details deleted");
        });
        // Withdraws winnings: at least Rs 25, in steps of 25, not more than the winnings; to a bank account or a wallet app.
        server.onUser("redeem_money", (uid, a, p) -> {
            String to = p.get("withdraw_type");
            double amount = num(p.get("amount"));
            if (to == null || to.isEmpty()) return fail("400", "Choose how to receive the money");
            if (amount < 25 || amount % 25 != 0) return fail("400", "Enter at least Rs 25, in multiples of 25");
            if (amount > a.winnings + 0.009) return fail("400", "The amount is more than your winnings");
            if ("account".equalsIgnoreCase(to)) {
                Map<String, Object> bank = null;
                for (Map<String, Object> b : a.banks) if (b.get("bank_details_id").equals(p.get("bank_details_id"))) bank = b;
                if (bank == null) return fail("400", "Choose a bank account");
                to = bank.get("bank_name") + " " + bank.get("account_number");
            }
            store.credit(uid, "winnings", -amount, "", "Withdrawal to " + to);
            store.notify(uid, "Withdrawal requested", "Rs " + money(amount) + " to " + to, "wallet", Map.of());
            return ok("Requested", "data", "Withdrawal of Rs " + money(amount) + " requested");
        });
    }

    /** Buys plays of a game (payment / wallet_payment); status "2" records a failed payment. */
    private static Object buy(Store store, String uid, Account a, Map<String, String> p) {
        String gid = p.get("game_id");
        Map<String, Object> g = store.game(gid);
        if (g == null) return fail("400", "Unknown game");
        double amount = num(p.get("amount"));
        if ("2".equals(p.get("status"))) {
            payment(store, uid, gid, "0", p.get("raz_id"), amount, "2", g.get("game_name"));
            return fail("400", "Payment cancelled");
        }
        int counts = (int) num(p.get("game_counts"));
        double least = 1e9;
        for (Map<String, Object> c : store.combos) {
            if (c.get("game_table_id").equals(gid) && num(c.get("noof_games")) > 0) least = Math.min(least, num(c.get("game_amount")) / num(c.get("noof_games")));
        }
        // at least the cheapest price per game of its combos, less what the promo code gives
        if (counts <= 0 || amount + Math.max(0, discount(store.promo(p.get("promo_code")), counts * least)) < counts * least - 0.01) {
            return fail("400", "Amount does not match the games");
        }
        String err = store.charge(uid, amount, p.get("raz_id"), "Bought " + counts + " x " + g.get("game_name"));
        if (err != null) return fail("400", err);
        a.bought.merge(gid, counts, Integer::sum);
        Map<String, Object> pay = payment(store, uid, gid, String.valueOf(counts), p.get("raz_id"), amount, "1", g.get("game_name"));
        store.notify(uid, "Payment successful", counts + " games of " + g.get("game_name"), "payment", Map.of());
        return ok("Payment successful", "data", listOf(pick(pay, "pay_id", "user_id", "game_id", "game_counts", "raz_id", "amount")));
    }

    private static Map<String, Object> payment(Store store, String uid, String gid, Object counts, String razId, double amount, String status, Object name) {
        Map<String, Object> pay = row("pay_id", store.nextId(), "user_id", uid, "game_id", gid, "game_counts", counts, "raz_id", razId,
                "date", store.now(), "amount", money(amount), "game_play_status", status, "game_name", name,
                "payment_type", String.valueOf(razId).startsWith("Wallet") ? "Wallet" : "Online");
        store.account(uid).payments.add(0, pay);
        return pay;
    }
}
