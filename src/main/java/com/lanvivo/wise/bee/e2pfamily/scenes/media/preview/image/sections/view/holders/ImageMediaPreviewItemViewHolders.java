/*
 * Row holder for the image preview list. It finds its three subviews once and implements the item
 * interface, so a DisplayedImage can push URI and selection changes into it. An empty URI shows
 * the placeholder and clears Glide, while a non-empty URI hides the placeholder and loads the
 * image through Glide. Placeholder visibility and the border are changed in runnables posted to
 * the views, so those changes apply on a later main-thread pass, not during the call itself.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.view.holders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;

public class ImageMediaPreviewItemViewHolders {

    public static class ImageMediaPreviewItemViewHolder extends RecyclerView.ViewHolder implements ImageMediaPreviewModels.ImageMediaPreviewItemInterface {

        private ImageView imageView;
        private ImageView placeholderImageView;
        private View borderView;

        public ImageMediaPreviewItemViewHolder(View itemView) {
            super(itemView);
            // Subviews are looked up once, at construction, so the row layout must contain all
            // three ids.
            findSubviews(itemView);
        }

        private void findSubviews(View itemView) {
            imageView = itemView.findViewById(R.id.imageView);
            placeholderImageView = itemView.findViewById(R.id.placeholderImageView);
            borderView = itemView.findViewById(R.id.borderView);
        }

        // Interface methods
        @Override
        public void setImageUri(String uri) {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(uri)) {
                showPlaceholderImageView();
                // Clearing cancels any pending load into this view, so a recycled row does not go
                // on to show an image it was given earlier.
                Glide.with(imageView).clear(imageView);
            } else {
                hidePlaceholderImageView();
                // Loading into the same ImageView replaces any earlier Glide request for that
                // view.
                Glide.with(imageView).load(uri).into(imageView);
            }
        }

        @Override
        public void setIsSelected(final Boolean isSelected) {
            // The border change runs later on the view's queue. Calls made one after another still
            // run in the order they were posted, so the last selection state wins.
            borderView.post(new Runnable() {
                @Override
                public void run() {
                    if (isSelected) {
                        // A new drawable is built for each selected bind instead of being shared
                        // between rows.
                        borderView.setBackground(borderShapeDrawable(borderView.getContext()));
                    } else {
                        borderView.setBackground(null);
                    }
                }
            });
        }

        public void setImageOnClickListener(View.OnClickListener listener) {
            imageView.setOnClickListener(listener);
        }


        private ShapeDrawable borderShapeDrawable(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setShape(new RectShape());
            shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.colorPrimary));
            // The stroke width works out to 15 (10 × 1.5) in raw pixels. It is not scaled by
            // screen density.
            shapeDrawable.getPaint().setStrokeWidth(10f * 1.5f);
            shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);

            return shapeDrawable;
        }

        private void showPlaceholderImageView() {
            placeholderImageView.post(new Runnable() {
                @Override
                public void run() {
                    placeholderImageView.setVisibility(View.VISIBLE);
                }
            });
        }

        private void hidePlaceholderImageView() {
            placeholderImageView.post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the placeholder's space in the layout, unlike GONE.
                    placeholderImageView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

}
