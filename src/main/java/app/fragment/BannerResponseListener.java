/*
 * Parses the home banner response into SliderUtils entries, shows them in the fragment's banner
 * pager with a dots indicator, and caches the first one as the special offer. It writes straight
 * into HomeFragment's public fields, so onCreateView must have set sliderList, bannerPager and
 * view first. Once parsing reaches the end, it schedules ShowOfferRunnable, which calls
 * HomeFragment.showOffer two seconds later.
 */
package app.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.quiz.adapter.BannerPagerAdapter;
import app.storage.PrefsCache;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SliderUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerResponseListener implements Response.Listener<String> {

    /**
     * Fragment whose public fields this listener fills; ShowOfferRunnable reads it back to call
     * showOffer.
     */
    public final HomeFragment fragment;

    public BannerResponseListener(HomeFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The data value is read as text and then parsed again as a JSON array; a
                    // missing data key throws and skips everything below.
                    String bannersText = jsonObject.getString("data");

                    JSONArray banners = new JSONArray(bannersText);
                    // Each banner must carry image, description, navigate and additional_info, or
                    // getString throws and the loop stops, leaving the earlier banners in
                    // sliderList and on the pager.
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject banner = banners.getJSONObject(i);
                        SliderUtils sliderUtils = new SliderUtils();
                        sliderUtils.setSliderImageUrl(banner.getString("image"));
                        sliderUtils.setDescreption(banner.getString("description"));
                        sliderUtils.setNavigate(banner.getString("navigate"));
                        sliderUtils.setAdditional_info(banner.getString("additional_info"));
                        //slider images adding
                        fragment.sliderList.add(sliderUtils);

                        // The adapter is rebuilt and reattached on every pass, so after the last
                        // banner the pager shows the whole list; for example, three banners give
                        // three pages.
                        fragment.sliderAdapter = new BannerPagerAdapter(fragment.sliderList, fragment.getActivity());

                        fragment.bannerPager.setAdapter(fragment.sliderAdapter);

                        fragment.bannerPager.setClipToPadding(false);
                        fragment.bannerPager.setPadding(0, 0, 0, 0);
                        fragment.bannerPager.setPageMargin(-1);
                        DotsIndicator dotsIndicator = fragment.view.findViewById(R.id.dots_indicator);
                        dotsIndicator.setViewPager(fragment.bannerPager);
                    }
                    // With an empty array sliderList.get(0) throws here, so no offer is cached and
                    // showOffer is never scheduled; past this line sliderAdapter is known to be
                    // set.
                    PrefsCache.getInstance().putString("specialOffer", new Gson().toJson(fragment.sliderList.get(0)));
                    fragment.sliderCount = fragment.sliderAdapter.getCount();
                    fragment.dotViews = new ImageView[fragment.sliderCount];

                    for (int i = 0; i < fragment.sliderCount; i++) {

                        fragment.dotViews[i] = new ImageView(fragment.getActivity());

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        params.setMargins(8, 0, 8, 0);

                    }

                    // The Handler binds to the calling thread's Looper; Volley delivers responses
                    // on the main thread, so showOffer runs there after 2000 ms.
                    new Handler().postDelayed(new ShowOfferRunnable(this), 2000);

                   }catch(Exception e){
                    // Parse and view failures are only printed; banners added before the failure
                    // stay in the list and on the pager.
                    e.printStackTrace();
                }
}
}
