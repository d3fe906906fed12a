/*
 * Keeps JiaZhengActivity's tabs in step with its ViewPager. When a page is selected it highlights
 * the matching tab, stores the index in currentIndex and shows the search icon. It then checks
 * serviceTypes and subTypes in turn for whether the selected entry is the 钟点工 type. It casts the
 * fragment at that index to ServiceZhongDianGong if so, or to ServicePublicFragment if not.
 */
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

        /**
         * Scroll-state and scroll-offset callbacks are left empty.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            activity.selectTab(position);
            // currentIndex is set before the lookups below, which index serviceTypes, subTypes and
            // fragments with it; each list must hold more than position entries or get throws.
            activity.currentIndex = position;
            if (activity.serviceTypes != null) {
                activity.searchIcon.setVisibility(View.VISIBLE);
                // If the fragment at this index is of the other class, the cast throws
                // ClassCastException.
                if (activity.serviceTypes.get(activity.currentIndex).getName().equals("钟点工")) {
                    com.dratavex.app.fragment.ServiceZhongDianGong zhongDian = (ServiceZhongDianGong) activity.fragments
                            .get(activity.currentIndex);

                } else {
                    com.dratavex.app.fragment.ServicePublicFragment publicFragment = (ServicePublicFragment) activity.fragments
                            .get(activity.currentIndex);

                }
                Logger2.debugLog(position + "============");
            }
            if (activity.subTypes != null) {
                activity.searchIcon.setVisibility(View.VISIBLE);
                // subTypes entries are compared with equals directly, while serviceTypes entries
                // are compared by getName.
                if (activity.subTypes.get(activity.currentIndex).equals("钟点工")) {
                    com.dratavex.app.fragment.ServiceZhongDianGong zhongDian = (ServiceZhongDianGong) activity.fragments
                            .get(activity.currentIndex);

                } else {
                    com.dratavex.app.fragment.ServicePublicFragment publicFragment = (ServicePublicFragment) activity.fragments
                            .get(activity.currentIndex);

                }
                Logger2.debugLog(position + "============");
            }
        }
    }
