/*
 * Parses the jackpot response with Gson and updates JackpotFragment's list and views. A status
 * other than "200" shows the no-data text and stops. Otherwise the "data" array becomes a list of
 * entries through JackpotTypeToken, and a four-column grid is installed. Then either the no-data
 * text or the filled RecyclerView is shown. Any exception, such as a failed cast on a differently
 * shaped body, is only printed.
 */
package app.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.quiz.adapter.JackpotAdapter;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JackpotResponseListener implements Response.Listener<String> {
    public final JackpotFragment fragment;
    public JackpotResponseListener(JackpotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JsonObject jsonObject;
            // Cleared before parsing, so a failing or non-200 response still leaves the list
            // empty.
            fragment.jackpotEntries.clear();
            StringReader reader = new StringReader(response);
            // Throws if the reader is not at END_DOCUMENT after the first value, unless isJsonNull() is
            // true for the parsed element.
            JsonElement element = JsonParser.parseReader(reader);
            jsonObject = (JsonObject) element;

            // A missing "status" makes get return null and this call throw, ending in the catch
            // block.
            String status = jsonObject.get("status").getAsString();
            if(!"200".equalsIgnoreCase(status)) {
                fragment.noDataText.setVisibility(View.VISIBLE);
                return;
            }


            // otherwise we got some data to use
            JsonArray data = (JsonArray)jsonObject.get("data");

            Gson gson = new Gson();
            Type type = new JackpotTypeToken(JackpotResponseListener.this).getType();
            // fromJson returns null when "data" is absent, which the check below treats like an
            // empty list.
            fragment.jackpotEntries = gson.fromJson(data, type);

            fragment.gridLayoutManager =
                    new GridLayoutManager(fragment.getActivity(), 4);
            fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);

            if (fragment.jackpotEntries == null || fragment.jackpotEntries.isEmpty()) {
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
            } else {
                fragment.noDataText.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.adapter = new JackpotAdapter(fragment.getContext(), fragment.jackpotEntries);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
