/*
 * Game endpoints of the server stand-in (see StandInServer): combos, game page and prizes, questions
 * (each start uses one play), scoring of the answers sent, game history, ad rewards and the spin wheel.
 */
package standin;

import static standin.Store.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GameEndpoints {

    static final String[][] WHEEL = {{"25 Q points", "qpoints_25"}, {"Rs 10 bonus", "bonus_10"}, {"Scratch card", "scratch_card"},
            {"50 Q points", "qpoints_50"}, {"Better luck next time", "none"}, {"Rs 5 bonus", "bonus_5"}};

    private GameEndpoints() {
    }

    /** Plays left: free games per day; paid games bought (not yet started) plus this week's passes of the type or combo. */
    static int playsLeft(Store store, String uid, Map<String, Object> g) {
        Account a = store.account(uid);
        String id = (String) g.get("gme_id"), week = week(store.monday());
        if ("free".equals(g.get("payment_type"))) return (Integer) g.get("free_per_day") - store.dailyUsed(uid, "free" + id);
        return a.bought.getOrDefault(id, 0) - a.started.getOrDefault(id, 0) + a.passes.getOrDefault(g.get("game_type_id") + "|" + week, 0)
                + a.passes.getOrDefault("5|" + week, 0);
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // game_table_id is the game id here (Game_Type sends its EXTRA_SESSION_ID).
        server.on("game_list", p -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : store.combos) if (c.get("game_table_id").equals(p.get("game_table_id"))) data.add(c);
            return ok("Combos", "game_data", data);
        });
        server.on("game_cast_content", p -> {
            Map<String, Object> g = store.game(p.get("game_id"));
            if (g == null) return fail("400", "Unknown game");
            StringBuilder html = new StringBuilder("<h3>" + g.get("game_name") + "</h3><p>" + g.get("game_desc") + "</p><ul><li>Entry: Rs "
                    + g.get("game_amount") + "</li><li>Lifelines: " + g.get("gmae_life_lines") + "</li>");
            String[] prizes = g.get("prizes").toString().split(",");
            for (int i = 0; i < prizes.length && !prizes[i].isEmpty(); i++) html.append("<li>Rank ").append(i + 1).append(": Rs ").append(prizes[i]).append("</li>");
            return ok("Content", "data", html + "<li>Score needed for a prize: " + g.get("leader_board_eligibility") + "</li></ul>");
        });
        server.on("prize_list", p -> {
            Map<String, Object> g = store.game(p.get("game_id"));
            if (g == null) return fail("400", "Unknown game");
            List<Object> data = new ArrayList<>();
            String[] prizes = g.get("prizes").toString().split(",");
            for (int i = 0; i < prizes.length && !prizes[i].isEmpty(); i++) data.add(row("rank", String.valueOf(i + 1), "prize_money", prizes[i]));
            return ok("Prizes", "data", data);
        });
        // game_type is the game id. Starting uses one play: a free play of the day, a bought game, or a pass.
        server.onUser("qustions_list", (uid, a, p) -> {
            String week = week(store.monday());
            Map<String, Object> g = store.game(p.get("game_type"));
            if (g == null) return fail("400", "Unknown game");
            boolean free = "free".equals(g.get("payment_type"));
            if (playsLeft(store, uid, g) <= 0) return fail("400", free ? "No free games left today" : "No games left, please buy a game");
            String id = (String) g.get("gme_id"), pass = g.get("game_type_id") + "|" + week;
            if (free) store.daily(uid, "free" + id, 99);
            else if (a.bought.getOrDefault(id, 0) > a.started.getOrDefault(id, 0)) a.started.merge(id, 1, Integer::sum);
            else a.passes.merge(a.passes.getOrDefault(pass, 0) > 0 ? pass : "5|" + week, -1, Integer::sum);
            a.open.merge(id, 1, Integer::sum);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> q : store.questions) if (q.get("game_type").equals(id)) list.add(q);
            return ok("Questions", "qustion_list", list);
        });
        server.onUser("answers_list", (uid, a, p) -> answers(store, uid, a, p));
        server.onUser("game_history", (uid, a, p) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> r : store.results) {
                if (!r.get("user_id").equals(uid)) continue;
                Map<String, Object> g = store.game((String) r.get("game_id")), row = new HashMap<>(r);
                row.putAll(pick(g, "game_name", "gmae_life_lines", "price_amount", "game_desc", "payment_type"));
                row.putAll(row("qust_limit", "5", "timmer", "12", "game_status", "1", "game_type_name", store.typeNames.get(g.get("game_type_id"))));
                data.add(0, row);
            }
            return data.isEmpty() ? fail("400", "No games played yet") : ok("History", "data", data);
        });
        server.onUser("ad_rewards", (uid, a, p) -> {
            if (!store.daily(uid, "ad", 3)) return fail("400", "No more ad rewards today");
            store.qpoints(uid, 5, "Watched an ad");
            return ok("You earned 5 Q points");
        });
        server.onUser("game_spinwheel", (uid, a, p) -> {
            if (a.spin == null || !a.spin.get("game_id").equals(p.get("game_id"))) return fail("400", "No spin won");
            List<Object> products = new ArrayList<>();
            for (String[] w : WHEEL) products.add(row("product", w[0], "product_type", w[1]));
            return ok("Spin", "data", row("stop_point", a.spin.get("stop_point"), "message", "You got " + a.spin.get("product"), "master_data", products));
        });
        // Gives the prize the server chose when the spin was won, whatever product_type the wheel reports.
        server.onUser("update_spinwheel", (uid, a, p) -> {
            if (a.spin == null || !a.spin.get("game_id").equals(p.get("game_id"))) return fail("400", "No spin won");
            String prize = (String) a.spin.get("stop_point");
            Object product = a.spin.get("product");
            a.spin = null;
            if (prize.startsWith("qpoints_")) store.qpoints(uid, Integer.parseInt(prize.substring(8)), "Spin wheel");
            if (prize.startsWith("bonus_")) store.credit(uid, "bonus", num(prize.substring(6)), "", "Spin wheel");
            if (prize.equals("scratch_card")) store.addCard(uid, new String[]{"5", "10", "betterlucknexttime"}[store.random.nextInt(3)], "Spin wheel card");
            return ok("You got " + product, "data", product);
        });
    }

    /**
     * Scores a game: each answer of Json (quasition_id, my_answer) is checked against the question. The points
     * claimed are capped by what the right answers can give (17 each, doubled at most); the streak bonus (15)
     * needs 3 right in a row, the thug-life bonus (30) all right with no lifeline. Only a started game
     * (qustions_list) is taken; the same game sent again (Restarter) is answered 200 and not counted twice.
     */
    private static Object answers(Store store, String uid, Account a, Map<String, String> p) {
        String gid = p.get("game_id"), start = String.valueOf(p.getOrDefault("game_satrting_time", p.get("date_time")));
        Map<String, Object> g = store.game(gid);
        if (g == null) return fail("400", "Unknown game");
        for (Map<String, Object> r : store.results) if (r.get("user_id").equals(uid) && r.get("game_id").equals(gid) && start.equals(r.get("start_time"))) return done();
        if (a.open.getOrDefault(gid, 0) <= 0) return fail("400", "No game started");
        List<Map<String, String>> list;
        try {
            list = new Gson().fromJson(p.getOrDefault("Json", "[]"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            return fail("400", "Answers not readable");
        }
        a.open.merge(gid, -1, Integer::sum);
        int right = 0, wrong = 0, run = 0, bestRun = 0;
        for (Map<String, String> ans : list == null ? List.<Map<String, String>>of() : list) {
            for (Map<String, Object> q : store.questions) {
                if (!q.get("qust_id").equals(ans.get("quasition_id")) || !q.get("game_type").equals(gid)) continue;
                boolean ok = q.get("ans").toString().equalsIgnoreCase(String.valueOf(ans.get("my_answer")).trim());
                int[] c = a.categories.computeIfAbsent((String) q.get("catgory_id"), k -> new int[3]);
                c[0]++;
                c[ok ? 1 : 2]++;
                right += ok ? 1 : 0;
                wrong += ok ? 0 : 1;
                run = ok ? run + 1 : 0;
                bestRun = Math.max(bestRun, run);
            }
        }
        double streak = bestRun >= 3 ? 15 : 0, thug = right == 5 && num(p.get("using_lifeline")) == 0 ? 30 : 0;
        double score = Math.min(num(p.get("total_score_points")), right * 34 + streak + thug);
        boolean paid = !"free".equals(g.get("payment_type"));
        String end = p.getOrDefault("game_end_time", "");
        store.results.add(row("usgame_id", store.nextId(), "user_id", uid, "game_type", p.get("game_type"), "game_id", gid,
                "game_type_id", g.get("game_type_id"), "date_time", p.get("date_time"), "start_time", start, "end_time", end,
                "total_lifeline", p.get("total_lifeline"), "using_lifeline", p.get("using_lifeline"), "total_score_points", money(score),
                "streack", money(streak), "double_bonus", money(Math.min(num(p.get("double_bonus")), right * 17)),
                "game_points", money(Math.min(p.containsKey("game_points") ? num(p.get("game_points")) : score, right * 17)),
                "thuglife_bonus", money(thug), "right", right, "wrong", wrong, "paid", paid ? "1" : "2", "day", store.day(end.isEmpty() ? p.get("date_time") : end)));
        if (right > 0) store.qpoints(uid, right * (paid ? 2 : 1), "Right answers in " + g.get("game_name"));
        if (paid && right >= 4) {
            String[] w = WHEEL[store.random.nextInt(WHEEL.length)];
            a.spin = row("game_id", gid, "stop_point", w[1], "product", w[0]);
        }
        if (paid && right == 5) store.addCard(uid, new String[]{"5", "10", "1chance", "betterlucknexttime"}[store.random.nextInt(4)], "All right in " + g.get("game_name"));
        return done();
    }

    private static Map<String, Object> done() {
        return row("status", "200", "messgae", "successfully upload data");
    }
}
