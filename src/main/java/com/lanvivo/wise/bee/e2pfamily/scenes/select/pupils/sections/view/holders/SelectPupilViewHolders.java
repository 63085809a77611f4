/*
 * Holds the row and footer view holders for the pupil list. A pupil row caches its subviews once,
 * and callers set its name, selection, placeholder and photo through the cell interface. Selection
 * changes the checkmark and the border color of both circle images. The footer switches between a
 * spinner for loading and a text view for the empty state.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.view.holders;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectPupilViewHolders {

    public static class PupilItemViewHolder extends RecyclerView.ViewHolder
        implements
            SelectPupilsModels.SelectPupilCellInterface
    {
        private TextView nameTextView;
        private ImageView checkmarkImageView;
        private CircleImageView circleImageView;
        private CircleImageView placeholderImageView;

        public PupilItemViewHolder(View itemView) {
            super(itemView);
            findSubviews(itemView);
        }

        /**
         * Lookups happen once per holder, not per bind. A missing ID in the layout gives null and
         * fails on the first setter call.
         */
        private void findSubviews(View itemView) {
            nameTextView = itemView.findViewById(R.id.nameTextView);
            checkmarkImageView = itemView.findViewById(R.id.checkmarkImageView);
            circleImageView = itemView.findViewById(R.id.imageView);
            placeholderImageView = itemView.findViewById(R.id.placeholderImageView);
        }

        public void setItemViewOnClickListener(View.OnClickListener onClickListener) {
          itemView.setOnClickListener(onClickListener);
        }

      public void setName(String name) {
        nameTextView.setText(name);
      }

      @Override
      public void setSelected(Boolean isSelected) {
            // The Boolean is unboxed here. Selected rows show the checkmark and a primary-color
            // border on both the photo and the placeholder circles. Unselected rows remove the
            // checkmark from layout and use white borders.
            if(isSelected) {
                checkmarkImageView.setVisibility(View.VISIBLE);
                int primaryColor = circleImageView.getResources().getColor(R.color.colorPrimary);
                circleImageView.setBorderColor(primaryColor);
                placeholderImageView.setBorderColor(primaryColor);

            } else {
                checkmarkImageView.setVisibility(View.GONE);
                circleImageView.setBorderColor(Color.WHITE);
                placeholderImageView.setBorderColor(Color.WHITE);
            }
      }

      @Override
      public void setImage(final Bitmap image) {
            // View.post runs the update on the UI thread, so an image finishing on a background
            // thread can call this directly. The update runs after the current bind work.
            circleImageView.post(new Runnable() {
                @Override
                public void run() {
                    circleImageView.setImageBitmap(image);
                  // Hiding the placeholder lets the loaded photo show; setPlaceholder shows it
                  // again for the next pupil a recycled row is bound to.
                  placeholderImageView.setVisibility(View.GONE);
                }
            });
      }

      @Override
      public void setPlaceholder(Gender gender) {
          // A recycled row drops the photo of the pupil it showed before.
          circleImageView.setImageDrawable(null);
          placeholderImageView.setVisibility(View.VISIBLE);
          // Any other gender keeps whatever placeholder image the recycled row had before, though
          // it is still made visible.
          if(gender == Gender.MALE) {
            placeholderImageView.setImageResource(R.drawable.boy_placeholder_icon);
          } else if(gender == Gender.FEMALE) {
            placeholderImageView.setImageResource(R.drawable.girl_placeholder_icon);
          }
      }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        final ProgressBar mProgressBar;
        final TextView mTextView;

        public FooterViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.progressBar);
            mTextView = view.findViewById(R.id.textView);
            setupProgressBar();
        }

        private void setupProgressBar() {
            // mutate() gives this bar its own copy of the drawable, so the black tint does not
            // spread to other progress bars sharing the same drawable state.
            Drawable progressDrawable = mProgressBar.getIndeterminateDrawable().mutate();
            progressDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            mProgressBar.setIndeterminateDrawable(progressDrawable);
        }

        /**
         * The two states are mirror images, so exactly one of the spinner and the text is visible
         * after either call.
         */
        public void setLoadingState() {
            hideTextView();
            showProgressBar();
        }

        public void setNoPupilsState() {
            hideProgressBar();
            showTextView();
        }

        private void hideProgressBar() {
            mProgressBar.setVisibility(View.GONE);
        }

        private void showProgressBar() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        private void hideTextView() {
            mTextView.setVisibility(View.GONE);
        }

        private void showTextView() {
            mTextView.setVisibility(View.VISIBLE);
        }
    }
}
