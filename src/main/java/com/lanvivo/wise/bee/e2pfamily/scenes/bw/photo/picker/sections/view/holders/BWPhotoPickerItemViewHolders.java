/*
 * Binds one cell of the photo picker grid. The holder looks up its image, checkmark and
 * selected-background subviews once, when it is constructed. It loads a photo into the image
 * through Glide from a URI string, and shows or hides the two selection views as a pair. The click
 * handler comes from outside through setImageOnClickListener and is attached to the image only,
 * not to the whole row.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.view.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;

/**
 * Use this class to hold BW Photo Picker Item ViewHolder classes.
 */
public class BWPhotoPickerItemViewHolders {
    /*
    Inner Classes
     */
    public static class BWPhotoPickerItemViewHolder extends RecyclerView.ViewHolder implements BWPhotoPickerModels.BWPhotoPickerItemInterface {
        /**
         * findSubviews fills these during construction, and they are reused for every item this
         * recycled holder later shows.
         */
        private ImageView imageView;
        private ImageView checkmarkImageView;
        private View selectedBackgroundView;

        public BWPhotoPickerItemViewHolder(View itemView) {
            super(itemView);
            findSubviews(itemView);
        }

        private void findSubviews(View view) {
            imageView = view.findViewById(R.id.imageView);
            checkmarkImageView = view.findViewById(R.id.checkmarkImageView);
            selectedBackgroundView = view.findViewById(R.id.selectedBackgroundView);
        }

        /**
         * Only taps on the image reach this listener; the checkmark and background views get none.
         */
        public void setImageOnClickListener(View.OnClickListener onClickListener) {
            this.imageView.setOnClickListener(onClickListener);
        }

        /*
        BWPhotoPickerItemInterface
         */
        @Override
        public void setIsSelected(Boolean isSelected) {
            // The checkmark and the background always change together, so a cell is either fully
            // marked or fully unmarked.
            if (isSelected) {
                showCheckmarkImageView();
                showSelectedBackgroundView();
            } else {
                hideCheckmarkImageView();
                hideSelectedBackgroundView();
            }
        }

        public void setImageUri(String uri) {
            // TextUtils.isEmpty is true for both null and an empty string. Clearing cancels any
            // pending Glide load and removes the drawable, so a recycled cell does not keep
            // showing the previous item's photo.
            if (TextUtils.isEmpty(uri)) {
                Glide.with(this.imageView).clear(this.imageView);
            } else {
                Glide.with(this.imageView).load(uri).into(this.imageView);
            }
        }

        private void showCheckmarkImageView() {
            showView(this.checkmarkImageView);
        }

        private void hideCheckmarkImageView() {
            hideView(this.checkmarkImageView);
        }

        private void showSelectedBackgroundView() {
            showView(this.selectedBackgroundView);
        }

        private void hideSelectedBackgroundView() {
            hideView(this.selectedBackgroundView);
        }

        /**
         * The change is posted to the view's message queue rather than applied at once. Posts run
         * in the order they are made, so calling setIsSelected(true) and then setIsSelected(false)
         * leaves the cell hidden.
         */
        private void showView(final View view) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        private void hideView(final View view) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // GONE also takes the view out of layout, unlike INVISIBLE.
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
