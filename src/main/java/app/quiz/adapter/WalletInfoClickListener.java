/*
 * Turns a tap on a wallet row's info icon into a long click, which opens the tooltip that
 * WalletHistoryAdapter set on that icon.
 */
package app.quiz.adapter;

import android.view.View;

public class WalletInfoClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter.WalletHistoryViewHolder holder;

    public WalletInfoClickListener(WalletHistoryAdapter adapter, WalletHistoryAdapter.WalletHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.infoIcon.performLongClick();
    }
}
