package app.fragment;

public class NoOpPaymentErrorListener implements c.b.c.q.a_2 {
    public NoOpPaymentErrorListener(ProfileFragment profileFragment) {
    }

    @Override
    public void a(c.b.c.u error) {
        // No-op
    }
}
