package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class UserRequest2 extends c.b.c.w.n {
    public final ProfileFragment owner;

    public UserRequest2(ProfileFragment owner, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", owner.userId);
        return params;
    }
}
