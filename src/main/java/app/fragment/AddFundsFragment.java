/*
 * Lets the user choose or type an amount to add to a wallet, optionally attach a promo code, open
 * PaymentActivity, and report the payment result to the server. onCreateView binds the views,
 * wires every listener, checks connectivity once and loads the balance. The listeners share two
 * fields: selectedAmount, which becomes the "amount" extra, and promoCode, where empty means no
 * code is applied. Any edit to the amount field reloads the balance and drops an applied promo
 * code. The proceed button starts PaymentActivity with request code 130. onActivityResult then
 * either queues a PaymentRequest under a spinner or shows a failure toast.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.PaymentActivity;
import com.quaretix.quiz.model.PromocodeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddFundsFragment extends Fragment {

    public TextView proceedButton;
    public EditText amountInput;
    public TextView fiftyButton;
    public TextView hundredButton;
    /**
     * Starts as "0". A quick-amount tap sets it to a bare number such as "200", and the text
     * watcher sets it to the raw field text, which can still carry the "+ ₹ " prefix until proceed
     * strips it.
     */
    public String selectedAmount = "0";
    public TextView twoHundredButton;
    public ImageView backButton;
    public String userId;
    public View rootView;
    public LinearLayout noInternetLayout;
    public LinearLayout internetLayout;
    public TextView balanceText;
    public RelativeLayout promoLayout;
    public TextView promoCodeText;
    public TextView promoMessageText;
    public ImageView cancelPromoButton;
    
    public KProgressHUD progressDialog;
    
    /**
     * An empty string means no promo is applied, and the promo row opens the picker only in that
     * state.
     */
    public String promoCode = "";

    /**
     * Puts the promo row back into its unapplied state and clears promoCode. It dereferences the
     * promo views, so it must not run before onCreateView has bound them.
     */
    public static void resetPromo(AddFundsFragment fragment) {
        fragment.promoCode = "";
        fragment.promoMessageText.setText("");
        fragment.promoMessageText.setVisibility(View.GONE);
        fragment.promoCodeText.setText(fragment.getString(R.string.apply_promocode));
        fragment.cancelPromoButton.setVisibility(View.GONE);
    }

    /**
     * Handed to PromocodeFragment before it is shown and called when the user picks a code. It
     * stores the code, shows the description and reveals the cancel button, which is the reverse
     * of resetPromo.
     */
    public PromocodeFragment.PromoSelectListener promoListener = new PromocodeFragment.PromoSelectListener() {
        @Override
        public void onPromoSelected(PromocodeModel model) {
            promoCode = model.getPromo_code();
            promoMessageText.setVisibility(View.VISIBLE);
            promoMessageText.setText(model.getDescription());
            promoCodeText.setText(getString(R.string.promocode) + " : " + model.getPromo_code());
            cancelPromoButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String paymentid;
        // Only request code 130 is handled. Result 131 posts the payment, result 132 shows the
        // failure message, and any other result is ignored.
        if (requestCode == 130 && resultCode == 131) {
            paymentid = data.getStringExtra("paymentid");
            // The spinner is kept in a public field, so the response and error listeners, which
            // receive this fragment, can reach it.
            progressDialog = new KProgressHUD(getContext());
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
            progressDialog.setAnimationSpeed(2);
            progressDialog.show();
            // The payment id returned by PaymentActivity is passed to the request along with this
            // fragment. The listeners decide what happens once the server answers.
            VolleySingleton.getInstance(getContext()).requestQueue.add(new PaymentRequest(this, Request.Method.POST, UserSession.getUrl("add_fund"), new AddFundResponseListener(this), new AddFundErrorListener(this), paymentid));
        } else if (requestCode == 130 && resultCode == 132) {
            paymentid = data.getStringExtra("paymentid");
            Toast.makeText(getContext(), getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_founds, container, false);
        proceedButton = rootView.findViewById(R.id.Proced_to_pay);
        amountInput = rootView.findViewById(R.id.fullname);
        fiftyButton = rootView.findViewById(R.id.fifty_rupes);
        hundredButton = rootView.findViewById(R.id.tendrey_rupes);
        twoHundredButton = rootView.findViewById(R.id.amount3);
        balanceText = rootView.findViewById(R.id.avialble_balence);
        backButton = rootView.findViewById(R.id.back_button);
        promoLayout = rootView.findViewById(R.id.promoroot);
        // These three views are looked up inside promoLayout rather than rootView.
        promoCodeText = promoLayout.findViewById(R.id.promocode);
        promoMessageText = promoLayout.findViewById(R.id.promocodeMsg);
        cancelPromoButton = promoLayout.findViewById(R.id.cancelPromo);
        cancelPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFundsFragment.resetPromo(AddFundsFragment.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Tapping the row does nothing once a code is applied, so the user must cancel first. The
        // picker receives "add" and the current selectedAmount, and promoListener is attached
        // before show() so the selection can come back.
        promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(AddFundsFragment.this.promoCode)) {
                    PromocodeFragment listFragment = PromocodeFragment.newInstance("add", String.valueOf(AddFundsFragment.this.selectedAmount));
                    listFragment.listener = AddFundsFragment.this.promoListener;
                    listFragment.show(AddFundsFragment.this.getParentFragmentManager(), "tag");
                }
            }
        });
        // Read from the session when the view is created and sent later as "user_id" by every
        // wallet-balance request.
        userId = UserSession.getProfile().getUser_id();
        noInternetLayout = rootView.findViewById(R.id.no_internet);
        internetLayout = rootView.findViewById(R.id.internet);
        // Connectivity is checked only here, so the two layouts keep this state until the view is
        // created again. getActivity() must be non-null at this point.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (connected) {
            noInternetLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            internetLayout.setVisibility(View.GONE);
        }
        // These labels are copied into the amount field when a quick button is tapped, which is
        // why proceed strips the "+ ₹ " prefix.
        twoHundredButton.setText("+ ₹ 200");
        hundredButton.setText("+ ₹ 100");
        fiftyButton.setText("+ ₹ 50");
        amountInput.setHint("Enter  amount ( ₹ )");
        // Each quick button highlights itself, greys the other two and fills the field with its
        // own label.
        twoHundredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFundsFragment.this.twoHundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.orange));
                AddFundsFragment.this.proceedButton.setBackgroundResource(R.drawable.buttonbackground);
                AddFundsFragment.this.hundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                AddFundsFragment.this.fiftyButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                // setText fires onTextChanged, which sets selectedAmount to "+ ₹ 200" and resets
                // any applied promo. The next line then overwrites selectedAmount with the bare
                // "200", so the order of the two lines matters.
                AddFundsFragment.this.amountInput.setText(AddFundsFragment.this.twoHundredButton.getText().toString());
                AddFundsFragment.this.selectedAmount = "200";
            }
        });
        hundredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFundsFragment.this.hundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.orange));
                AddFundsFragment.this.proceedButton.setBackgroundResource(R.drawable.buttonbackground);
                AddFundsFragment.this.twoHundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                AddFundsFragment.this.fiftyButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                AddFundsFragment.this.amountInput.setText(AddFundsFragment.this.hundredButton.getText().toString());
                AddFundsFragment.this.selectedAmount = "100";
            }
        });
        fiftyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFundsFragment.this.fiftyButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.orange));
                AddFundsFragment.this.proceedButton.setBackgroundResource(R.drawable.buttonbackground);
                AddFundsFragment.this.hundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                AddFundsFragment.this.twoHundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                AddFundsFragment.this.amountInput.setText(AddFundsFragment.this.fiftyButton.getText().toString());
                AddFundsFragment.this.selectedAmount = "50";
            }
        });
        // onTextChanged runs for every change, including setText from the quick buttons and the
        // clear on invalid input.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AddFundsFragment.this.selectedAmount = AddFundsFragment.this.amountInput.getText().toString();
                // Each keystroke queues a separate balance request. For example, typing "150"
                // queues three.
                AddFundsFragment.this.loadWalletBalance();
                AddFundsFragment.this.proceedButton.setBackgroundResource(R.drawable.buttonbackground);
                // The quick-button highlight is cleared only when the field becomes empty. Typing
                // over a quick amount leaves the old button orange.
                if (AddFundsFragment.this.amountInput.getText().toString().isEmpty()) {
                    AddFundsFragment.this.hundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                    AddFundsFragment.this.twoHundredButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                    AddFundsFragment.this.fiftyButton.setTextColor(AddFundsFragment.this.getResources().getColor(R.color.text_colour));
                }
                // Any change to the amount invalidates an applied promo, because the picker was
                // given the old amount. The user is asked to apply it again.
                if (!TextUtils.isEmpty(AddFundsFragment.this.promoCode)) {
                    AddFundsFragment.resetPromo(AddFundsFragment.this);
                    Toast.makeText(AddFundsFragment.this.getContext(), AddFundsFragment.this.getString(R.string.reapply_promocode), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A quick-button label such as "+ ₹ 100" becomes "100". Text that still does
                    // not parse, such as "abc", throws NumberFormatException, and the catch block
                    // shows the invalid-amount toast.
                    String amount = AddFundsFragment.this.amountInput.getText().toString().replace("+ ₹ ", "");
                    // Stripped separately because the text watcher may have copied the prefixed
                    // label into selectedAmount.
                    AddFundsFragment.this.selectedAmount = AddFundsFragment.this.selectedAmount.replace("+ ₹ ", "");
                    // Empty, zero and negative values are rejected. Clearing the field fires the
                    // watcher, which reloads the balance again.
                    if (amount.length() == 0 || Double.parseDouble(amount) <= 0.0d) {
                        AddFundsFragment.this.amountInput.setError("Enter valid amount");
                        AddFundsFragment.this.amountInput.requestFocus();
                        AddFundsFragment.this.amountInput.setText("");
                        return;
                    }
                    Intent intent = new Intent(AddFundsFragment.this.getContext(), PaymentActivity.class);
                    // The extra carries selectedAmount, not the parsed amount, so the two must
                    // stay in step.
                    intent.putExtra("amount", String.valueOf(AddFundsFragment.this.selectedAmount));
                    // The outcome returns through onActivityResult with request code 130.
                    AddFundsFragment.this.startActivityForResult(intent, 130, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddFundsFragment.this.getContext(), AddFundsFragment.this.getString(R.string.enter_valid_amount), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loads the balance for the first display. After this, only edits to the amount field
        // reload it.
        loadWalletBalance();
        return rootView;
    }

    /**
     * Posts user_id to the "wallet_money" endpoint and writes the response's "data" value into the
     * balance label.
     */
    public final void loadWalletBalance() {
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("wallet_money"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // A missing "status" or "data" key throws here, the exception is only logged,
                    // and the label keeps its previous text.
                    String status = "" + root.getString("status");
                    String data = "" + root.getString("data");
                    AddFundsFragment.this.balanceText.setText("Available Balance : " + data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the balance label simply stays unchanged.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley calls this when the request is sent, so it uses whatever userId holds at
                // that moment.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", AddFundsFragment.this.userId);
                return map;
            }
        });
    }
}
