package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class UserIdRequest extends c.b.c.w.n {

    public UserIdRequest(LoyaltyBonusFragment fragment, int i, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 listener2) {
        super(i, url, listener, listener2);
    }

    /**
     * Builds a new map on every call and passes it to c.b.b.a.a_2.a with the key "user_id".
     */
    @Override
    public Map<String, String> f() {
        HashMap<String, String> map = new HashMap<>();
        c.b.b.a.a_2.a(map, "user_id");
        return map;
    }
}
