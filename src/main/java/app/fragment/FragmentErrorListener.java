package app.fragment;

/**
 * Receives request errors for AddFundsFragment and ignores them; the fragment is not kept.
 */
public class FragmentErrorListener implements c.b.c.q.a_2 {
    public FragmentErrorListener(AddFundsFragment fragment) {

    }

    @Override
    public void a(c.b.c.u error) {

    }
}
