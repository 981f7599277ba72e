/*
 * Adapter that lists promo codes with their descriptions. Each row's apply view gets a
 * PromoClickListener, which reports the row's position to the IndexListener given to the
 * constructor; that listener may be null.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.IndexListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.PromocodeModel;

import java.util.List;

public class PromocodeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Supplied by the caller and read by PromoClickListener at click time, so replacing it later
     * also affects rows that are already bound.
     */
    public IndexListener listener;
    public List<PromocodeModel> promocodes;

    /**
     * Holds the code, description and apply views; only the apply view gets a click listener here.
     */
    public class PromocodeViewHolder extends RecyclerView.ViewHolder {
        public TextView applyView;
        public TextView codeView;
        public TextView messageView;

        public PromocodeViewHolder(View view) {
            super(view);
            codeView = view.findViewById(R.id.promocode);
            applyView = view.findViewById(R.id.apply);
            messageView = view.findViewById(R.id.promocodeMsg);
        }
    }

    /**
     * A new click listener is made on every bind, so a recycled holder reports its current
     * position, not the one it first showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PromocodeViewHolder promocodeViewHolder = (PromocodeViewHolder) viewHolder;
        PromocodeModel promocodeModel = promocodes.get(position);
        promocodeViewHolder.codeView.setText(promocodeModel.getPromo_code());
        promocodeViewHolder.messageView.setText(promocodeModel.getDescription());
        promocodeViewHolder.applyView.setOnClickListener(new PromoClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PromocodeViewHolder(LayoutInflater.from(context).inflate(R.layout.promocode_item, viewGroup, false));
    }

    public PromocodeAdapter(Context context, List<PromocodeModel> list, IndexListener indexListener) {
        this.context = context;
        promocodes = list;
        this.listener = indexListener;
    }

    /**
     * promocodes must not be null; the list is kept by reference, so later changes need an adapter
     * notification.
     */
    @Override
    public int getItemCount() {
        return promocodes.size();
    }
}
