package app.fragment;

/**
 * Ignores banner errors. sliderList stays empty and no offer is scheduled.
 */
public class HomeErrorListener2 implements c.b.c.q.a_2 {
    public HomeErrorListener2(HomeFragment fragment) {
    }

    @Override
    public void a(c.b.c.u volleyError) {

    }
}
