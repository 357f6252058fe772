/*
 * Shows the images currently picked in the SelectionManager instance, each with a thumbnail and a
 * remove button. The adapter keeps no list of its own: the count, the items and the removals all
 * go straight to that shared selection. Anything else that changes the selection therefore changes
 * what this list shows after the next notify. Removing an item updates the shared state first,
 * then tells the optional click listener, then rebinds every row.
 */
package com.example.exmpledemotest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.listener.ItemClickListener;
import com.example.exmpledemotest.model.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    Activity activity;
    public boolean showAddButton = false;
    private ItemClickListener<Object> itemClickListener;
    private LayoutInflater inflater;
    private RequestManager requestManager;
    private SelectionManager appState;

    public MediaAdapter(Activity activity) {
        this.activity = activity;
        this.appState = SelectionManager.getInstance();
        this.inflater = LayoutInflater.from(activity);
        this.requestManager = Glide.with(activity);
    }

    public void setItemClickListener(ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        int size = appState.getSelectedItems().size();

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        if (showAddButton == false && position >= appState.getSelectedItems().size()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns a fresh empty ImageItem instead of throwing when the position is at or past the end
     * of the selection. For example, position 3 with 3 items picked gives an empty item.
     */
    public ImageItem getItem(int position) {
        ArrayList<ImageItem> items = appState.getSelectedItems();
        if (items.size() <= position) {
            return new ImageItem();
        }
        return items.get(position);
    }


    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        final ImageItem item = getItem(position);
        requestManager.load(item.imagePath).into(holder.thumbnail);


        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. The full notifyDataSetChanged
                // below rebinds every row, so the remaining items get their new positions before
                // the next tap.
                appState.removeItem(position);
                if (itemClickListener != null) {
                    // The listener gets the removed item, read before the removal, and not its
                    // position.
                    itemClickListener.onItemClick(v, item);
                }
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type.
        View itemView = inflater.inflate(R.layout.trtrtrt, parent, false);
        return new MediaViewHolder(itemView);
    }


    public class MediaViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView removeButton;
        private View clickArea;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_Thubm);
            removeButton = (ImageView) itemView.findViewById(R.id.removeImage);
            clickArea = itemView.findViewById(R.id.clickableView);
        }
    }

}
