/*
 * Handles a join tap on a free-game row. It stores the game as UserSession.selectedGame and as
 * JSON under the "game" preference key, then asks the adapter to start the game. Both values are
 * stored even when startFreeGame refuses the start with a toast.
 */
package app.quiz.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.quaretix.quiz.model.HomeModel;

import app.res.session.UserSession;
import app.storage.PrefsCache;

public class PlayGameClickListener implements View.OnClickListener {
    public final HomeModel model;
    public final FreeGamesAdapter owner;
    public PlayGameClickListener(FreeGamesAdapter owner, HomeModel model){
        this.owner = owner;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        UserSession.selectedGame = model;
        PrefsCache.getInstance().putString("game", new Gson().toJson(model));

        owner.startFreeGame(model);
    }
}
