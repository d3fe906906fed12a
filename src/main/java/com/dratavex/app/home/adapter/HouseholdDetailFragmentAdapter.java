/*
 * Pager adapter that creates one detail fragment for each child of the given class entity, or a
 * single fragment for the entity itself when it has no children. The public fragments list is the
 * source getItem reads from. It is also where instantiateItem records the fragment actually
 * attached, so refreshFragment resets the page that is on screen.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.fragment.HouseholdDetailFragment;

import java.util.ArrayList;

public class HouseholdDetailFragmentAdapter extends FragmentPagerAdapter{

    Activity activity;

    private HouseholdClassEntity classEntity;

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public HouseholdDetailFragmentAdapter(Activity activity, FragmentManager fm, HouseholdClassEntity entity) {
        super(fm);
        // The entity and its child list must not be null. Each child is cast to
        // HouseholdClassEntity, so a child of any other type throws ClassCastException while the
        // adapter is being built.
        if(entity.getChild().size()>0){
            for(int i =0;i<entity.getChild().size();i++){
                fragments.add(new HouseholdDetailFragment((HouseholdClassEntity) entity.getChild().get(i)));
            }
        }else{
            fragments.add(new HouseholdDetailFragment(entity));
        }
    }

    /**
     * currentItem must be a valid index into fragments, and the fragment at that index must be a
     * HouseholdDetailFragment; its resetPage is called directly.
     */
    public void refreshFragment(int currentItem) {
        if (fragments != null) {
            ((HouseholdDetailFragment) fragments.get(currentItem)).resetPage();
        }
    }

    /**
     * The page that the manager restored after a recreation is shown in place of getItem's, so it
     * takes that position in fragments, which refreshFragment and the activity read.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
