/*
 * Wraps one comment row for a RecyclerView. The constructor finds the row's ExtendedEditText once,
 * and each setter or action then forwards to that edit text or to the row view itself. A binding
 * adapter calls these methods each time the holder is bound, because a recycled holder keeps
 * whatever text, hint, listeners and enabled state an earlier binding left on it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.view.holders;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.edit.text.ExtendedEditText;

public class ObservationDetailsViewHolders {

    public static class CommentItemViewHolder extends RecyclerView.ViewHolder {


        /**
         * Looked up once in the constructor, and used by every method except
         * setItemOnClickListener and getContext. The row layout must therefore contain a view with
         * id editText of this type.
         */
        private ExtendedEditText mEditText;

        /* Lifecycle */

        public CommentItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mEditText = itemView.findViewById(R.id.editText);
        }

        /* Setters */

        public void setText(String text) {
            mEditText.setText(text);
        }

        public void setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
        }

        public void setFocusable(boolean focusable) {
            mEditText.setFocusable(focusable);
        }

        public void enableEditText() {
            mEditText.setEnabled(true);
        }

        public void disableEditText() {
            mEditText.setEnabled(false);
        }

        public void setPrefix(String prefix) {
            mEditText.setPrefix(prefix);
        }

        public void setTextWatcher(TextWatcher watcher) {
            // Earlier watchers are cleared before the new one is added. Without this, a recycled
            // row would keep its previous binding's watcher and report each edit to two items.
            mEditText.clearTextChangedListeners();
            mEditText.addTextChangedListener(watcher);
        }

        /**
         * Set on the whole row, unlike setEditTextOnClickListener, which covers only the edit
         * text.
         */
        public void setItemOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setEditTextOnClickListener(View.OnClickListener listener) {
            mEditText.setOnClickListener(listener);
        }

        public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
            mEditText.setOnFocusChangeListener(listener);
        }

        public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
            mEditText.setOnEditorActionListener(listener);
        }

        public void setInputType(int type) {
            mEditText.setInputType(type);
        }

        public void setError(String title) {
            mEditText.setError(title);
        }

        public void hideKeyboard() {
            mEditText.hideKeyboard();
        }

        public void clearFocus() {
            mEditText.clearFocus();
        }

        /* Getters */

        public Context getContext() {
            return itemView.getContext();
        }


    }


}
