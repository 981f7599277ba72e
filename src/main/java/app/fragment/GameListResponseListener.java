package app.fragment;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;

import app.quiz.adapter.SpecialOfferAdapter;
import app.util.AppUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Fills SpecialOfferFragment with three offer lists from "game_data" and shows the first of them.
 */
public class GameListResponseListener implements c.b.c.q.b_2 {
    public final SpecialOfferFragment owner;
    public GameListResponseListener(SpecialOfferFragment fragment) {
        this.owner= fragment;
    }

    @Override
    public void a(Object response) {
        String strResponse = (String)response;
        AppUtils.log("onResponse: ", strResponse);
        // Cleared first, so a failed parse leaves no stale offers in the list.
        owner.currentOffers.clear();
        try {
            c.g.d.q root;
            try {
                // Parses strictly. Reader errors are rethrown as c.g.d.z or c.g.d.r, and all of
                // them land in the outer catch.
                JsonReader reader = new JsonReader(new StringReader(strResponse));
                root = c.g.d.v.a(reader);
                // trailing content after the parsed element is rejected
                if (!root.i() && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new c.g.d.z("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new c.g.d.z(e);
            } catch (IOException e) {
                throw new c.g.d.r(e);
            } catch (NumberFormatException e) {
                throw new c.g.d.z(e);
            }
            // A body that is not a JSON object fails this cast, which the outer catch handles.
            c.g.d.t object = (c.g.d.t) root;
            String status = object.a.get("status").g();
            if ("200".equalsIgnoreCase(status)) {
                // game_data needs at least three entries, in the order abcd, tf, combo; entry 1 is
                // tf. Fewer entries throw into the outer catch.
                c.g.d.n offers = (c.g.d.n) object.a.get("game_data");
                Type offerList = new GameListTypeToken(this).getType();
                owner.abcdOffers = new c.g.d.k_2().a( offers.get(0).d(), offerList);
                owner.tfOffers =  new c.g.d.k_2().a( offers.get(1).d(), offerList);
                owner.comboOffers =  new c.g.d.k_2().a( offers.get(2).d(), offerList);
                // The abcd list is the one shown first.
                owner.currentOffers = SpecialOfferFragment.getAbcdOffers(owner);
                SpecialOfferFragment.setOfferAdapter(owner, new SpecialOfferAdapter(owner.currentOffers, owner.w(), SpecialOfferFragment.getSelectionListener(owner)));
                SpecialOfferFragment.getOffersList(owner).setAdapter(owner.offerAdapter);
                // description is optional; without it the screen keeps its current text.
                if (object.a.containsKey("description")) {
                    String description = object.a.get("description").g();
                    if(offers.size()==0)
                    {

                        b.b.k.j_2.a_2 builder = new b.b.k.j_2.a_2(owner.w());
                        builder.a.h = description;

                        builder.b(owner.b(R.string.claim), new DialogDismissListener(owner));
                        builder.a(owner.b(R.string.cancel), null);
                        Dialog dialog = builder.a();
                        // Touches outside the dialog do not close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                    }
                    else {
                        // An empty description leaves the existing text in place.
                        if (!TextUtils.isEmpty(description)) {
                            owner.descriptionText.setText(Html.fromHtml(description));
                        }
                    }
                }
            }
            // Loading is dismissed on every path, including a status other than "200".
            owner.dismissLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.dismissLoading();
        }
    }

}
