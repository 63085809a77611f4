/*
 * Provides the row holder for outbox observations. It finds the row's text views and buttons once,
 * then offers setters that the section calls while binding. Three setters also implement
 * OutboxModels.OutboxItemInterface, and those post their view changes to the view's message queue
 * instead of applying them at once. The error text and the resend button are shown or hidden
 * together by one flag.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.view.holders;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;

public class OutboxItemViewHolders {

    /**
     * Caches subview references in the constructor so binding does no view lookups; the row layout
     * has to contain all seven ids.
     */
    public static class OutboxItemViewHolder extends RecyclerView.ViewHolder implements OutboxModels.OutboxItemInterface {

        private TextView dateTextView;
        private TextView commentTextView;
        private TextView pupilsTextView;
        private TextView mediaFilesTextView;
        private TextView errorTextView;
        private Button resendButton;
        private Button deleteButton;

        public OutboxItemViewHolder(View itemView) {
            super(itemView);

            findSubviews(itemView);
        }

        private void findSubviews(View view) {


            this.dateTextView = view.findViewById(R.id.dateTextView);
            this.commentTextView = view.findViewById(R.id.commentTextView);
            this.pupilsTextView = view.findViewById(R.id.pupilsTextView);
            this.mediaFilesTextView = view.findViewById(R.id.mediaFilesTextView);
            this.errorTextView = view.findViewById(R.id.errorTextView);
            this.resendButton = view.findViewById(R.id.resendButton);
            this.deleteButton = view.findViewById(R.id.deleteButton);
        }


        /**
         * Date, comment and pupil texts are set at once, so these setters run on the main thread,
         * as RecyclerView binding does.
         */
        public void setDate(SpannableString date) {
            dateTextView.setText(date);
        }


        public void setComment(SpannableString comment) {
            commentTextView.setText(comment);
        }


        public void setPupils(SpannableString pupils) {
            this.pupilsTextView.setText(pupils);
        }


        @Override
        public void setMediaFiles(final SpannableString mediaFiles) {
            // View.post runs the change on the main thread after work already queued, so this can
            // be called from any thread, but the text changes only after the call returns.
            mediaFilesTextView.post(new Runnable() {
                @Override
                public void run() {
                    mediaFilesTextView.setText(mediaFiles);
                }
            });
        }


        @Override
        public void setHasUploadErrors(Boolean hasErrors) {
            // True shows the error text and the resend button; false sets both to GONE, so they
            // take no space in the row. Each change is posted like the text setters.
            if (hasErrors) {
                showErrorTextView();
                showResendButton();
            } else {
                hideErrorTextView();
                hideResendButton();
            }
        }

        @Override
        public void setUploadErrorMessage(final SpannableString errorMessage) {
            // Posted like setMediaFiles; a null message, as the model passes when errors are
            // removed, leaves the view empty.
            errorTextView.post(new Runnable() {
                @Override
                public void run() {
                    errorTextView.setText(errorMessage);
                }
            });
        }


        /**
         * Replaces any listener from an earlier bind, so a recycled row never fires for the
         * observation it showed before.
         */
        public void setResendButtonOnClickListener(View.OnClickListener listener) {
            resendButton.setOnClickListener(listener);
        }


        public void setDeleteButtonOnClickListener(View.OnClickListener listener) {
            deleteButton.setOnClickListener(listener);
        }


        private void showErrorTextView() {
            errorTextView.post(new Runnable() {
                @Override
                public void run() {
                    errorTextView.setVisibility(View.VISIBLE);
                }
            });
        }

        private void hideErrorTextView() {
            errorTextView.post(new Runnable() {
                @Override
                public void run() {
                    errorTextView.setVisibility(View.GONE);
                }
            });
        }

        private void showResendButton() {
            resendButton.post(new Runnable() {
                @Override
                public void run() {
                    resendButton.setVisibility(View.VISIBLE);
                }
            });
        }

        private void hideResendButton() {
            resendButton.post(new Runnable() {
                @Override
                public void run() {
                    resendButton.setVisibility(View.GONE);
                }
            });
        }

    }
}
