/*
 * Shows one leaderboard page for a game type given through its arguments. onCreateView shows a
 * shimmer placeholder and queues a POST to the "game_table" endpoint. That request uses
 * LeaderboardTableRequest, LeaderboardGamesListener and LeaderboardErrorListener, each of which
 * receives this fragment. Static accessors return gameType and the shimmer layout. onPause and
 * onResume stop the shimmer and restart it while it is still visible.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.LeaderboardAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

public class LeaderboardPageFragment extends Fragment {

    public ShimmerFrameLayout shimmerLayout;
    /**
     * "1" is used only when the fragment has no arguments. If the arguments exist but lack the
     * key, Bundle.getString returns null and replaces this default.
     */
    public String gameType = "1";
    public String email;
    public GridLayoutManager gridLayoutManager;
    public View rootView;
    public String userId;
    public RecyclerView recyclerView;
    public String mobile;
    public LeaderboardAdapter adapter;
    /**
     * Starts empty and is not filled anywhere in this class.
     */
    public ArrayList<HomeModel> gameList=new ArrayList<>();


    /**
     * Stores gameType under the "gameType" key; onCreateView() reads the same key back from getArguments(), so the two
     * must match.
     */
    public static LeaderboardPageFragment newInstance(String gameType) {
        Bundle arguments = new Bundle();
        arguments.putString("gameType", gameType);
        LeaderboardPageFragment fragment = new LeaderboardPageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static String getGameType(LeaderboardPageFragment fragment) {
        return fragment.gameType;
    }

    public static ShimmerFrameLayout getShimmerView(LeaderboardPageFragment fragment) {
        return fragment.shimmerLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        // shimmerLayout is assigned only in onCreateView(), so it is null if this runs before the view is
        // created.
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.quiz_leader_board_fragment,container,false);
        recyclerView = rootView.findViewById(R.id.home_recyclerview);
        shimmerLayout =( rootView.findViewById(R.id.shimmer_view_container));

        // The profile is read again each time the view is created, and only userId, email and
        // mobile are kept.
        userId= UserSession.getProfile().getUser_id();
        email= UserSession.getProfile().getEmail();
        mobile= UserSession.getProfile().getMobile();
        Bundle arguments =  LeaderboardPageFragment.this.getArguments();
        if ( arguments!= null) {
            gameType = arguments.getString("gameType");
        }

        // The list is hidden and the shimmer is started before the request is queued, so the
        // placeholder shows until one of the listeners acts.
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // Issued on every onCreateView, so recreating the view fetches the table again.
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new LeaderboardTableRequest(LeaderboardPageFragment.this, Request.Method.POST, UserSession.getUrl("game_table"), new LeaderboardGamesListener(LeaderboardPageFragment.this), new LeaderboardErrorListener(LeaderboardPageFragment.this)));
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPause, this does not check shimmerLayout for null, so it relies on onCreateView() having run
        // first.
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.startShimmer();
        }
    }
}
