/*
 * Makes a tap on a free-game row's payment area act as a tap on that row's join button, by running
 * the button's click handler.
 */
package app.quiz.adapter;

import android.view.View;

public class JoinButtonClickListener implements View.OnClickListener {
    public final FreeGamesAdapter.FreeGameViewHolder holder;
    public JoinButtonClickListener(FreeGamesAdapter adapter, FreeGamesAdapter.FreeGameViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        holder.joinButton.callOnClick();
    }
}
