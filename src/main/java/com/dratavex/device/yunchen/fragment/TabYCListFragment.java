/*
 * Hosts a tabbed pager of TabYCListDetailFragment pages, one per measurement title, and reloads
 * each page when it becomes selected. initViews builds the title list and the page list in the
 * same order, passing each page its index as tabType. It hands both lists to a FragmentAdapter
 * backed by the child fragment manager, links the TabLayout to the pager, and registers a
 * ListPageChangeListener, which looks pages up in the public fragments list by position.
 */
package com.dratavex.device.yunchen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class TabYCListFragment extends Fragment {

    private UserPreferences userManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * viewpager容器
     */
    public List<Fragment> fragments;

    private Activity activity;
    private DrawerLayout drawerLayout;

    private boolean initialized;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yc_data_list, container, false);
        userManager = UserPreferences.getInstance(getActivity());

        initViews(view);
        return view;
    }

    public void onRefresh() {

    }

    public void onReload() {

    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        // The order of these titles must match the tabType values handled in
        // TabYCListDetailFragment.updateTitle, because a page's index becomes its tabType.
        List<String> titles = new ArrayList<>();
        titles.add("BMI");
        titles.add("脂肪");
        titles.add("水分");
        titles.add("肌肉");
        titles.add("骨骼");
        titles.add("基础代谢率");
        titles.add("内脏脂肪");
        titles.add("身体年龄");

        fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            // The pager position equals each page's tabType, which lets ListPageChangeListener
            // find a page with fragments.get(position).
            fragments.add(new TabYCListDetailFragment(i));
        }

        // The child fragment manager is used because the pages live inside this fragment and not
        // directly in the activity.
        final FragmentAdapter viewpagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewpagerAdapter);

        // 设置tabLayout和viewpager关联
        tabLayout.setupWithViewPager(viewPager);

        // 设置tablayout的适配器
        tabLayout.setTabsFromPagerAdapter(viewpagerAdapter);

        // The listener is added last, after the adapter and tabs exist, and from then on each
        // selected page calls reload.
        bindPageListener();
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ListPageChangeListener(this));
    }
}
