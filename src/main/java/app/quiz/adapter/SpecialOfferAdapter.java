/*
 * Single-choice list of special offers: selectedPosition names the one row whose radio button is
 * shown checked. Each bind sets the checked state, a date-range line and a struck-through original
 * price from the SpecialOfferModel. Radio button clicks go to SelectionClickListener with the row
 * position, and row clicks are forwarded to that radio button's click listener. Two constructors
 * take the IndexListener either from the context or as an argument.
 */
package app.quiz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.IndexListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.util.ArrayList;

public class SpecialOfferAdapter extends RecyclerView.Adapter {
    public Context context;
    public IndexListener listener;
    public ArrayList<SpecialOfferModel> offers;
    /**
     * A value of -1 means no offer is selected, so every radio button binds unchecked.
     */
    public int selectedPosition = -1;

    public class SpecialOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView chancesView;
        public TextView nameView;
        public TextView originalAmountView;
        public RadioButton radioButton;
        public LinearLayout rootLayout;
        public TextView subnameView;

        public SpecialOfferViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.combo_limit);
            amountView = view.findViewById(R.id.amount);
            chancesView = view.findViewById(R.id.chances);
            originalAmountView = view.findViewById(R.id.actualAmount);
            subnameView = view.findViewById(R.id.subname);
            nameView = view.findViewById(R.id.name);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SpecialOfferViewHolder specialOfferViewHolder = (SpecialOfferViewHolder) viewHolder;
        try {
            SpecialOfferModel specialOfferModel = this.offers.get(position);
            // Checked only when this row is the selected one: with selectedPosition 2, rows 0, 1
            // and 3 bind unchecked.
            boolean checked = true;
            if (position != this.selectedPosition) {
                checked = false;
            }
            specialOfferViewHolder.radioButton.setChecked(checked);
            specialOfferViewHolder.nameView.setText(specialOfferModel.getGame_subname());
            // An empty date range hides the subname view. Setting VISIBLE in the other branch
            // matters because a recycled holder may still be GONE from an earlier row.
            if (TextUtils.isEmpty(formatDateRange(specialOfferModel))) {
                specialOfferViewHolder.subnameView.setVisibility(View.GONE);
            } else {
                specialOfferViewHolder.subnameView.setText(formatDateRange(specialOfferModel));
                specialOfferViewHolder.subnameView.setVisibility(View.VISIBLE);
            }
            specialOfferViewHolder.amountView.setText(specialOfferModel.getNoof_games());
            specialOfferViewHolder.chancesView.setText(specialOfferModel.getGame_amount());
            specialOfferViewHolder.originalAmountView.setText(specialOfferModel.getOriginal_amount());
            // A missing original amount hides the field; otherwise it is shown again and struck
            // through, which also resets a recycled row that had hidden it.
            if (TextUtils.isEmpty(specialOfferModel.getOriginal_amount())) {
                specialOfferViewHolder.originalAmountView.setVisibility(View.GONE);
            } else {
                specialOfferViewHolder.originalAmountView.setText(specialOfferModel.getOriginal_amount());
                specialOfferViewHolder.originalAmountView.setVisibility(View.VISIBLE);
                // Strike-through the original price.
                specialOfferViewHolder.originalAmountView.setPaintFlags(specialOfferViewHolder.originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Positions are captured at bind time, so both listeners are replaced on every bind to
            // stay correct for recycled holders.
            specialOfferViewHolder.radioButton.setOnClickListener(new SelectionClickListener(this, position));
            specialOfferViewHolder.rootLayout.setOnClickListener(new SpecialOfferClickListener(this, specialOfferViewHolder));
        } catch (Exception e) {
            // Any exception during binding is printed and leaves the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SpecialOfferViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_item, viewGroup, false));
    }

    /**
     * The context becomes the listener when it implements IndexListener; otherwise listener stays
     * null.
     */
    public SpecialOfferAdapter(ArrayList<SpecialOfferModel> arrayList, Context context) {
        offers = arrayList;
        this.context = context;
        if (context instanceof IndexListener) {
            this.listener = (IndexListener) context;
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<SpecialOfferModel> arrayList = offers;
        // A null offers list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Builds the subname text. It returns an empty string when either date is empty; otherwise it
     * returns a newline followed by the range in parentheses. With start "A" and end "B" the
     * result ends in "(A To B)". When the dates are equal, compared ignoring case, it ends in
     * "(A)".
     */
    public final String formatDateRange(SpecialOfferModel specialOfferModel) {
        if (TextUtils.isEmpty(specialOfferModel.getStart_date()) || TextUtils.isEmpty(specialOfferModel.getEnd_date())) {
            return "";
        }
        String range = "\n(" + specialOfferModel.getStart_date();
        if (specialOfferModel.getStart_date().equalsIgnoreCase(specialOfferModel.getEnd_date())) {
            return range + ")";
        }
        return range + " To " + specialOfferModel.getEnd_date() + ")";
    }

    /**
     * This constructor takes the listener as an argument and does not check the context.
     */
    public SpecialOfferAdapter(ArrayList<SpecialOfferModel> arrayList, Context context, IndexListener indexListener) {
        offers = arrayList;
        this.context = context;
        listener = indexListener;
    }
}
