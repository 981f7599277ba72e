package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.QpointsMenuHistoryModel;

import java.util.ArrayList;

/**
 * Adapter for Q-points history rows. items is held by reference, so anyone changing it must notify
 * this adapter.
 */
public class QpointsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<QpointsMenuHistoryModel> items;
    public Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public QpointsHistoryAdapter(Context context, ArrayList<QpointsMenuHistoryModel> items) {
        this.context = context;
        this.items = items;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class QpointsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the four TextViews of one qpoint_menu_history_itmes row, so binding does no view
         * lookups.
         */
        public TextView createdAtTextView;
        public TextView addPointNameTextView;
        public TextView addTypeTextView;
        public TextView addingPointsTextView;

        public QpointsViewHolder(View view) {
            super(view);

            createdAtTextView = view.findViewById(R.id.Created_at);
            addPointNameTextView = view.findViewById(R.id.Add_Point_Name);
            // The add type is shown in the view whose id is wallet_status.
            addTypeTextView = view.findViewById(R.id.wallet_status);
            addingPointsTextView = view.findViewById(R.id.Adding_Points);

        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.qpoint_menu_history_itmes, parent, false);
        // This is the only holder type. onBindViewHolder casts to it without checking viewType.
        RecyclerView.ViewHolder vh = new QpointsViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        QpointsViewHolder finalHolder = (QpointsViewHolder) holder;
        // position stays in 0..items.size()-1 because getItemCount returns items.size().
        QpointsMenuHistoryModel item = items.get(position);
        finalHolder.addTypeTextView.setText(item.getAdd_type());
        finalHolder.createdAtTextView.setText(item.getCreated_date());
        finalHolder.addPointNameTextView.setText(item.getAdd_pointname());
        finalHolder.addingPointsTextView.setText(item.getQpoint_id());


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the shared list live, so edits made without a notify call leave the count and the
        // rows out of step.
        return items.size();
    }

}
