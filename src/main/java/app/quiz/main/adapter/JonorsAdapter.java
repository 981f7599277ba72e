/*
 * Shows one row per category result in a RecyclerView. Each row's three text views get the
 * category name, the right-answer value and the count from the model at that position. Holders are
 * made in onCreateViewHolder and filled in onBindViewHolder from the list passed to the
 * constructor.
 */
package app.quiz.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Jonors_Model;

import java.util.ArrayList;

/**
 * Answers per category: the category name, the right answers and the questions asked.
 */
public class JonorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference and read on each bind and count, so changes to it show only after the
     * adapter is notified.
     */
    public ArrayList<Jonors_Model> jonors;

    public JonorsAdapter(Context context, ArrayList<Jonors_Model> jonors) {
        this.context = context;
        this.jonors = jonors;
    }

    public class JonorsViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView, correctView, countView;

        public JonorsViewHolder(View view) {
            super(view);
            categoryView = view.findViewById(R.id.catgory_name);
            correctView = view.findViewById(R.id.curret_ans);
            countView = view.findViewById(R.id.count);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jonors_list_item, parent, false);
        return new JonorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        JonorsViewHolder jonorsHolder = (JonorsViewHolder) holder;
        Jonors_Model jonor = jonors.get(position);
        jonorsHolder.categoryView.setText(jonor.getCatgory_name());
        jonorsHolder.correctView.setText(jonor.getCurret_ans());
        jonorsHolder.countView.setText(jonor.getCount());
    }

    @Override
    public int getItemCount() {
        return jonors.size();
    }
}
