package app.fragment;

/**
 * Request errors are not acted on. The fragment's view keeps whatever state it had.
 */
public class JackpotErrorListener implements c.b.c.q.a_2 {
    public JackpotErrorListener(JackpotFragment this_) {}
    @Override
    public void a(c.b.c.u error) {
        // ignore
    }
}
