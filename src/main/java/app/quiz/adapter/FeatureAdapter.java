/*
 * Shows a fixed menu of eight app features as RecyclerView rows, each with an icon, a title and a
 * description taken from resource ids. The constructor builds the list, onCreateViewHolder
 * inflates a row, and onBindViewHolder fills it and attaches a FeatureClickListener that carries
 * that row's FeatureItem. FeatureClickListener reads the adapter's context to start the matching
 * screen, and it picks that screen by comparing titleRes.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;

import app.storage.IndexListener;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only resource ids, so the text and image are looked up through the context when a row
     * is bound.
     */
    public class FeatureItem {
        public int titleRes, iconRes, descriptionRes;
        /**
         * The arguments are ordered title, description, icon, which differs from the order of the
         * field declaration, so callers must pass the description id second.
         */
        public FeatureItem(int titleRes, int descriptionRes, int iconRes) {
            this.descriptionRes = descriptionRes;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    public List<FeatureItem> features;
    public Context context;


    public class FeatureViewHolder extends RecyclerView.ViewHolder {
        public TextView featureDesc, title;
        public ImageView imageView;
        public RelativeLayout rootLayout;

        public FeatureViewHolder(View v) {
            super(v);

            featureDesc = v.findViewById(R.id.feature_desc);
            title = v.findViewById(R.id.feature_title);
            imageView = v.findViewById(R.id.imageView);
            rootLayout = v.findViewById(R.id.rootLayout);

        }
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_feature, parent, false);
        FeatureViewHolder vh = new FeatureViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        FeatureViewHolder featureHolder = (FeatureViewHolder) holder;
        // The position indexes straight into features, so the list order is the order the rows
        // appear on screen.
        FeatureItem featureItem = features.get(position);

        featureHolder.imageView.setImageResource(featureItem.iconRes);
        featureHolder.featureDesc.setText(context.getString(featureItem.descriptionRes));
        featureHolder.title.setText(context.getString(featureItem.titleRes));
        // A new listener is built on every bind so that a recycled row always opens the feature it
        // is showing now.
        featureHolder.rootLayout.setOnClickListener(new FeatureClickListener(this, featureItem));


    }

    @Override
    public int getItemCount() {
        // This is eight, the number of items the constructor adds, unless something changes the
        // public list later.
        return features.size();
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public FeatureAdapter(Context ctx, IndexListener listener) {
        // The first three positions read specialpass, jackpot and refer_earn. FeatureClickListener
        // routes by these title ids, so a new title that it does not check falls to its
        // DisplayFragmentActivity branch with no fragment extra.
        features = new ArrayList<>();
        features.add(new FeatureItem(R.string.specialpass, R.string.feature_desc_specialpass, R.drawable.specialpass));
        features.add(new FeatureItem(R.string.jackpot, R.string.feature_desc_jackpot, R.drawable.feature_jackpot));
        features.add(new FeatureItem(R.string.refer_earn, R.string.feature_desc_refer_earn, R.drawable.feature_refer));
        features.add(new FeatureItem(R.string.loyalty_bonus, R.string.feature_desc_loyaltybonus, R.drawable.feature_loyalty_bonus));
        features.add(new FeatureItem(R.string.redeem_qpoints, R.string.feature_desc_redeemqpoints, R.drawable.feature_redeem_qpoints));
        features.add(new FeatureItem(R.string.scratch_cards, R.string.feature_desc_scratchcards, R.drawable.sc));
        features.add(new FeatureItem(R.string.coupons, R.string.feature_desc_freevouchers, R.drawable.feature_free_coupons));
        features.add(new FeatureItem(R.string.spinwheel, R.string.feature_desc_spinwheel, R.drawable.sw));

        // Inflation and the getString calls both use this context, so it must be set before
        // RecyclerView creates or binds any row.
        context = ctx;

    }
}
