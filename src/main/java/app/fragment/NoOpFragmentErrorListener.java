package app.fragment;

public class NoOpFragmentErrorListener implements c.b.c.q.a_2 {
    public NoOpFragmentErrorListener(FreeGameFragment freeGameFragment) {
    }

    @Override
    public void a(c.b.c.u error) {
        // No-op
    }
}
