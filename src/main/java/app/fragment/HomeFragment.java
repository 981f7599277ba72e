package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.quiz.adapter.BannerPagerAdapter;
import app.res.session.UserSession;
import app.storage.PrefsCache;
import app.ui.TagMarker;

import com.google.android.material.tabs.TabLayout;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.ViewPagerDiscreption;
import com.quaretix.quiz.model.SliderUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home screen with a tabbed pager of game lists and a banner carousel. The first banner also
 * serves as a once-a-day offer popup.
 */
public class HomeFragment extends Fragment {
    /**
     * Registered for the local "custom-message" broadcast in onCreateView.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    /**
     * A field initializer runs at construction, so UserSession must resolve URLs before this
     * fragment exists.
     */
    public String bannerUrl = UserSession.getUrl("home_banners");

    /**
     * "default" picks the starting tab in onCreateView: 0 FREE, 1 ABCD, 2 T or F, 3 spellbee.
     */
    public static HomeFragment newInstance(final int data) {
        HomeFragment home_1 = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("default", data);
        home_1.k(args);
        return home_1;
    }

    public TagMarker offerCallback = new TagMarker() {
    };

    /**
     * Written by the tab listener each time a tab is selected.
     */
    public boolean isFirstTabSelected = false;


    /**
     * BannerResponseListener fills this list. showOffer and the offer click read index 0, so both
     * require at least one banner.
     */
    public List<SliderUtils> sliderList;
    public BannerPagerAdapter sliderAdapter;
    public ImageView dotViews[];
    /**
     * Stays 0 until the banner response has been parsed.
     */
    public int sliderCount;
    public View view;
    public ViewPager advancedPager,viewPager;
    public TabLayout tabLayout;
    public RelativeLayout offerLayout;
    public ImageView offerImage,closeOfferButton;
    public LinearLayout noInternetLayout,internetLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        noInternetLayout= view.findViewById(R.id.no_internet);
        internetLayout = view.findViewById(R.id.internet);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                p().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();

        if(isConnected==true){
            noInternetLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);
        }
        else{
            noInternetLayout.setVisibility(View.VISIBLE);
            internetLayout.setVisibility(View.GONE);
        }
        p().getIntent().getStringExtra("id");
        p().getIntent().getStringExtra("email");
        p().getIntent().getStringExtra("mobile");
        offerLayout = view.findViewById(R.id.offerLayout);
        offerImage = view.findViewById(R.id.offer_image);
        closeOfferButton= view.findViewById(R.id.close_offer);
        // Stores "true" under today's date key, so showOffer keeps the popup hidden for the rest
        // of that day. A new date gives a new key, and the popup can appear again.
        closeOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerLayout.setVisibility(View.GONE);
                PrefsCache.getInstance().putString(getTodayDate(),"true");
            }
        });
        offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerLayout.setVisibility(View.GONE);
                PrefsCache.getInstance().putString(getTodayDate(),"true");
                // The first banner is the offer. If its additional_info contains "loyal", the
                // loyalty screen opens. Otherwise the banner itself is passed as "details".
                SliderUtils details= sliderList.get(0);
                if(!TextUtils.isEmpty(details.getAdditional_info()) && details.getAdditional_info().contains("loyal")){
                    Intent intent = new Intent(p(), DisplayFragmentActivity.class);
                    intent.putExtra("fragment", "loyalty");
                    w().startActivity(intent);
                }else{
                    Intent intent = new Intent(w(), ViewPagerDiscreption.class);
                    intent.putExtra("details", details);
                    w().startActivity(intent);
                }

            }
        });
        getTodayDate();

        viewPager= view.findViewById(R.id.viewPager);
        // fragments and titles are parallel lists. Always add a page and its title together so
        // their indexes stay matched.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(p().q());

        // The FREE page shares this fragment's offerCallback.
        FreeGameFragment freeGameFragment = new FreeGameFragment();
        freeGameFragment.offerCallback = offerCallback;
        pagerAdapter.fragments.add(freeGameFragment);
        pagerAdapter.titles.add("FREE");
        pagerAdapter.fragments.add(GameListFragment.newInstance("1"));
        pagerAdapter.titles.add("ABCD");

        pagerAdapter.fragments.add(new HomeFragment2());
        pagerAdapter.titles.add("T or F");
        Fragment spellBeeFragment = GameListFragment.newInstance("4");
        String spellBeeTitle = w().getResources().getString(R.string.spellbee);
        pagerAdapter.fragments.add(spellBeeFragment);
        pagerAdapter.titles.add(spellBeeTitle);
        viewPager.setAdapter(pagerAdapter);
        // Falls back to tab 1 (ABCD) when no "default" argument was supplied.
        viewPager.setCurrentItem(g.getInt("default", 1));

        tabLayout =  view.findViewById(R.id.tabLayout_home);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g_2 tab) {
                String tabLog = "onTabSelected : " + tab.d;
                isFirstTabSelected = tab.d == 0;
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void b(TabLayout.g_2 tab) {

            }
        });

        advancedPager = view.findViewById(R.id.viewPager_adavanced);

        sliderList = new ArrayList<>();



        advancedPager.a(new ViewPager.i_2() {
            @Override
            public void b(int position) {
                String pageLog = "onPageSelected : " + position;

                for (int i = 0; i < sliderCount; i++) {
                }

            }

            @Override
            public void a(int state) {

            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        LocalBroadcastManager.getInstance(p()).
                registerReceiver(messageReceiver, new IntentFilter("custom-message"));
        // The response fills sliderList and then schedules showOffer. HomeErrorListener2 ignores
        // failures, so no offer appears.
        b.y.b_2.c(p()).a(new BannerRequest(HomeFragment.this,0,bannerUrl,
                new BannerResponseListener(HomeFragment.this),new HomeErrorListener2(HomeFragment.this)) );

        return view;
    }
    /**
     * Returns the local date formatted as "yyyy/MM/dd". This is used as a preference key for the
     * popup dismissal. Falls back to "offer_loaded" if formatting throws.
     */
    public final String getTodayDate()
    {
        String todaysDate = "offer_loaded";
        try {
            SimpleDateFormat outputformat = new SimpleDateFormat("yyyy/MM/dd");
            Date todayDate = new Date();
            String dateLog = "Today date :: " + outputformat.format(todayDate);
            todaysDate = outputformat.format(todayDate);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return todaysDate;
    }
    /**
     * The count comes from fragments, so a page added without a title throws
     * IndexOutOfBoundsException when its title is requested.
     */
    public class HomePagerAdapter extends b.o.a.p {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public HomePagerAdapter(b.o.a.h_2 fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {
            return fragments.get(position);
        }

        @Override
        public int a() {
            return fragments.size();
        }

        @Override
        public CharSequence a(int position) {
            return titles.get(position);
        }
    }
    /**
     * Requires a non-empty sliderList. "offer_url" is rewritten from the first banner on every
     * call, even when the popup stays hidden.
     */
    public final void showOffer(){
        String offerLog = "offer viewed " + PrefsCache.getInstance().getString(getTodayDate());
        SliderUtils details= sliderList.get(0);
        PrefsCache.getInstance().putString("offer_url",details.getDescreption());
        String isOfferViewed = PrefsCache.getInstance().getString(getTodayDate());
        if(!TextUtils.isEmpty(isOfferViewed)){
            offerLayout.setVisibility(View.GONE);

        }else{
            // The image path is the first banner's additional_info appended to a fixed base.
            String url="https://app-server.example//assets/anriodimag/"+details.getAdditional_info();
            c.l.a.x requestCreator = c.l.a.t.a(w()).a(url);
            c.l.a.c0 callback=new c.l.a.c0(){
                @Override
                public void a(Bitmap bitmap, c.l.a.t.c_2 from) {
                  // offerLayout is made visible only after the bitmap arrives, so an empty popup
                  // is never shown.
                  offerImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                    offerLayout.setVisibility(View.VISIBLE);
                }
            };

            // Loads the offer image into the target, served from the memory cache when possible.
            final long startTime = System.nanoTime();
            c.l.a.g0.a();

            if (requestCreator.d) {
                throw new IllegalStateException("Fit cannot be used with a Target.");
            }

            if (!requestCreator.b.a()) {
                requestCreator.a.a(callback);
                if (requestCreator.e) {
                    requestCreator.a();
                }
                return;
            }

            c.l.a.w request = requestCreator.a(startTime);
            String requestKey = c.l.a.g0.a(request);

            if (c.l.a.p.a(requestCreator.h)) {
                Bitmap bitmap = requestCreator.a.b(requestKey);
                if (bitmap != null) {
                    requestCreator.a.a(callback);
                    callback.a(bitmap, c.l.a.t.c_2.MEMORY);
                    return;
                }
            }

            if (requestCreator.e) {
                requestCreator.a();
            }

            c.l.a.d0 action = new c.l.a.d0(requestCreator.a, callback,  request, requestCreator.h, requestCreator.i,
                    requestCreator.k, requestKey, requestCreator.l, requestCreator.g);
            requestCreator.a.a(action);


        }

    }

   /**
    * Static entry point so ShowOfferRunnable can trigger showOffer on a given fragment.
    */
   public static void showOfferNow(HomeFragment home_1){
        home_1.showOffer();
   }


}
