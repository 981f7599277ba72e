/*
 * Lets the user pick one or more combos for a game, apply an optional promo code and wallet
 * balance, and then pay either straight from the wallet or through PaymentActivity. onCreate wires
 * the views and fires three independent Volley POSTs: one for the wallet balance, one for the HTML
 * description and one for the combo list that fills the RecyclerView. Combo taps arrive through
 * onIndexChanged, which toggles entries in selectedCombos, and updateTotals recomputes gameCount,
 * totalAmount and payableAmount after every change. The next button reads those fields to choose a
 * payment path, and PaymentActivity's result comes back through onActivityResult into
 * onPaymentSuccess or onPaymentError, each of which posts to the server.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import com.kaopiz.kprogresshud.KProgressHUD;
import app.quiz.adapter.ComboAdapter;
import app.fragment.PromocodeFragment;
import app.storage.IndexListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.PaymentResultListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.ComboModel;
import com.quaretix.quiz.model.PromocodeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game_Type extends AppCompatActivity implements PaymentResultListener, IndexListener {

    ComboAdapter comboAdapter;
    /**
     * Built by loadGames and null until the combo list response parses, which is why
     * onIndexChanged checks it before indexing.
     */
    ArrayList<ComboModel> comboList;
    ImageView closeButton;
    TextView description;
    TextView nextButton;
    RecyclerView comboRecycler;
    String userId;
    String gameId;
    KProgressHUD progressDialog;
    CheckBox walletCheckBox;
    /**
     * Sum of the wallet entries typed "added amount" or "winnings". It is 0 until that response
     * arrives, or if parsing it fails.
     */
    float walletBalance;
    /**
     * Sum of noof_games over selectedCombos, rebuilt by updateTotals. A value of 0 means nothing
     * is selected, and the next button then refuses to continue.
     */
    int gameCount = 0;
    /**
     * totalAmount is the combo prices minus discount. payableAmount also subtracts walletBalance
     * while the checkbox is checked, so it can go negative.
     */
    double payableAmount = 0, totalAmount = 0;
    /**
     * With the minimum of two fraction digits set in onCreate, 12.5 formats as "12.50" and 3
     * formats as "3.00".
     */
    DecimalFormat amountFormat = new DecimalFormat("#.##");
    /**
     * Set by the next button just before openPaymentActivity or submitPayment, and handed to
     * PaymentActivity as the "amount" extra.
     */
    String amountToPay = "0.0";

    /**
     * Holds the same ComboModel instances that comboList holds, so the contains and remove calls
     * in onIndexChanged rely on ComboModel's equals.
     */
    List<ComboModel> selectedCombos = new ArrayList<>();
    RelativeLayout promoRoot;
    TextView promoCodeText, promoMessage;
    String promoCode = "";
    float discount;
    ImageView cancelPromo;
    /**
     * Parses the chosen discount as a float, so a non-numeric value throws here. It then stores
     * the code and recalculates totals before showing the description and the cancel icon.
     */
    PromocodeFragment.PromoSelectListener promoCodeListener = new PromocodeFragment.PromoSelectListener() {
        @Override
        public void onPromoSelected(PromocodeModel model) {
            discount = Float.parseFloat(model.getDiscountAmount());
            promoCode = model.getPromo_code();
            updateTotals();
            promoMessage.setVisibility(View.VISIBLE);
            promoMessage.setText(model.getDescription());
            promoCodeText.setText(getString(R.string.promocode) + " : " + model.getPromo_code());
            cancelPromo.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game__type);
        amountFormat.setMinimumFractionDigits(2);
        nextButton = findViewById(R.id.btn_next);
        comboRecycler = findViewById(R.id.coumbo_offers);
        closeButton = findViewById(R.id.close_gametype);
        description = findViewById(R.id.description);
        promoRoot = findViewById(R.id.promoroot);
        promoCodeText = promoRoot.findViewById(R.id.promocode);
        promoMessage = promoRoot.findViewById(R.id.promocodeMsg);
        cancelPromo = promoRoot.findViewById(R.id.cancelPromo);
        cancelPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPromoCode();
            }
        });

        // The picker opens only while no code is applied, so to change a code the user must first
        // clear it with cancelPromo. The current totalAmount goes to the picker as text, for
        // example "250.0".
        promoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(promoCode)) {
                    PromocodeFragment fragment = PromocodeFragment.newInstance("individual", String.valueOf(totalAmount));
                    fragment.listener = promoCodeListener;
                    fragment.show(getSupportFragmentManager(), "tag");
                }
            }
        });


        // Starts DashBoard on top of this activity without finishing it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Game_Type.this, DashBoard.class);
                startActivity(intent);

            }
        });

        // Stays hidden and unchecked until loadWalletBalance finds a positive balance. Toggling it
        // only recomputes the totals and the button label.
        walletCheckBox = findViewById(R.id.user_wallet_balance);
        walletCheckBox.setChecked(false);
        walletCheckBox.setVisibility(View.INVISIBLE);

        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateTotals();
            }
        });

        userId = UserSession.getProfile().getUser_id();
        String email = UserSession.getProfile().getEmail();
        String phone = UserSession.getProfile().getMobile();


        Intent intent = getIntent();
        // Sent as game_id to the wallet and description requests, and as game_table_id to the game
        // list request.
        gameId = intent.getStringExtra("EXTRA_SESSION_ID");

        // The three requests are queued without waiting for one another, so their responses can
        // arrive in any order. walletBalance may therefore still be 0 when the user presses next.
        loadWalletBalance();

        loadDescription();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the totals first so the branch below sees the current selection,
                // discount and checkbox state.
                updateTotals();

                // Example with totalAmount 300: with no wallet money the full "300.0" goes to
                // PaymentActivity. With 100 in the wallet and the box checked, "200.0" goes to
                // PaymentActivity. With 500 in the wallet and the box checked, submitPayment(0,
                // "Wallet") runs and amountToPay holds the remaining 200.0.
                if (gameCount == 0) {
                    Toast.makeText(Game_Type.this, "Please select atleast one choice", Toast.LENGTH_SHORT).show();
                } else if (totalAmount <= 0) {
                    // nothing to pay
                } else if (walletBalance <= 0) {
                    // With no wallet money the checkbox is never shown, so the whole total is
                    // charged through PaymentActivity.
                    amountToPay = String.valueOf(totalAmount);
                    openPaymentActivity();
                } else {
                    if (walletCheckBox.isChecked() & walletBalance >= totalAmount) {
                        amountToPay = "" + (walletBalance - totalAmount);
                        submitPayment(0, "Wallet");
                    } else if (walletCheckBox.isChecked() & totalAmount > walletBalance) {
                        amountToPay = "" + (totalAmount - walletBalance);
                        openPaymentActivity();
                    } else {
                        amountToPay = String.valueOf(totalAmount);
                        openPaymentActivity();
                    }
                }

            }
        });

        loadGames();

    }

    /**
     * Clears the code and the discount and restores the label, then recomputes totals so the
     * button shows the undiscounted price.
     */
    private void resetPromoCode() {
        promoCode = "";
        promoMessage.setText("");
        discount = 0;
        promoMessage.setVisibility(View.GONE);
        promoCodeText.setText(getString(R.string.apply_promocode));
        cancelPromo.setVisibility(View.GONE);
        updateTotals();
    }

    /**
     * Posts user_id and game_id, then adds up the "value" of each entry whose type matches
     * case-insensitively. For example, an added amount of 50 plus winnings of 25.5 gives 75.5,
     * shown as "Rs.75.50". The error listener is empty, so a failed request leaves the balance at
     * 0 and the checkbox hidden.
     */
    public void loadWalletBalance() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("wallet_money"), new Response.Listener<String>() {
            @Override
            public void onResponse(String respone) {

                try {

                    JSONObject walletObject = new JSONObject(respone);

                    String walletStatus = walletObject.getString("status");

                    JSONArray walletArray = walletObject.getJSONArray("amounts");

                    double balance = 0.0;
                    for (int i = 0; i < walletArray.length(); i++) {

                        JSONObject objectList = walletArray.getJSONObject(i);

                        if (objectList.has("type") && objectList.has("value")) {

                            // Entries of any other type, and entries missing type or value, do not
                            // count toward the balance.
                            if (objectList.getString("type").equalsIgnoreCase("added amount") ||
                                    objectList.getString("type").equalsIgnoreCase("winnings")) {
                                balance = balance + Double.parseDouble(objectList.getString("value"));
                            }

                        }

                    }

                    walletBalance = (float) balance;
                    if (walletBalance > 0) {
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletCheckBox.setText(getString(R.string.use_wallet_balance) + " : Rs." + amountFormat.format(walletBalance));
                    }


                } catch (Exception e) {
                    // A missing "amounts" key or a non-numeric value lands here. The checkbox
                    // stays hidden because it is only revealed after a successful sum.
                    e.printStackTrace();
                    walletBalance = 0;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError VolleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_id", gameId);
                return params;
            }
        };

        VolleySingleton.getInstance(this).requestQueue.add(stringRequest);

    }

    /**
     * Posts user_id and game_id and renders the "data" field as HTML. The status field is read but
     * never compared, and any failure leaves the description text as it was.
     */
    public void loadDescription() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("game_cast_content"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject descObj = new JSONObject(response);
                    String respStatus = descObj.getString("status");
                    String descriptionHtml = descObj.getString("data");

                    Spanned spanned = Html.fromHtml(descriptionHtml);


                    description.setText(spanned);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_id", gameId);

                return params;
            }

        };

        VolleySingleton.getInstance(this).requestQueue.add(stringRequest);
    }

    /**
     * Shows a spinner and posts game_table_id. It then builds one ComboModel per entry, with blank
     * strings in the model's remaining slots, and hands the list to ComboAdapter.
     */
    public void loadGames() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Game_Type.this, RecyclerView.VERTICAL, false);
        comboRecycler.setLayoutManager(linearLayoutManager);

        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("game_list"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // game_data is read as a string and parsed again as an array, so the server
                    // sends the array as JSON-encoded text.
                    String gameDataString = jsonObject.getString("game_data");

                    JSONArray jsonArray = new JSONArray(gameDataString);

                    comboList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // optJSONObject gives null for an entry that is not an object. The
                        // getString call on the next line then throws, and the catch below handles
                        // it.
                        JSONObject gameObject = jsonArray.optJSONObject(i);

                        String game_cast_id = "" + gameObject.getString("game_cast_id");
                        String game_subname = "" + gameObject.getString("game_subname");
                        String game_table_id = "" + gameObject.getString("game_table_id");
                        String game_amount = "" + gameObject.getString("game_amount");
                        String game_offer_amount = "" + gameObject.getString("game_offer_amount");
                        String noof_games = "" + gameObject.getString("noof_games");
                        String game_update_time = "" + gameObject.getString("game_update_time");
                        String game_status = "" + gameObject.getString("game_status");

                        comboList.add(new ComboModel(
                                game_cast_id,
                                game_subname,
                                game_table_id,
                                game_amount,
                                game_offer_amount,
                                "",
                                noof_games,
                                game_update_time,
                                game_status,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        ));

                        // A new adapter is built on every iteration, and only the last one,
                        // holding the full list, is attached. With an empty array, setAdapter
                        // receives whatever comboAdapter already holds.
                        comboAdapter = new ComboAdapter(comboList, Game_Type.this);

                    }

                    comboRecycler.setAdapter(comboAdapter);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Runs after both a parsed and a failed response. Network errors dismiss the
                // spinner in the error listener instead.
                progressDialog.dismiss();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_table_id", gameId);

                return params;
            }
        };
        VolleySingleton.getInstance(Game_Type.this).requestQueue.add(stringRequest);
    }

    /**
     * A paid value of 1 posts to the "payment" endpoint and 0 posts to "wallet_payment". The
     * amount sent is totalAmount after the discount and before the wallet, with status "1". A
     * response whose first data element lacks any of the six keys shows the error toast instead of
     * moving on.
     */
    private void submitPayment(int paid, String paymentId) {
        String path = UserSession.getUrl("wallet_payment");
        if (paid == 1) {
            path = UserSession.getUrl("payment");
        }
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject res = new JSONObject(response);

                    String resMessage = res.getString("status");

                    String resultData = res.getString("data");

                    JSONArray resArray = new JSONArray(resultData);
                    // Only the first element of the data array is read, and optJSONObject returns
                    // null for an empty array, which the catch below handles.
                    JSONObject jsonArray = resArray.optJSONObject(0);

                    String resPayId = jsonArray.getString("pay_id");
                    String resUserId = jsonArray.getString("user_id");
                    String resGameId = jsonArray.getString("game_id");
                    String resPoints = jsonArray.getString("game_counts");
                    String resRaz_id = jsonArray.getString("raz_id");
                    String resAmount = jsonArray.getString("amount");


                    progressDialog.dismiss();

                    Intent intent = new Intent(Game_Type.this, PaymentSuccessfull.class);

                    // These flags clear the existing activities when PaymentSuccessfull starts, so
                    // back does not return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Passes totalAmount, not amountToPay, and the game id comes from the server's
                    // response rather than from gameId.
                    intent.putExtra("TOTAL_AMOUNT_TO_BE_PAY", "" + totalAmount);
                    intent.putExtra("EXTRA_SESSION_ID", "" + resGameId);
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Game_Type.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError VolleyError) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("game_id", gameId);
                params.put("amount", String.valueOf(totalAmount));
                params.put("promo_code", promoCode);
                params.put("discount", String.valueOf(discount));
                params.put("raz_id", paymentId);
                params.put("game_counts", String.valueOf(gameCount));
                params.put("status", "1");

                return params;
            }
        };
        VolleySingleton.getInstance(Game_Type.this).requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays below the DashBoard it starts.
        BackNavigation.onBack();
        Intent intent = new Intent(Game_Type.this, DashBoard.class);
        startActivity(intent);

    }

    /**
     * Called when a payment is successfully made.
     *
     * @param s the payment id
     */
    @Override
    public void onPaymentSuccess(String s) {
        // A checked wallet box means part of the amount came from the wallet. The id is then
        // prefixed, for example "pay_1" becomes "Wallet pay_1", and the wallet_payment endpoint is
        // used.
        int isPaid = 1;
        if (walletCheckBox.isChecked()) {
            s = "Wallet " + s;
            isPaid = 0;
        }

        submitPayment(isPaid, s);
    }

    /**
     * Called when a payment attempt fails; reports the failed payment to the server.
     *
     * @param i the error code
     * @param s the error description
     */
    @Override
    public void onPaymentError(int i, String s) {
        // Posts status "2" with raz_id "Payment Failed" and game_counts "0". Neither i nor s is
        // sent, and a toast appears only when the server answers status "400".
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("payment"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing so the spinner closes even when the body is not valid
                // JSON.
                progressDialog.dismiss();
                try {
                    JSONObject payJson = new JSONObject(response);
                    String payMsg = payJson.getString("message");

                    String payStatus = payJson.getString("status");

                    if (payStatus.equals("400")){
                        Toast.makeText(Game_Type.this, "Payment cancelled", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError VolleyError) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("amount", String.valueOf(totalAmount));
                params.put("promo_code", promoCode);
                params.put("discount", String.valueOf(discount));
                params.put("status", "2");
                params.put("raz_id", "Payment Failed");
                params.put("game_counts", "0");
                params.put("game_id", gameId);
                return params;
            }
        };

        VolleySingleton.getInstance(Game_Type.this).requestQueue.add(stringRequest);
    }

    /**
     * Example: two combos priced "100" and "150" with noof_games "5" and "10", and a discount of
     * 20, give totalAmount 230 and gameCount 15. With 50 in the wallet and the box checked,
     * payable is 180, shown as "Pay Rs 180.00". With 300 in the wallet, payable is -70 and the
     * label reads next. A non-numeric amount or count throws.
     */
    private void updateTotals() {
        payableAmount = 0;
        gameCount = 0;
        if (!selectedCombos.isEmpty()) {
            float tAmount = 0;
            for (int i = 0; i < selectedCombos.size(); i++) {
                float amount = Float.parseFloat(selectedCombos.get(i).getGame_amount());

                tAmount += amount;
                gameCount = gameCount + Integer.parseInt(selectedCombos.get(i).getNoof_games());
            }

            // A discount larger than the sum makes totalAmount negative, and the next button then
            // takes its branch with nothing to pay.
            tAmount -= discount;
            totalAmount = tAmount;
            payableAmount = tAmount;

            if (walletCheckBox.isChecked()) {
                payableAmount = tAmount - walletBalance;
            } else {
                payableAmount = totalAmount;
            }

            if (payableAmount > 0) {
                nextButton.setText(getString(R.string.pay) + " Rs " + amountFormat.format(payableAmount));
            } else {
                nextButton.setText(getString(R.string.next));
            }

        } else {
            // payableAmount and gameCount were already zeroed above, so an empty selection resets
            // all three values.
            totalAmount = 0;
            nextButton.setText(getString(R.string.next));
        }
    }

    /**
     * Callback method that receives a combo selected. This should encapsulate all the logic
     * on what to be done based on this selection
     *
     * @param position : position
     */
    @Override
    public void onIndexChanged(int position) {
        // Only null is guarded, so position must lie inside comboList. The three listed cast ids
        // open the offer screen and finish this activity instead of toggling a selection.
        if (comboList != null && comboList.get(position) != null) {

            if ("66".equalsIgnoreCase(comboList.get(position).getGame_cast_id()) ||
                    "20".equalsIgnoreCase(comboList.get(position).getGame_cast_id()) ||
                    "21".equalsIgnoreCase(comboList.get(position).getGame_cast_id())) {
                Intent intent = new Intent(Game_Type.this, DisplayFragmentActivity.class);
                intent.putExtra("fragment", "offer");
                startActivity(intent);
                finish();
            } else {
                if (selectedCombos.contains(comboList.get(position))) {
                    selectedCombos.remove(comboList.get(position));
                } else {
                    selectedCombos.add(comboList.get(position));
                }
            }
        }
        // Any applied promo code is dropped on every tap, so the user picks it again against the
        // new total.
        if (!TextUtils.isEmpty(promoCode)) {
            resetPromoCode();
        }
        updateTotals();

    }

    /**
     * Uses request code 130, which onActivityResult checks. amountToPay is already a string, so
     * String.valueOf leaves it unchanged.
     */
    private void openPaymentActivity() {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("amount", String.valueOf(amountToPay));
        startActivityForResult(intent, 130);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 131 and 132 both read "paymentid" from data. Any other result, such as
        // backing out, is ignored.
        if (requestCode == 130 && resultCode == 131) {
            onPaymentSuccess(data.getStringExtra("paymentid"));
        } else if (requestCode == 130 && resultCode == 132) {
            onPaymentError(0, data.getStringExtra("paymentid"));
        }

    }
}
