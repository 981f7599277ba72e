/*
 * Lists three fixed jackpot tables in a single-column RecyclerView, with no network call.
 * onCreateView builds the three JackpotTableModel rows and refills the fragment's jackpotTables
 * list with them in display order. It then binds a new JackpotTableAdapter to that list.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotTableModel;

import app.quiz.adapter.JackpotTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class JackpotTablesFragment extends Fragment {

    public View rootView;
    public JackpotTableAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public List<JackpotTableModel> jackpotTables = new ArrayList<JackpotTableModel>();

    /**
     * The arguments bundle is empty and nothing in onCreateView reads it.
     */
    public static JackpotTablesFragment newInstance() {
        Bundle args = new Bundle();
        JackpotTablesFragment fragment = new JackpotTablesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.quiz_leader_board_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.home_recyclerview);

        // Rows appear in the order added below: ABCD, T/F, then the spellbee string; only the
        // second and third constructor values differ between them.
        JackpotTableModel abcd = new JackpotTableModel("0", "1", "ABCD", "");
        JackpotTableModel tf = new JackpotTableModel("0", "2", "T/F", "");
        JackpotTableModel spellbee = new JackpotTableModel("0", "4", getString(com.quaretix.quiz.R.string.spellbee), "");
        // jackpotTables lives as long as the fragment. Without clearing, a second onCreateView
        // would show 6 rows instead of 3.
        jackpotTables.clear();
        jackpotTables.add(abcd);
        jackpotTables.add(tf);
        jackpotTables.add(spellbee);

        // A span count of 1 makes the grid a single vertical column, one table per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Shown unconditionally, since the three rows are always present.
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new JackpotTableAdapter(getContext(), jackpotTables);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
