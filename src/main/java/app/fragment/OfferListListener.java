/*
 * Fills SpecialOfferFragment from an offers answer parsed with Gson. On status "200", game_data is
 * read as three nested arrays that become the abcd, tf and combo offer lists; the abcd list is
 * shown through a new SpecialOfferAdapter, and an optional description is shown in a dialog or as
 * HTML text. dismissLoading runs after both success and failure, and any status other than "200"
 * leaves the three lists as they were.
 */
package app.fragment;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.quiz.adapter.SpecialOfferAdapter;
import app.res.session.UserSession;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.R;

import java.io.StringReader;
import java.lang.reflect.Type;

public class OfferListListener implements Response.Listener<String> {
    public final SpecialOfferFragment owner;
    public OfferListListener(SpecialOfferFragment fragment) {
        this.owner= fragment;
    }

    @Override
    public void onResponse(String response) {
        UserSession.log("onResponse: ", response);
        // Empties the current list object before parsing, so it stays empty when parsing or the
        // status check fails.
        owner.currentOffers.clear();
        try {
            JsonElement root;
            // Parses strictly. Reader errors are rethrown as JsonSyntaxException or JsonIOException, and all of
            // them land in the outer catch.
            // trailing content after the parsed element is rejected
            root = JsonParser.parseReader(new StringReader(response));
            // A root that is not a JSON object makes this cast throw, and the catch below handles
            // it.
            JsonObject object = (JsonObject) root;
            // getAsString also accepts a numeric status, so 200 and "200" both pass; a missing
            // status throws.
            String status = object.get("status").getAsString();
            if ("200".equalsIgnoreCase(status)) {
                // game_data must hold at least three arrays in the order abcd, tf, combo. With
                // fewer, the get that runs past the end throws after the earlier lists were
                // already assigned.
                JsonArray offers = (JsonArray) object.get("game_data");
                // OfferListType carries the List<SpecialOfferModel> type, so Gson builds typed
                // model objects and not generic maps.
                Type offerList = new OfferListType(this).getType();
                owner.abcdOffers = new Gson().fromJson( offers.get(0).getAsJsonArray(), offerList);
                owner.tfOffers =  new Gson().fromJson( offers.get(1).getAsJsonArray(), offerList);
                owner.comboOffers =  new Gson().fromJson( offers.get(2).getAsJsonArray(), offerList);
                // The abcd list is the one shown first.
                owner.currentOffers = SpecialOfferFragment.getAbcdOffers(owner);
                SpecialOfferFragment.setOfferAdapter(owner, new SpecialOfferAdapter(owner.currentOffers, owner.getContext(), SpecialOfferFragment.getSelectionListener(owner)));
                SpecialOfferFragment.getOffersList(owner).setAdapter(owner.offerAdapter);
                if (object.has("description")) {
                    String description = object.get("description").getAsString();
                    if(offers.size()==0)
                    {

                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
                        builder.setMessage(description);

                        builder.setPositiveButton(owner.getString(R.string.claim), new DialogDismissListener(owner));
                        builder.setNegativeButton(owner.getString(R.string.cancel), null);
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                    }
                    else {
                        // Only a non-empty description is rendered, as HTML, into descriptionText.
                        if (!TextUtils.isEmpty(description)) {
                            owner.descriptionText.setText(Html.fromHtml(description));
                        }
                    }
                }
            }
            // Called on the success path whatever the status was; the catch below calls it on
            // failure.
            owner.dismissLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.dismissLoading();
        }
    }

}
