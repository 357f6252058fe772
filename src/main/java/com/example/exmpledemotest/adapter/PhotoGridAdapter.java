/*
 * Shows the images of one album, chosen by albumIndex, as a three-column grid of square
 * thumbnails, with a badge giving each image's selected count. Tapping a cell adds the image to
 * the shared SelectionManager singleton, redraws the cell and informs an optional listener, up to
 * 8 selections in total. The context must be a PhotoPickerActivity, since the over-limit message
 * is shown through it.
 */
package com.example.exmpledemotest.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.model.Album;
import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.listener.ItemClickListener;
import com.example.exmpledemotest.music.PhotoPickerActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    private Context context;
    private SelectionManager selectionManager;
    private ItemClickListener<Object> listener;
    private RequestManager requestManager;
    private List<Album> albums = new ArrayList<>();
    /**
     * Side length in pixels for every thumbnail request, set once in the constructor.
     */
    private int columnWidth;
    /**
     * Picks the album whose images are counted and bound; every count and bind reads through it.
     */
    public int albumIndex = 0;

    public PhotoGridAdapter(Context context, RequestManager requestManager, List<Album> albums) {
        this.context = context;
        this.albums = albums;
        this.requestManager = requestManager;
        computeColumnWidth(context, 3);
        selectionManager = SelectionManager.getInstance();
    }

    /**
     * Divides the display width evenly: a 1080 pixel wide screen and 3 columns give 360, and
     * integer division drops any remainder.
     */
    private void computeColumnWidth(Context c, int numberOfColumn) {

        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        columnWidth = metrics.widthPixels / numberOfColumn;
    }

    public void setListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.get(albumIndex).getImages().size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ImageItem item = albums.get(albumIndex).getImages().get(position);

        // A selectedCount of 0 removes the badge from layout; any other value shows it as text, so
        // a count of 2 shows "2".
        if (item.selectedCount == 0) {
            holder.txtView1.setVisibility(View.GONE);
        } else {
            holder.txtView1.setVisibility(View.VISIBLE);
            holder.txtView1.setText(String.valueOf(item.selectedCount));
        }
        Log.d("RERTGB", "onBindViewHolder: ===========>>> " + item.getPath());
        BitmapRequestBuilder request = requestManager.load(item.getPath()).asBitmap();
        request.centerCrop();
        request.dontAnimate();
        request.fitCenter();
        // Each image is decoded at a square of columnWidth, and thumbnail(0.5f) first shows a
        // half-size version.
        request.override(columnWidth, columnWidth);
        request.thumbnail(0.5f);
        request.into(holder.imgPhoto);

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts all selected items, not just this album's. With 7 selected a
                // tap adds an eighth; with 8 it shows the limit message.
                if (selectionManager.selectedItems.size() < 8) {
                    // A cell whose image has no drawable, such as one that has not loaded, is
                    // reported as corrupted and not added.
                    if (holder.imgPhoto.getDrawable() == null) {
                        Toast.makeText(context, "Image corrupted.", Toast.LENGTH_LONG).show();
                    } else {
                        selectionManager.addImage(item);
                        notifyItemChanged(position);
                        if (listener != null) listener.onItemClick(view, item);
                    }
                } else {
                    ((PhotoPickerActivity) context).showCustomToast("You can select only 8 photo");
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scxnbbn, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_photo)
        RoundedImageView imgPhoto;
        @BindView(R.id.clickableView)
        View clickableView;
        @BindView(R.id.txtView1)
        TextView txtView1;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
