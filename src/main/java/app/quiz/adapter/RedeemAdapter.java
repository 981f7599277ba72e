package app.quiz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.RedoomModel;

import app.storage.IndexListener;

import java.util.ArrayList;

/**
 * Lists payout accounts, each with a single-choice radio and a delete icon.
 */
public class RedeemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<RedoomModel> items;
    public Context context;
    public IndexListener listener;
    /**
     * -1 means no account is selected. SelectPositionClickListener sets it on tap.
     */
    public int selectedPosition = -1;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class RedeemViewHolder extends RecyclerView.ViewHolder {
        public TextView personName;
        public RadioButton bankRadio;
        public TextView amount;
        public ImageView delete;
        public RedeemViewHolder(View v) {
            super(v);
            personName = v.findViewById(R.id.person_name);
            bankRadio = v.findViewById(R.id.bank_name);
            amount = v.findViewById(R.id.amount);
            delete = v.findViewById(R.id.delete);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.redoom_points_list_items, parent, false);
        RecyclerView.ViewHolder vh = new RedeemViewHolder(itemView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        RedeemViewHolder finalHolder = (RedeemViewHolder) holder;
        RedoomModel item = items.get(position);
        finalHolder.bankRadio.setText(item.getBank_name());
       finalHolder.personName.setText(item.getBank_holder_name());
       finalHolder.amount.setText(item.getAccount_number());
       // The checked state is set both ways because a recycled row keeps whatever the previous
       // binding left.
       if (selectedPosition == position){
            finalHolder.bankRadio.setChecked(true);
        }else {
           finalHolder.bankRadio.setChecked(false);
        }
        // Both listeners capture the bind-time position. After removing items, call
        // notifyDataSetChanged so positions are rebound.
        finalHolder.bankRadio.setOnClickListener(new SelectPositionClickListener(this, position));
        finalHolder.delete.setOnClickListener(new DeleteClickListener(this, position));
        // Accounts whose status is not "Accepted" (null included) get a disabled radio and the
        // status appended after the number; accepted ones, a recycled row included, an enabled radio.
        if (!"Accepted".equalsIgnoreCase(item.getStatus())) {
            finalHolder.bankRadio.setEnabled(false);

            String acNumber = item.getAccount_number();
            // With account "1234" and status "Pending", this renders "1234 (Pending)" with the
            // bracketed part in red.
            String status ="<font color='#EE0000'> ("+item.getStatus()+ ")</font>";
            finalHolder.amount.setText(Html.fromHtml(acNumber+status));

        } else {
            finalHolder.bankRadio.setEnabled(true);
        }

    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }
    public RedeemAdapter(Context context, ArrayList<RedoomModel> items) {
        this.context = context;
        this.items = items;
        // The context must implement IndexListener, otherwise this cast throws ClassCastException
        // at construction.
        listener = (IndexListener)context;
    }
}
