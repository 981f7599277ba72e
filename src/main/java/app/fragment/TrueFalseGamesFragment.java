package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.HomeModel;

import app.quiz.adapter.GameListAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.IndexListener;
import app.storage.PrefsCache;

import java.util.ArrayList;

/**
 * Shows the game list in a grid. When an index is chosen, the id of that game is passed to
 * UserSession.startGame.
 */
public class TrueFalseGamesFragment extends Fragment implements IndexListener {

    public View rootView;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public GameListAdapter adapter;
    public ShimmerFrameLayout shimmerView;
    public String userId;
    public ArrayList<HomeModel> games;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.money_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.home_recyclerview);
        ImageView visible = rootView.findViewById(R.id.visible);


        shimmerView = rootView.findViewById(R.id.shimmer_view_container);
        // The user id is read once, when the view is created, and is not refreshed later.
        userId = UserSession.getProfile().getUser_id();
        UserSession.getProfile().getEmail();
        UserSession.getProfile().getMobile();

        // The view starts in a loading state: the shimmer is visible and the list is GONE.
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        recyclerView.setVisibility(View.GONE);

        // Requests the "game_table" URL with method code 1. The response and error listeners
        // receive this fragment.
        TrueFalseTableRequest req = new TrueFalseTableRequest(this, Request.Method.POST, UserSession.getUrl("game_table"), new TrueFalseGamesListener(this), new TrueFalseGamesErrorListener(this));
        VolleySingleton.getInstance(getActivity()).requestQueue.add(req);

          PrefsCache.getInstance().putString("game_type","1");

        PrefsCache.getInstance().putString("game_type","2");
        return rootView;
    }

    @Override
    public void onIndexChanged(int index) {
        // Needs games to be filled and index to be in range. Otherwise get throws
        // NullPointerException or IndexOutOfBoundsException.
        UserSession.startGame(getContext(), games.get(index).getGame_id());
    }
}
