/*
 * Reward endpoints of the server stand-in (see StandInServer): coupons, vouchers bought with Q points,
 * scratch cards, jackpots, notifications and the Q points history.
 */
package standin;

import static standin.Store.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RewardEndpoints {

    private RewardEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("offer_list", p -> ok("Coupons", "data", store.coupons));
        server.on("redeem_qpoints", p -> ok("Vouchers", "data", store.vouchers));
        // quantity vouchers for their Q points; refused when the points are short.
        server.onUser("save_redeem_qpoints", (uid, a, p) -> {
            Map<String, Object> v = null;
            for (Map<String, Object> x : store.vouchers) if (x.get("redeem_offer_id").equals(p.get("redeem_offer_id"))) v = x;
            int quantity = (int) num(p.get("quantity")), cost = v == null ? 0 : (int) num(v.get("points_deducted")) * quantity;
            if (v == null || quantity <= 0) return fail("400", "Choose a voucher and a quantity");
            if (a.qpoints < cost) return fail("400", "You need " + cost + " Q points, you have " + a.qpoints);
            store.qpoints(uid, -cost, "Redeemed " + quantity + " x " + v.get("title"));
            StringBuilder codes = new StringBuilder();
            for (int i = 0; i < quantity; i++) codes.append(i == 0 ? "" : ", ").append("QV").append(Integer.toString(100000 + store.random.nextInt(900000), 36).toUpperCase());
            store.notify(uid, "Voucher redeemed", v.get("title") + " codes: " + codes, "coupons", Map.of());
            return ok("Redeemed", "data", "Redeemed " + quantity + " x " + v.get("title") + ". Codes: " + codes);
        });
        server.onUser("user_scratch_cards", (uid, a, p) -> {
            double total = 0;
            for (Map<String, Object> c : a.cards) total += c.get("is_scratched") == Boolean.TRUE ? num(c.get("value")) : 0;
            return ok("Scratch cards", "data", a.cards, "total_prize_money", money(total));
        });
        // A scratched card pays its amount into the winnings; "1chance" gives another card.
        server.onUser("update_scratch_card", (uid, a, p) -> {
            Map<String, Object> card = null;
            for (Map<String, Object> c : a.cards) if (c.get("scratch_card_id").equals(p.get("scratch_card_id"))) card = c;
            if (card == null) return fail("400", "Unknown scratch card");
            if (card.put("is_scratched", true) == Boolean.TRUE) return ok("Already scratched");
            String value = card.get("value").toString();
            if (num(value) > 0) store.credit(uid, "winnings", num(value), "", "Scratch card");
            if ("1chance".equalsIgnoreCase(value)) store.addCard(uid, new String[]{"5", "10", "betterlucknexttime"}[store.random.nextInt(3)], "One more chance");
            return ok("Scratched", "data", value);
        });
        // The user's paid games of a type since Monday (the jackpot week).
        server.onUser("jackpot_entries", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> r : thisWeek(store, p.get("game_type_id"))) {
                if (r.get("user_id").equals(uid)) data.add(row("game_name", store.game((String) r.get("game_id")).get("game_name"),
                        "played_date", showDay(r.get("day")), "points", r.get("total_score_points")));
            }
            return ok("Jackpot entries", "data", data);
        });
        // This week's jackpot standing per game of the type: the 5 best scores as [name, score]; prize 5 x the top prize.
        server.on("jackpot_details", p -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> g : store.games) {
                if (!g.get("game_type_id").equals(p.get("game_type_id"))) continue;
                List<Map<String, Object>> rs = new ArrayList<>();
                for (Map<String, Object> r : thisWeek(store, p.get("game_type_id"))) if (r.get("game_id").equals(g.get("gme_id"))) rs.add(r);
                rs.sort((x, y) -> Double.compare(num(y.get("total_score_points")), num(x.get("total_score_points"))));
                Map<String, Object> row = row("game_name", g.get("game_name"), "price_amount", money(num(g.get("price_amount")) * 5));
                for (int i = 0; i < 5; i++) row.put("score_values_" + (i + 1), i < rs.size()
                        ? List.of(name(store.user((String) rs.get(i).get("user_id"))), rs.get(i).get("total_score_points")) : List.of());
                data.add(row);
            }
            return ok("Jackpot", "data", data, "jackpot_date", showDay(store.monday()), "next_jackpot_date", showDay(store.monday().plusWeeks(1)));
        });
        // Lists the notifications as they were, then counts them as read.
        server.onUser("user_notifications", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> n : a.notifications) data.add(new LinkedHashMap<>(n));
            a.notifications.forEach(n -> n.put("is_read", "1"));
            return ok("Notifications", "data", data);
        });
        server.onUser("delete_notifications", (uid, a, p) -> {
            a.notifications.clear();
            return ok("Deleted", "data", "Notifications deleted");
        });
        server.onUser("user_qpoints_history", (uid, a, p) -> ok("Q points", "data", a.qpointRows, "total_qpoints", String.valueOf(a.qpoints)));
        // qpoint_id 7: a shared result, 5 Q points once a day.
        server.onUser("add_user_qpoints", (uid, a, p) -> {
            if (!"7".equals(p.get("qpoint_id")) || !store.daily(uid, "share", 1)) return fail("400", "No Q points for this today");
            store.qpoints(uid, 5, "Shared a result");
            return ok("Q points added", "data", "5");
        });
    }

    private static List<Map<String, Object>> thisWeek(Store store, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.results) {
            if ("1".equals(r.get("paid")) && r.get("game_type_id").equals(type) && r.get("day").toString().compareTo(store.monday().toString()) >= 0) out.add(r);
        }
        return out;
    }
}
