/*
 * Lists photo albums as rows with a cover thumbnail, name and image count, and reports the tapped
 * row's position to a DirectorySelectListener. The caller's list is kept as given, so the reported
 * position indexes straight into that same list.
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
import com.example.exmpledemotest.model.Album;
import com.example.exmpledemotest.listener.DirectorySelectListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

    private Context context;
    private List<Album> folders = new ArrayList<>();
    private DirectorySelectListener listener;

    public FolderAdapter(Context context, List<Album> folders, DirectorySelectListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Album folder = folders.get(position);

        holder.txtDir.setText(folder.getName());
        // Count is the number of images in the album; an album of 12 images shows "12".
        holder.txtCount.setText(String.valueOf(folder.getImages().size()));
        // Glide loads the cover asynchronously into the row's image view, scoped to the given
        // context.
        Glide.with(context)
                .load(folder.getCover())
                .into(holder.imgDir);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, not a re-read adapter position.
                listener.onDirectorySelected(position);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fcbxhxhkj, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_dir)
        ImageView imgDir;
        @BindView(R.id.txt_dir)
        TextView txtDir;
        @BindView(R.id.txt_count)
        TextView txtCount;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
