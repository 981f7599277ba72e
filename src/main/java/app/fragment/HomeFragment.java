/*
 * Drives the home screen: a tab pager of four game lists, a banner carousel and an offer popup
 * shown at most until dismissed each day. onCreateView inflates the layout, builds the tabs,
 * creates sliderList and queues the banner request. BannerResponseListener then fills the shared
 * public fields, and two seconds later, through ShowOfferRunnable, showOffer checks PrefsCache to
 * decide whether to load the offer image. Closing or tapping the popup stores today's date key, so
 * it stays hidden until the date string changes.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.quiz.adapter.BannerPagerAdapter;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;
import app.ui.TagMarker;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.ViewPagerDiscreption;
import com.quaretix.quiz.model.SliderUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements TagMarker {
    /**
     * Registered for the local "custom-message" broadcast in onCreateView, unregistered in onDestroyView.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    /**
     * Resolved from UserSession when the fragment object is constructed, not when the view is
     * created.
     */
    public String bannerUrl = UserSession.getUrl("home_banners");

    /**
     * The tab index is stored under "default" and becomes the first visible page: 0 FREE, 1 ABCD,
     * 2 T or F, 3 the spell bee page.
     */
    public static HomeFragment newInstance(final int defaultTab) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("default", defaultTab);
        fragment.setArguments(args);
        return fragment;
    }

    public TagMarker homeMarker = this;

    /**
     * Updated only by the tab listener, which is attached after the initial page is chosen, so it
     * stays false until the user selects a tab, even when the fragment opens on page 0.
     */
    public boolean isFirstTabSelected = false;


    /**
     * Created in onCreateView before the banner request is queued and appended to by
     * BannerResponseListener; showOffer and the offer click both read index 0.
     */
    public List<SliderUtils> sliderList;
    public BannerPagerAdapter sliderAdapter;
    public ImageView dotViews[];
    public int sliderCount;
    /**
     * Root of the inflated layout; BannerResponseListener looks up the dots indicator through it.
     */
    public View view;
    public ViewPager bannerPager,viewPager;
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
        // Connectivity is checked once, when the view is created; it only chooses which layout is
        // visible, and the banner request below is queued either way.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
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
        getActivity().getIntent().getStringExtra("id");
        getActivity().getIntent().getStringExtra("email");
        getActivity().getIntent().getStringExtra("mobile");
        offerLayout = view.findViewById(R.id.offerLayout);
        offerImage = view.findViewById(R.id.offer_image);
        closeOfferButton= view.findViewById(R.id.close_offer);
        closeOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerLayout.setVisibility(View.GONE);
                // Stores "true" under today's yyyy/MM/dd key, so showOffer hides the popup for the
                // rest of that day.
                PrefsCache.getInstance().putString(getTodayDate(),"true");
            }
        });
        offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offerLayout.setVisibility(View.GONE);
                PrefsCache.getInstance().putString(getTodayDate(),"true");
                // The popup only becomes visible after showOffer has read sliderList.get(0), so
                // the list is non-empty when this runs.
                SliderUtils details= sliderList.get(0);
                // Any additional_info containing "loyal" opens the loyalty screen inside
                // DisplayFragmentActivity; every other banner opens the description screen with
                // the banner as an extra.
                if(!TextUtils.isEmpty(details.getAdditional_info()) && details.getAdditional_info().contains("loyal")){
                    Intent intent = new Intent(getActivity(), DisplayFragmentActivity.class);
                    intent.putExtra("fragment", "loyalty");
                    getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), ViewPagerDiscreption.class);
                    intent.putExtra("details", details);
                    getContext().startActivity(intent);
                }

            }
        });
        getTodayDate();

        viewPager= view.findViewById(R.id.viewPager);
        // Uses the child fragment manager, so the tab pages are nested inside this fragment and
        // follow its lifecycle.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        // The FREE page gets this fragment as its homeMarker, so it can switch tabs.
        FreeGameFragment freeGameFragment = new FreeGameFragment();
        freeGameFragment.homeMarker = homeMarker;
        // Pages are added in pairs with their titles; list position is the tab index that
        // newInstance's defaultTab refers to.
        pagerAdapter.fragments.add(freeGameFragment);
        pagerAdapter.titles.add("FREE");
        pagerAdapter.fragments.add(GameListFragment.newInstance("1"));
        pagerAdapter.titles.add("ABCD");

        pagerAdapter.fragments.add(new TrueFalseGamesFragment());
        pagerAdapter.titles.add("T or F");
        Fragment spellBeeFragment = GameListFragment.newInstance("4");
        String spellBeeTitle = getContext().getResources().getString(R.string.spellbee);
        pagerAdapter.fragments.add(spellBeeFragment);
        pagerAdapter.titles.add(spellBeeTitle);
        viewPager.setAdapter(pagerAdapter);
        // getArguments() must be non-null, so the fragment has to be built through newInstance;
        // with no "default" key it opens on index 1, the ABCD page.
        viewPager.setCurrentItem(getArguments().getInt("default", 1));

        tabLayout =  view.findViewById(R.id.tabLayout_home);
        // Creates one tab per adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isFirstTabSelected = tab.getPosition() == 0;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        bannerPager = view.findViewById(R.id.viewPager_adavanced);

        // Must exist before the request below is queued, since the response listener appends to
        // it.
        sliderList = new ArrayList<>();



        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < sliderCount; i++) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(messageReceiver, new IntentFilter("custom-message"));
        // The response fills sliderList and then schedules showOffer. BannerErrorListener ignores
        // failures, so no offer appears.
        VolleySingleton.getInstance(getActivity()).requestQueue.add(new BannerRequest(HomeFragment.this,Request.Method.GET,bannerUrl,
                new BannerResponseListener(HomeFragment.this),new BannerErrorListener(HomeFragment.this)) );

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the receiver lives only while the view
        // exists.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
    }
    /**
     * Formats the current date with the default time zone as yyyy/MM/dd and falls back to
     * "offer_loaded" if formatting throws. Used as a PrefsCache key: a new day gives a new key, so
     * the offer can show again.
     */
    public final String getTodayDate()
    {
        String todaysDate = "offer_loaded";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date todayDate = new Date();
            todaysDate = dateFormat.format(todayDate);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return todaysDate;
    }
    /**
     * fragments and titles are parallel lists that callers must fill in step. getCount follows
     * fragments, so a page without a title makes getPageTitle throw. FragmentPagerAdapter calls
     * getItem only for pages whose fragment is not already attached.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
    /**
     * Picasso holds its targets weakly, so the offer image's target is kept here.
     */
    public Target offerTarget;
    /**
     * Requires a non-empty sliderList. "offer_url" is rewritten from the first banner on every
     * call, even when the popup stays hidden. Does nothing once the fragment has left its activity.
     */
    public final void showOffer(){
        if (!isAdded()) return;
        SliderUtils details= sliderList.get(0);
        PrefsCache.getInstance().putString("offer_url",details.getDescreption());
        // A non-empty value means the popup was closed or tapped today.
        String isOfferViewed = PrefsCache.getInstance().getString(getTodayDate());
        if(!TextUtils.isEmpty(isOfferViewed)){
            offerLayout.setVisibility(View.GONE);

        }else{
            // The image path is the first banner's additional_info appended to the asset_host setting.
            String url=getString(R.string.asset_host)+"//assets/anriodimag/"+details.getAdditional_info();
            // Picasso.with returns the shared instance; the load starts only when into() is called
            // below.
            RequestCreator requestCreator = Picasso.with(getContext()).load(url);
            offerTarget=new Target(){
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                  // The image may arrive after the user has left: a detached fragment has no resources.
                  if (!isAdded()) return;
                  offerImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                    // The popup becomes visible only after the bitmap arrives; a failed load
                    // leaves it hidden.
                    offerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // Loads the offer image into the target, served from the memory cache when possible.
            requestCreator.into(offerTarget);


        }

    }

   /**
    * Static entry point used by ShowOfferRunnable once the banner delay ends.
    */
   public static void showOfferNow(HomeFragment fragment){
        fragment.showOffer();
   }


}
