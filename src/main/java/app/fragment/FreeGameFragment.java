/*
 * Shows the free-game screen: it inflates the layout, looks up the list and the progress
 * indicator, and at once queues a POST request for the game table through the shared Volley queue.
 * The request object and its success and error listeners each receive this fragment, along with
 * its public fields such as userId, recyclerView and progressBar. userId is read from the session
 * before the request is built. homeMarker is exposed through a static getter.
 */
package app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.App;
import com.quaretix.quiz.model.HomeModel;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.ui.TagMarker;

import java.util.ArrayList;

public class FreeGameFragment extends Fragment {
    public View rootView;
    public GridLayoutManager layoutManager;
    public ArrayList<HomeModel> homeModels;
    public String userId;
    public DotProgressBar progressBar;
    public RecyclerView recyclerView;

    public TagMarker homeMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, leaving the fragment system to attach it to the
        // container.
        rootView = inflater.inflate(R.layout.freegamemain, container, false);

        recyclerView = rootView.findViewById(R.id.freegame_main_last);
        userId = UserSession.getProfile().getUser_id();
        String email= UserSession.getProfile().getEmail();
        String mobile = UserSession.getProfile().getMobile();
        progressBar = rootView.findViewById(R.id.dot_progress_bar);
        progressBar.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        DotProgressBar dots = new DotProgressBar(activity);
        dots.setDotAmount(3);
        dots.setStartColor(Color.BLACK);
        dots.setAnimationDirection(-1);
        dots.reinitialize();

        // The progress bar hidden just above is shown while the game table loads.
        this.progressBar.setVisibility(View.VISIBLE);
        // The request and both listeners get this fragment; the URL is looked up by the game_table
        // key.
        VolleySingleton.getInstance(App.appContext).requestQueue.add(new FreeGameTableRequest(this, Request.Method.POST, UserSession.getUrl("game_table"), new GameParseListener(this), new FreeGameErrorListener(this)));

        return rootView;
    }

    /**
     * Static accessor for homeMarker, which is not assigned within this class.
     */
    public static TagMarker getHomeMarker(FreeGameFragment fragment) {
        return fragment.homeMarker;
    }

}
