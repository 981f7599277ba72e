package app.fragment;

/**
 * Ignores errors. Nothing in HomeFragment2's views changes.
 */
public class GameListErrorListener implements c.b.c.q.a_2 {
    public GameListErrorListener(HomeFragment2 fragment) {
    }

    @Override
    public void a(c.b.c.u volleyError) {

    }
}
