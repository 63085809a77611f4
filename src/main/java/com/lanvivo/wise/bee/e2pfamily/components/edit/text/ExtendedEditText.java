/*
 * An AppCompatEditText that records each TextWatcher it is given so all of them can be removed in
 * one call, and that draws an optional prefix string before the typed text. onMeasure stores the
 * prefix's text bounds, getCompoundPaddingLeft widens the left padding by that width so the
 * editable text starts after it, and onDraw paints the prefix in the freed space. A back-key
 * release seen before the input method hides the soft keyboard and clears focus.
 */
package com.lanvivo.wise.bee.e2pfamily.components.edit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * An {@link AppCompatEditText} that allows:
 * - saving a set of {@link TextWatcher} and remove all at once
 * - setting a text prefix
 */
public class ExtendedEditText extends AppCompatEditText {
    /**
     * Mirrors the watchers registered with the superclass; null until the first add and again
     * after clearTextChangedListeners.
     */
    private ArrayList<TextWatcher> mListeners = null;

    private String mPrefix = null;
    private Rect mPrefixRect = new Rect();

    public ExtendedEditText(Context context) {
        super(context);
    }
    public ExtendedEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public ExtendedEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        // Duplicates are kept, so a watcher added twice is listed twice.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }
    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            // Removes only the first matching entry, undoing one earlier add; the superclass is
            // called even when the watcher is not listed.
            final int index = mListeners.indexOf(watcher);
            if (index >= 0) {
                mListeners.remove(index);
            }
        }
        super.removeTextChangedListener(watcher);
    }
    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // Calls the superclass directly, because this class's removeTextChangedListener
                // would remove from mListeners while it is being iterated and throw
                // ConcurrentModificationException.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }

    public String getPrefix() { return mPrefix; }
    public void setPrefix(String prefix) {
        mPrefix = prefix;
        // The prefix bounds are measured in onMeasure, so a laid out field is measured again.
        requestLayout();
        invalidate();
    }

    //region Overriding
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the back key's release is handled here; false is returned so the event is not
        // consumed and still reaches later handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.hideKeyboard();
            this.clearFocus();
            result = false;
        }
        else {
            result = super.onKeyPreIme(keyCode, event);
        }

        return result;
    }
    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mPrefix != null) {
            // Fills mPrefixRect with the prefix's bounds in the current paint, so the width used
            // for padding follows the text size.
            this.getPaint().getTextBounds(mPrefix, 0, mPrefix.length(), mPrefixRect);
            mPrefixRect.right += this.getPaint().measureText("");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPrefix != null) {
            final int startY = this.getBaseline();
            // Draws at the unwidened padding, which is the start of the gap: with a base padding
            // of 16 px and a 30 px prefix, the prefix sits at x 16 and the text begins at 46.
            canvas.drawText(mPrefix, super.getCompoundPaddingLeft(), startY, this.getPaint());
        }
    }
    @Override
    public int getCompoundPaddingLeft() {
        // If the prefix is set back to null, the old rect is ignored here and the padding returns
        // to the base value.
        if (mPrefix != null) {
            return super.getCompoundPaddingLeft() + mPrefixRect.width();
        }
        return super.getCompoundPaddingLeft();
    }
    //endregion
}
