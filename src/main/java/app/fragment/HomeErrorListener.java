package app.fragment;

/**
 * Receives request errors for ProfileFragment and ignores them; the fragment is not kept.
 */
public class HomeErrorListener implements c.b.c.q.a_2 {
    public HomeErrorListener(ProfileFragment fragment) {

    }

    @Override
    public void a(c.b.c.u error) {

    }
}
