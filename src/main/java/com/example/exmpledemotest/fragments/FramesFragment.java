/*
 * Inflates a layout holding a horizontal RecyclerView and fills it from a ThemeImageAdapter built
 * with the host VideoPreviewActivity. The fragment holds no other state, and everything is set up
 * once, in onCreateView.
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
import com.example.exmpledemotest.adapter.ThemeImageAdapter;
import com.example.exmpledemotest.music.VideoPreviewActivity;

public class FramesFragment extends Fragment {

    private RecyclerView framesList;
    private ThemeImageAdapter framesAdapter;
    View rootView;

    private void setupRecyclerView() {
        // The host activity must be a VideoPreviewActivity or this cast throws.
        this.framesAdapter = new ThemeImageAdapter((VideoPreviewActivity) getActivity());
        // The lookup uses rootView, so this method works only after onCreateView has inflated the
        // layout.
        this.framesList = (RecyclerView) this.rootView.findViewById(R.id.RcFrames);
        // false keeps normal item order.
        this.framesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The default animator animates item add, remove and move changes the adapter reports.
        this.framesList.setItemAnimator(new DefaultItemAnimator());
        this.framesList.setAdapter(this.framesAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.hrerhxkjs, viewGroup, false);
        // Setup runs before the view is returned, so the list already has its adapter when it is
        // first attached.
        setupRecyclerView();
        return this.rootView;
    }
}
