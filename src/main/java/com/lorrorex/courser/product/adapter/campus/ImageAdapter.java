/*
 * Shows a list of images, each in a SimpleDraweeView sized to keep the image's aspect ratio across
 * the parent's content width. createImageViewHolder records the RecyclerView as parent, and
 * bindImageViewHolder then reads its width, padding and context, so a holder must be created
 * before any bind. setImages replaces the contents of the adapter's own list and refreshes.
 */
package com.lorrorex.courser.product.adapter.campus;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * The last parent seen in createImageViewHolder. Binding reads its size and context.
     */
    private ViewGroup parent;
    /**
     * Never null. setImages copies entries into this list instead of keeping the caller's.
     */
    private List<Image> images = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @NonNull
    public ImageViewHolder createImageViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return new ImageViewHolder(new SimpleDraweeView(parent.getContext()));
    }

    public void bindImageViewHolder(@NonNull ImageViewHolder holder, int position) {
        Image image = images.get(position);
        if (image == null) {
            return;
        }
        RecyclerView.LayoutParams lpHolder;
        if (image.getWidth() != 0 && image.getHeight() != 0) {
            int containerWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Height follows width. For example, an 800x400 image in a 1000px content area gets
            // 1000 by 400*1000/800 = 500px. The multiply runs before the integer divide, which
            // truncates. If parent is not yet laid out, its width is 0 and so is the item.
            lpHolder = new RecyclerView.LayoutParams(containerWidth, image.getHeight() * containerWidth / image.getWidth());
        } else {
            // Without both dimensions, the view fills the width and wraps its height.
            lpHolder = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        holder.itemView.setLayoutParams(lpHolder);
        bindImage(holder, image);
    }

    private void bindImage(ImageViewHolder holder, final Image image) {
        if (holder.itemView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) holder.itemView).setImageURI(Uri.parse("res:///2131099978"));
            // A null or empty url leaves only that reset image.
            if (!TextUtils.isEmpty(image.getUrl())) {
                // cl_f8f8f8 fills the view while loading and on error.
                ImageLoader.with(parent.getContext()).placeHolder(R.color.cl_f8f8f8, false).error(R.color.cl_f8f8f8).scale(2).url(image.getUrl()).into(holder.itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * A null argument throws, because addAll is called on it.
     */
    public void setImages(List<Image> images) {
        if (this.images.size() > 0) {
            this.images.clear();
        }
        this.images.addAll(images);
        this.notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
