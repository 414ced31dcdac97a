/*
 * Shows StatusItem thumbnails in a RecyclerView, each row with one action button whose role is
 * fixed for the whole adapter by shareMode. Glide loads each thumbnail from the item's path. The
 * button calls onShareClick or onSaveClick, and a tap anywhere else on the row calls onRowClick,
 * each with the row position.
 */
package com.rennonix.musicallyvideodownload.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.model.StatusItem;

import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    private final LayoutInflater inflater;
    private final List<StatusItem> items;
    Context context;
    private final RowListener listener;
    /**
     * Set in the constructor and never changed afterwards; it chooses both the button icon and the
     * callback the button fires.
     */
    private boolean shareMode;

    public interface RowListener {
        void onRowClick(int position);

        void onShareClick(int position);

        void onSaveClick(int position);
    }

    public StatusAdapter(Context context, List<StatusItem> items, RowListener listener, boolean shareMode) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.shareMode = shareMode;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.status_row, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder holder, final int position) {
        final StatusItem item = items.get(position);
        // centerCrop scales the image to fill the view and crops the overflow, and crossFade fades
        // it in once it has loaded.
        Glide.with(context).load(item.getPath()).centerCrop().placeholder(0xff0000ff).crossFade().into(holder.thumbnail);
        // This listener reports the position given to this bind, while row taps read
        // getLayoutPosition when the click happens.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareMode) {
                    listener.onShareClick(position);
                } else {
                    listener.onSaveClick(position);
                }
            }
        });
        if (shareMode) {
            holder.saveButton.setImageResource(R.drawable.ic_app_share);
        } else {
            holder.saveButton.setImageResource(R.drawable.ic_download);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the row view is registered with this onClick, so row taps arrive with the row view and
     * report getLayoutPosition, the position as currently laid out.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView thumbnail;
        private final ImageView saveButton;

        StatusViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivThumbnail);
            itemView.setOnClickListener(this);
            saveButton = itemView.findViewById(R.id.ibSaveToGallery);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ibSaveToGallery) {
                listener.onSaveClick(getLayoutPosition());
            } else {
                listener.onRowClick(getLayoutPosition());
            }
        }
    }
}
