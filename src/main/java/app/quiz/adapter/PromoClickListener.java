/*
 * Click handler for a promo code's apply view. It passes the position captured at bind time to the
 * adapter's IndexListener, which it reads at click time, and does nothing when that listener is
 * null.
 */
package app.quiz.adapter;

import android.view.View;

import app.storage.IndexListener;

public class PromoClickListener implements View.OnClickListener {
    public final PromocodeAdapter adapter;
    public final int position;

    public PromoClickListener(PromocodeAdapter promocodeAdapter, int position) {
        this.adapter = promocodeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        IndexListener indexListener =
                adapter.listener;
        if (indexListener != null) {
            indexListener.onIndexChanged(position);
        }
    }
}
