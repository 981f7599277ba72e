/*
 * Fragment that lists the games of one table type. newInstance stores the type in the arguments;
 * onCreateView reads it and the session user id into fields, shows a running shimmer, hides the
 * list and queues a POST GameTableRequest whose body is built from those two fields.
 * GameTablesListener receives the answer and GameErrorListener a failure. As an IndexListener,
 * onIndexChanged starts the game at the tapped position of the games field.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.GameListAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.IndexListener;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

public class GameListFragment extends Fragment implements IndexListener {
    public View rootView;
    public String gameType;
    public RecyclerView gameList;
    public ShimmerFrameLayout shimmerView;
    public GridLayoutManager layoutManager;
    public GameListAdapter gameAdapter;
    public ArrayList<HomeModel> games;
    public String userId;
    /**
     * Stores the type under the key "type", which onCreateView reads back.
     */
    public static GameListFragment newInstance(String type) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.quaretix.quiz.R.layout.money_fragment, container,false);
        gameList = rootView.findViewById(com.quaretix.quiz.R.id.home_recyclerview);
        shimmerView = rootView.findViewById(com.quaretix.quiz.R.id.shimmer_view_container);
        // userId and gameType must be set before the request is queued, because
        // GameTableRequest.getParams reads them from this fragment when the body is built.
        userId = UserSession.getProfile().getUser_id();
        UserSession.getProfile().getEmail();
        UserSession.getProfile().getMobile();
        Bundle bundle = getArguments();
        // getArguments is null when the fragment was not created through newInstance, and this
        // line then throws.
        gameType = bundle.getString("type");
        // The shimmer stands in for the list while loading; the list stays GONE until another
        // callback shows it.
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        gameList.setVisibility(View.GONE);
        VolleySingleton.getInstance(getContext()).requestQueue.add(new GameTableRequest(this, Request.Method.POST, UserSession.getUrl("game_table"), new GameTablesListener(this), new GameErrorListener(this)));
        return rootView;
    }

    /**
     * Static accessor used by GameErrorListener to stop the placeholder.
     */
    public static ShimmerFrameLayout getShimmerView(GameListFragment fragment) {
        return fragment.shimmerView;
    }

    @Override
    public void onIndexChanged(int position) {
        // Requires games to be filled and position to be inside it; the game id of that entry is
        // passed to UserSession.startGame.
        UserSession.startGame(getContext(), games.get(position).getGame_id());
    }
}
