/*
 * RecyclerView adapter that lists payment records. Each Payment_Model fills seven text views of a
 * payment_history_items row, three of them with fixed English prefixes. The list is kept by
 * reference and must not be null when the item count is read.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Payment_Model;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Payment_Model> payments;

    /**
     * Field names follow what is shown, not the view ids: the game name goes to table_name, the
     * date to time, the pay id to order_id and the payment type to payment_status.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView dateView;
        public TextView gameCountView;
        public TextView gameNameView;
        public TextView lifeLinesView;
        public TextView paymentTypeView;
        public TextView payIdView;

        public PaymentViewHolder(View view) {
            super(view);
            gameNameView = view.findViewById(R.id.table_name);
            dateView = view.findViewById(R.id.time);
            payIdView = view.findViewById(R.id.order_id);
            amountView = view.findViewById(R.id.order_amount);
            paymentTypeView = view.findViewById(R.id.payment_status);
            gameCountView = view.findViewById(R.id.game_count_number);
            lifeLinesView = view.findViewById(R.id.life_lines_used);
        }
    }

    /**
     * Date, game count and life lines get label prefixes, and the other values are set as
     * returned. A null getter result therefore shows an empty view in an unprefixed field, but
     * prints as "null" inside a prefixed one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) viewHolder;
        Payment_Model payment = payments.get(position);
        paymentViewHolder.gameNameView.setText(payment.getGame_name());
        paymentViewHolder.dateView.setText("Paid Date :" + payment.getDate());
        paymentViewHolder.payIdView.setText(payment.getPay_id());
        paymentViewHolder.amountView.setText(payment.getAmount());
        paymentViewHolder.paymentTypeView.setText(payment.getPayment_type());
        paymentViewHolder.gameCountView.setText("Game Count : " + payment.getGame_counts());
        paymentViewHolder.lifeLinesView.setText("Available Life Lines   : " + payment.getGmae_life_lines());
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.payment_history_items, viewGroup, false));
    }

    public PaymentHistoryAdapter(Context context, ArrayList<Payment_Model> arrayList) {
        this.context = context;
        payments = arrayList;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }
}
