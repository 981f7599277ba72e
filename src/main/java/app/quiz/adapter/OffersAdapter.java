/*
 * Lists coupon offers with text fields and an image loaded by Glide. Each bind fills the texts,
 * then either starts or clears the image load. It also attaches an OfferClickListener to the
 * image, carrying this adapter and the bound offer; the listener later reads the adapter's context
 * to open the offer's URL. Row views are inflated in onCreateViewHolder, and their children are
 * looked up once in OfferViewHolder.
 */
package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.OffersModel;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last row inflated.
     */
    public View inflatedView;
    public Context context;
    public ArrayList<OffersModel> offers;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder offerHolder=(OfferViewHolder)holder;
        OffersModel offer=offers.get(position);
        offerHolder.longOfferView.setText(offer.getLong_offer());
        // The prefixes are fixed text, not string resources. For example, code "SAVE10" is shown
        // as "Coupon Code : SAVE10".
        offerHolder.codeView.setText("Coupon Code : "+offer.getCode());
        offerHolder.endDateView.setText("Validity :"+offer.getEnd_date());
        offerHolder.storeView.setText(offer.getStore());

        // No image load is started when the image URL is null or empty; the card shows the default picture.
        if(!TextUtils.isEmpty(offer.getImage_url())){
            // The same icon is shown while loading and if loading fails; centerCrop fills the
            // view.
            Glide.with(context).load(offer.getImage_url()).centerCrop().placeholder(R.drawable.ic_local_offer).error(R.drawable.ic_local_offer).into(offerHolder.imageView);
        } else {
            // A recycled row may still have a pending request for an earlier offer's image.
            // Clearing it stops that request from later replacing the default icon set on the next
            // line.
            Glide.with(context).clear(offerHolder.imageView);
            offerHolder.imageView.setImageResource(R.drawable.ic_local_offer);
        }
        // Only the image reacts to taps; no listener is set on the text views here.
        offerHolder.imageView.setOnClickListener(new OfferClickListener(this,offer));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflatedView = LayoutInflater.from(context).inflate(R.layout.offeradapter, parent, false);
        return new OfferViewHolder(this.inflatedView);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
    public class OfferViewHolder extends  RecyclerView.ViewHolder{
        public TextView longOfferView,codeView,storeView,endDateView;
        public ImageView imageView;
        public OfferViewHolder(View itemview) {
            super(itemview);
            longOfferView=itemview.findViewById(R.id.long_offer);
            codeView=itemview.findViewById(R.id.code);
            storeView=itemview.findViewById(R.id.store);
            endDateView=itemview.findViewById(R.id.end_date);
            imageView=itemview.findViewById(R.id.imageView);
        }
    }

    public OffersAdapter(Context context, ArrayList<OffersModel> offers){
        this.context=context;
        this.offers=offers;
    }
}
