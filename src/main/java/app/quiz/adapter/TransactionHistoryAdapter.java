/*
 * Shows a player's game orders as RecyclerView rows. Each row holds the transaction number,
 * amount, date, payment type, game names, bonuses and point totals taken from a GameOrderModel.
 * onCreateViewHolder inflates order_history_items_list, and TransactionViewHolder looks up every
 * field once. onBindViewHolder then fills those views from the item at the same list position.
 */
package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.GameOrderModel;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<GameOrderModel> items;
    public Context context;

    public TransactionHistoryAdapter(Context context, ArrayList<GameOrderModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Each view is looked up once, when the row is created, so later binds of a recycled row only
     * set text.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView transactionId, transactionAmount, transactionStatus, transactionDate, tableId;
public TextView streakBonus,doubleBonus,thugLifeBonus,totalPoints,gamePoints;
        public TransactionViewHolder(View v) {
            super(v);
            transactionId = v.findViewById(R.id.transcation_id);
            transactionAmount = v.findViewById(R.id.transaction_amount);
            transactionStatus = v.findViewById(R.id.transaction_status);
            transactionDate = v.findViewById(R.id.transaction_date);
            tableId = v.findViewById(R.id.table_id);

            thugLifeBonus = v.findViewById(R.id.Thug_Life_Bonus_order);
            doubleBonus   = v.findViewById(R.id.double_points_order);
            streakBonus  =  v.findViewById(R.id.streak_bouns_order);
            totalPoints = v.findViewById(R.id.total_points_order);
            gamePoints =  v.findViewById(R.id.game_points);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // create a new view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.order_history_items_list, parent, false);
        RecyclerView.ViewHolder vh = new TransactionViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        TransactionViewHolder finalHolder = (TransactionViewHolder) holder;
        GameOrderModel item = items.get(position);
        // The raw id follows the prefix with no space, so an id of 42 shows as "Transaction No
        // :42".
        finalHolder.transactionId.setText("Transaction No :" + item.getUsgame_id());
        finalHolder.transactionAmount.setText(item.getPrice_amount());
        finalHolder.transactionDate.setText(item.getDate_time());
        finalHolder.transactionStatus.setText(item.getPayment_type());

        // The type name and game name are joined with " - ", for example "Daily - Quiz 5". A null
        // part shows as the text null.
        finalHolder.tableId.setText(item.getGame_type_name() + " - " + item.getGame_name());
        finalHolder.streakBonus.setText(item.getStreack());
        finalHolder.doubleBonus.setText(item.getDoubleBonus());
        // Joining with the empty string makes the value a String, so setText takes it as
        // characters. A null object becomes the text null.
        finalHolder.thugLifeBonus.setText(""+item.getThuglifeBonus());
        finalHolder.totalPoints.setText("Total Score Points : "+item.getTotal_score_points());
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case shows
        // "Game Points : - ", while "12" shows "Game Points : 12".
        boolean isEmpty =   TextUtils.isEmpty(item.getGamePoints());
        if(!isEmpty){
            finalHolder.gamePoints.setText("Game Points : "+item.getGamePoints());

        }else {
            finalHolder.gamePoints.setText("Game Points : - ");

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }
}
