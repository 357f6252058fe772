/*
 * Lists the songs of one online category, chosen by categoryIndex, and mixes in a native ad at
 * every fifth row. A track row shows its use button only when the track's mp3 already exists in
 * the music folder on external storage. That visibility then drives the row tap: a present file is
 * played, and a missing one is handed to the listener for download when a network is available. Ad
 * rows build and fire a new ad request on each bind and place the loaded ad into the row's
 * template view.
 */
package com.example.exmpledemotest.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.audio.online.Category;
import com.example.exmpledemotest.audio.online.Track;
import com.example.exmpledemotest.util.AppConfig;
import com.example.exmpledemotest.listener.MusicClickListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Category> categories = new ArrayList<>();
    /**
     * Selects which category's songs every count and bind reads; a change shows only after the
     * adapter is notified.
     */
    public int categoryIndex;
    private MusicClickListener listener;
    /**
     * The two view type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int viewTypeAd = 0;
    private int viewTypeItem = 1;

    public MusicTrackAdapter(Context context, List<Category> categories, int categoryIndex, MusicClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.categoryIndex = categoryIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Equals the song count, because ad rows take the place of the song at their index rather
        // than adding rows. With 12 songs, rows 5 and 10 are ads and those two songs are not
        // drawn.
        return categories.get(categoryIndex).songs.size();
    }

    // every fifth row, except the first, shows a native ad
    @Override
    public int getItemViewType(int position) {
        if (position != 0 && position%5 == 0) return viewTypeAd;
        else return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == viewTypeItem) {
            final Holder holder = (Holder) viewHolder;
            final Track track = categories.get(categoryIndex).songs.get(position);

            holder.txtName.setText(track.name);

            // A null fileName leaves the use button hidden, since there is no file to check.
            if (track.fileName != null) {
                File checkFile = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.musicFolder);
                File file = new File(checkFile, track.fileName + ".mp3");

                // The use button shows only when the file is already on the device.
                int useVisibility = View.INVISIBLE;
                if (file.exists()) useVisibility = View.VISIBLE;

                holder.txtUse.setVisibility(useVisibility);
            }
            else holder.txtUse.setVisibility(View.INVISIBLE);

            // Selecting hands the listener only the file name, not a path.
            holder.txtUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelect(track.fileName);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The use button's visibility, set during bind from the file check, decides
                    // between playing and downloading.
                    if (holder.txtUse.getVisibility() == View.VISIBLE) {
                        listener.onPlay(track.fileName);
                    } else {
                        if (isNetworkAvailable()) {
                            // The use button view is handed to the listener together with the URL
                            // and file name, giving it a view it can update.
                            listener.onDownload(track.url, track.fileName, holder.txtUse);
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        else if (getItemViewType(position) == viewTypeAd) {
            // A new loader is built on every bind of an ad row, so an ad row scrolled back into
            // view requests a fresh ad. The unit id comes from the nativeAds_id string resource.
            AdLoader.Builder builder = new AdLoader.Builder(context,
                    context.getResources().getString(R.string.nativeAds_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();

                    // The cast holds because this branch runs only for ad-type positions, for
                    // which onCreateViewHolder makes a NativeAdHolder.
                    TemplateView template = ((NativeAdHolder) viewHolder).templateView;
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);

                }
            });

            // Load failures are ignored, leaving the template as inflated.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than the ad code gets a track row.
        if (viewType == viewTypeAd) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_small, parent, false);
            return new NativeAdHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.ghrhhfndxd, parent, false);
            return new Holder(view);
        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the my_template view by plain id lookup instead of through ButterKnife; being static,
     * it holds no reference to the adapter.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public NativeAdHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
        }
    }
}
