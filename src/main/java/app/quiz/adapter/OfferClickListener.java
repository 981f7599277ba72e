/*
 * Opens an offer's URL in WebViewActivity when its image is tapped, passing the address under the
 * extra key "url".
 */
package app.quiz.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quaretix.quiz.activity.WebViewActivity;
import com.quaretix.quiz.model.OffersModel;

public class OfferClickListener implements View.OnClickListener {
    public final OffersModel offer;
    public final OffersAdapter adapter;

    public OfferClickListener(OffersAdapter adapter, OffersModel offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL makes the tap do nothing.
        if(!TextUtils.isEmpty(offer.getUrl())) {
            // No flags are added, so adapter.context must be able to start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            Intent i = new Intent(adapter.context, WebViewActivity.class);
            i.putExtra("url",offer.getUrl());
            adapter.context.startActivity(i);
        }
    }
}
