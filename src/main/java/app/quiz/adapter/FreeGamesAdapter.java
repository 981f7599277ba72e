package app.quiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

/**
 * Adapter for free games. Tapping join or the payment area starts a game if any free games remain.
 */
public class FreeGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<HomeModel> items;
    public Context context;
    /**
     * timerView and countDown are set by every holder constructor, so they point at the last
     * created row's views only.
     */
    public TextView timerView;
    public TextView countDown;
    public View itemView;


    // Provide a suitable constructor (depends on the kind of dataset)
    public FreeGamesAdapter(ArrayList<HomeModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class FreeGameViewHolder extends RecyclerView.ViewHolder {
        public TextView tableName, moneyTextView, gameCountTextView;
        public LinearLayout paymentTypeLayout, joinButton;
        public TextView joinTextView;
        public TextView lifeLinesTextView;

        public FreeGameViewHolder(View v) {
            super(v);
            // This writes the adapter-level countDown field, not a per-holder field.
            countDown = v.findViewById(R.id.text_view_countdown);
            tableName = v.findViewById(R.id.table_name);
            gameCountTextView = v.findViewById(R.id.games_count);
            moneyTextView = v.findViewById(R.id.money_home);
            timerView = v.findViewById(R.id.timier);
            LinearLayout info = v.findViewById(R.id.termsmark);
            joinButton = v.findViewById(R.id.join);
            // itemView here is ViewHolder.itemView, set to v by super(v), not the adapter's field.
            paymentTypeLayout = itemView.findViewById(R.id.payment_type);
            joinTextView = v.findViewById(R.id.offer_amount);
            lifeLinesTextView = v.findViewById(R.id.life_lines_list);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.freegamemainadapter, parent, false);
        RecyclerView.ViewHolder vh = new FreeGameViewHolder(itemView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        FreeGameViewHolder finalHolder = (FreeGameViewHolder) holder;
        HomeModel item = items.get(position);
        finalHolder.moneyTextView.setText("₹ " + item.getGame_update_time());
        // A games count of the text "null" or "" is shown as "0".
        if(item.getNoof_games().equals("null") || item.getNoof_games().equals("")||item.getNoof_games().equals(null)){
            finalHolder.gameCountTextView.setText("0");
        }else {
            finalHolder.gameCountTextView.setText(item.getNoof_games());
        }
        finalHolder.tableName.setText(item.getGame_amount());
        finalHolder.lifeLinesTextView.setText(item.getGmae_life_lines());
        finalHolder.joinTextView.setText("₹ " + item.getPrice_amount());
        finalHolder.joinButton.setOnClickListener(new PlayGameClickListener(this, item));
        // Tapping the payment area re-dispatches to the join button, so both areas do the same
        // thing.
        finalHolder.paymentTypeLayout.setOnClickListener(new JoinButtonClickListener(this, finalHolder));

    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * "0", the text "null" and an empty count (all shown as "0") stop the start with a toast.
     */
    public void startFreeGame(HomeModel item){
        if (item.getNoof_games().equals("0")||item.getNoof_games().equals("null")||item.getNoof_games().equals("")) {
            Toast.makeText(context, context.getString(R.string.free_games_msg), Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(context, GameStart.class);
            intent.putExtra("EXTRA_SESSION_ID", item.getGame_id());
            // Sends the game id as EXTRA_SESSION_ID and the fixed value "2" as FREE_OR_MONEY.
            intent.putExtra("FREE_OR_MONEY", "2");
            context.startActivity(intent);
        }
    }
}
