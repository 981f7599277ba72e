/*
 * Lists wallet transactions with amount, status, date and narration, plus an info icon shown only
 * when the record has a description. For such rows, the description becomes the icon's tooltip. A
 * WalletInfoClickListener then makes a short tap open that tooltip, just as a long press would.
 * Holders are created in onCreateViewHolder and filled per position in onBindViewHolder.
 */
package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.WallertModel;

import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<WallertModel> wallets;
    public Context context;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletHistoryViewHolder walletHolder=(WalletHistoryViewHolder)holder;

        WallertModel item=wallets.get(position);

        walletHolder.amountView.setText(item.getAmount());
        walletHolder.statusView.setText(item.getWallet_status());
        walletHolder.dateView.setText(item.getDate_time());
        walletHolder.narrationView.setText(item.getNarastion());
        // Visibility is set in both branches because holders are recycled. Without the VISIBLE
        // branch, an icon hidden for one row would stay hidden for a later row that has a
        // description.
        if(TextUtils.isEmpty(item.getDescription())){
            // A GONE icon takes no touches, so a listener left from an earlier bind cannot fire
            // here.
            walletHolder.infoIcon.setVisibility(View.GONE);
        }else{
            walletHolder.infoIcon.setVisibility(View.VISIBLE);
            // TooltipCompat shows this text when the icon is long-pressed.
            TooltipCompat.setTooltipText(walletHolder.infoIcon,item.getDescription());
            // The listener keeps the holder, so the tap acts on whichever icon that holder
            // currently shows.
            walletHolder.infoIcon.setOnClickListener(new WalletInfoClickListener(this,walletHolder));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview=LayoutInflater.from(context).inflate(R.layout.wallert_amount_history,parent,false);
        return new WalletHistoryViewHolder(itemview);
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    public WalletHistoryAdapter(Context context, ArrayList<WallertModel> wallets){
        this.context=context;
        this.wallets=wallets;
    }
    public class WalletHistoryViewHolder extends  RecyclerView.ViewHolder{
        public TextView statusView,dateView,amountView,narrationView;
        public ImageView infoIcon;
        public WalletHistoryViewHolder(View itemview) {
            super(itemview);
            statusView=itemview.findViewById(R.id.wallet_status);
            dateView=itemview.findViewById(R.id.wallet_date);
            amountView=itemview.findViewById(R.id.wellet_transaction);
            narrationView=itemview.findViewById(R.id.narastion);
            infoIcon= itemview.findViewById(R.id.info);

        }
    }
}
