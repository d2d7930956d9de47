/*
 * Keeps an ordered list of chosen images, capped at mMax, and shows them in a RecyclerView
 * followed by an add cell while there is still room. Images come in through updateDataFromCamera,
 * one at a time, or updateDataFromAlbum, as a batch cut off at the cap, and each delete mark
 * removes its image in place; every change redraws the whole list. Taps go to an optional
 * OnImageHandleListener: the add cell reports how many more images may be chosen, and an image
 * cell reports its plain path for preview. getSelectImages turns the stored entries into file
 * paths for callers.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarebex.imageupload_lib.view.RectImageView;
import com.bumptech.glide.Glide;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已选图片的九宫格。
 * Shows the chosen images (each with a delete mark) and, while fewer than max are chosen, an
 * "add" cell at the end. Entries are file paths from the album or file:// uris from the camera.
 */
public class ImageSelectedAdapter extends RecyclerView.Adapter<ImageSelectedAdapter.ViewHolder> {
    private Context mContext;
    private int mMax;
    private List<String> mImages = new ArrayList<>();
    private OnImageHandleListener mListener;

    public interface OnImageHandleListener {
        void previewImage(String path, RectImageView imageView);

        /** The add cell was tapped; count is how many more images may be chosen. */
        void addImages(int count);
    }

    /**
     * @param max  the most images that can be chosen
     * @param type every caller passes 1; it changes nothing here
     */
    public ImageSelectedAdapter(Context context, int max, int type) {
        this.mContext = context;
        this.mMax = max;
    }

    public void setOnImageHandleListener(OnImageHandleListener listener) {
        this.mListener = listener;
    }

    /** The chosen images as plain file paths. */
    public List<String> getSelectImages() {
        List<String> paths = new ArrayList<>();
        for (String image : mImages) {
            paths.add(toPath(image));
        }
        return paths;
    }

    public void updateDataFromCamera(String uri) {
        // When the list is already full, a camera shot is dropped without any notice.
        if (mImages.size() < mMax) {
            mImages.add(uri);
            notifyDataSetChanged();
        }
    }

    public void updateDataFromAlbum(List<String> images) {
        for (String image : images) {
            // Album images past the cap are skipped. For example, with mMax 9, 7 images held and 4
            // passed in, only the first 2 are added.
            if (mImages.size() < mMax) mImages.add(image);
        }
        notifyDataSetChanged();
    }

    private static String toPath(String image) {
        return image.startsWith("file://") ? Uri.parse(image).getPath() : image;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.image_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A position equal to the list size can only be the trailing add cell, because
        // getItemCount adds that extra cell only while under the cap.
        if (position == mImages.size()) {
            // Clears any image a recycled image cell still shows, so the add cell is blank under
            // its label.
            holder.iv_image.setImageDrawable(null);
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With mMax 9 and 3 images chosen, the listener is told 6 more may be picked.
                    if (mListener != null) mListener.addImages(mMax - mImages.size());
                }
            });
            return;
        }
        final String image = mImages.get(position);
        Glide.with(mContext).load(image).into(holder.iv_image);
        holder.tv_add.setVisibility(View.GONE);
        holder.tv_delete.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.previewImage(toPath(image), holder.iv_image);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read when the tap happens rather than the position it
                // was bound at, because earlier deletions shift the rows after them.
                mImages.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example with max 9: 4 images give 5 cells, the last being the add cell, while 9 images
        // give exactly 9 cells and no add cell.
        return mImages.size() < mMax ? mImages.size() + 1 : mImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RectImageView iv_image;
        TextView tv_add;
        TextView tv_delete;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_add = view.findViewById(R.id.tv_add);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }
}
