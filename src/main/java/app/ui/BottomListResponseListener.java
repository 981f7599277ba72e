/*
 * Handles a Volley string response by parsing it as a JSON object, decoding its data array into
 * BottomModel items, and installing a new BottomPrizeAdapter on the RecyclerView.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.BottomPrizeAdapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.model.BottomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class BottomListResponseListener implements Response.Listener<String> {
    public final RecyclerView recyclerView;
    public final Context context;

    public BottomListResponseListener(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(String response) {
        try {
            JsonElement element = JsonParser.parseString(response);
            // The casts assume the body is an object holding a data array. Any other shape throws
            // ClassCastException, which is caught below and only logged, so the current adapter
            // stays in place.
            JsonObject root = (JsonObject) element;
            JsonArray jsonArray = (JsonArray) root.get("data");

            // The TypeToken subclass keeps the generic List<BottomModel> type that Gson needs to
            // build typed elements.
            Type type = new BottomModelListToken().getType();
            ArrayList<BottomModel> modelList = new Gson().fromJson(jsonArray, type);

            BottomPrizeAdapter adapter = new BottomPrizeAdapter(context, modelList);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
