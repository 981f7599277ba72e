/*
 * Handles the server response for the game list and fills GameListFragment through its public
 * fields. It parses the "game_data" array into HomeModel objects, replaces the fragment's layout
 * manager, game list and adapter, and then swaps the shimmer placeholder for the list. Any parsing
 * error goes to the catch path, which stops the shimmer and shows a toast.
 */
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

public class GameTablesListener implements Response.Listener<String> {

    public final GameListFragment fragment;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A new single-column grid and a new games list are created on each response, so
            // earlier results are replaced, not appended to.
            fragment.layoutManager =new GridLayoutManager(fragment.getActivity(), 1);
            fragment.gameList.setLayoutManager(fragment.layoutManager);
            fragment.games = new ArrayList<>();
            // The field is read with getString and then parsed again as JSON text to get the
            // array.
            String gamesText = jsonObject.getString("game_data");
            JSONArray games = new JSONArray(gamesText);

            for (int i = 0; i < games.length(); i++) {
                // optJSONObject returns null for an entry that is not an object. The getString on
                // the next line then throws, and parsing ends for the whole response.
                JSONObject game = games.optJSONObject(i);
                String gme_id = "" + game.getString("gme_id");
                String game_name = "" + game.getString("game_name");
                String game_type_id = "" + game.getString("game_type_id");
                String game_desc = "" + game.getString("game_desc");
                String payment_type = "" + game.getString("payment_type");
                String game_cast_id = game.getString("game_cast_id");
                String game_subname = "" + game.getString("game_subname");
                String game_table_id = "" + game.getString("game_table_id");
                String game_offer_amount = "" + game.getString("game_offer_amount");
                String gmae_life_lines = "" + game.getString("gmae_life_lines");
                // Two constructor arguments both come from "count".
                String noof_games = "" + game.getString("count");
                String count = "" + game.getString("count");
                String game_amount = "" + game.getString("game_amount");
                String price_amount = "" + game.getString("price_amount");
                String is_eligible = "" + game.getString("is_eligible");
                // This default is used only when the entry has no "leader_board_eligibility" key.
                String leader_board_eligibility = "40";
                if (game.has("leader_board_eligibility")) {
                    leader_board_eligibility = "" + game.getString("leader_board_eligibility");
                }
                // "lifelines_list" is required. An entry without it throws and the catch path
                // runs.
                JSONArray lifelines = game.getJSONArray("lifelines_list");
                List<String> lifelinesList = new ArrayList<>();
                for (int j = 0; j < lifelines.length(); j++) {
                    lifelinesList.add(lifelines.getString(j));
                }
                // The arguments are positional Strings, so their order must match the HomeModel
                // constructor.
                HomeModel homeModel = new HomeModel(gme_id, game_name, game_type_id, game_desc, payment_type, game_cast_id, game_subname, game_table_id, game_offer_amount, gmae_life_lines, noof_games, count, game_amount, price_amount, is_eligible);
                homeModel.setLifelines_list(lifelinesList);
                homeModel.setLeader_board_eligibility(leader_board_eligibility);
                fragment.games.add(homeModel);
            }

            // The adapter is given the fragment as well as the list, and it is built only after
            // every entry has parsed.
            fragment.gameAdapter = new GameListAdapter(fragment.getActivity(),fragment.games, fragment);
            fragment.gameList.setAdapter(fragment.gameAdapter);

            GameListFragment.getShimmerView(fragment).setVisibility(View.GONE);
            GameListFragment.getShimmerView(fragment).stopShimmer();
            fragment.gameList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure leaves the list hidden, because the swap happens only at the end of the
            // try block; the shimmer stops and the user is told, as on a failed request.
            e.printStackTrace();
            GameListFragment.getShimmerView(fragment).setVisibility(View.GONE);
            GameListFragment.getShimmerView(fragment).stopShimmer();
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the target fragment, whose fields are read and replaced when the response arrives.
     */
    public GameTablesListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

}
