package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.RankingPageModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 *
 * Ranking page recyclarview
 */

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * items is held by reference, so changes need a notify call to show.
     */
    public ArrayList<RankingPageModel> items;
    public Context context;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class RankingViewHolder extends RecyclerView.ViewHolder {
        public TextView personName, status, points, ranking;
        public CircleImageView imageView;

        public RankingViewHolder(View v) {
            super(v);

            personName = v.findViewById(R.id.person_name);
            status = v.findViewById(R.id.status);
            points = v.findViewById(R.id.points);
            ranking= v.findViewById(R.id.ranking);
            imageView = v.findViewById(R.id.image_view);

        }
    }
    // Provide a suitable constructor (depends on the kind of dataset)
    public RankingAdapter(Context context, ArrayList<RankingPageModel> items) {
        this.context = context;
        this.items = items;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.ranking_page_adopter, parent, false);
        RecyclerView.ViewHolder vh = new RankingViewHolder(itemView);
        return vh;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            // The whole bind sits inside try. Any exception leaves the row partly filled with
            // values from its previous binding.
            RankingViewHolder finalHolder = (RankingViewHolder) holder;
            RankingPageModel item = items.get(position);
            finalHolder.personName.setText(item.getMember_name());
            // Calling equalsIgnoreCase on the constant means a null status goes to the else branch
            // instead of throwing.
            if ("Confirmed".equalsIgnoreCase(item.getStatus())) {
                // Confirmed rows read as "<won> : <share amount>" in green.
                finalHolder.status.setText(context.getString(R.string.won) + " : " + item.getShare_amount());
                finalHolder.status.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                finalHolder.status.setTextColor(context.getResources().getColor(R.color.red_colour));
                // Any other status is shown as it stands, in red.
                finalHolder.status.setText(item.getStatus());
            }
            finalHolder.ranking.setText(item.getRank());
            finalHolder.points.setText(item.getMx_score());
            // isEmpty covers both null and "". Such rows get the placeholder icon and no image
            // load.
            if (TextUtils.isEmpty(item.getProfile_image())) {
                finalHolder.imageView.setImageResource(R.drawable.ic_person_black_24dp);
            } else {
                Glide.with(context).load(item.getProfile_image())
                        .placeholder(R.drawable.ic_person_black_24dp).error(R.drawable.ic_person_black_24dp).into(finalHolder.imageView);
            }
        } catch (Exception e) {
            // Errors are only printed. The row stays visible with whatever it already held.
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
