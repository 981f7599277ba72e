package com.quaretix.quiz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.j_2;

import c.b.c.p;
import c.b.c.q;
import c.b.c.w.n;
import c.g.b.d.w.u;
import c.g.d.k_2;
import c.g.d.r;
import c.g.d.t;
import c.g.d.v;
import c.g.d.z;
import app.activity.handlers.SpecialOfferTypeToken;
import app.quiz.adapter.SpecialOfferAdapter;
import app.storage.IndexListener;
import c.h.a.c_2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SpecialOfferModel;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialOfferPaymentActivity extends AppCompatActivity implements PaymentResultListener, IndexListener {
    private static final String TAG = "TAG";
    public c_2 progressDialog;
    public TabLayout tabLayout;
    public RecyclerView offersList;
    public TextView nextButton, descriptionText;
    public SpecialOfferAdapter adapter;

    public CheckBox walletCheckBox;

    public DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public ArrayList<SpecialOfferModel> currentOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> selectedOffers = new ArrayList<>();
    public float walletBalance = 0, payableAmount = 0, totalAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_offer_payment);

        offersList = findViewById(R.id.specialOffersList);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.a(tabLayout.d().a(getString(R.string.abcd)));
        tabLayout.a(tabLayout.d().a(getString(R.string.tf)));
        tabLayout.a(tabLayout.d().a(getString(R.string.combo)));

        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {}
            @Override
            public void b(TabLayout.g_2 tab) {}
            @Override
            public void c(TabLayout.g_2 tab) {
                currentOffers = tab.b.equals(getString(R.string.abcd)) ? abcdOffers : tab.b.equals(getString(R.string.tf)) ? tfOffers : comboOffers;

                selectedOffers.clear();
                nextButton.setText(getString(R.string.next));
                adapter = new SpecialOfferAdapter(currentOffers, SpecialOfferPaymentActivity.this);
                offersList.setAdapter(adapter);
                // refresh the list
                adapter.a_5.b();
            }
        });

        descriptionText = findViewById(R.id.description);
        nextButton = findViewById(R.id.btn_next);

        walletCheckBox = findViewById(R.id.user_wallet_balance);
        walletCheckBox.setChecked(false);
        walletCheckBox.setVisibility(View.INVISIBLE);
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePayableAmount();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedOffers.isEmpty())
                    Toast.makeText(SpecialOfferPaymentActivity.this, getString(R.string.pls_select_any_option), Toast.LENGTH_SHORT).show();
                else if (walletCheckBox.isChecked() && totalAmount <= walletBalance)
                    submitPayment("Wallet");
                else
                    startPayment();
            }
        });

        findViewById(R.id.close_gametype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fetchWalletBalance();
        fetchGameList("");
    }

    @Override
    public void onBackPressed() {
        f.a();
        startActivity(new Intent(this, DashBoard.class));
        finish();
    }

    public ArrayList<SpecialOfferModel> abcdOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> tfOffers = new ArrayList<>();
    public ArrayList<SpecialOfferModel> comboOffers = new ArrayList<>();


    public final void updatePayableAmount() {
        payableAmount = 0;
        if (!selectedOffers.isEmpty()) {
            float amount = 0;
            for (int i = 0; i < selectedOffers.size(); i++)
                amount += Float.parseFloat(selectedOffers.get(i).getGame_amount());

            // reduction for multiple selections, currently none
            if (selectedOffers.size() > 1)
                amount -= 0;

            totalAmount = amount;

            if (walletCheckBox.isChecked())
                amount -= walletBalance;

            payableAmount = amount;
            if (payableAmount <= 0)
                nextButton.setText(getString(R.string.next));
            else {
                decimalFormat.setMinimumFractionDigits(2);
                nextButton.setText(getString(R.string.pay) + " Rs " + decimalFormat.format(payableAmount));
            }
        } else
            nextButton.setText(getString(R.string.next));
    }

    public final void showProgress() {
        if (progressDialog != null)
            progressDialog.a();
        progressDialog = new c_2(this);
        progressDialog.a(c_2.c_3.SPIN_INDETERMINATE);
        progressDialog.c_4 = getResources().getColor(R.color.progress_bar_colour);
        progressDialog.f = 2;
        progressDialog.b();
    }

    public final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.a();
    }

    public void fetchWalletBalance() {
        p requestQueue = b.y.b_2.c(SpecialOfferPaymentActivity.this);
        n stringRequest = new n(1, u.d("wallet_money"), new q.b_2() {
            @Override
            public void a(Object result) {
                String response = (String) result;
                c.b.b.a.a_2.d("onResponse: ", response);
                float availableAmount = 0;
                try {
                    JSONObject object = new JSONObject(response);
                    String gameStatus = object.getString("status");
                    JSONArray walletAmounts = object.getJSONArray("amounts");
                    for (int i = 0; i < walletAmounts.length(); i++) {
                        JSONObject jsonObject = walletAmounts.getJSONObject(i);
                        if (jsonObject.has("type") && jsonObject.has("value")) {
                            if (!jsonObject.getString("type").equalsIgnoreCase("bonus"))
                                availableAmount = availableAmount + Float.parseFloat(jsonObject.getString("value"));
                        }
                    }

                    walletBalance = availableAmount;

                    if (walletBalance > 0) {
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletCheckBox.setText(getString(R.string.use_wallet_balance) + " : Rs." + walletBalance);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    walletBalance = 0;
                }
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {

            }

        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<>();
                c.b.b.a.a_2.a(params, "user_id");
                return params;
            }
        };
        requestQueue.a(stringRequest);
    }

    public void startPayment() {

        String amount = String.valueOf((payableAmount * 100));

        final Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Quiz");
            options.put("description", "");
            options.put("image", "https://trivora.example/website/img/logo.png");
            options.put("currency", "INR");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", u.b().getEmail());
            preFill.put("contact", u.b().getMobile());

            options.put("prefill", preFill);

            checkout.open(this, options);
            checkout.setFullScreenDisable(true);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorPayId) {
        submitPayment(razorPayId);
    }

    @Override
    public void onPaymentError(int i, String response) {
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIndexChanged(int index) {
        if (selectedOffers.contains(currentOffers.get(index)))
            selectedOffers.remove(currentOffers.get(index));
        else
            selectedOffers.add(currentOffers.get(index));

        updatePayableAmount();
    }

    public void fetchGameList(String gameTypeId) {
        showProgress();
        p requestQueue = b.y.b_2.c(SpecialOfferPaymentActivity.this);
        n stringRequest = new n(1, u.d("game_list_offer"), new q.b_2() {
            @Override
            public void a(Object result) {
                String response = (String) result;
                Log.d("trivora", "onResponse: " + response);
                currentOffers.clear();
                try {
                    // parse the whole response as a single JSON document
                    StringReader reader = new StringReader(response);
                    c.g.d.q jsonElement;
                    try {
                        JsonReader jsonReader = new JsonReader(reader);
                        jsonElement = v.a(jsonReader);
                        if (!jsonElement.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new z("Did not consume the entire document.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new z(e);
                    } catch (IOException e) {
                        throw new r(e);
                    } catch (NumberFormatException e) {
                        throw new z(e);
                    }
                    t gameResponse = (t) jsonElement;
                    String gameStatus = gameResponse.a.get("status").g();
                    if ("200".equalsIgnoreCase(gameStatus)) {
                        c.g.d.n gamesArray = (c.g.d.n) gameResponse.a.get("game_data");

                        // an empty game list is answered with the description dialog below
                        if (gamesArray.size() != 0) {
                            Type type = new SpecialOfferTypeToken(this).getType();
                            abcdOffers = (ArrayList<SpecialOfferModel>) new k_2().a(gamesArray.get(0).d(), type);
                            tfOffers = (ArrayList<SpecialOfferModel>) new k_2().a(gamesArray.get(1).d(), type);
                            comboOffers = (ArrayList<SpecialOfferModel>) new k_2().a(gamesArray.get(2).d(), type);

                            currentOffers = abcdOffers;
                            adapter = new SpecialOfferAdapter(currentOffers, SpecialOfferPaymentActivity.this);
                            offersList.setAdapter(adapter);
                        }

                        if (gameResponse.a.containsKey("description")) {
                            String description = gameResponse.a.get("description").g();
                            if (gamesArray.size() == 0) {
                                showMessageDialog(description);
                            } else if (!TextUtils.isEmpty(description)) {
                                descriptionText.setText(Html.fromHtml(description));
                            }
                        }
                    }

                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
            }

        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<>();
                c.b.b.a.a_2.a(params, "user_id");
                params.put("game_type_id", gameTypeId);
                return params;
            }
        };
        requestQueue.a(stringRequest);
    }

    public final void showMessageDialog(String message) {
        j_2.a_2 builder = new j_2.a_2(this);
        builder.a.h = (message);
        builder.b(getString(R.string.claim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SpecialOfferPaymentActivity.this.finish();
            }
        });
        builder.a(getString(R.string.cancel), null);
        final j_2 alertDialog = builder.a();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final void submitPayment(String razorPayId) {
        showProgress();
        p requestQueue = b.y.b_2.c(SpecialOfferPaymentActivity.this);
        n stringRequest = new n(1, u.d("payment_offer"), new q.b_2() {
            @Override
            public void a(Object result) {
                String response = (String) result;
                try {
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if ("200".equalsIgnoreCase(status)) {
                        object.getString("data");

                        Intent intent = new Intent(SpecialOfferPaymentActivity.this, PaymentSuccessfull.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("TOTAL_AMOUNT_TO_BE_PAY", String.valueOf(totalAmount));
                        intent.putExtra("navigation", "dashboard");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressOf(SpecialOfferPaymentActivity.this);
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
            }

        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<>();
                c.b.b.a.a_2.a(params, "user_id");
                params.put("game_type_id", selectedOffers.get(0).getGame_type_id());
                String games = "";
                for (SpecialOfferModel specialOfferModel : selectedOffers)
                    games += "," + specialOfferModel.getWeek_number();
                params.put("week_number", games.substring(1));
                params.put("amount", String.valueOf(totalAmount));
                params.put("status", "1");
                params.put("wallet_amount", walletCheckBox.isChecked() ? String.valueOf(walletBalance) : "0");
                params.put("paid_amount", String.valueOf(payableAmount));
                params.put("raz_id", razorPayId);
                Log.d(TAG, "getParams: " + params);
                return params;
            }
        };
        requestQueue.a(stringRequest);
    }

    public static void hideProgressOf(SpecialOfferPaymentActivity activity) {
        if (activity.progressDialog != null)
            activity.progressDialog.a();
    }
}
