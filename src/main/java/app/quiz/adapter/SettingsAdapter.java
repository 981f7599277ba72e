package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.IndexListener;
import com.quaretix.quiz.R;

import java.util.List;

/**
 * Settings labels, one row each. Tapping a row reports its position to the listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> options;
    public IndexListener listener;

    public SettingsAdapter(Context context, List<String> options, IndexListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder {
        public TextView optionView;

        public SettingsViewHolder(View view) {
            super(view);
            optionView = view.findViewById(R.id.option_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingsViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SettingsViewHolder settingsHolder = (SettingsViewHolder) holder;
        settingsHolder.optionView.setText(options.get(position));
        settingsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndexChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
