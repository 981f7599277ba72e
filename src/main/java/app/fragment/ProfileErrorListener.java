package app.fragment;

/**
 * Ignores wallet errors, so the balance placeholder stays.
 */
public class ProfileErrorListener implements c.b.c.q.a_2 {
    public ProfileErrorListener(ProfileFragment fragment) {
    }

    @Override
    public void a(c.b.c.u volleyError) {

    }
}
