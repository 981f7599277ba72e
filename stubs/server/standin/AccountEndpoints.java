/*
 * Account endpoints of the server stand-in (see StandInServer): registration and OTP login, sign-up and
 * profile update (user_details), the states list, and the policy and offer pages.
 */
package standin;

import static standin.Store.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Map;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("registration", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("[1-9][0-9]{9}")) return fail("400", "Enter a valid mobile number");
            Map<String, Object> user = store.userByMobile(mobile);
            String id = (String) user.get("user_id");
            String otp = store.newOtp(id);
            System.out.println("stand-in server: OTP for " + mobile + " is " + otp);
            return ok("OTP sent to " + mobile, "id", id, "Profile_status", hasProfile(user) ? "1" : "2", "User_status", "1");
        });
        server.on("verifyOTP", p -> {
            Map<String, Object> user = store.user(p.get("id"));
            String otp = store.otp(p.get("id"));
            if (user == null || otp == null || !otp.equals(p.get("otp"))) return fail("400", "Invalid OTP");
            user.put("device_id", p.get("device_id"));
            store.touch(p.get("id"));
            return ok("Login successful", "user_details", listOf(store.profile(p.get("id"))));
        });
        // Sign-up (SignupActivity) and profile update (ProfileUpdate): id, name, email, general, state_id, dob,
        // image (base64; "" removes it; absent keeps it), ref_code (another user's code, kept once; Rs 10 bonus to both).
        server.on("user_details", p -> {
            String id = p.getOrDefault("id", p.get("user_id")), name = p.getOrDefault("name", "").trim(), email = p.getOrDefault("email", "").trim();
            String code = p.getOrDefault("ref_code", "").trim();
            Map<String, Object> user = store.user(id), friend = null, state = null;
            for (Map<String, Object> u : store.users.values()) if (!code.isEmpty() && code.equalsIgnoreCase(String.valueOf(u.get("ref_code")))) friend = u;
            for (Map<String, Object> s : store.states) if (s.get("id").equals(p.get("state_id"))) state = s;
            boolean refer = !code.isEmpty() && user != null && user.get("other_refcode") == null;
            String dob = p.get("dob") == null ? null : date(p.get("dob"));
            String err = user == null ? "Unknown user" : name.isEmpty() ? "Enter your name" : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    ? "Enter a valid email" : refer && (friend == null || friend == user) ? "Invalid referral code" : "".equals(dob) ? "Enter a valid date of birth" : null;
            if (err != null) return fail("400", err);
            boolean first = !hasProfile(user);
            user.putAll(row("name", name, "email", email));
            if (p.get("general") != null) user.put("general", p.get("general"));
            if (dob != null) user.put("dob", dob);
            if (state != null) user.putAll(row("state_id", state.get("id"), "state_name", state.get("state")));
            if (p.get("image") != null) user.put("image_url", p.get("image").isEmpty() ? "" : "data:image/jpeg;base64," + p.get("image"));
            if (refer) {
                user.putAll(row("other_refcode", friend.get("ref_code"), "ref_status", "1"));
                store.credit(id, "bonus", 10, "", "Referral bonus");
                store.credit((String) friend.get("user_id"), "bonus", 10, "", "Referral bonus: " + name + " joined");
            }
            return ok(first ? "Registered successfully" : "Profile updated", "user_data", listOf(store.profile(id)));
        });
        server.on("state_list", p -> ok("States", "data", store.states));
        server.on("privacy_policy", p -> page("1", "privacy", "<h3>Privacy policy</h3><p>We keep your mobile number, profile and results to run the quiz.</p>"));
        server.on("refound_policy", p -> page("2", "refund", "<h3>Refund policy</h3><p>A failed payment is refunded to its source within 7 days.</p>"));
        server.on("terms_conditions", p -> page("3", "terms", "<h3>Terms and conditions</h3><p>Players must be 18 or older. "
                + "Prizes are paid after the day's leaderboard closes.</p>"));
        // Pages the app opens in its WebView (coupon url, banner description, wallet bonus_url).
        server.on("offer_page", p -> "<html><body><h3>Offer " + String.valueOf(p.get("code")).replaceAll("\\W", "") + "</h3></body></html>");
    }

    /** A date of birth sent as year-month-day (one or two digit month and day) in the yyyy-MM-dd form kept, or "" if it is no date. */
    private static String date(String value) {
        try {
            return LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT)).toString();
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    private static Map<String, Object> page(String id, String type, String html) {
        return ok(type, "data", listOf(row("terms_id", id, "terms_type", type, "desc", html)));
    }
}
