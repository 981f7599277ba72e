package app.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SliderUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of the home banner carousel: one image per banner.
 */
public class BannerPagerAdapter extends PagerAdapter {
    public List<SliderUtils> sliderList;
    public Context context;

    public BannerPagerAdapter(List<SliderUtils> sliderList, Context context) {
        this.sliderList = sliderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, container, false);
        ImageView imageView = view.findViewById(R.id.banner_image);
        String url = sliderList.get(position).getSliderImageUrl();
        // Picasso rejects an empty path, so a banner without an image stays blank.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
