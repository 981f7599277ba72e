/*
 * Home / dashboard endpoints of the server stand-in (see StandInServer): banners, game tables,
 * per-user counts, leaderboards and the login (loyalty) history.
 */
package standin;

import static standin.Store.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("home_banners", p -> ok("Banners", "data", store.banners));
        // game_table_id is the game type (1 ABCD, 2 T or F, 3 free, 4 spell bee); "count" is the user's plays left.
        server.onUser("game_table", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> g : store.games) {
                if (!g.get("game_type_id").equals(p.get("game_table_id"))) continue;
                Map<String, Object> row = pick(g, "gme_id", "game_name", "game_type_id", "game_desc", "payment_type", "game_cast_id", "game_subname",
                        "game_table_id", "game_offer_amount", "gmae_life_lines", "game_amount", "price_amount", "is_eligible", "leader_board_eligibility", "lifelines_list");
                row.put("count", String.valueOf(GameEndpoints.playsLeft(store, uid, g)));
                data.add(row);
            }
            return ok("Games", "game_data", data);
        });
        server.onUser("catgory_count", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, int[]> e : a.categories.entrySet()) {
                int[] c = e.getValue();
                data.add(row("catgory_name", store.categoryNames.get(e.getKey()), "count", String.valueOf(c[0]),
                        "curret_ans", String.valueOf(c[1]), "wrong_ans", String.valueOf(c[2])));
            }
            return ok("Categories", "game_data", data);
        });
        server.onUser("user_gamescount", (uid, a, p) -> {
            int all = 0, paid = 0, right = 0;
            double best = 0;
            for (Map<String, Object> r : store.results) {
                if (!uid.equals(r.get("user_id"))) continue;
                all++;
                paid += "1".equals(r.get("paid")) ? 1 : 0;
                right += (int) num(r.get("right"));
                best = Math.max(best, num(r.get("total_score_points")));
            }
            return ok("Counts", "data", listOf(row("type", "Games Played", "count", String.valueOf(all)), row("type", "Paid Games", "count", String.valueOf(paid)),
                    row("type", "Right Answers", "count", String.valueOf(right)), row("type", "Best Score", "count", money(best))));
        });
        // table is the game id, date the day (dd-MM-yyyy or yyyy-MM-dd ...).
        server.on("leader_board", p -> {
            List<Map<String, Object>> rows = store.game(p.get("table")) == null ? List.of() : store.leaderboard(p.get("table"), store.day(p.get("date")));
            return rows.isEmpty() ? fail("400", "No players on this day") : ok("Leaderboard", "data", rows);
        });
        server.onUser("user_score", (uid, a, p) -> {
            if (store.game(p.get("table")) != null) {
                for (Map<String, Object> row : store.leaderboard(p.get("table"), store.day(p.get("date")))) {
                    if (row.get("user_id").equals(uid)) return ok("Your rank", "data", listOf(row));
                }
            }
            return fail("400", "You have not played this game on this day");
        });
        server.onUser("login_history", (uid, a, p) -> ok("Loyalty", "data", a.loyaltyRows, "loyal_amount", money(a.loyalty),
                "login_count", String.valueOf(a.loginDays.size()), "pending_count", String.valueOf(7 - a.loginDays.size() % 7)));
    }
}
