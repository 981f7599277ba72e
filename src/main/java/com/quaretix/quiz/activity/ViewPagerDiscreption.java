/*
 * Opened from a banner or the daily offer, it reads the SliderUtils sent in "details". It loads
 * the banner's image URL into the image view through Picasso and its description, which holds a
 * URL, into the WebView; the back button only finishes the activity.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SliderUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows one home banner, passed as the "details" extra: its image and its description page.
 */
public class ViewPagerDiscreption extends AppCompatActivity {
    public ImageView backButton;
    public ImageView bannerImage;
    public WebView descriptionView;
    public SliderUtils details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_discreption);
        backButton = findViewById(R.id.button_back);
        bannerImage = findViewById(R.id.image_view);
        descriptionView = findViewById(R.id.description);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The cast needs the extra to be a SliderUtils, since the reads below call its getters
        // directly.
        details = (SliderUtils) getIntent().getSerializableExtra("details");
        // An empty or null image URL skips Picasso and leaves the image view as the layout draws
        // it; the null callback gives no success or error hook.
        if (!TextUtils.isEmpty(details.getSliderImageUrl())) {
            Picasso.with(this).load(details.getSliderImageUrl()).into(bannerImage, null);
        }
        if (!TextUtils.isEmpty(details.getDescreption())) {
            // The description is the offer's page (HomeFragment keeps it as "offer_url"): shown here, not in a browser.
            descriptionView.setWebViewClient(new WebViewClient());
            descriptionView.loadUrl(details.getDescreption());
        }
    }
}
