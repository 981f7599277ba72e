/*
 * Shows a grid of jackpot entries for one game type. onCreateView inflates the layout, adjusts the
 * no-data text for "general" players and reads gameType from the arguments. It then queues a POST
 * to the "jackpot_entries" URL on the shared Volley queue. JackpotRequest reads gameType from this
 * fragment when its parameters are built. JackpotResponseListener later fills jackpotEntries, the
 * grid and the adapter, so these public fields are state shared with those classes.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotEntry;

import app.quiz.adapter.JackpotAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class JackpotFragment extends Fragment {

    public View rootView;
    public JackpotAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public TextView noDataText;
    /**
     * Used when there is no arguments bundle; a bundle without the key makes getString return null
     * instead.
     */
    public String gameType = "1";

    public List<JackpotEntry> jackpotEntries = new ArrayList<JackpotEntry>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jackpot_entry, container, false);

        recyclerView = rootView.findViewById(R.id.home_recyclerview);
        noDataText = rootView.findViewById(R.id.no_data_found);
        // Only the text changes here; its visibility is set later by the response listener.
        if ("general".equalsIgnoreCase(UserSession.getProfile().getPlayer_type())) {
            noDataText.setText(getString(R.string.no_jackpot));
        }
        Bundle args = getArguments();
        if (args != null) {
            gameType = args.getString("gameType");
        }

        JackpotRequest req = new JackpotRequest(this, Request.Method.POST, UserSession.getUrl("jackpot_entries"), new JackpotResponseListener(this), new JackpotErrorListener(this));
        VolleySingleton.getInstance(getActivity()).requestQueue.add(req);
        return rootView;
    }

    public static JackpotFragment newInstance(String gameType) {
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        JackpotFragment fragment = new JackpotFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
