/*
 * Lists every MusicTrack value as a row with an icon and a name, inside VideoPreviewActivity.
 * Choosing a different theme while the activity's file loader is hidden switches SelectionManager
 * to it. The old theme's name goes to FileStore.scanFile on a new thread, the frame path list is
 * cleared, the new theme is saved, the preview is refreshed and VideoRenderService is restarted
 * with the new theme name. The hosting Activity must be a VideoPreviewActivity, or the click
 * handler's casts throw.
 */
package com.example.exmpledemotest.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.music.VideoPreviewActivity;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.media.theme.MusicTrack;
import com.example.exmpledemotest.render.VideoRenderService;
import com.example.exmpledemotest.storage.FileStore;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeListViewHolder> {

    private ArrayList<MusicTrack> themes;
    private SelectionManager appState;
    private LayoutInflater inflater;
    private Activity activity;

    public ThemeListAdapter(Activity activity) {
        this.activity = activity;
        // Copies MusicTrack.values() into a new list, giving one row per value in the order
        // values() returns them.
        this.themes = new ArrayList<>(Arrays.asList(MusicTrack.values()));
        this.inflater = LayoutInflater.from(activity);
        this.appState = SelectionManager.getInstance();
    }


    /**
     * Runs FileStore.scanFile off the main thread for one path. Each call of loadThemeInBackground
     * starts a new thread and never waits for it.
     */
    class LoaderThread extends Thread {
        private final String path;

        LoaderThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            FileStore.scanFile(this.path);
        }
    }

    private void loadThemeInBackground(String str) {

        LoaderThread thread = new LoaderThread(str);
        thread.start();
    }

    @Override
    public void onBindViewHolder(ThemeListViewHolder holder, final int position) {
        final MusicTrack model = themes.get(position);
        Glide.with(appState).load(model.getIconResId()).into(holder.thumbnail);

        // Selected state is what lets a TextView with marquee ellipsizing scroll its text.
        holder.nameText.setSelected(true);

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are ignored unless the loader view is GONE; a merely INVISIBLE loader still
                // blocks a theme change.
                if (((VideoPreviewActivity) activity).llFileLoader.getVisibility() == View.GONE) {
                    if (themes.get(position) != appState.selectedTheme) {
                        // This runs before selectedTheme is reassigned, so the thread gets the
                        // previous theme's name.
                        loadThemeInBackground(appState.selectedTheme.toString());

                        // Clears the old theme's frame paths before the new theme is set, saved
                        // and previewed.
                        appState.videoFramePaths.clear();
                        appState.selectedTheme = themes.get(position);
                        appState.saveTheme(appState.selectedTheme.toString());
                        ((VideoPreviewActivity) activity).refreshPreview();

                        // The render service is stopped and then started again, so the new start
                        // gets the new theme's name under the "selected_theme" extra.
                        appState.stopService(new Intent(appState, VideoRenderService.class));
                        Intent i = new Intent(appState, VideoRenderService.class);
                        i.putExtra("selected_theme", appState.getSelectedThemeName());
                        appState.startService(i);

                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @Override
    public ThemeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeListViewHolder(inflater.inflate(R.layout.nxjssaka, parent, false));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeListViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameText;
        private View clickArea;
        private View itemView;

        public ThemeListViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_Thubm);
            nameText = (TextView) itemView.findViewById(R.id.themeName);
            clickArea = itemView.findViewById(R.id.clickableView);
            this.itemView = itemView;
        }
    }

}
