/*
 * RecyclerView adapter that shows one row per BottomModel, with its rank and prize money in two
 * text views of the bottom_items_list layout. The list is kept by reference, so changes to it
 * appear only after the caller notifies the adapter.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.BottomModel;

import java.util.ArrayList;

public class BottomPrizeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    public ArrayList<BottomModel> items;

    /**
     * Holds the two text views so that binding skips repeated findViewById lookups. The rank goes
     * to R.id.name and the prize to R.id.value_data.
     */
    public class BottomPrizeViewHolder extends RecyclerView.ViewHolder {
        public TextView prizeView;
        public TextView rankView;

        public BottomPrizeViewHolder(View view) {
            super(view);
            rankView = view.findViewById(R.id.name);
            prizeView = view.findViewById(R.id.value_data);
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates BottomPrizeViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BottomPrizeViewHolder bottomPrizeViewHolder = (BottomPrizeViewHolder) viewHolder;
        BottomModel bottomModel = items.get(position);
        bottomPrizeViewHolder.rankView.setText(bottomModel.getRank());
        bottomPrizeViewHolder.prizeView.setText(bottomModel.getPrize_money());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BottomPrizeViewHolder(LayoutInflater.from(context).inflate(R.layout.bottom_items_list, viewGroup, false));
    }

    public BottomPrizeAdapter(Context context, ArrayList<BottomModel> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
