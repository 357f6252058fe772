/*
 * Lists local audio files with their name and formatted duration, reports a tapped song to a
 * SongClickListener, and puts a native ad into every fifth row after the first. Row type decides
 * both the layout inflated in onCreateViewHolder and the branch taken in onBindViewHolder. Ad rows
 * start a new ad request on each bind.
 */
package com.example.exmpledemotest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.audio.AudioInfo;
import com.example.exmpledemotest.listener.SongClickListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AudioInfo> songs;
    private SongClickListener listener;
    private int viewTypeAd = 0;
    private int viewTypeSong = 1;

    public SongListAdapter(Context context, List<AudioInfo> songs, SongClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the song count, and rows 5, 10, 15 and so on show an ad instead of the song
        // at that index. With 11 songs, two of them are not drawn.
        return songs.size();
    }

    // every fifth row, except the first, shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Example: positions 0 to 4 are songs, 5 is an ad, 6 to 9 are songs, and 10 is an ad.
        if (position!=0 && position % 5 == 0)
            return viewTypeAd;
        else return viewTypeSong;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == viewTypeSong) {
            Holder holder = (Holder) viewHolder;
            final AudioInfo audio = songs.get(position);

            holder.txtName.setText(audio.displayName);
            // formatDuration reads the duration as milliseconds.
            holder.txtDuration.setText(formatDuration(audio.duration));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The AudioInfo captured for this position is handed over as it is.
                    listener.onSongClick(audio);
                }
            });
        }

        else if (getItemViewType(position) == viewTypeAd) {
            // The ad unit id comes from the nativeAds_id string resource; a fresh loader and
            // request are made every time an ad row binds.
            AdLoader.Builder builder = new AdLoader.Builder(context,
                    context.getResources().getString(R.string.nativeAds_id));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();

                    // This cast is valid because the ad branch runs only for ad-type positions,
                    // whose holders onCreateViewHolder builds as NativeAdHolder.
                    TemplateView template = ((NativeAdHolder) viewHolder).templateView;
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);

                }
            });

            // Failures are ignored, so a failed load leaves the template as inflated.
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

        if (viewType == viewTypeAd) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_small, parent, false);
            return new NativeAdHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hrrjkjdkl, parent, false);
            return new Holder(view);
        }
    }

    /**
     * Turns milliseconds into "mm:ss", padding each part below 10 with a zero: 125000 gives 125
     * seconds, then 2 minutes and 5 seconds, so "02:05". Minutes are not capped, so 6000000 gives
     * "100:00", and partial seconds are dropped, so 999 gives "00:00".
     */
    public String formatDuration(long duration) {
        if (duration == 0) return "00:00";
        long sec = duration / 1000;
        long min = sec / 60;
        sec = sec % 60;
        String min_text = "" + min;
        String sec_text = "" + sec;
        if (min < 10) {
            min_text = "0" + min;
        }
        if (sec < 10) {
            sec_text = "0" + sec;
        }
        return min_text + ":" + sec_text;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_duration)
        TextView txtDuration;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the my_template view by id rather than through ButterKnife; as a static class, it
     * holds no adapter reference.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public NativeAdHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
        }
    }
}
