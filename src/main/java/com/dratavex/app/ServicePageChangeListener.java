package com.dratavex.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavex.app.fragment.ServicePublicFragment;
import com.dratavex.app.fragment.ServiceZhongDianGong;
import com.dratavex.utils.Logger2;

class ServicePageChangeListener implements ViewPager.OnPageChangeListener {
        final JiaZhengActivity activity;

        ServicePageChangeListener(JiaZhengActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The tab and currentIndex are updated first, because the lookups below read
            // currentIndex.
            activity.selectTab(arg0);
            activity.currentIndex = arg0;
            if (activity.serviceTypes != null) {
                activity.searchIcon.setVisibility(View.VISIBLE);
                // A type named 钟点工 must have a ServiceZhongDianGong at the same index in
                // fragments, any other a ServicePublicFragment, or the cast throws.
                if (activity.serviceTypes.get(activity.currentIndex).getName().equals("钟点工")) {
                    com.dratavex.app.fragment.ServiceZhongDianGong zhongDian = (ServiceZhongDianGong) activity.fragments
                            .get(activity.currentIndex);

                } else {
                    com.dratavex.app.fragment.ServicePublicFragment publicFragment = (ServicePublicFragment) activity.fragments
                            .get(activity.currentIndex);

                }
                Logger2.debugLog(arg0 + "============");
            }
            // Same check against subTypes; when both lists are set, both blocks run.
            if (activity.subTypes != null) {
                activity.searchIcon.setVisibility(View.VISIBLE);
                if (activity.subTypes.get(activity.currentIndex).equals("钟点工")) {
                    com.dratavex.app.fragment.ServiceZhongDianGong zhongDian = (ServiceZhongDianGong) activity.fragments
                            .get(activity.currentIndex);

                } else {
                    com.dratavex.app.fragment.ServicePublicFragment publicFragment = (ServicePublicFragment) activity.fragments
                            .get(activity.currentIndex);

                }
                Logger2.debugLog(arg0 + "============");
            }
        }
    }
