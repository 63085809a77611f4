/*
 * Binds one video preview row to the preview item interface. The thumbnail image, placeholder
 * image and progress bar are looked up once in the constructor and cached. setThumbnail loads a
 * bitmap through Glide or clears it, and setIsLoading swaps the placeholder for the progress bar
 * and back. Visibility changes are posted to each view instead of being applied at once, and only
 * taps on the thumbnail reach the listener set on it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.view.holders;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

public class VideoMediaPreviewItemViewHolders
{
    // View Holder
    public static class VideoMediaPreviewItemViewHolder extends RecyclerView.ViewHolder implements VideoMediaPreviewModels.VideoMediaPreviewItemInterface
    {
        // Properties
        // - Private
        private ImageView imageView;
        private ImageView placeholderImageView;
        private ProgressBar progressBar;

        // Lifecycle
        public VideoMediaPreviewItemViewHolder(View itemView)
        {
            // The subviews are found once here and cached, so later binds of a recycled holder
            // reuse these references.
            super(itemView);

            // Subviews
            findSubviews(itemView);
        }

        // Events
        // - UI
        @Override
        public void setVideoUri(String videoUri) {}

        // Functions
        // - Setup
        // - - Subviews
        private void findSubviews(View mainView)
        {
            // Image View (Thumbnail)
            imageView = mainView.findViewById(R.id.imageView);

            // Placeholder Image View
            placeholderImageView = mainView.findViewById(R.id.placeholderImageView);

            // Progress Bar
            progressBar = mainView.findViewById(R.id.progressBar);
        }

        // Interface
        @Override
        public void setThumbnail(Bitmap thumbnail)
        {
            // A null thumbnail clears any earlier Glide load, so a recycled row does not keep the
            // image of its previous item.
            if (thumbnail != null)
                Glide.with(imageView).load(thumbnail).into(imageView);
            else
                Glide.with(imageView).clear(imageView);

        }

        @Override
        public void setIsLoading(Boolean isLoading)
        {
            // isLoading is a boxed Boolean that is unboxed here, so a null value throws
            // NullPointerException instead of counting as false.
            if (isLoading)
            {
                // The two views are toggled as a pair, so once both posted updates have run only
                // one of them is visible.
                hidePlaceholderImageView();
                showProgressBar();
            }
            else
            {
                hideProgressBar();
                showPlaceholderImageView();
            }
        }

        public void setVideoOnClickListener(View.OnClickListener listener)
        {
            imageView.setOnClickListener(listener);
        }

        // Private
        private void hideView(final View view)
        {
            // Post to the view so the update runs on the UI thread
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // GONE rather than INVISIBLE, so the hidden view also gives up its space in
                    // the layout.
                    view.setVisibility(View.GONE);
                }
            });
        }

        private void showView(final View view)
        {
            // Post to the view so the update runs on the UI thread
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        private void showPlaceholderImageView()
        {
            showView(placeholderImageView);
        }

        private void hidePlaceholderImageView() {
            hideView(placeholderImageView);
        }

        private void hideProgressBar() {
            hideView(progressBar);
        }

        private void showProgressBar()
        {
            showView(progressBar);
        }
    }
}
