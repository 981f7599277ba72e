/*
 * In-memory store of the server stand-in (see StandInServer): users and their profiles, OTPs, the
 * per-user accounts (wallet, Q points, plays, cards, notifications, ...) the endpoint classes change,
 * the games played, and the small seed (games, questions, codes, offers) it starts with.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    public final SecureRandom random = new SecureRandom();
    /** user id -> profile fields (the keys of the app's Profile model). */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> idByMobile = new HashMap<>();
    private final Map<String, String> otpById = new HashMap<>();
    public final Map<String, Account> accounts = new HashMap<>();
    /** Every game result answers_list took, in order. */
    public final List<Map<String, Object>> results = new ArrayList<>();
    /** Payment orders: id -> user_id, amount, paid, used. Only a test (markPaid) makes one paid. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Set<String> settled = new HashSet<>();
    private int seq = 1000;
    /** A day (yyyy-MM-dd) tests may set instead of the clock. */
    public String fixedToday;

    /** Per-user state. Wallet parts: added amount, winnings, bonus, Loyalty. */
    public static final class Account {
        public double added, winnings, bonus, loyalty;
        public int qpoints;
        public final List<Map<String, Object>> wallet = new ArrayList<>(), qpointRows = new ArrayList<>(), notifications = new ArrayList<>(),
                cards = new ArrayList<>(), banks = new ArrayList<>(), payments = new ArrayList<>(), loyaltyRows = new ArrayList<>();
        /** game id -> plays bought / started / started but not sent back; "type|week" -> pass plays; "kind|day" -> uses. */
        public final Map<String, Integer> bought = new HashMap<>(), started = new HashMap<>(), open = new HashMap<>(),
                passes = new HashMap<>(), daily = new HashMap<>();
        /** category id -> {answered, right, wrong}. */
        public final Map<String, int[]> categories = new LinkedHashMap<>();
        public final Set<String> loginDays = new TreeSet<>();
        /** A won spin not yet spun: game_id, stop_point, product. */
        public Map<String, Object> spin;
    }

    public final List<Map<String, Object>> games = new ArrayList<>(), combos = new ArrayList<>(), questions = new ArrayList<>(),
            promos = new ArrayList<>(), coupons = new ArrayList<>(), vouchers = new ArrayList<>(), banners = new ArrayList<>(), states = new ArrayList<>();
    public final Map<String, String> categoryNames = new HashMap<>(), typeNames = Map.of("1", "ABCD", "2", "T or F", "3", "Free", "4", "Spell Bee", "5", "Combo"),
            banks = Map.of("SBIN", "State Bank of India", "HDFC", "HDFC Bank", "ICIC", "ICICI Bank", "UTIB", "Axis Bank");
    public static final String BASE = "http://localhost:" + StandInServer.PORT + "/api/";

    public Store() {
        String[] cats = "General Knowledge,Sports,Science,History,Words".split(",");
        for (int i = 0; i < 5; i++) categoryNames.put(String.valueOf(i + 1), cats[i]);
        game("1", "Quick Quiz", "1", "Paid", "10", "100,50,25", "3");
        game("2", "Mega Quiz", "1", "Paid", "25", "300,150,75", "3");
        game("3", "True or False", "2", "Paid", "10", "100,50", "0");
        game("4", "Daily Free Quiz", "3", "free", "0", "", "0");
        game("5", "Spell Bee", "4", "Paid", "15", "150,75", "0");
        String[] q = ("1|Which planet is known as the Red Planet?|Mars|Venus|Jupiter|Saturn;2|How many players does a cricket team field?|11|9|10|12;"
                + "3|What is H2O commonly called?|Water|Salt|Hydrogen|Oxygen;4|In which year did India become independent?|1947|1950|1942|1930;"
                + "1|What is the capital of Australia?|Canberra|Sydney|Melbourne|Perth;3|What gas do plants take in from the air?|Carbon dioxide|Oxygen|Nitrogen|Helium;"
                + "2|How many rings are on the Olympic flag?|5|4|6|7;4|Who was the first Prime Minister of India?|Jawaharlal Nehru|Sardar Patel|Indira Gandhi|Rajendra Prasad;"
                + "1|Which is the largest ocean?|Pacific|Atlantic|Indian|Arctic;3|At how many degrees Celsius does water boil at sea level?|100|90|110|80").split(";");
        String[] tf = "3|The Sun is a star.|True;1|Mount Everest is in Africa.|False;2|A football match has two halves.|True;3|Sound travels faster than light.|False;4|The Taj Mahal is in Agra.|True".split(";");
        String[] sp = "Accommodate|Acommodate|Accomodate|Acomodate;Necessary|Neccessary|Necesary|Neccesary;Definitely|Definately|Definitly|Defanitely;Separate|Seperate|Separete|Seperete;Occurrence|Occurence|Ocurrence|Occurance".split(";");
        for (Map<String, Object> g : games) {
            String id = (String) g.get("gme_id"), type = (String) g.get("game_type_id");
            for (int i = 0; i < 5; i++) {
                String[] a = "2".equals(type) ? (tf[i] + "|True|False||").split("\\|", -1) : "4".equals(type) ? ("5|Which spelling is correct?|" + sp[i]).split("\\|")
                        : q[(Integer.parseInt(id) * 3 + i) % q.length].split("\\|");
                questions.add(row("qust_id", String.valueOf(questions.size() + 1), "game_type", id, "game_typee_id", type, "qustion", a[1],
                        "option1", a[a.length - 4], "option2", a[a.length - 3], "option3", a[a.length - 2], "option4", a[a.length - 1],
                        "ans", "2".equals(type) ? a[2] : a[a.length - 4], "catgory_id", a[0]));
            }
        }
        promos.add(promo("1", "WELCOME50", "add", "50% extra bonus up to Rs 50 when you add Rs 100 or more", "percent", "50", "50", "100"));
        promos.add(promo("2", "FIRST10", "individual", "Flat Rs 10 off on games worth Rs 20 or more", "flat", "10", "10", "20"));
        promos.add(promo("4", "PASS15", "special", "15% off up to Rs 50 on weekly passes", "percent", "15", "50", "50"));
        coupons.add(row("long_offer", "Flat 20% off on books", "code", "READ20", "end_date", "31-12-2030", "store", "Book Store", "image_url", BASE + "img/books.png", "url", BASE + "offer_page?code=READ20"));
        vouchers.add(row("redeem_offer_id", "1", "title", "Shopping voucher", "amount", "Rs 50", "points_deducted", "100", "image", BASE + "img/v1.png", "coupon_code", "", "expiry_data", "31-12-2030"));
        vouchers.add(row("redeem_offer_id", "2", "title", "Movie voucher", "amount", "Rs 150", "points_deducted", "250", "image", BASE + "img/v2.png", "coupon_code", "", "expiry_data", "31-12-2030"));
        banners.add(row("image", BASE + "img/banner1.png", "description", BASE + "offer_page?code=PASS", "navigate", "offer", "additional_info", "weekly_pass.png"));
        banners.add(row("image", BASE + "img/banner2.png", "description", BASE + "offer_page?code=LOYAL", "navigate", "loyalty", "additional_info", "loyalty_bonus.png"));
        String[] st = "Delhi,Gujarat,Karnataka,Kerala,Maharashtra,Tamil Nadu,Telangana,West Bengal".split(",");
        for (int i = 0; i < st.length; i++) states.add(row("id", String.valueOf(i + 1), "state", st[i]));
    }

    /** A game (with the keys game_table answers) and its combos of 1, 3 (10 % off) and 5 (20 % off) plays. */
    private void game(String id, String name, String type, String pay, String fee, String prizes, String lifelines) {
        boolean free = "free".equals(pay);
        games.add(row("gme_id", id, "game_name", name, "game_type_id", type, "game_desc", name + ": 5 questions, 12 seconds each",
                "payment_type", pay, "game_cast_id", "", "game_subname", name, "game_table_id", type, "game_offer_amount", fee,
                "gmae_life_lines", lifelines, "game_amount", fee, "price_amount", free ? "0" : prizes.split(",")[0], "is_eligible", "1",
                "leader_board_eligibility", free ? "10" : "40", "lifelines_list", "3".equals(lifelines) ? List.of("50-50", "timeextender", "freehit") : List.of(),
                "prizes", prizes, "free_per_day", free ? 3 : 0));
        double f = Double.parseDouble(fee);
        for (int c = 1; c <= 5 && !free; c += 2) {
            combos.add(row("game_cast_id", id + c, "game_subname", c + " game" + (c > 1 ? "s" : ""), "game_table_id", id,
                    "game_amount", money(f * c * (1 - 0.05 * (c - 1))), "game_offer_amount", money(f * c), "noof_games", String.valueOf(c),
                    "game_update_time", "", "game_status", "1"));
        }
        if ("1".equals(id)) combos.add(row("game_cast_id", "20", "game_subname", "Weekly pass (see offers)", "game_table_id", id,
                "game_amount", "0", "game_offer_amount", "0", "noof_games", "0", "game_update_time", "", "game_status", "1"));
    }

    private static Map<String, Object> promo(String id, String code, String type, String desc, String kind, String value, String max, String min) {
        return row("promo_code_id", id, "promo_code", code, "description", desc, "discountAmount", "0", "offer_type", kind,
                "offerPercent", "percent".equals(kind) ? value : "0", "maxOfferAmount", max, "minAmount", min, "start_date", "01-01-2024",
                "end_date", "31-12-2030", "apply_limit", "1", "payment_type", type, "value", value, "validity", "31-12-2030");
    }

    /** Finds the user of a mobile number, or makes one (with no profile details yet). */
    public synchronized Map<String, Object> userByMobile(String mobile) {
        String id = idByMobile.get(mobile);
        if (id == null) {
            id = String.valueOf(users.size() + 1);
            idByMobile.put(mobile, id);
            users.put(id, row("user_id", id, "mobile", mobile, "wallet", "0", "qpoints", "0", "player_type", "general", "show_ads", "0",
                    "default_tab", 0, "ref_code", "QZ" + (1000 + users.size()), "image_url", "", "user_status", "1", "add_date_time", now()));
            addCard(id, "10", "Welcome reward");
        }
        return users.get(id);
    }

    public synchronized Map<String, Object> user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The profile as the app reads it, with wallet, Q points and score brought up to date. */
    public synchronized Map<String, Object> profile(String id) {
        Map<String, Object> user = users.get(id);
        Account a = account(id);
        double score = 0;
        for (Map<String, Object> r : results) if (id.equals(r.get("user_id"))) score += num(r.get("total_score_points"));
        user.putAll(row("wallet", money(a.added + a.winnings + a.bonus + a.loyalty), "qpoints", String.valueOf(a.qpoints),
                "loyal_amount", money(a.loyalty), "score_points", money(score), "profile_status", hasProfile(user) ? "1" : "2"));
        return user;
    }

    /** The account of a user id, or null for an unknown id. */
    public synchronized Account account(String id) {
        return id == null || !users.containsKey(id) ? null : accounts.computeIfAbsent(id, k -> new Account());
    }

    /** A profile is complete once sign-up gave it a name. */
    public static boolean hasProfile(Map<String, Object> user) {
        Object name = user.get("name");
        return name != null && !name.toString().isEmpty();
    }

    public static String name(Map<String, Object> user) {
        return hasProfile(user) ? user.get("name").toString() : "Player " + user.get("user_id");
    }

    /** The user of a request (user_id, or userid as answers_list sends it), or null. */
    public synchronized String uid(Map<String, String> p) {
        String id = p.containsKey("user_id") ? p.get("user_id") : p.get("userid");
        return id != null && users.containsKey(id) ? id : null;
    }

    public synchronized String newOtp(String userId) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otpById.put(userId, otp);
        return otp;
    }

    public synchronized String otp(String userId) {
        return otpById.get(userId);
    }

    public synchronized String otpForMobile(String mobile) {
        return otpById.get(idByMobile.get(mobile));
    }

    /** A request of a user counts as a login that day; every 7th login day adds Rs 5 Loyalty. */
    public synchronized void touch(String id) {
        Account a = account(id);
        if (a == null || !a.loginDays.add(today()) || a.loginDays.size() % 7 != 0) return;
        a.loyaltyRows.add(0, row("amount", "5", "status", "Credited", "description", a.loginDays.size() + " days login bonus", "created_date", now()));
        credit(id, "Loyalty", 5, "", "Login loyalty bonus");
    }

    /** Pays the prizes of each leaderboard of a finished day into the winnings, once. */
    public synchronized void settle() {
        for (Map<String, Object> r : new ArrayList<>(results)) {
            String gid = (String) r.get("game_id"), day = (String) r.get("day");
            if (day.compareTo(today()) >= 0 || !settled.add(gid + "|" + day)) continue;
            Map<String, Object> g = game(gid);
            for (Map<String, Object> row : leaderboard(gid, day)) {
                double prize = num(row.get("share_amount"));
                if (prize <= 0) continue;
                String uid = (String) row.get("user_id");
                credit(uid, "winnings", prize, "", "Rank " + row.get("rank") + " in " + g.get("game_name"));
                notify(uid, "You won Rs " + money(prize), "Rank " + row.get("rank") + " in " + g.get("game_name") + " on " + showDay(day),
                        "leaderboard", Map.of("TABLE_ID", gid, "game_type", (String) g.get("payment_type"), "date", showDay(day)));
            }
        }
    }

    /** Ranking of a game on a day: best score of each player, highest first; prizes need the eligibility score. */
    public synchronized List<Map<String, Object>> leaderboard(String gameId, String day) {
        Map<String, Map<String, Object>> best = new LinkedHashMap<>();
        for (Map<String, Object> r : results) {
            if (!r.get("game_id").equals(gameId) || !r.get("day").equals(day)) continue;
            Map<String, Object> b = best.get(r.get("user_id"));
            if (b == null || num(r.get("total_score_points")) > num(b.get("total_score_points"))) best.put((String) r.get("user_id"), r);
        }
        List<Map<String, Object>> rows = new ArrayList<>(best.values()), out = new ArrayList<>();
        rows.sort((x, y) -> Double.compare(num(y.get("total_score_points")), num(x.get("total_score_points"))));
        Map<String, Object> g = game(gameId);
        String[] prizes = g.get("prizes").toString().split(",");
        double total = 0;
        boolean done = day.compareTo(today()) < 0;
        for (int i = 0; i < rows.size(); i++) {
            double score = num(rows.get(i).get("total_score_points"));
            double prize = i < prizes.length && score >= num(g.get("leader_board_eligibility")) ? num(prizes[i]) : 0;
            total += prize;
            Map<String, Object> u = users.get(rows.get(i).get("user_id"));
            out.add(row("leader_id", rows.get(i).get("usgame_id"), "user_id", u.get("user_id"), "rank", String.valueOf(i + 1), "member_name", name(u),
                    "game_id", gameId, "share_amount", done && prize > 0 ? money(prize) : "", "rank_prize", money(prize), "mx_score", money(score),
                    "status", done ? (prize > 0 ? "Confirmed" : "Not won") : "Pending", "profile_image", u.get("image_url")));
        }
        for (Map<String, Object> o : out) o.putAll(row("get_rank_count", String.valueOf(out.size()), "get_totalamount", money(total)));
        return out;
    }

    /** Changes one wallet part (type as wallet_money names it) and writes a wallet history row. */
    public synchronized void credit(String id, String type, double amount, String razId, String narration) {
        Account a = account(id);
        switch (type) {
            case "added amount": a.added += amount; break;
            case "winnings": a.winnings += amount; break;
            case "bonus": a.bonus += amount; break;
            default: a.loyalty += amount;
        }
        a.wallet.add(0, row("wallet_id", nextId(), "user_id", id, "amount", money(Math.abs(amount)), "raz_id", razId, "narastion", narration,
                "credit_type", amount >= 0 ? "credit" : "debit", "date_time", now(), "wallet_status", "Success", "description", type));
    }

    /**
     * Takes a payment. razId is an order id, "Wallet", or "Wallet &lt;order id&gt;" (the wallet pays what the order
     * does not). An order must be the user's, paid and unused; the wallet pays from added amount, then winnings.
     * Returns null, or why it was refused.
     */
    public synchronized String charge(String id, double amount, String razId, String narration) {
        Account a = account(id);
        String ref = razId == null ? "" : razId.trim();
        boolean wallet = ref.regionMatches(true, 0, "Wallet", 0, 6);
        if (wallet) ref = ref.substring(6).trim();
        Map<String, Object> o = ref.isEmpty() ? null : orders.get(ref);
        if (!ref.isEmpty() && (o == null || o.get("paid") != Boolean.TRUE || o.get("used") == Boolean.TRUE || !id.equals(o.get("user_id")))) return "Payment not verified";
        double rest = amount - (o == null ? 0 : num(o.get("amount")));
        if (rest > 0.009 && !wallet) return "Payment not verified";
        if (rest > 0.009 && rest > a.added + a.winnings + 0.009) return "Insufficient wallet balance";
        if (o != null) o.put("used", true);
        if (rest <= 0.009) return null;
        double fromAdded = Math.min(a.added, rest);
        if (fromAdded > 0) credit(id, "added amount", -fromAdded, razId, narration);
        if (rest - fromAdded > 0.009) credit(id, "winnings", -(rest - fromAdded), razId, narration);
        return null;
    }

    /** Marks an order paid (tests: the gateway said yes); an unknown id becomes an order of that user. */
    public synchronized void markPaid(String orderId, String userId, double amount) {
        orders.computeIfAbsent(orderId, k -> row("user_id", userId, "amount", money(amount))).put("paid", true);
    }

    public synchronized void qpoints(String id, int points, String name) {
        account(id).qpoints += points;
        account(id).qpointRows.add(0, row("points", String.valueOf(Math.abs(points)), "add_type", points >= 0 ? "credit" : "debit",
                "add_pointname", name, "created_date", now(), "status", "1"));
    }

    /** Counts one use of a daily allowance; false when the limit was reached. */
    public synchronized boolean daily(String id, String kind, int limit) {
        if (dailyUsed(id, kind) >= limit) return false;
        account(id).daily.merge(kind + "|" + today(), 1, Integer::sum);
        return true;
    }

    public synchronized int dailyUsed(String id, String kind) {
        return account(id).daily.getOrDefault(kind + "|" + today(), 0);
    }

    public synchronized void notify(String id, String title, String text, String type, Map<String, String> extra) {
        account(id).notifications.add(0, row("title", title, "text", text, "created_date", now(), "notification_type", type, "is_read", "0",
                "extraInfo", new HashMap<>(extra)));
    }

    public synchronized void addCard(String id, String value, String description) {
        account(id).cards.add(0, row("scratch_card_id", nextId(), "user_id", id, "value", value, "description", description,
                "created_date", now(), "is_show", true, "is_scratched", false));
        notify(id, "New scratch card", description, "scratchcards", Map.of());
    }

    /** Discount of a promo code for an amount; -1 for no code or an amount below its minimum. */
    public static double discount(Map<String, Object> promo, double amount) {
        if (promo == null || amount < num(promo.get("minAmount"))) return -1;
        double d = "percent".equals(promo.get("offer_type")) ? amount * num(promo.get("offerPercent")) / 100 : num(promo.get("value"));
        return Math.min(d, num(promo.get("maxOfferAmount")));
    }

    public synchronized Map<String, Object> promo(String code) {
        for (Map<String, Object> p : promos) if (p.get("promo_code").toString().equalsIgnoreCase(String.valueOf(code).trim())) return p;
        return null;
    }

    public synchronized Map<String, Object> game(String id) {
        for (Map<String, Object> g : games) if (g.get("gme_id").equals(id)) return g;
        return null;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public String today() {
        return fixedToday != null ? fixedToday : LocalDate.now().toString();
    }

    public String now() {
        return today() + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static final Pattern YMD = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})"), DMY = Pattern.compile("(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})");

    /** The day (yyyy-MM-dd) of a date the app sends (yyyy-MM-dd HH:mm:ss or dd-MM-yyyy); today when none. */
    public String day(String date) {
        Matcher m = YMD.matcher(String.valueOf(date)), n = DMY.matcher(String.valueOf(date));
        if (m.find()) return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        if (n.find()) return String.format("%s-%02d-%02d", n.group(3), Integer.parseInt(n.group(2)), Integer.parseInt(n.group(1)));
        return today();
    }

    public static String showDay(Object day) {
        return LocalDate.parse(day.toString()).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Week key (yyyyww) of a day. */
    public static String week(LocalDate d) {
        return String.format("%d%02d", d.get(IsoFields.WEEK_BASED_YEAR), d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
    }

    public LocalDate monday() {
        return LocalDate.parse(today()).with(DayOfWeek.MONDAY);
    }

    public static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> answer = row("status", "200", "message", message);
        answer.putAll(row(kv));
        return answer;
    }

    /** A refusal: the reason under message, msg and data (screens read one of them). */
    public static Map<String, Object> fail(String status, String message) {
        return row("status", status, "message", message, "msg", message, "data", message);
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** A copy of some keys of a row, "" for missing ones (the app reads every key with getString). */
    public static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, src.get(k) == null ? "" : src.get(k));
        return m;
    }

    public static List<Object> listOf(Object... items) {
        return new ArrayList<>(List.of(items));
    }

    public static double num(Object s) {
        try {
            return Double.parseDouble(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
