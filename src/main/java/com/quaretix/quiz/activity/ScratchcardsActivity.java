/*
 * Shows the user's scratch cards in a two-column grid and opens a full-screen reveal dialog for a
 * card when IndexListener reports its position. onCreate sets up the collapsing toolbar and the
 * list, then calls fetchScratchCards, whose reply fills scratchCards and totalPrize and passes the
 * list to showScratchCards. onIndexChanged later reads scratchCards by position, so its order must
 * match the list given to the adapter. updateScratchCard posts one card id back to the server. The
 * toolbar shows the prize in its title only while fully expanded.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.handlers.ScratchCardCancelListener;
import app.activity.handlers.ScratchCardListTypeToken;
import app.activity.handlers.ScratchCardStopListener;
import app.activity.handlers.ScratchProgressListener;
import app.quiz.adapter.ScratchCardAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.IndexListener;
import app.storage.PrefsCache;
import app.ui.SpacingItemDecoration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.ScratchCard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ScratchcardsActivity extends AppCompatActivity implements IndexListener {
    public RecyclerView recyclerView;
    public TextView noCardsView;
    public Dialog dialog;
    /**
     * Stays null until a non-empty list arrives, and is replaced with a new adapter on each such
     * list.
     */
    public ScratchCardAdapter adapter = null;
    /**
     * Replaced as a whole by each successful fetch; onIndexChanged looks up cards in it by
     * position.
     */
    public ArrayList<ScratchCard> scratchCards = new ArrayList<>();
    /**
     * Holds the most recently shown HUD, so hideProgress can dismiss it from either request's
     * callbacks.
     */
    public KProgressHUD progressDialog;
    public CollapsingToolbarLayout toolbarLayout;
    /**
     * Empty until a fetch succeeds; buildRewardsTitle appends it after the title.
     */
    public String totalPrize = "";

    /**
     * Does nothing when no HUD has been shown yet.
     */
    public static void hideProgress(ScratchcardsActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    public void fetchScratchCards() {
        final KProgressHUD progressDialog = new KProgressHUD(ScratchcardsActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        // The local HUD is stored in the field so the callbacks can close it through hideProgress.
        this.progressDialog = progressDialog;
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                UserSession.getUrl("user_scratch_cards"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JsonObject jsonObject = (JsonObject) JsonParser.parseString(response);
                            // Only a status string of "200" (compared ignoring case) changes the
                            // list and views; any other status leaves them as they were, though
                            // the HUD is still closed below.
                            if ("200".equalsIgnoreCase(jsonObject.get("status").getAsString())) {
                                JsonArray jsonArray = (JsonArray) jsonObject.get("data");
                                // With total_prize_money "500", totalPrize becomes " Rs. 500" and
                                // the expanded title is redrawn at once.
                                String totalPrizeMoney = jsonObject.get("total_prize_money").getAsString();
                                totalPrize = " Rs. " + totalPrizeMoney;
                                toolbarLayout.setTitle(buildRewardsTitle());
                                // fromJson with a Type is unchecked, so this type must describe a
                                // list of ScratchCard for later get(position) calls to return
                                // cards.
                                Type type = new ScratchCardListTypeToken(this).getType();
                                scratchCards = new Gson().fromJson(jsonArray, type);

                                // Gson returns null when data is JSON null; both null and an empty
                                // array show the no-cards view and a toast.
                                if (scratchCards == null || scratchCards.isEmpty()) {
                                    noCardsView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    Toast.makeText(ScratchcardsActivity.this, getString(R.string.no_scratch_cards_available), Toast.LENGTH_SHORT).show();
                                } else {
                                    noCardsView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    showScratchCards(scratchCards);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success and after any caught failure, so the spinner never
                        // stays up once a reply arrives.
                        hideProgress(ScratchcardsActivity.this);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress(ScratchcardsActivity.this);
                        Toast.makeText(ScratchcardsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                // The list request sends only the stored user id.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", PrefsCache.getInstance().getString("user_id"));
                return map;
            }
        };

        // A 6000 ms first timeout, one retry and a backoff multiplier of 1 give at most two
        // attempts, the second allowed 6000 + 6000 × 1 = 12000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1));
        requestQueue.add(postRequest);

    }

    @Override
    public void onIndexChanged(int position) {
        // position indexes scratchCards, the same list the adapter was built from.
        ScratchCard scratchCard = scratchCards.get(position);
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reveal_scratch_card);
        // getWindow may return null, so requireNonNull fails fast here instead of at a later call.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btnclose).setOnClickListener(new ScratchCardStopListener(this));
        LinearLayout winningLayout = dialog.findViewById(R.id.winning_layout);
        TextView descriptionView = dialog.findViewById(R.id.offerdesc);
        Drawable drawable;

        TextView amountView = dialog.findViewById(R.id.winning_amount);
        // Cleared first so that cards without a cash amount show no text.
        amountView.setText("");
        // The winning amount picks the background: empty or exactly "betterlucknexttime" gives the
        // no-luck image, "1chance" in any case gives the one-chance image, and any other value
        // such as "50" is printed on the won image.
        if (TextUtils.isEmpty(scratchCard.getWinningAmount()) || "betterlucknexttime".equals(scratchCard.getWinningAmount())) {
            drawable = getResources().getDrawable(R.drawable.noluck);
        } else if ("1chance".equalsIgnoreCase(scratchCard.getWinningAmount())) {
            drawable = getResources().getDrawable(R.drawable.scratchonechance);
        }
        else {
            amountView.setText(scratchCard.getWinningAmount());
            drawable = getResources().getDrawable(R.drawable.scratch_won);
        }
        winningLayout.setBackground(drawable);

        final ScratchView scratchView = dialog.findViewById(R.id.scratchView);
        // An already scratched card has its scratch layer hidden, and its description, if it has
        // one, is shown at once.
        if (scratchCard.getIsScratched()) {
            scratchView.setVisibility(View.GONE);
            if (scratchCard.getDescription() != null) {
                descriptionView.setText(scratchCard.getDescription());
            }
        }
        // The reveal and cancel listeners receive this activity, and the reveal listener also gets
        // the card and the description view.
        scratchView.setRevealListener(new ScratchProgressListener(this, scratchCard, descriptionView));
        dialog.setOnCancelListener(new ScratchCardCancelListener(this));
        dialog.show();
    }

    /**
     * Posts the user id and one card id with the same retry policy as the fetch. On success the
     * reply is only parsed, and local state and views stay as they are; on error the last stored
     * HUD is closed and a toast shown.
     */
    public void updateScratchCard(String cardId) {

        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                UserSession.getUrl("update_scratch_card"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JsonObject jsonObject = (JsonObject) JsonParser.parseString(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress(ScratchcardsActivity.this);
                        Toast.makeText(ScratchcardsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", PrefsCache.getInstance().getString("user_id"));
                map.put("scratch_card_id", cardId);
                return map;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1));
        requestQueue.add(postRequest);
    }

    /**
     * AbsoluteSizeSpan with a plain int sets sizes in pixels, so the title is drawn at 10 px and
     * the prize after it at 14 px, for example "Rewards" followed by " Rs. 500". Before a fetch
     * the prize is empty and only the title shows; any exception falls back to the plain title.
     */
    public final CharSequence buildRewardsTitle() {
        try {
            String title = getString(R.string.rewards);
            String prize = totalPrize;

            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new AbsoluteSizeSpan(10), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString prizeText = new SpannableString(prize);
            prizeText.setSpan(new AbsoluteSizeSpan(14), 0, prize.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            return TextUtils.concat(titleText, prizeText);
        } catch (Exception e) {
            e.printStackTrace();
            return getString(R.string.rewards);
        }
    }

    public final void showScratchCards(final ArrayList<ScratchCard> scratchCards) {
        // A null or empty list returns early and leaves any previous adapter in place.
        if (scratchCards == null || scratchCards.isEmpty()) {
            return;
        }
        adapter = new ScratchCardAdapter(this, scratchCards);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_cards);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The extra defaults to false, so a normal launch skips the notification handling.
        boolean fromNotifications = getIntent().getBooleanExtra("from_notifications", false);
        if (fromNotifications) {
            UserSession.onOpenedFromNotification();
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        // Opening this screen clears the stored "scratchcards" flag.
        PrefsCache.getInstance().putBoolean("scratchcards", false);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, and only then does the title include the
                // prize; the collapsed and in-between branches both set the plain title.
                if (verticalOffset == 0) {
                    toolbarLayout.setTitle(buildRewardsTitle());
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    toolbarLayout.setTitle(getString(R.string.rewards));
                } else {
                    // Somewhere in between
                    toolbarLayout.setTitle(getString(R.string.rewards));
                }
            }
        });
        // The plain title stays until the offset listener or the fetch reply replaces it.
        toolbarLayout.setTitle(getString(R.string.rewards));

        recyclerView = findViewById(R.id.recyclerView);
        noCardsView = findViewById(R.id.no_cards);
        // Two columns per row, with spacing from the item_offset dimension.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        fetchScratchCards();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen, and the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
