package com.syrolia.assist.clear.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Pages made from fragment classes. Each page's fragment is made once, with the arguments of the
 * same index when there are any, and the same instance is returned afterwards.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final Class<?>[] classes;
    private final Bundle[] args;
    private final Fragment[] fragments;

    public FragmentPagerAdapter(FragmentManager fm, Class<?>[] classes) {
        this(fm, classes, null);
    }

    public FragmentPagerAdapter(FragmentManager fm, Class<?>[] classes, Bundle[] args) {
        super(fm);
        this.classes = classes;
        this.args = args;
        this.fragments = new Fragment[classes.length];
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            try {
                fragments[position] = (Fragment) classes[position].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make page " + classes[position], e);
            }
            if (args != null && position < args.length && args[position] != null) {
                fragments[position].setArguments(args[position]);
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return classes.length;
    }
}
