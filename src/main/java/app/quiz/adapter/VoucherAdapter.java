/*
 * Lists vouchers the user can redeem. Each row has a product name, worth, points cost, an image, a
 * quantity counter, and add, remove and redeem buttons. The constructor takes a Volley ImageLoader
 * from VolleySingleton and casts the context to IndexListener, so a context that does not
 * implement it makes construction throw ClassCastException. Each bind installs click handlers that
 * capture the row's holder and position. The count lives in each row's text view, while the shared
 * field quantity holds the value read from whichever row's button was clicked last.
 */
package app.quiz.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.IndexListener;

import com.android.volley.toolbox.ImageLoader;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.VoucherModel;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<VoucherModel> vouchers;
    public Context context;
    public  ImageLoader imageLoader;
    public View inflatedView;
    public IndexListener callback;
    /**
     * Starts at 1 and changes only in the click handlers; it reflects the last row touched, not
     * any one row.
     */
    public int quantity = 1;


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VoucherViewHolder voucherHolder=(VoucherViewHolder)holder;
        final VoucherModel item= vouchers.get(position);

        // Html.fromHtml renders the bold tag, so the title appears in bold after the localized
        // caption.
        voucherHolder.productNameView.setText(Html.fromHtml(context.getString(R.string.product)+" : <b>"+item.getTitle()+"</b"));
        voucherHolder.productWorthView.setText(Html.fromHtml(context.getString(R.string.amount)+" :  <b>"+item.getAmount()+"</b"));
        // The displayed quantity starts at 1 on every bind. Each row keeps its own count in its
        // quantity view; add, remove and redeem first load it into the adapter field quantity.
        voucherHolder.quantityView.setText("1");
        voucherHolder.qPointsView.setText(Html.fromHtml(context.getString(R.string.q_pointsWorth)+" :  <b>"+item.getPoints_deducted()+"</b"));
        voucherHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is parsed back from the view each time, so a rebind that resets the
                // text to "1" also resets the count. For example, text "3" gives quantity 4, and
                // the view then shows "4".
                quantity = Integer.parseInt(voucherHolder.quantityView.getText().toString());
                quantity++;
                voucherHolder.quantityView.setText(String.valueOf(quantity));
            }
        });

        voucherHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity = Integer.parseInt(voucherHolder.quantityView.getText().toString());
                // Keeps the count at least 1. At "1" the text stays unchanged, though quantity is
                // still set to 1.
                if( quantity>1) {
                    quantity--;
                    voucherHolder.quantityView.setText(String.valueOf(quantity));
                }
            }
        });

        // No image load is started for a null or empty image URL; the row shows the default picture.
        if(!TextUtils.isEmpty(item.getImage())){
            // Volley shows logo_nav while the request is pending and the system alert icon if it
            // fails.
            imageLoader.get(item.getImage(),ImageLoader.getImageListener(voucherHolder.productImage, R.drawable.logo_nav, android.R.drawable.ic_dialog_alert));
        } else {
            voucherHolder.productImage.setImageResource(R.drawable.logo_nav);
        }
        voucherHolder.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads this row's count into the shared field before the callback, so code
                // reading quantity then sees the count of the row being redeemed.
                quantity = Integer.parseInt(voucherHolder.quantityView.getText().toString());
                // position is the value captured when this row was bound.
                callback.onIndexChanged(position);

            }
        });


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflatedView = LayoutInflater.from(context).inflate(R.layout.vouchers_list_item, parent, false);
        return new VoucherViewHolder(this.inflatedView);

    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }
    /**
     * Being static, it holds no reference to the adapter; it only caches the row's views.
     */
    public static class VoucherViewHolder extends  RecyclerView.ViewHolder{
        public TextView productNameView,productWorthView,quantityView,qPointsView;
        public ImageView productImage,addButton,removeButton;
        public Button  redeemButton;
        public VoucherViewHolder(View itemview) {
            super(itemview);
            productImage =itemview.findViewById(R.id.productImage);
            productNameView=itemview.findViewById(R.id.productName);
            productWorthView=itemview.findViewById(R.id.productWorth);
            qPointsView=itemview.findViewById(R.id.q_points);
            quantityView=itemview.findViewById(R.id.quantity_value);
            removeButton=itemview.findViewById(R.id.remove);
            addButton=itemview.findViewById(R.id.add);
            redeemButton= itemview.findViewById(R.id.redeemProduct);
        }
    }

    public VoucherAdapter(Context context, ArrayList<VoucherModel> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
        // Image requests go through the ImageLoader held by VolleySingleton instead of one made
        // per adapter.
        imageLoader = VolleySingleton.getInstance(this.context).imageLoader;
        this.callback = (IndexListener)context;

    }
}
