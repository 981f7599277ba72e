/*
 * Binds jackpot result rows to a RecyclerView. onCreateViewHolder inflates one row layout and the
 * holder looks up its seven text views once. onBindViewHolder then fills them from the model at
 * that position. Each model carries five score lists: a list that is null or empty hides its view,
 * and any other list is joined into one line of text. The adapter reads the list it was given on
 * every call, so changes to it show only after the adapter is notified.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotTableResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackpot results: one row per game with its prize and its five score lists.
 */
public class JackpotResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    public ArrayList<JackpotTableResultModel> results;

    public JackpotResultsAdapter(Context context, ArrayList<JackpotTableResultModel> results) {
        this.context = context;
        this.results = results;
    }

    public class JackpotResultViewHolder extends RecyclerView.ViewHolder {
        public TextView gameNameView, priceView;
        /**
         * Slot i matches score list i+1 in onBindViewHolder; the loop there relies on exactly five
         * slots for its five lists.
         */
        public TextView[] scoreViews = new TextView[5];

        public JackpotResultViewHolder(View view) {
            super(view);
            gameNameView = view.findViewById(R.id.game_name);
            priceView = view.findViewById(R.id.price_amount);
            scoreViews[0] = view.findViewById(R.id.score_values_1);
            scoreViews[1] = view.findViewById(R.id.score_values_2);
            scoreViews[2] = view.findViewById(R.id.score_values_3);
            scoreViews[3] = view.findViewById(R.id.score_values_4);
            scoreViews[4] = view.findViewById(R.id.score_values_5);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.jackpot_results_item, parent, false);
        return new JackpotResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // returns this type.
        JackpotResultViewHolder resultHolder = (JackpotResultViewHolder) holder;
        JackpotTableResultModel result = results.get(position);
        resultHolder.gameNameView.setText(result.getGame_name());
        resultHolder.priceView.setText(result.getPrice_amount());
        List<List<String>> scores = new ArrayList<>();
        scores.add(result.getScore_values_1());
        scores.add(result.getScore_values_2());
        scores.add(result.getScore_values_3());
        scores.add(result.getScore_values_4());
        scores.add(result.getScore_values_5());
        for (int i = 0; i < scores.size(); i++) {
            List<String> values = scores.get(i);
            // Rows are recycled, so a view hidden for one row must be set VISIBLE again in the
            // else branch when a later row has values.
            if (values == null || values.isEmpty()) {
                resultHolder.scoreViews[i].setVisibility(View.GONE);
            } else {
                // Values are separated by three spaces, e.g. ["3","5","7"] shows as "3   5   7".
                resultHolder.scoreViews[i].setText(TextUtils.join("   ", values));
                resultHolder.scoreViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
