/*
 * Turns a leaderboard games response into the page's list. It parses the JSON and rebuilds the
 * fragment's shared gameList from the "game_data" array. It then installs a fresh single-column
 * layout and a LeaderboardAdapter on the RecyclerView, and replaces the shimmer placeholder with
 * the list. It writes directly into LeaderboardPageFragment's fields, so it must be given the
 * fragment that owns that RecyclerView and list.
 */
package app.fragment;

import com.android.volley.Response;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quaretix.quiz.model.HomeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quiz.adapter.LeaderboardAdapter;

public class LeaderboardGamesListener implements Response.Listener<String> {
    public final LeaderboardPageFragment fragment;

    public LeaderboardGamesListener(LeaderboardPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // A span count of 1 makes the grid a one-column list; a new manager is set on every
            // response.
            fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 1);
            fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
            // Cleared before refilling so that a repeated response replaces the rows rather than
            // appending to them.
            fragment.gameList.clear();
            // getString returns the value's text even for a nested array, so "game_data" may
            // arrive either as an array or as a string holding one.
            JSONArray games = new JSONArray(root.getString("game_data"));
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
                // noof_games and count both take the same "count" field.
                String noof_games = "" + game.getString("count");
                String count = "" + game.getString("count");
                String game_amount = "" + game.getString("game_amount");
                String price_amount = "" + game.getString("price_amount");
                String is_eligible = "" + game.getString("is_eligible");
                fragment. gameList.add(new HomeModel(
                        gme_id,
                        game_name, game_type_id,
                        game_desc,
                        payment_type,
                        game_cast_id,
                        game_subname,
                        game_table_id,
                        game_offer_amount,
                        gmae_life_lines,
                        noof_games,
                        count, game_amount, price_amount, is_eligible));
            }
            // Besides the list, the adapter also receives the fragment's email, mobile and userId.
            fragment.adapter = new LeaderboardAdapter(fragment.getActivity(), fragment. gameList, fragment.email, fragment.mobile, fragment.userId);
            fragment. recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            LeaderboardPageFragment.getShimmerView(fragment).setVisibility(View.GONE);
            LeaderboardPageFragment.getShimmerView(fragment).stopShimmer();

        } catch (JSONException e) {
            // A missing key or malformed JSON stops the loop here. gameList keeps the rows parsed
            // so far, and the adapter, visibility and shimmer are left as they were.
            e.printStackTrace();
        }
    }
}
