/*
 * Shows four tabs in a ViewPager: three JackpotFragment pages created with "1", "2" and "4", and a
 * JackpotTablesFragment. onCreateView inflates the layout, and onViewCreated fills a
 * JackPotTabAdapter whose fragment and title lists run in parallel by position.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.JackpotFragment;
import app.fragment.JackpotTablesFragment;

import com.google.android.material.tabs.TabLayout;
import com.quaretix.quiz.R;

import java.util.ArrayList;
import java.util.List;

public class JackPotFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout_home);
        // Linked before the adapter is set, and TabLayout builds its tabs when setAdapter runs
        // below.
        tabLayout.setupWithViewPager(viewPager);

        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        JackPotTabAdapter adapter = new JackPotTabAdapter(getChildFragmentManager());
        // Each fragment must be added with its title at the same index, because getPageTitle
        // indexes titles by the page position.
        adapter.fragments.add(JackpotFragment.newInstance("1"));
        adapter.titles.add("ABCD");
        adapter.fragments.add(JackpotFragment.newInstance("2"));
        adapter.titles.add("T or F");
        adapter.fragments.add(JackpotFragment.newInstance("4"));
        adapter.titles.add(requireActivity().getResources().getString(R.string.spellbee));
        adapter.fragments.add(JackpotTablesFragment.newInstance());
        adapter.titles.add("Jackpot");

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jack_pot, container, false);
    }

    /**
     * getItem returns the prebuilt instances, and FragmentPagerAdapter asks for one only when its
     * manager has no fragment for that position.
     */
    public class JackPotTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public JackPotTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }
    }
}
