package app.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import app.quiz.adapter.JackpotAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Fills JackpotFragment's grid from the "jackpot_entries" response. A "status" other than "200",
 * or an empty list, shows noDataText instead.
 */
public class JackpotResponseListener implements c.b.c.q.b_2 {
    public final JackpotFragment fragment;
    public JackpotResponseListener(JackpotFragment this_) {
        fragment = this_;
    }

    @Override
    public void a(Object response_) {
        String response = (String)response_;
        try {
            c.g.d.t jsonObject;
            // The current list is emptied first, so a response that fails to parse leaves no
            // earlier entries in it.
            fragment.jackpotEntries.clear();
            StringReader jfFloat = new StringReader(response);
            try {
                JsonReader jsonReader = new JsonReader(jfFloat);
                c.g.d.q jsonElement_jackpotter = c.g.d.v.a(jsonReader);
                // Throws if the reader is not at END_DOCUMENT after the first value, unless i() is
                // true for the parsed element.
                if (!jsonElement_jackpotter.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new c.g.d.z("Did not consume the entire document.");
                }
                // The top level must be an object. Any other shape throws ClassCastException,
                // which is caught by the outer handler and only printed.
                jsonObject = (c.g.d.t) jsonElement_jackpotter;
            } catch (MalformedJsonException jfInt) {
                throw new c.g.d.z(jfInt);
            } catch (IOException jfBool) {
                throw new c.g.d.r(jfBool);
            } catch (NumberFormatException jfNum) {
                throw new c.g.d.z(jfNum);
            }

            // The status is compared as a string. A missing "status" key throws and ends in the
            // outer catch.
            String status_string = jsonObject.a.get("status").g();
            if(!"200".equalsIgnoreCase(status_string)) {
                fragment.noDataText.setVisibility(View.VISIBLE);
                return;
            }


            // otherwise we got some data to use
            c.g.d.n dataJson = (c.g.d.n)jsonObject.a.get("data");

            c.g.d.k_2 g = new c.g.d.k_2();
            Type t = new JackpotTypeToken(JackpotResponseListener.this).getType();
            // This replaces the list with a new instance, which may be null. The null case is
            // handled below.
            fragment.jackpotEntries = g.a(dataJson, t);

            fragment.gridLayoutManager =
                    new GridLayoutManager(fragment.p(), 4);
            fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);

            if (fragment.jackpotEntries == null || fragment.jackpotEntries.isEmpty()) {
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
            } else {
                fragment.noDataText.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.adapter = new JackpotAdapter(fragment.w(), fragment.jackpotEntries);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
