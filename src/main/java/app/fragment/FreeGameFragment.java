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

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.App;
import com.quaretix.quiz.model.HomeModel;

import app.network.RequestQueueSingleton;
import app.res.util.UserSession;
import app.ui.TagMarker;

import java.util.ArrayList;

public class FreeGameFragment extends Fragment {
    public View rootView;
    public GridLayoutManager layoutManager;
    public ArrayList<HomeModel> homeModels;
    public String userId;
    public DotProgressBar progressBar;
    public RecyclerView recyclerView;

    public TagMarker gameAdapter;

    @Override
    public void a(Bundle savedInstanceState) {
        F = true;
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.freegamemain, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.freegame_main_last);
        userId = UserSession.getUser().getUser_id();
        String userName= UserSession.getUser().getEmail();
        String userMobile = UserSession.getUser().getMobile();
        progressBar = (DotProgressBar) rootView.findViewById(R.id.dot_progress_bar);
        progressBar.setVisibility(View.GONE);

        FragmentActivity activity = p();
        DotProgressBar progressBar = new DotProgressBar(activity);
        progressBar.setDotAmount(3);
        progressBar.setStartColor(Color.BLACK);
        progressBar.setAnimationDirection(-1);
        progressBar.b();

        this.progressBar.setVisibility(View.VISIBLE);
        RequestQueueSingleton.getInstance(App.appContext).add(new GameTableRequest2(this, 1, UserSession.getUrl("game_table"), new GameParseListener(this), new NoOpFragmentErrorListener(this)));

        return rootView;
    }

    public static TagMarker getGameAdapter(FreeGameFragment fragment) {
        return fragment.gameAdapter;
    }

}
