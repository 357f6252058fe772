/*
 * Shows a list of saved video files as rows, each with a Glide thumbnail, a name taken from the
 * file path, and a delete button. Tapping a thumbnail opens VideoShareActivity with that path, and
 * goes through the interstitial ad first when one is loaded. Deleting asks for confirmation,
 * removes the file and its entry from the path list, then switches the host SavedVideosActivity
 * between its list and empty-state views. The path list is the caller's own ArrayList, so removals
 * here also change the list the caller holds.
 */
package com.example.exmpledemotest.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.music.VideoShareActivity;
import com.example.exmpledemotest.music.SavedVideosActivity;
import com.google.android.gms.ads.InterstitialAd;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {
    Context context;
    /**
     * The constructor replaces this with its argument, keeping the same list object rather than a
     * copy, so the caller and this adapter see every removal.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Holds the last tapped position. The thumbnail click handler sets it just before passing it
     * on to onVideoSelected.
     */
    private int selectedPosition = 0;
    private InterstitialAd interstitialAd;

    public CreationAdapter(Context context, ArrayList<String> arrayList, InterstitialAd interstitialAd) {
        this.context = context;
        this.videoPaths = arrayList;
        this.interstitialAd = interstitialAd;
    }

    /**
     * The position is the one captured at bind time. Each delete ends with notifyDataSetChanged,
     * which rebinds every row with its new position before the next tap.
     */
    private void showDeleteDialog(final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
        builder.setCancelable(true);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure want to delete this video?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                File file = new File(CreationAdapter.this.videoPaths.get(position));
                // The file is deleted only when it still exists on disk, but the list entry is
                // removed either way, so a path whose file is already gone still leaves the list.
                if (file.exists()) {
                    file.delete();
                }
                CreationAdapter.this.videoPaths.remove(position);
                CreationAdapter.this.notifyDataSetChanged();
                // The context must be a SavedVideosActivity, or these casts throw. If videos
                // remain, the list is shown. Otherwise the empty-state
                // view is shown.
                if (CreationAdapter.this.videoPaths.size() > 0) {
                    ((SavedVideosActivity) CreationAdapter.this.context).rlData.setVisibility(View.VISIBLE);
                    ((SavedVideosActivity) CreationAdapter.this.context).llErrorInfo.setVisibility(View.GONE);
                    return;
                }
                ((SavedVideosActivity) CreationAdapter.this.context).rlData.setVisibility(View.GONE);
                ((SavedVideosActivity) CreationAdapter.this.context).llErrorInfo.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    private void playVideo(final int i) {
        // If the ad is ready, it is shown first and the player opens only from onAdClosed().
        // That callback then requests a new ad.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            // A new listener is set on each tap, so onAdClosed opens the video at this call's
            // position i.
            this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    Intent intent = new Intent(CreationAdapter.this.context, VideoShareActivity.class);
                    intent.putExtra("url", CreationAdapter.this.videoPaths.get(i));
                    CreationAdapter.this.context.startActivity(intent);
                    // Starting the next load here lets a later tap find isLoaded() true again.
                    CreationAdapter.this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }

                public void onAdLeftApplication() {
                }

                public void onAdLoaded() {
                }

                public void onAdOpened() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
            return;
        }
        // With no loaded ad the player opens at once, and both branches pass the path under the
        // same "url" key.
        Intent intent = new Intent(this.context, VideoShareActivity.class);
        intent.putExtra("url", this.videoPaths.get(i));
        this.context.startActivity(intent);
    }

    private void onVideoSelected(int i) {
        playVideo(i);
    }

    @Override
    public void onBindViewHolder(CreationViewHolder creationViewHolder, final int i) {

        // Glide loads the thumbnail straight from the file path string.
        Glide.with(this.context).load(this.videoPaths.get(i)).into(creationViewHolder.thumbnail);
        String str = this.videoPaths.get(i);
        // Shows the file name up to its first '.', or whole when it has none. For example,
        // "/a/clip.mp4" gives "clip".
        String substring = str.substring(str.lastIndexOf("/") + 1).replaceAll("\\..*", "");
        creationViewHolder.sizeText.setText(substring);
        // The listeners are set on every bind and replace those from the row's previous position,
        // so a recycled holder acts on its current item.
        creationViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationAdapter.this.selectedPosition = i;
                CreationAdapter creationAdapter = CreationAdapter.this;
                creationAdapter.onVideoSelected(creationAdapter.selectedPosition);
            }
        });
        creationViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationAdapter.this.showDeleteDialog(i);
            }
        });
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hcvcjkj, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        TextView sizeText;
        ImageView thumbnail;

        public CreationViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_creationimage);
            this.deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            this.sizeText = (TextView) view.findViewById(R.id.img_size);
            // Each new holder installs a VM policy built with no detect or penalty options, and
            // that replaces whatever VM policy the process had.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }
}
