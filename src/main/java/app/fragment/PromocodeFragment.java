/*
 * Bottom sheet that lists promo codes and checks the one the user taps. onViewCreated reads the
 * "type" and "amount" arguments, starts the shimmer placeholder and queues a POST to
 * "promo_codes"; PromoListListener then fills promoCodes, the adapter and the list. A tap reaches
 * itemClickListener, which rejects a non-positive amount. Otherwise it shows a progress HUD and
 * queues a PromoCheckRequest whose listeners close the HUD and the sheet. The public fields and
 * static helpers are state shared with those listener classes.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.PromocodeModel;

import app.quiz.adapter.PromocodeAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.IndexListener;

import java.util.ArrayList;

public class PromocodeFragment extends BottomSheetDialogFragment {
    public PromocodeAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Must be set by the host before a promo is checked; PromoCheckListener calls it.
     */
    public PromoSelectListener listener;
    /**
     * Replaced by PromoListListener with the parsed list; itemClickListener uses adapter positions
     * as indexes into it.
     */
    public ArrayList<PromocodeModel> promoCodes = new ArrayList<PromocodeModel>();
    public ShimmerFrameLayout shimmerView;
    /**
     * Stays 0.0 when amount is null or not a number, e.g. "abc", so every tap then shows the
     * coupon message.
     */
    public double amountValue = 0.0;
    /**
     * Latest progress HUD, kept so the listener classes can close it.
     */
    public KProgressHUD progressDialog;

    public String amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promocode, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.list);
        // getArguments() must be non-null here; newInstance always sets a bundle.
        type = getArguments().getString("type");
        amount = getArguments().getString("amount");
        try {
            amountValue = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromocodeFragment.this.dismiss();
            }
        });

        shimmerView = view.findViewById(R.id.shimmer_view_container);
        // Started only if the layout shows it; PromoListListener stops and hides it once data
        // arrives.
        if (shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.startShimmer();
        }

        PromoListRequest req = new PromoListRequest(this, Request.Method.POST, UserSession.getUrl("promo_codes"), new PromoListListener(this), new ErrorToastListener(this), type);
        VolleySingleton.getInstance(getContext()).requestQueue.add(req);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface PromoSelectListener {
        void onPromoSelected(PromocodeModel model);
    }

    /**
     * Matching "add", ignoring case, picks the add-funds message in itemClickListener; any other
     * value, null included, picks the payment message.
     */
    public String type;

    /**
     * Passed to PromocodeAdapter by PromoListListener; promoCodes.get throws if position is out of
     * range.
     */
    public IndexListener itemClickListener = new IndexListener() {
        @Override
        public void onIndexChanged(int position) {
            // E.g. amount "0" parses to 0.0, so the sheet shows the message and closes without
            // sending a request.
            if (amountValue <= 0) {
                String msg = getString(R.string.couponcodemsg_payment);
                if ("add".equalsIgnoreCase(type)) {
                    msg = getString(R.string.couponcodemsg_addfunds);
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                PromocodeFragment.this.dismiss();
                return;
            }

            if (promoCodes != null) {
                PromocodeModel model = promoCodes.get(position);
                String promoCode = model.getPromo_code();
                // Closes a HUD left from an earlier tap before creating the next one.
                dismissProgress();

                KProgressHUD progressDialog = new KProgressHUD(getContext());
                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
                progressDialog.setAnimationSpeed(2);
                progressDialog.show();
                // The local shadows the field; storing it after show() lets the response and error
                // listeners dismiss this dialog.
                PromocodeFragment.this.progressDialog = progressDialog;

                // The amount is sent as the original string, not the parsed amountValue.
                PromoCheckRequest req = new PromoCheckRequest(PromocodeFragment.this, Request.Method.POST, UserSession.getUrl("check_promo_code"), new PromoCheckListener(PromocodeFragment.this, promoCode), new PromoErrorListener(PromocodeFragment.this), promoCode, amount);
                VolleySingleton.getInstance(getContext()).requestQueue.add(req);
            }
        }
    };


    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static PromocodeFragment newInstance(String type, String amount) {
        PromocodeFragment fragment = new PromocodeFragment();


        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("amount", amount);

        fragment.setArguments(args);

        return fragment;
    }

    public static void dismissProgressOf(PromocodeFragment promocodeFragment) {
        if (promocodeFragment.progressDialog != null) {
            promocodeFragment.progressDialog.dismiss();
        }
    }

    public static ShimmerFrameLayout getShimmerView(PromocodeFragment promocodeFragment) {
        return promocodeFragment.shimmerView;
    }

    public static PromocodeAdapter getAdapter(PromocodeFragment promocodeFragment) {
        return promocodeFragment.adapter;
    }

}
