/*
 * Keeps the activity's page index, tab row, page fragment and action bar title in step with the
 * page the ViewPager selects; scroll events are ignored.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    
    final GroupListActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PageChangeListener(GroupListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
                        
        activity.mPage = position;
        activity.mTab.setPosition(position);
        // Tells the newly selected page fragment that it is now showing.
        activity.mAdapter
                .getFragment(position).onPageSelected(position);
        
        activity.setActionBarTitle(position);
    }
}
