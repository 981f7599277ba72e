/*
 * Shows loyalty bonus records in a RecyclerView, one row per element of the list given to the
 * constructor. onCreateViewHolder inflates the row layout and wraps it in LoyaltyBonusViewHolder,
 * which looks up its text views once. onBindViewHolder then fills the caption views with localized
 * labels followed by " : ", and the value views with the record at that position. The list is kept
 * by reference, and the row count is read from its size on each call.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.LoyaltyBonusModel;

import java.util.ArrayList;

public class LoyaltyBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ArrayList<LoyaltyBonusModel> bonuses;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get(position) would throw for a position outside the list; RecyclerView only passes
        // positions below getItemCount.
        LoyaltyBonusModel item=bonuses.get(position);
        // The cast holds because onCreateViewHolder is the only place holders are made here, and
        // it always returns a LoyaltyBonusViewHolder.
        LoyaltyBonusViewHolder bonusHolder=(LoyaltyBonusViewHolder)holder;
        // Captions are rewritten on every bind. For example, a resource reading "Amount" is shown
        // as "Amount : ".
        bonusHolder.amountLabel.setText(context.getString(R.string.added_amount)+" : ");
        bonusHolder.statusLabel.setText(context.getString(R.string.status)+" : ");
        bonusHolder.descriptionLabel.setText(context.getString(R.string.description)+" : ");
        bonusHolder.dateLabel.setText(context.getString(R.string.login_date)+" : ");

        bonusHolder.pointsView.setText(item.getAmount());
        bonusHolder.statusView.setText(item.getStatus());
        bonusHolder.nameView.setText(item.getDescription());

        bonusHolder.createdAtView.setText(item.getDate());

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout parameters; RecyclerView
        // attaches the row view itself.
        final View inflatedView = LayoutInflater.from(context).inflate(R.layout.qpoint_menu_history_itmes, parent, false);
        return new LoyaltyBonusViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return bonuses.size();

    }
    /**
     * Caches the row's views so binding needs no lookups. The filed1 to filed4 views hold
     * captions, and the other four hold record values.
     */
    public class LoyaltyBonusViewHolder extends  RecyclerView.ViewHolder{
        public TextView pointsView,statusView,nameView,amountLabel,statusLabel,descriptionLabel,dateLabel,createdAtView;
        public LoyaltyBonusViewHolder(View itemview) {
            super(itemview);
            amountLabel=itemview.findViewById(R.id.filed1);
            statusLabel=itemview.findViewById(R.id.filed2);
            descriptionLabel=itemview.findViewById(R.id.filed3);
            dateLabel=itemview.findViewById(R.id.filed4);

            createdAtView =itemview.findViewById(R.id.Created_at);
            nameView=itemview.findViewById(R.id.Add_Point_Name);
            statusView=itemview.findViewById(R.id.wallet_status);
            pointsView=itemview.findViewById(R.id.Adding_Points);
        }
    }

    public LoyaltyBonusAdapter(Context context, ArrayList<LoyaltyBonusModel> bonuses) {
        this.bonuses=bonuses;
        this.context=context;
    }
}
