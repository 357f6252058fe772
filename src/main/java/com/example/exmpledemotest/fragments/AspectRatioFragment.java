/*
 * Shows three radio buttons that choose a value of 3, 4 or 5 and pass it to the host activity's
 * setSpeed. When the view is created, the button matching the shared SelectionManager's current
 * interval is pre-checked, and only then is the change listener attached. ButterKnife binds the
 * button fields in onCreateView and clears them in onDestroyView.
 */
package com.example.exmpledemotest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.music.VideoPreviewActivity;
import com.example.exmpledemotest.SelectionManager;

public class AspectRatioFragment extends Fragment {

    @BindView(R.id.rad1) RadioButton rad1;
    @BindView(R.id.rad2) RadioButton rad2;
    @BindView(R.id.rad3) RadioButton rad3;
    @BindView(R.id.radioGroup1) RadioGroup radioGroup1;

    private SelectionManager project;
    View rootView;
    private Unbinder unbinder;

    private void setupRadioButtons() {
        this.project = SelectionManager.getInstance();
        // The interval is matched by its text form, so a value printed as "4.0" selects rad2,
        // while "4" or "4.5" matches none.
        String ratio = String.valueOf(this.project.getInterval());
        // 65535 is the "no match" marker: if no case below sets c, no button is pre-checked and
        // the group keeps its layout default.
        char c = 65535;
        int hashCode = ratio.hashCode();
        // Each hash test is confirmed with an exact equals check, so only the strings "3.0", "4.0"
        // and "5.0" can set c.
        if (hashCode != 50485) {
            if (hashCode != 51446) {
                if (hashCode == 52407) {
                    if (ratio.equals("5.0")) {
                        c = 2;
                    }
                }
            } else if (ratio.equals("4.0")) {
                c = 1;
            }
        } else if (ratio.equals("3.0")) {
            c = 0;
        }
        // These calls run before the listener is attached, so restoring the saved choice does not
        // call setSpeed again.
        if (c == 0) {
            this.rad1.setChecked(true);
        } else if (c == 1) {
            this.rad2.setChecked(true);
        } else if (c == 2) {
            this.rad3.setChecked(true);
        }
        this.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    // The checked id is read from the group rather than taken from the callback
                    // argument; ids other than the three buttons do nothing.
                    case R.id.rad1:
                        ((VideoPreviewActivity) AspectRatioFragment.this.getActivity()).setSpeed(3.0f);
                        return;
                    case R.id.rad2:
                        ((VideoPreviewActivity) AspectRatioFragment.this.getActivity()).setSpeed(4.0f);
                        return;
                    case R.id.rad3:
                        ((VideoPreviewActivity) AspectRatioFragment.this.getActivity()).setSpeed(5.0f);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.htebnvcn, viewGroup, false);
        // Binding must come before setupRadioButtons, since the button fields are null until then.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        setupRadioButtons();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields once the view is gone; a second unbind on the same
        // binder throws.
        this.unbinder.unbind();
    }
}
