package app.quiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.RankingPage;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

/**
 * Adapter for leaderboard tables. Tapping a row opens RankingPage for that game.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<HomeModel> items;
    public Context context;
    /**
     * Holds only the most recently inflated row, since every onCreateViewHolder call overwrites
     * it.
     */
    public View itemView;
    public HomeModel selectedModel;
    // Provide a suitable constructor (depends on the kind of dataset)
    public LeaderboardAdapter(Context context, ArrayList<HomeModel> items, String type, String userId, String retailerID) {
        this.context = context;
        this.items = items;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout paymentTypeLayout;
        public TextView tableName;

        public LeaderboardViewHolder(View v) {
            super(v);

            // Inside the holder, itemView resolves to RecyclerView.ViewHolder.itemView, which
            // super(v) has just set to v. The lookup must therefore come after super.
            paymentTypeLayout = itemView.findViewById(R.id.payment_type);
            tableName = itemView.findViewById(R.id.table_name);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.quiz_leader_board_fragment_items, parent, false);
        RecyclerView.ViewHolder vh = new LeaderboardViewHolder(itemView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        LeaderboardViewHolder finalHolder = (LeaderboardViewHolder) holder;
        HomeModel item = items.get(position);
        finalHolder.tableName.setText(item.getGame_amount());
        // A new listener is made on every bind, so a recycled row always carries the model for its
        // current position.
        finalHolder.paymentTypeLayout.setOnClickListener(new HomeItemClickListener(this, item));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The game id travels as the "TABLE_ID" extra and the game status as "game_type". Renaming
     * either key changes what RankingPage receives.
     */
    public void openRanking(HomeModel item) {
        Intent rankingPageIntent = new Intent(context, RankingPage.class);
        rankingPageIntent.putExtra("TABLE_ID", item.getGame_id());
        rankingPageIntent.putExtra("game_type", item.getGame_status());
        context.startActivity(rankingPageIntent);
    }
}
