/*
 * Makes a tap on a game-list row act as a tap on that row's actionView, running whatever handler
 * that view has.
 */
package app.quiz.adapter;

import android.view.View;

public class RedirectClickListener implements View.OnClickListener {
    public final GameListAdapter.GameListViewHolder holder;
    public RedirectClickListener(GameListAdapter adapter, GameListAdapter.GameListViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        holder.actionView.callOnClick();
    }
}
