package app.activity.handlers;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.JackpotResultsAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.JackpotResultsActivity;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class JackpotResultsResponseListener implements c.b.c.q.b_2 {

    public final JackpotResultsActivity activity;

    public JackpotResultsResponseListener(JackpotResultsActivity v) {

        this.activity = v;
    }

    @Override
    public void a(Object result) {
        String response = (String) result;

        // This runs before parsing, so it happens whether or not the response is usable.
        if(activity.progressDialog != null)  activity.progressDialog.a();

        // Any exception in this block is only printed. The date labels may already be updated when
        // the later list conversion fails.
        try {

            StringReader stringReader = new StringReader(response);
            c.g.d.q mainElement;
            // parse the whole response; trailing content is a syntax error
            try {
                JsonReader in = new JsonReader(stringReader);
                mainElement = c.g.d.v.a(in);
                if (!mainElement.i() && in.peek() != JsonToken.END_DOCUMENT) {
                    throw new c.g.d.z("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new c.g.d.z(e);
            } catch (IOException e) {
                throw new c.g.d.r(e);
            } catch (NumberFormatException e) {
                throw new c.g.d.z(e);
            }
            // A top-level value that is not an object fails this cast and ends in the outer catch.
            c.g.d.t mainObject = (c.g.d.t) mainElement;
            // A missing "status" key throws here. Any status other than the text "200", in any
            // case, leaves the screen unchanged.
            String status = mainObject.a.get("status").g();

            if ("200".equalsIgnoreCase(status)) {

                c.g.d.n resultsArray = (c.g.d.n) mainObject.a.get("data");

                // A label is changed only when its key is present and non-empty; otherwise it
                // keeps its previous text.
                if(mainObject.a.containsKey("jackpot_date") && !TextUtils.isEmpty(mainObject.a.get("jackpot_date").g()) ) {

                    String date = mainObject.a.get("jackpot_date").g();

                    activity.winnerList.setText(activity.getString(R.string.winnersList) + " - " + date);
                }

                if(mainObject.a.containsKey("next_jackpot_date") && !TextUtils.isEmpty(mainObject.a.get("next_jackpot_date").g())) {

                    String nextDate = mainObject.a.get("next_jackpot_date").g();
                    activity.nextDate.setText(activity.getString(R.string.next_jackpot_date)+" - "+nextDate);
                }

                Type listType = new JackpotTableTypeToken(this).getType();
                // This replaces the activity's whole result list with the parsed "data" array.
                activity.results = (ArrayList) new c.g.d.k_2().a(resultsArray, listType); //Converting Json to Java Model

                RecyclerView.g_2 jackpotResultsAdapter = new JackpotResultsAdapter(activity, activity.results); //Adapter
                // The layout manager and adapter are set again on every successful response.
                JackpotResultsActivity.getResultsRecycler(activity).setLayoutManager(new LinearLayoutManager(activity));
                JackpotResultsActivity.getResultsRecycler(activity).setAdapter(jackpotResultsAdapter);

                jackpotResultsAdapter.a_5.b();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
