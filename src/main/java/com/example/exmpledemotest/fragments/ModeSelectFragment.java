/*
 * Offers two choices as tappable text views with a press-and-shrink animation. One opens
 * ThemePickerActivity and the other opens MusicSelectActivity, both started through the host
 * activity with request code 100. The views are bound by ButterKnife in onCreateView and unbound
 * in onDestroyView.
 */
package com.example.exmpledemotest.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.music.MusicSelectActivity;
import com.example.exmpledemotest.music.ThemePickerActivity;

public class ModeSelectFragment extends Fragment {

    @BindView(R.id.txt_local) TextView txtLocal;
    @BindView(R.id.txt_music) TextView txtMusic;

    View rootView;
    private Unbinder unbinder;

    private void setupClickListeners() {
        // A single animation list wraps both views, so they share the same scale, timings and
        // click listener.
        com.thekhaeng.pushdownanim.PushDownAnimList pressAnimation = com.thekhaeng.pushdownanim.PushDownAnim.setPushDownAnimTo(this.txtLocal, this.txtMusic);
        // While pressed, a view shrinks to 80% of its size, taking 50 ms to press and 50 ms to
        // release.
        pressAnimation.setScale(0.8f);
        pressAnimation.setDurationPush(50L);
        pressAnimation.setDurationRelease(50L);
        pressAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Any view other than these two ids falls through and nothing happens.
                if (id != R.id.txt_local) {
                    if (id == R.id.txt_music) {
                        // Because the activity, not the fragment, starts the request, the result
                        // with code 100 goes to the activity's onActivityResult.
                        ModeSelectFragment.this.getActivity().startActivityForResult(new Intent(ModeSelectFragment.this.getActivity(), MusicSelectActivity.class), 100);
                    }
                } else {
                    ModeSelectFragment.this.getActivity().startActivityForResult(new Intent(ModeSelectFragment.this.getActivity(), ThemePickerActivity.class), 100);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.bcxnbcntr, viewGroup, false);
        // Binding must happen before setupClickListeners, since txtLocal and txtMusic are null
        // until then.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        setupClickListeners();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the text-view fields are null, and the same binder cannot be unbound twice.
        this.unbinder.unbind();
    }
}
