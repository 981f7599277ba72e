/*
 * Drives the interstitial ad shown before a game: a loaded ad cancels adTimer and is shown, while
 * a closed or failed ad detaches this listener and starts the game.
 */
package app.fragment;

import com.google.android.gms.ads.AdListener;
import com.quaretix.quiz.fragments.GameStart;

public class GameStartAdListener extends AdListener {
    public final GameStart gameStart;

    public GameStartAdListener(GameStart gameStart) {
        this.gameStart = gameStart;
    }

    @Override
    public void onAdClosed() {
        // Detaching first keeps later ad events from reaching this listener.
        gameStart.interstitialAd.setAdListener(null);
        gameStart.startGame(true);
    }

    @Override
    public void onAdLoaded() {
        gameStart.adTimer.cancel();
        gameStart.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        gameStart.adTimer.cancel();
        gameStart.interstitialAd.setAdListener(null);
        gameStart.startGame(true);
    }
}
