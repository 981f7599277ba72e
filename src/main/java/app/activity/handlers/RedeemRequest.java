package app.activity.handlers;

import com.quaretix.quiz.activity.RedeemQPointsActivity;

import java.util.HashMap;
import java.util.Map;

public class RedeemRequest extends c.b.c.w.n {
    public RedeemRequest(RedeemQPointsActivity activity, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> f() {
        // A new map is built on every call. Only the "user_id" step adds entries here.
        HashMap<String, String> hashMap = new HashMap<>();
        c.b.b.a.a_2.a(hashMap, "user_id");
        return hashMap;
    }
}
