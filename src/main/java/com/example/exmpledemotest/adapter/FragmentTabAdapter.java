package com.example.exmpledemotest.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments and titles live in two parallel lists. addFragment appends to both, so index i in one
 * list always pairs with index i in the other.
 */
public class FragmentTabAdapter extends n {
    private final List<Fragment> fragments;
    private final List<String> titles;

    @Override
    public int c() {
        return fragments.size();
    }

    public FragmentTabAdapter(i_2 fm) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public CharSequence e(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment p(int i) {
        return fragments.get(i);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
