package app.fragment;

import com.quaretix.quiz.fragments.GameStart;

public class GameStartAdListener extends c.g.b.c.a.b_2 {
    public final GameStart gameStart;

    public GameStartAdListener(GameStart gameStart) {
        this.gameStart = gameStart;
    }

    @Override
    public void a() {
        gameStart.interstitialAd.a((c.g.b.c.a.b_2) null);
        gameStart.startGame(true);
    }

    @Override
    public void d() {
        gameStart.adTimer.cancel();
        gameStart.interstitialAd.a.c();
    }

    @Override
    public void a(int errorCode) {
        String str = "onAdFailedToLoad " + errorCode;
        gameStart.interstitialAd.a((c.g.b.c.a.b_2) null);
        gameStart.startGame(true);
    }
}
