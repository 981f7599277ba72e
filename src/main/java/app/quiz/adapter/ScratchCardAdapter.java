package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.IndexListener;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.ScratchCard;

import java.util.ArrayList;

/**
 * Grid of scratch cards. A card not yet scratched shows its cover; a scratched one shows what it
 * held. Tapping a card reports its position to listener, which opens the reveal dialog.
 */
public class ScratchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ScratchCard> cards;
    public IndexListener listener;

    public ScratchCardAdapter(Context context, ArrayList<ScratchCard> cards) {
        this.context = context;
        this.cards = cards;
        if (context instanceof IndexListener) {
            this.listener = (IndexListener) context;
        }
    }

    public class ScratchCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardImage;
        public TextView amountView;
        public TextView dateView;

        public ScratchCardViewHolder(View view) {
            super(view);
            cardImage = view.findViewById(R.id.card_image);
            amountView = view.findViewById(R.id.winning_amount);
            dateView = view.findViewById(R.id.winning_date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scratch_card_item, parent, false);
        return new ScratchCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScratchCardViewHolder cardHolder = (ScratchCardViewHolder) holder;
        ScratchCard card = cards.get(position);
        cardHolder.amountView.setText("");
        cardHolder.dateView.setText(card.getWinningDate());
        if (!card.getIsScratched()) {
            cardHolder.cardImage.setImageResource(R.drawable.scratch_overlay);
        } else if (TextUtils.isEmpty(card.getWinningAmount()) || "betterlucknexttime".equals(card.getWinningAmount())) {
            cardHolder.cardImage.setImageResource(R.drawable.noluck);
        } else if ("1chance".equalsIgnoreCase(card.getWinningAmount())) {
            cardHolder.cardImage.setImageResource(R.drawable.scratchonechance);
        } else {
            cardHolder.cardImage.setImageResource(R.drawable.scratch_won);
            cardHolder.amountView.setText(card.getWinningAmount());
        }
        holder.itemView.setOnClickListener(new ScratchCardClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
