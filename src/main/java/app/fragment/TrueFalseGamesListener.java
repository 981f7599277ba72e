package app.fragment;

import com.android.volley.Response;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.quiz.adapter.GameListAdapter;
import app.res.session.UserSession;

import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds TrueFalseGamesFragment's game list. "game_data" may hold a JSON array or a string containing one,
 * because getString followed by parsing accepts both.
 */
public class TrueFalseGamesListener implements Response.Listener<String> {
    public final TrueFalseGamesFragment fragment;

    public TrueFalseGamesListener(TrueFalseGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 1);
            fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
            // The list is replaced rather than appended, so a repeated response does not duplicate
            // games.
            fragment.games = new ArrayList<>();

            String gamesText = root.getString("game_data");
            JSONArray games = new JSONArray(gamesText);
            // A missing key, or an element that is not an object, throws and aborts the whole
            // list. The code after the loop never runs, so the shimmer stays up and recyclerView
            // stays hidden.
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.optJSONObject(i);
                String gme_id = "" + game.getString("gme_id");
                String game_name = "" + game.getString("game_name");
                String game_type_id = "" + game.getString("game_type_id");
                String game_desc = "" + game.getString("game_desc");
                String payment_type = game.getString("payment_type");
                String game_cast_id = game.getString("game_cast_id");
                String game_subname = "" + game.getString("game_subname");
                String game_table_id = "" + game.getString("game_table_id");
                String game_offer_amount = "" + game.getString("game_offer_amount");
                String gmae_life_lines = "" + game.getString("gmae_life_lines");
                String noof_games = game.getString("count");
                String count = "" + game.getString("count");
                String game_amount = "" + game.getString("game_amount");
                String price_amount = "" + game.getString("price_amount");
                String is_eligible = "" + game.getString("is_eligible");
                // "40" is used when an item has no leader_board_eligibility.
                String leader_board_eligibility = "40";
                if (game.has("leader_board_eligibility")) {
                    leader_board_eligibility = "" + game.getString("leader_board_eligibility");
                }
                HomeModel homeModel = new HomeModel(gme_id, game_name, game_type_id, game_desc,
                        payment_type, game_cast_id, game_subname, game_table_id,
                        game_offer_amount, gmae_life_lines, noof_games, count, game_amount, price_amount, is_eligible);
                homeModel.setLeader_board_eligibility(leader_board_eligibility);
                fragment.games.add(homeModel);
            }

            fragment.adapter = new GameListAdapter(fragment.getActivity(), fragment.games, fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
            // The placeholder is hidden only after the adapter is attached.
            fragment.shimmerView.setVisibility(View.GONE);
            fragment.shimmerView.stopShimmer();
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Only logged. The views stay in their loading state.
            UserSession.logError(e);
        }
    }
}
