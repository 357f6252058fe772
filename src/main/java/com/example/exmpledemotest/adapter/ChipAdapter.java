/*
 * Shows categories as a row of selectable chips, highlights the one whose selected flag is set,
 * and reports taps to a CategoryListener. Selection lives in the Category objects themselves;
 * selectedIndex records the last selected chip that was bound, so that a tap can clear it. A tap
 * first moves the flag and redraws both chips, then checks connectivity before telling the
 * listener. Offline taps therefore still move the highlight but only show a toast.
 */
package com.example.exmpledemotest.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.audio.online.Category;
import com.example.exmpledemotest.listener.CategoryListener;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.Holder> {

    private Context context;
    private List<Category> categories = new ArrayList<>();
    private CategoryListener listener;
    /**
     * Starts at 0 and changes only in onBindViewHolder, when a selected chip is drawn.
     */
    private int selectedIndex = 0;

    public ChipAdapter(Context context, List<Category> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChipAdapter.Holder holder, final int position) {
        Category category = categories.get(position);

        holder.txtName.setText(category.name);

        if (categories.get(position).selected) {
            holder.txtName.setBackground(context.getResources().getDrawable(R.drawable.background_chip_fill));
            holder.txtName.setTextColor(context.getResources().getColor(R.color.white));
            // Example: with chip 2 selected and drawn, selectedIndex becomes 2. A later tap on
            // chip 4 clears chip 2 and sets chip 4, and redrawing chip 4 sets selectedIndex to 4.
            selectedIndex = position;
        } else {
            holder.txtName.setBackground(context.getResources().getDrawable(R.drawable.background_chip_line));
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing before setting matters when the tapped chip is the current one: the
                // flag ends true rather than false.
                categories.get(selectedIndex).selected = false;
                categories.get(position).selected = true;

                notifyItemChanged(selectedIndex);
                notifyItemChanged(position);

                if (isNetworkAvailable()) {
                    listener.onCategorySelected(position);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public ChipAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ghsxhchd, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * True when an active network exists and is connected or connecting; a null active network, as
     * with no connection, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
