package app.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends no parameters. The fragment argument is accepted but never stored.
 */
public class BannerRequest extends c.b.c.w.n {

    public BannerRequest(HomeFragment home_1, int method, String getUrl, c.b.c.q.b_2 responseListener, c.b.c.q.a_2 errorListener) {
        super(method, getUrl, responseListener, errorListener);
    }

    @Override
    public Map<String, String> f() {
        return new HashMap<>();
    }
}
