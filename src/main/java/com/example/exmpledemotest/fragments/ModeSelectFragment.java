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

/**
 * Offers two entry points, local themes or music selection, both launched for a result from the
 * host activity.
 */
public class ModeSelectFragment extends Fragment {

    @BindView(R.id.txt_local) TextView txtLocal;
    @BindView(R.id.txt_music) TextView txtMusic;

    View rootView;
    private Unbinder unbinder;

    private void setupClickListeners() {
        // Both text views share one press effect and one click listener, so the handler tells them
        // apart by view id.
        d.f.a.c_2 pressAnimation = d.f.a.b_2.u(this.txtLocal, this.txtMusic);
        // Press scale 0.8 with 50 ms for each half of the animation.
        pressAnimation.f(0.8f);
        pressAnimation.c(50L);
        pressAnimation.d(50L);
        pressAnimation.e(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id != R.id.txt_local) {
                    if (id == R.id.txt_music) {
                        // Both branches use request code 100, so the host cannot tell the two
                        // results apart by code alone.
                        ModeSelectFragment.this.h().startActivityForResult(new Intent(ModeSelectFragment.this.h(), MusicSelectActivity.class), 100);
                    }
                } else {
                    ModeSelectFragment.this.h().startActivityForResult(new Intent(ModeSelectFragment.this.h(), ThemePickerActivity.class), 100);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.bcxnbcntr, viewGroup, false);
        // Views must be bound before setupClickListeners passes them to the press helper.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        setupClickListeners();
        return this.rootView;
    }

    @Override
    public void j0() {
        super.j0();
        // Drops view references when the view is torn down; a second call throws.
        this.unbinder.unbind();
    }
}
