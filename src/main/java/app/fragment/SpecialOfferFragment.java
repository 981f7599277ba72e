/*
 * Lets the user pick a special offer from one of three tabbed lists, apply a promo code,
 * optionally spend wallet balance, and pay. On view creation it queues requests for the wallet
 * balance and the offer list; their listeners receive this fragment and use its public members and
 * static helpers. Every change to the selection, the promo or the wallet checkbox goes through
 * updateTotal, which keeps totalAmount, walletUsed, payableAmount and the button label in step.
 * Payment goes either straight to submitPayment using the wallet, or through PaymentActivity and
 * back via onActivityResult before submitPayment posts the purchase.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.PaymentActivity;
import com.quaretix.quiz.activity.PaymentSuccessfull;
import com.quaretix.quiz.model.PromocodeModel;
import com.quaretix.quiz.model.SpecialOfferModel;

import app.quiz.adapter.SpecialOfferAdapter;
import app.storage.IndexListener;
import app.res.session.UserSession;
import app.quiz.adapter.VolleySingleton;
import app.util.Helpers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpecialOfferFragment extends Fragment {

    public RecyclerView offersList;
    /**
     * The list shown by the selected tab; it is assigned one of the three lists below by
     * reference, not as a copy.
     */
    public ArrayList<SpecialOfferModel> currentOffers = new ArrayList<>();
    /**
     * Offers picked by the user; the selection listener replaces its contents with a single offer,
     * while updateTotal and the payment parameters iterate over it as a list.
     */
    public ArrayList<SpecialOfferModel> selectedOffers = new ArrayList<>();
    public TextView  nextButton;
    public CheckBox walletCheckBox;

    /**
     * totalAmount is the summed price after the promo discount but before the wallet;
     * payableAmount is what remains after wallet use. updateTotal recomputes both.
     */
    public float totalAmount,walletBalance,payableAmount = 0;

    public ArrayList<SpecialOfferModel> abcdOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> tfOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> comboOffers = new ArrayList<>();

    public KProgressHUD loadingDialog;
    public SpecialOfferAdapter offerAdapter;
    public float walletUsed = 0;

    /**
     * Receives a position in currentOffers when the user picks an offer and replaces any earlier
     * selection. An applied promo is dropped with a toast, so a discount fetched for the old total
     * is not kept; resetPromo already recalculates, and the final updateTotal covers the case with
     * no promo.
     */
    public IndexListener selectionListener  = new IndexListener() {
        @Override
        public void onIndexChanged(int index) {
            selectedOffers.clear();
            selectedOffers.add(currentOffers.get(index));
            if(!TextUtils.isEmpty(promoCode)){
                Toast.makeText(getContext(),getString(R.string.reapply_promocode),Toast.LENGTH_LONG).show();
                resetPromo(SpecialOfferFragment.this);
            }
            updateTotal();
        }
    };
    public TabLayout tabLayout;
    public TextView descriptionText;



    /**
     * Empty when no promo is applied; promoRoot opens the promo dialog only in that state.
     */
    public String promoCode = "";
    public RelativeLayout promoRoot;
    public TextView promoCodeText,promoMessage;
    public ImageView cancelPromoButton;



    /**
     * The close flag is read in onViewCreated to show or hide the close button; with no arguments
     * the button stays hidden.
     */
    public static SpecialOfferFragment newInstance(boolean closable) {
        Bundle args = new Bundle();
        args.putBoolean("close", closable);
        SpecialOfferFragment fragment = new SpecialOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static setters and getters give the package's request and listener classes access to
     * this fragment; setWalletBalance returns the value it stored.
     */
    public static float setWalletBalance(SpecialOfferFragment fragment, float walletBalance) {
        fragment.walletBalance = walletBalance;
        return walletBalance;
    }

    public static SpecialOfferAdapter setOfferAdapter(SpecialOfferFragment fragment, SpecialOfferAdapter offerAdapter) {
        fragment.offerAdapter = offerAdapter;
        return offerAdapter;
    }

    public static IndexListener getSelectionListener(SpecialOfferFragment fragment) {
        return fragment.selectionListener;
    }

    public static RecyclerView getOffersList(SpecialOfferFragment fragment) {
        return fragment.offersList;
    }

    public static void refreshTotal(SpecialOfferFragment fragment) {
        fragment.updateTotal();
    }

    public static ArrayList getAbcdOffers(SpecialOfferFragment fragment) {
        return fragment.abcdOffers;
    }

    /**
     * Recomputes prices from selectedOffers, discountAmount, the wallet checkbox and
     * walletBalance. Example: one offer at 99.5 with a discount of 10 gives totalAmount 89.5; with
     * the wallet checked and a balance of 50, walletUsed is 50 and the button reads Pay Rs 39.50;
     * with a balance of 100, walletUsed is 89.5, payableAmount is 0 and the button reads Next.
     * With nothing selected only payableAmount and the label are reset.
     */
    public final void updateTotal(){
        payableAmount = 0;
        if(!selectedOffers.isEmpty()){


            float amount = 0;
            for (int i = 0; i < selectedOffers.size(); i++) {
                // game_amount is held as text; a value parseFloat cannot read throws out of this
                // method.
                amount += Float.parseFloat(selectedOffers.get(i).getGame_amount());
            }
            if(selectedOffers.size() >1){
                amount = amount - 0;
            }

            amount = amount - discountAmount;

            totalAmount = amount;

            if(walletCheckBox.isChecked()){
                // The wallet covers at most the discounted total, so wallet use alone brings the
                // payable amount down to zero and no further.
                walletUsed = Math.min(totalAmount,walletBalance);
                amount = amount - walletUsed;
            } else {
                walletUsed = 0;
            }
            payableAmount = amount;
            if(!(payableAmount <= 0)){
                // The pattern allows at most two decimals, and the minimum of two makes 39.5 print
                // as 39.50 and 40 as 40.00.
                amountFormat.setMinimumFractionDigits(2);
                String payText = getString(R.string.pay) + " Rs "+ amountFormat.format(payableAmount);
                nextButton.setText(payText);
            } else {
                nextButton.setText(getString(R.string.next));
            }
        }else{
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Promo discount subtracted from the summed price; promoListener sets it and resetPromo clears
     * it.
     */
    public float discountAmount = 0;

    public DecimalFormat amountFormat = new DecimalFormat("#.##");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_offer,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        offersList = view.findViewById(R.id.specialOffersList);
        tabLayout = view.findViewById(R.id.tablayout);

        // Tab labels also serve as the keys for choosing the matching offer list in onTabSelected,
        // so both must come from the same strings.
        TabLayout.Tab abcdTab = tabLayout.newTab();
        abcdTab.setText(getString(R.string.abcd));
        tabLayout.addTab(abcdTab);

        TabLayout.Tab tfTab = tabLayout.newTab();
        tfTab.setText(getString(R.string.tf));
        tabLayout.addTab(tfTab);

        TabLayout.Tab comboTab = tabLayout.newTab();
        comboTab.setText(getString(R.string.combo));
        tabLayout.addTab(comboTab);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by label; any label other than the first two falls through to
                // the combo list.
                if(tab.getText().equals(SpecialOfferFragment.this.getString(R.string.abcd))){
                    currentOffers = abcdOffers;
                } else if(tab.getText().equals(SpecialOfferFragment.this.getString(R.string.tf))){
                    currentOffers = tfOffers;
                } else {
                    currentOffers = comboOffers;
                }
                // Switching lists drops the selection and rebuilds the adapter, so the positions
                // it reports index into the new currentOffers.
                selectedOffers.clear();
                nextButton.setText(SpecialOfferFragment.this.getString(R.string.next));

                offerAdapter = new SpecialOfferAdapter(currentOffers,getContext(),selectionListener);
                offersList.setAdapter(offerAdapter);
                offerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        descriptionText = view.findViewById(R.id.description);
        nextButton = view.findViewById(R.id.btn_next);
        walletCheckBox = view.findViewById(R.id.user_wallet_balance);



        // Wallet use starts unchecked and hidden; WalletResponseListener reveals it only once a
        // positive balance arrives.
        walletCheckBox.setChecked(false);
        walletCheckBox.setVisibility(View.INVISIBLE);

        // Toggling wallet use changes walletUsed and payableAmount, so the totals are recomputed.
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateTotal();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is nothing to pay for until an offer is picked.
                if(selectedOffers.isEmpty()){
                    Toast.makeText(getContext(), getString(R.string.pls_select_any_option), Toast.LENGTH_SHORT).show();
                } else {
                    //check wallet balance
                    if(walletCheckBox.isChecked()) {
                        // A wallet that covers the whole discounted total skips the payment
                        // screen, and submitPayment receives the literal Wallet as its payment id;
                        // otherwise the remaining payableAmount goes through PaymentActivity.
                        if(totalAmount <= walletBalance) {
                            submitPayment("Wallet");
                        } else {
                            openPaymentActivity();
                        }
                    } else {
                        openPaymentActivity();
                    }
                }
            }
        });

        ImageView closeButton = view.findViewById(R.id.close_gametype);

        Bundle bundle = getArguments();
        if(bundle!=null && bundle.getBoolean("close")){
            closeButton.setVisibility(View.VISIBLE);
        } else{
            closeButton.setVisibility(View.INVISIBLE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
            }
        });

        //get wallet
        VolleySingleton.getInstance(getContext()).requestQueue.add(new UserRequest(this,Request.Method.POST, UserSession.getUrl("wallet_money"),new WalletResponseListener(this),new NoOpErrorListener(this)));
        // Shown before the offer list request is queued; showProgress replaces any indicator still
        // open.
        showProgress();

        VolleySingleton.getInstance(getContext()).requestQueue.add(new OfferListRequest(this,Request.Method.POST, UserSession.getUrl("game_offers_list"),new OfferListListener(this),new OfferListErrorListener(this), ""));



        promoRoot = view.findViewById(R.id.promoroot);
        promoCodeText = promoRoot.findViewById(R.id.promocode);
        promoMessage = promoRoot.findViewById(R.id.promocodeMsg);
        cancelPromoButton = promoRoot.findViewById(R.id.cancelPromo);
        // The promo dialog opens only when no code is applied, receiving the current totalAmount
        // as text and reporting the chosen code through promoListener. To change a code, the
        // current one must be cancelled first.
        promoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(promoCode)){
                    PromocodeFragment promoCodeDialog = PromocodeFragment.newInstance("special",String.valueOf(totalAmount));
                    promoCodeDialog.listener = promoListener;
                    promoCodeDialog.show(getParentFragmentManager(),"tag");
                }
            }
        });

        cancelPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPromo(SpecialOfferFragment.this);
            }
        });


    }

    /**
     * Clears the discount and code, restores the promo row to its unapplied look and recalculates;
     * it is called from the cancel button and when the selection changes.
     */
    public static void resetPromo(SpecialOfferFragment fragment) {
        fragment.discountAmount = 0;
        fragment.promoCode = "";
        fragment.promoMessage.setText("");
        fragment.promoMessage.setVisibility(View.GONE);
        fragment.promoCodeText.setText(fragment.getString(R.string.apply_promocode));
        fragment.cancelPromoButton.setVisibility(View.GONE);
        fragment.updateTotal();
    }


    /**
     * Stores the code and its discount and recalculates, then shows the promo description, the
     * applied code and the cancel button.
     */
    public PromocodeFragment.PromoSelectListener promoListener = new PromocodeFragment.PromoSelectListener() {
        @Override
        public void onPromoSelected(PromocodeModel model) {
            SpecialOfferFragment.this.promoCode = model.getPromo_code();
            discountAmount = Float.parseFloat(model.getDiscountAmount());
            updateTotal();
            promoMessage.setVisibility(View.VISIBLE);
            promoMessage.setText(model.getDescription());
            promoCodeText.setText(SpecialOfferFragment.this.getString(R.string.promocode) + " : " + model.getPromo_code());
            cancelPromoButton.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Request code 130 is matched in onActivityResult; the amount extra is payableAmount as text,
     * the figure after discount and wallet use.
     */
    public final void openPaymentActivity() {
        Intent intent = new Intent(getContext(), PaymentActivity.class);
        intent.putExtra("amount", String.valueOf(payableAmount));
        startActivityForResult(intent, 130,null);
    }


    /**
     * Dismisses any earlier indicator first, so loadingDialog refers to the only one shown.
     */
    public final void showProgress() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = new KProgressHUD(getContext());
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if(loadingDialog!=null) loadingDialog.dismiss();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 131 carries the payment id to record and leads to submitPayment; 132 only reports
        // failure, and other results are ignored.
        if(requestCode == 130 && resultCode == 131){
            String paymentId= data.getStringExtra("paymentid");
            submitPayment(paymentId);
        } else if(requestCode == 130 && resultCode == 132) {
            String paymentId= data.getStringExtra("paymentid");
            Toast.makeText(getContext(), getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Posts the purchase, and on status 200 opens the success screen with the total and the
     * dashboard navigation hint. The progress indicator is closed on every path: success, a
     * non-200 status, a parse failure and a network error.
     */
    public final void submitPayment(final String paymentId) {
        showProgress();
        VolleySingleton.getInstance(getContext()).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("payment_offer"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");

                    if ("200".equalsIgnoreCase(status)) {
                        String data = object.getString("data");
                        Intent intent = new Intent(getContext(), PaymentSuccessfull.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("TOTAL_AMOUNT_TO_BE_PAY", String.valueOf(totalAmount));
                        intent.putExtra("navigation", "dashboard");
                        SpecialOfferFragment.this.startActivity(intent, null);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                dismissProgress(SpecialOfferFragment.this);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                dismissProgress(SpecialOfferFragment.this);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Helpers.putUserId(params, "user_id");
                params.put("game_type_id", selectedOffers.get(0).getGame_type_id());
                String weeks = "";
                for (SpecialOfferModel offerModel : selectedOffers) {
                    // Each week is added with a leading comma that substring(1) then drops: weeks
                    // 3 and 4 give ",3,4", then "3,4".
                    weeks = weeks + "," + offerModel.getWeek_number();
                }
                params.put("week_number", weeks.substring(1));
                params.put("amount", String.valueOf(totalAmount));
                params.put("status", "1");
                params.put("promo_code", promoCode);
                params.put("discount", String.valueOf(discountAmount));
                params.put("wallet_amount", walletCheckBox.isChecked() ? String.valueOf(walletUsed) : "0");
                params.put("paid_amount", String.valueOf(payableAmount));
                // For wallet-only payments this is the literal Wallet passed from the next button.
                params.put("raz_id", paymentId);

                return params;
            }

        });
    }



    /**
     * Static counterpart of dismissLoading, called from the anonymous request callbacks.
     */
    public static void dismissProgress(SpecialOfferFragment fragment) {
        if(fragment.loadingDialog!=null) fragment.loadingDialog.dismiss();
    }
}
