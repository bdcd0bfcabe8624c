/*
 * Shows a list of image source strings as thumbnails. Each row inflates drill_enter_image_item,
 * uses its root view as the ImageView, and loads the item through Glide with a center crop.
 */
package com.selviro.ysframework.ui.drill.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.base.BaseAdapter;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppAdapter;
import com.selviro.ysframework.http.glide.GlideApp;

public class DrillEnterImageAdapter extends AppAdapter<String> {
    public DrillEnterImageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {
        private final ImageView mImageView;

        private ViewHolder() {
            super(R.layout.drill_enter_image_item);
            // The layout's root view must itself be an ImageView, or this cast throws
            // ClassCastException when the holder is created.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // The item string goes to Glide's load as it is, and a new center-crop transformation
            // is built on every bind.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(mImageView);
        }
    }
}
