package app.fragment;

/**
 * Ignores every request error. The fragment argument is not kept.
 */
public class NoOpErrorListener2 implements c.b.c.q.a_2 {

    public NoOpErrorListener2(LeaderboardFragment fragment) {
    }

    @Override
    public void a(c.b.c.u error) {
    }
}
