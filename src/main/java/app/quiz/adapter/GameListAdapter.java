package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

import app.res.session.UserSession;
import app.storage.IndexListener;
import app.storage.PrefsCache;

import com.google.gson.Gson;

/**
 * Adapter for the game tables of one game type. Tapping a row or its play button reports the row's
 * position to the listener, which starts that game.
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<HomeModel> items;
    public Context context;
    public IndexListener listener;

    public GameListAdapter(Context context, ArrayList<HomeModel> items, IndexListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public class GameListViewHolder extends RecyclerView.ViewHolder {
        public TextView tableName, moneyTextView, prizeTextView, lifeLinesTextView;
        /**
         * The play button. A tap anywhere on the row is forwarded to it.
         */
        public View actionView;

        public GameListViewHolder(View v) {
            super(v);
            tableName = v.findViewById(R.id.table_name);
            moneyTextView = v.findViewById(R.id.money_home);
            prizeTextView = v.findViewById(R.id.offer_amount);
            lifeLinesTextView = v.findViewById(R.id.life_lines_list);
            actionView = v.findViewById(R.id.play_game);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.game_list_item, parent, false);
        return new GameListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GameListViewHolder finalHolder = (GameListViewHolder) holder;
        HomeModel item = items.get(position);
        // The parsers put the game name in game_amount and the entry amount in game_update_time.
        finalHolder.tableName.setText(item.getGame_amount());
        finalHolder.moneyTextView.setText("₹ " + item.getGame_update_time());
        finalHolder.prizeTextView.setText("₹ " + item.getPrice_amount());
        finalHolder.lifeLinesTextView.setText(item.getGmae_life_lines());
        finalHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current position, so a recycled row reports the game it now shows.
                int current = finalHolder.getAdapterPosition();
                // The tapped game is the selected one for the screens after Game_Type (as PlayGameClickListener).
                UserSession.selectedGame = items.get(current);
                PrefsCache.getInstance().putString("game", new Gson().toJson(items.get(current)));
                listener.onIndexChanged(current);
            }
        });
        finalHolder.itemView.setOnClickListener(new RedirectClickListener(this, finalHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
