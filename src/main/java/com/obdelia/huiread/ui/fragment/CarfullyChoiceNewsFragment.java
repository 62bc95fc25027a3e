package com.obdelia.huiread.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.TopBanner;

/**
 * MainActivity's best-choice tab: a page per type, under tabs on a top whose background follows the
 * shown page's header banner and fades as that page's list scrolls.
 */
public class CarfullyChoiceNewsFragment extends Fragment {
    private static final String[] TYPES = {"男生", "女生", "漫画", "短篇", "包书"};
    private View top;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carfully_choice_news, container, false);
        top = view.findViewById(R.id.choice_top);
        pager = view.findViewById(R.id.choice_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                CarfulltChoiceNewsRecyclerFragment page = new CarfulltChoiceNewsRecyclerFragment(position, TYPES[position]);
                page.setParentFragment(CarfullyChoiceNewsFragment.this);
                return page;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TYPES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.choice_tabs)).setupWithViewPager(pager);
        return view;
    }

    /** The page at position scrolled its list to scrollY: the top's background fades out over the first 255 px. */
    public void setScrollViewScrollY(int position, int scrollY) {
        if (position == pager.getCurrentItem()) {
            top.getBackground().mutate().setAlpha(Math.max(0, 255 - scrollY));
        }
    }

    /** The page at position shows banner in its header: the top takes the banner's colour, as faded as it was. */
    public void setTopBgColor(int position, TopBanner banner) {
        if (position == pager.getCurrentItem()) {
            int alpha = top.getBackground().getAlpha();
            top.setBackgroundColor(Color.parseColor(banner.getColor()));
            top.getBackground().setAlpha(alpha);
        }
    }
}
