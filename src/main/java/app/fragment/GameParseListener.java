/*
 * Turns a free-games answer into HomeModel objects on the owning FreeGameFragment and shows them.
 * The text under game_data is parsed as an array; each element becomes a model, with defaults for
 * the optional leaderboard value and lifelines list. The count values are then summed, and when
 * the sum is zero the owner's home screen may be moved to its second page. The adapter is set
 * after the try block, so it is set even when parsing fails.
 */
package app.fragment;

import com.android.volley.Response;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.quiz.adapter.FreeGamesAdapter;

import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameParseListener implements Response.Listener<String> {
    public final FreeGameFragment owner;
    public GameParseListener(FreeGameFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // A grid with one column, so games appear one per row.
            owner.layoutManager = new GridLayoutManager(owner.getActivity(), 1);
            owner.recyclerView.setLayoutManager(owner.layoutManager);
            owner.recyclerView.setHasFixedSize(true);
            owner.homeModels = new ArrayList<>();
            // game_data is read as text and parsed a second time as a JSON array.
            String gamesText = root.getString("game_data");
            JSONArray games = new JSONArray(gamesText);

            for (int i = 0; i < games.length(); i++) {

                // optJSONObject returns null for an element that is not an object; the next
                // getString then throws, and the outer catch ends the loop.
                JSONObject game = games.optJSONObject(i);
                // Every key below except the two checked with has() is required: a missing one
                // throws, which stops the loop and leaves homeModels with only the games parsed
                // before it.
                String id = "" + game.getString("gme_id");
                String name = "" + game.getString("game_name");
                String type_id = "" + game.getString("game_type_id");
                String desc = "" + game.getString("game_desc");
                String payment_type = game.getString("payment_type");
                String cast_id = game.getString("game_cast_id");
                String subname = "" + game.getString("game_subname");
                String table_id = "" + game.getString("game_table_id");
                String offer_amount = "" + game.getString("game_offer_amount");
                String life_lines = "" + game.getString("gmae_life_lines");
                // noof_games and free_games_used are both filled from the same count value.
                String noof_games = "" + game.getString("count");
                String free_games_used = "" + game.getString("count");
                String game_amount = "" + game.getString("game_amount");
                String price_amount = "" + game.getString("price_amount");
                String is_eligible = "" + game.getString("is_eligible");
                // Default used when the answer has no leader_board_eligibility key.
                String leader_board_eligibility = "10";
                if (game.has("leader_board_eligibility")) {
                    leader_board_eligibility = "" + game.getString("leader_board_eligibility");
                }
                List<String> lifelinesList = new ArrayList<>();
                // lifelines_list is optional; without it the model gets an empty list.
                if (game.has("lifelines_list")) {
                    JSONArray linesArray = game.getJSONArray("lifelines_list");
                    for (int j = 0; j < linesArray.length(); j++) {
                        lifelinesList.add(linesArray.getString(j));
                    }
                }

                HomeModel model = new HomeModel(id, name, type_id, desc, payment_type, cast_id, subname, table_id, offer_amount, life_lines, noof_games, free_games_used, game_amount, price_amount, is_eligible);
                model.setLeader_board_eligibility(leader_board_eligibility);
                model.setLifelines_list(lifelinesList);
                owner.homeModels.add(model);
            }
            // Sums noof_games over all models, e.g. counts "2", "0", "1" give 3. A value that is
            // not a number stops the sum at that model and keeps what was added so far, so "2",
            // "x", "0" gives 2.
            int count = 0;
            try {
                for (HomeModel model :
                        owner.homeModels) {
                    count += Integer.parseInt(model.getNoof_games());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The page switch needs a zero total and a home marker; the marker is cast to
            // HomeFragment, and the page stays put when that screen's first tab was selected.
            if (count == 0 && FreeGameFragment.getHomeMarker(owner) != null) {
                HomeFragment home = (HomeFragment) FreeGameFragment.getHomeMarker(owner);
                if (!home.isFirstTabSelected) {
                    home.viewPager.setCurrentItem(1);
                }
            }
            // Reached only when parsing succeeded; after an exception the progress bar keeps its
            // visibility.
            owner.progressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try, so it runs on failure too, using whatever homeModels holds then: a
        // partial list, or the value from before this call when parsing failed before the new list
        // was created.
        owner.recyclerView.setAdapter(new FreeGamesAdapter(owner.homeModels, owner.getActivity()));
    }
}
