package app.fragment;

import com.android.volley.Response;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.quiz.adapter.GameListAdapter;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the game table response. It parses "game_data" into HomeModel entries, binds a new
 * adapter, and swaps the shimmer for the list.
 */
public class GameTablesListener implements Response.Listener<String> {

    public final GameListFragment fragment;


    //get all tables
    @Override
    public void onResponse(String response) {
        String str = (String) response;
        try {
            String apiResponse = str;
            String tag = "getTables:onResponse:: " + apiResponse;
            JSONObject jsonObject = new JSONObject(apiResponse);
            // A new layout manager and list are built for every response, so a repeated response
            // replaces the entries rather than appending to them.
            fragment.layoutManager =new GridLayoutManager(fragment.getActivity(), 1);
            fragment.gameList.setLayoutManager(fragment.layoutManager);
            fragment.games = new ArrayList<>();
            String gameData = jsonObject.getString("game_data");
            // game_data is read as a string and reparsed as a JSON array.
            JSONArray gameDataArr = new JSONArray(gameData);

            for (int i = 0; i < gameDataArr.length(); i++) {
                // optJSONObject returns null for an entry that is not an object. The next
                // getString then throws, and the whole list is dropped.
                JSONObject gameObj = gameDataArr.optJSONObject(i);
                String gme_id = "" + gameObj.getString("gme_id");
                String game_name = "" + gameObj.getString("game_name");
                // Keys and variables cross here: game_desc takes "game_type_id" and
                // game_table_type takes "game_desc". The constructor order depends on this
                // mapping.
                String game_desc = "" + gameObj.getString("game_type_id");
                String game_table_type = "" + gameObj.getString("game_desc");
                String payment_type = "" + gameObj.getString("payment_type");
                String game_cast_id = gameObj.getString("game_cast_id");
                String game_subname = "" + gameObj.getString("game_subname");
                String game_table_id = "" + gameObj.getString("game_table_id");
                String game_offer_amount = "" + gameObj.getString("game_offer_amount");
                String gmae_life_lines = "" + gameObj.getString("gmae_life_lines");
                // no_of_questions and q_count both come from "count".
                String no_of_questions = "" + gameObj.getString("count");
                String q_count = "" + gameObj.getString("count");
                String game_amount = "" + gameObj.getString("game_amount");
                String referal_count = "" + gameObj.getString("price_amount");
                String is_active = "" + gameObj.getString("is_eligible");
                // Falls back to "40" when the key is absent. Every other key is required, and a
                // missing one throws.
                String leader_board_eligibility = "40";
                if (gameObj.has("leader_board_eligibility")) {
                    leader_board_eligibility = "" + gameObj.getString("leader_board_eligibility");
                }
                JSONArray lifelineArray = gameObj.getJSONArray("lifelines_list");
                List<String> lifelinesList = new ArrayList<>();
                for (int s = 0; s < lifelineArray.length(); s++) {
                    lifelinesList.add(lifelineArray.getString(s));
                }
                HomeModel homeModel = new HomeModel(gme_id, game_name, game_desc, game_table_type, payment_type, game_cast_id, game_subname, game_table_id, game_offer_amount, gmae_life_lines, no_of_questions, q_count, game_amount, referal_count, is_active);
                homeModel.setLifelines_list(lifelinesList);
                homeModel.setLeader_board_eligibility(leader_board_eligibility);
                fragment.games.add(homeModel);
            }

            fragment.gameAdapter = new GameListAdapter(fragment.getActivity(),fragment.games, fragment);
            fragment.gameList.setAdapter(fragment.gameAdapter);

            // The shimmer is hidden and stopped only after the adapter is set.
            GameListFragment.getShimmerView(fragment).setVisibility(View.GONE);
            GameListFragment.getShimmerView(fragment).stopShimmer();
            fragment.gameList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure leaves the list hidden, because the swap happens only at the end of the
            // try block; the shimmer stops and the user is told, as on a failed request.
            String tag = "onResponse : " + str;
            String tag2 = "Exception : " + e.getMessage();
            e.printStackTrace();
            GameListFragment.getShimmerView(fragment).setVisibility(View.GONE);
            GameListFragment.getShimmerView(fragment).stopShimmer();
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public GameTablesListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

}
