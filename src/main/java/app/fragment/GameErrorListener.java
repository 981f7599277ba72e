package app.fragment;

/**
 * Receives request errors for GameListFragment and ignores them; the fragment is not kept.
 */
public class GameErrorListener implements c.b.c.q.a_2 {
    public GameErrorListener(GameListFragment fragment) {

    }

    @Override
    public void a(c.b.c.u error) {

    }
}
