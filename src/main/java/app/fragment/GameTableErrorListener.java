package app.fragment;

/**
 * Receives request errors for SpecialOfferFragment and ignores them; the fragment is not kept.
 */
public class GameTableErrorListener implements c.b.c.q.a_2 {
    public GameTableErrorListener(SpecialOfferFragment fragment) {

    }

    @Override
    public void a(c.b.c.u error) {

    }
}
