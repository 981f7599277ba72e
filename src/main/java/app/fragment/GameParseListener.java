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

/**
 * Parses free games for FreeGameFragment into HomeModel rows, and moves the parent pager when none
 * remain.
 */
public class GameParseListener implements Response.Listener<String> {
    public final FreeGameFragment owner;
    public GameParseListener(FreeGameFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(String response) {
        String strResponse = (String)response;
        try {
            JSONObject jsonObject = new JSONObject(strResponse);
            // Single-column grid, so each game takes a full row.
            owner.layoutManager = new GridLayoutManager(owner.getActivity(), 1);
            owner.recyclerView.setLayoutManager(owner.layoutManager);
            owner.recyclerView.setHasFixedSize(true);
            // Replaced on every response, so rows never pile up across reloads.
            owner.homeModels = new ArrayList<>();
            String gameListArrayStr = jsonObject.getString("game_data");
            JSONArray parentGameArrayObj = new JSONArray(gameListArrayStr);

            for (int i = 0; i < parentGameArrayObj.length(); i++) {

                // optJSONObject returns null for a non-object entry. The next getString then
                // throws and ends the whole parse.
                JSONObject jsonObject1 = parentGameArrayObj.optJSONObject(i);
                // Every key read with getString is required and must match the server's spelling
                // exactly. A missing key throws and drops the remaining games.
                String id = "" + jsonObject1.getString("gme_id");
                String name = "" + jsonObject1.getString("game_name");
                String type_id = "" + jsonObject1.getString("game_type_id");
                String desc = "" + jsonObject1.getString("game_desc");
                String payment_type = jsonObject1.getString("payment_type");
                String cast_id = jsonObject1.getString("game_cast_id");
                String subname = "" + jsonObject1.getString("game_subname");
                String table_id = "" + jsonObject1.getString("game_table_id");
                String offer_amount = "" + jsonObject1.getString("game_offer_amount");
                String life_lines = "" + jsonObject1.getString("gmae_life_lines");
                String noof_games = "" + jsonObject1.getString("count");
                String free_games_used = "" + jsonObject1.getString("count");
                String game_amount = "" + jsonObject1.getString("game_amount");
                String price_amount = "" + jsonObject1.getString("price_amount");
                String is_eligible = "" + jsonObject1.getString("is_eligible");
                // Defaults to "10" when the server omits the field.
                String leader_board_eligibility = "10";
                if (jsonObject1.has("leader_board_eligibility")) {
                    leader_board_eligibility = "" + jsonObject1.getString("leader_board_eligibility");
                }
                List<String> lifelinesList = new ArrayList<>();
                // A missing lifelines_list gives an empty list, never null.
                if (jsonObject1.has("lifelines_list")) {
                    JSONArray linesArray = jsonObject1.getJSONArray("lifelines_list");
                    for (int j = 0; j < linesArray.length(); j++) {
                        lifelinesList.add(linesArray.getString(j));
                    }
                }

                HomeModel model = new HomeModel(id, name, type_id, desc, payment_type, cast_id, subname, table_id, offer_amount, life_lines, noof_games, free_games_used, game_amount, price_amount, is_eligible);
                model.setLeader_board_eligibility(leader_board_eligibility);
                model.setLifelines_list(lifelinesList);
                owner.homeModels.add(model);
            }
            // Sums each game's count. A non-numeric value stops the sum at the games counted so
            // far: counts "2", "1", "x" give 3.
            int count = 0;
            try {
                for (HomeModel mo :
                        owner.homeModels) {
                    count += Integer.parseInt(mo.getNoof_games());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String text = "Free games count : " + count;
            // With zero free games, the parent pager moves to page 1 unless isFirstTabSelected is
            // set.
            if (count == 0 && FreeGameFragment.getGameAdapter(owner) != null) {
                HomeFragment parentFragment = (HomeFragment) FreeGameFragment.getGameAdapter(owner);
                if (!parentFragment.isFirstTabSelected) {
                    parentFragment.viewPager.setCurrentItem(1);
                }
            }
            // The progress bar hides only on success; after a parse error it stays visible.
            owner.progressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the catch, so the adapter is always set. It gets the rows parsed before any
        // error, or the previous list if the body was not JSON.
        owner.recyclerView.setAdapter(new FreeGamesAdapter(owner.homeModels, owner.getActivity()));
    }
}
