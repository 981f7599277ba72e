package app.fragment;

/**
 * Ignores errors. The fragment argument is accepted but not kept.
 */
public class NoOpErrorListener implements c.b.c.q.a_2 {
    public NoOpErrorListener(SpecialOfferFragment fragment) {
    }

    @Override
    public void a(c.b.c.u volleyError) {
    }
}
