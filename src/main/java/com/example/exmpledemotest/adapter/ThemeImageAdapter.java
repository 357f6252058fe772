/*
 * Lists a fixed set of frame drawables as thumbnails for VideoPreviewActivity. Tapping a frame
 * that differs from SelectionManager's current one reports it to the activity. The drawable is
 * then scaled to the video size held in SelectionManager and written as a PNG to
 * FileStore.OUTPUT_PATH. The constructor reports -1 to the activity before any row is bound.
 */
package com.example.exmpledemotest.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.music.VideoPreviewActivity;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.util.FrameRenderer;
import com.example.exmpledemotest.storage.FileStore;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;

public class ThemeImageAdapter extends RecyclerView.Adapter<ThemeImageAdapter.ThemeViewHolder> {

    private LayoutInflater inflater;
    private VideoPreviewActivity activity;
    private SelectionManager appState;
    int selectedPosition;

    /**
     * Each entry is one row, and getItemCount returns this array's length, so adding a drawable
     * here adds a row.
     */
    private int[] thumbnailIds = {
            R.drawable.f_1,
            R.drawable.f_2,
            R.drawable.f_3,
            R.drawable.f_4,
            R.drawable.f_5,
            R.drawable.f_6,
            R.drawable.f_7,
            R.drawable.f_8,
            R.drawable.f_9,
            R.drawable.f_10

    };

    public ThemeImageAdapter(VideoPreviewActivity activity) {
        this.activity = activity;
        activity.onFrameSelected(-1);
        this.inflater = LayoutInflater.from(activity);
        this.appState = SelectionManager.getInstance();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        final int resId = thumbnailIds[position];
        // appState is passed to Glide.with, so the SelectionManager instance serves as the Context
        // for loading.
        Glide.with(appState).load(resId).into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the frame that is already selected does nothing, so the PNG is not
                // rewritten.
                if (resId != appState.getSelectedFrame()) {
                    activity.onFrameSelected(resId);

                    if (resId != -1) {
                        notifyDataSetChanged();
                        selectedPosition = position;

                        // The file is prepared before the stream opens. FileOutputStream truncates
                        // an existing file, so each new pick replaces the previous frame at the
                        // same path.
                        FileStore.prepareFile(FileStore.OUTPUT_PATH);
                        try {

                            Bitmap overlayBitmap = BitmapFactory.decodeResource(activity.getResources(), resId);

                            // Scaled to the current video width and height so the overlay matches
                            // the video's frame size.
                            Bitmap scaledOverlayBitmap =
                                    FrameRenderer.resize(overlayBitmap, appState.videoWidth, appState.videoHeight);


                            FileOutputStream out = new FileOutputStream(FileStore.OUTPUT_PATH);
                            // PNG is lossless, so the quality value 100 does not change the
                            // output, and PNG keeps the frame's transparency.
                            scaledOverlayBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // The scaled bitmap is recycled right after writing and must not be
                            // used past this point.
                            scaledOverlayBitmap.recycle();
                            System.gc();

                        } catch (Exception ex) {

                        }
                    } else {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.etsehsjkl, parent, false));
    }

    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private View itemView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_Thubm);
            this.itemView = itemView;
        }
    }

}
