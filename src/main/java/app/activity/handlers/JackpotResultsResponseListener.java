/*
 * Handles the jackpot results response on the results screen. It closes the progress dialog,
 * parses the body as a JSON object and acts only when status is "200". It then sets the winners
 * and next-jackpot headings when those dates are present, maps the data array to result models
 * with Gson, and binds them to the results list.
 */
package app.activity.handlers;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.JackpotResultsAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.R;
import com.android.volley.Response;
import com.quaretix.quiz.activity.JackpotResultsActivity;

import java.lang.reflect.Type;

public class JackpotResultsResponseListener implements Response.Listener<String> {

    public final JackpotResultsActivity activity;

    public JackpotResultsResponseListener(JackpotResultsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Closed before parsing so the dialog goes away even when the body turns out to be
        // invalid.
        if(activity.progressDialog != null)  activity.progressDialog.dismiss();

        try {

            // parse the whole response; trailing content is a syntax error
            JsonElement mainElement = JsonParser.parseString(response);
            // A body that is not a JSON object throws a ClassCastException here, which the catch
            // below handles.
            JsonObject mainObject = (JsonObject) mainElement;
            // A missing status key gives a NullPointerException, also caught below.
            String status = mainObject.get("status").getAsString();

            // Status is compared as text, so a numeric 200 and a string "200" both match; any
            // other status leaves the screen unchanged.
            if ("200".equalsIgnoreCase(status)) {

                // data must be a JSON array, or the cast throws and the list is not rebuilt.
                JsonArray resultsArray = (JsonArray) mainObject.get("data");

                // has() is checked first because get() returns null for a missing key; an empty
                // date leaves the heading as it was.
                if(mainObject.has("jackpot_date") && !TextUtils.isEmpty(mainObject.get("jackpot_date").getAsString()) ) {

                    String date = mainObject.get("jackpot_date").getAsString();

                    activity.winnerList.setText(activity.getString(R.string.winnersList) + " - " + date);
                }

                if(mainObject.has("next_jackpot_date") && !TextUtils.isEmpty(mainObject.get("next_jackpot_date").getAsString())) {

                    String nextDate = mainObject.get("next_jackpot_date").getAsString();
                    activity.nextDate.setText(activity.getString(R.string.next_jackpot_date)+" - "+nextDate);
                }

                Type listType = new JackpotTableTypeToken(this).getType();
                // The parsed list replaces the activity's results, and the adapter below is built
                // on that same list.
                activity.results = new Gson().fromJson(resultsArray, listType); //Converting Json to Java Model

                RecyclerView.Adapter jackpotResultsAdapter = new JackpotResultsAdapter(activity, activity.results); //Adapter
                // The layout manager and adapter are set again on every successful response,
                // replacing earlier ones.
                JackpotResultsActivity.getResultsRecycler(activity).setLayoutManager(new LinearLayoutManager(activity));
                JackpotResultsActivity.getResultsRecycler(activity).setAdapter(jackpotResultsAdapter);

                jackpotResultsAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Any parse or cast error is only printed, leaving the headings and list as they were.
            e.printStackTrace();
        }
    }
}
