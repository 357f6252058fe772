/*
 * Inflates a layout holding a horizontal RecyclerView and fills it from a ThemeListAdapter given
 * the host activity. Setup happens once, in onCreateView.
 */
package com.example.exmpledemotest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.adapter.ThemeListAdapter;

public class ThemesFragment extends Fragment {

    private RecyclerView themesList;
    private ThemeListAdapter themesAdapter;
    View rootView;

    private void setupRecyclerView() {
        // Unlike the frames list, this adapter takes the activity without a cast, so any host
        // activity works.
        this.themesAdapter = new ThemeListAdapter(getActivity());
        // This reads rootView, so the method must run after the layout is inflated.
        this.themesList = (RecyclerView) this.rootView.findViewById(R.id.RcView_Themes);
        // false keeps normal item order.
        this.themesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.themesList.setItemAnimator(new DefaultItemAnimator());
        this.themesList.setAdapter(this.themesAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.eggjjzswa, viewGroup, false);
        // The adapter is attached before the view is returned.
        setupRecyclerView();
        return this.rootView;
    }
}
