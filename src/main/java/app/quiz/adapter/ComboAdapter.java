/*
 * Checkbox list adapter for ComboModel rows that keeps the checked adapter positions in
 * checkedPositions. Binding restores each box from that list. Checking or unchecking goes through
 * ComboCheckListener, which edits the list and reports the position to an IndexListener. Tapping
 * the row toggles the box, so it takes the same path.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.QuizDatabaseHelper;
import app.storage.IndexListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.ComboModel;

import java.util.ArrayList;
import java.util.List;

public class ComboAdapter extends RecyclerView.Adapter {
    /**
     * Holds adapter positions, not combo ids, so it stays correct only while the list order does
     * not change.
     */
    public List<Integer> checkedPositions = new ArrayList<>();
    public ArrayList<ComboModel> combos;
    public Context context;
    /**
     * Set only when the context implements IndexListener; otherwise it is null and changes are not
     * reported.
     */
    public IndexListener listener;

    public class ComboViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public CheckBox checkBox;
        public TextView chancesView;
        public LinearLayout rootLayout;

        public ComboViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.combo_limit);
            amountView = view.findViewById(R.id.amount);
            chancesView = view.findViewById(R.id.chances);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ComboViewHolder comboViewHolder = (ComboViewHolder) viewHolder;
        // Any exception while binding, such as an out-of-range position, is printed and leaves the
        // holder partly bound.
        try {
            ComboModel comboModel = combos.get(position);
            comboViewHolder.checkBox.setText(comboModel.getGame_subname());
            comboViewHolder.amountView.setText(comboModel.getNoof_games());
            comboViewHolder.chancesView.setText(comboModel.getGame_amount());
            // The old listener is removed before setChecked. Otherwise, restoring state on a
            // recycled holder would fire the previous row's ComboCheckListener and add or remove
            // the wrong position.
            comboViewHolder.checkBox.setOnCheckedChangeListener(null);
            comboViewHolder.checkBox.setChecked(checkedPositions.contains(position));
            comboViewHolder.checkBox.setOnCheckedChangeListener(new ComboCheckListener(this, position));
            comboViewHolder.rootLayout.setOnClickListener(new ComboCheckClickListener(this, comboViewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ComboViewHolder(LayoutInflater.from(context).inflate(R.layout.combo_adopter, viewGroup, false));
    }

    public ComboAdapter(ArrayList<ComboModel> arrayList, Context context) {
        combos = arrayList;
        this.context = context;
        new QuizDatabaseHelper(context);
        if (context instanceof IndexListener) {
            listener = (IndexListener) context;
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<ComboModel> arrayList = combos;
        // A null combos list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }
}
