package app.quiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.JackpotResultsActivity;
import com.quaretix.quiz.model.JackpotTableModel;

import java.util.List;

/**
 * Jackpot tables, one row per game type. Tapping a row opens JackpotResultsActivity for that
 * row's game type.
 */
public class JackpotTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<JackpotTableModel> tables;

    public JackpotTableAdapter(Context context, List<JackpotTableModel> tables) {
        this.context = context;
        this.tables = tables;
    }

    public class JackpotTableViewHolder extends RecyclerView.ViewHolder {
        public TextView tableName;

        public JackpotTableViewHolder(View view) {
            super(view);
            tableName = view.findViewById(R.id.table_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JackpotTableViewHolder(LayoutInflater.from(context).inflate(R.layout.jackpot_table_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JackpotTableViewHolder tableHolder = (JackpotTableViewHolder) holder;
        final JackpotTableModel table = tables.get(position);
        tableHolder.tableName.setText(table.getGame_name());
        tableHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JackpotResultsActivity.class);
                intent.putExtra("game_type_id", table.getGame_type_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }
}
