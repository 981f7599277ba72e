package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotEntry;

import java.util.List;

/**
 * Jackpot entries of one game type: each cell shows the game name, the date played and the points.
 */
public class JackpotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<JackpotEntry> entries;

    public JackpotAdapter(Context context, List<JackpotEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    public class JackpotViewHolder extends RecyclerView.ViewHolder {
        public TextView gameNameView, playedDateView, pointsView;

        public JackpotViewHolder(View view) {
            super(view);
            gameNameView = view.findViewById(R.id.game_name);
            playedDateView = view.findViewById(R.id.played_date);
            pointsView = view.findViewById(R.id.points);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JackpotViewHolder(LayoutInflater.from(context).inflate(R.layout.jackpot_entry_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JackpotViewHolder jackpotHolder = (JackpotViewHolder) holder;
        JackpotEntry entry = entries.get(position);
        jackpotHolder.gameNameView.setText(entry.getGame_name());
        jackpotHolder.playedDateView.setText(entry.getPlayed_date());
        jackpotHolder.pointsView.setText(entry.getPoints());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
