/*
 * A vertical LinearLayout with its content centred, whose image and text views come from an
 * inflated layout; the getters and setters read and write those two views directly.
 */
package com.lanvivo.wise.bee.e2pfamily.components.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivo.wise.bee.e2pfamily.R;

/**
 * Shown in place of a list or pager that has nothing to show: an image above a text, both centred.
 */
public class EmptyStateView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;

    public EmptyStateView(Context context) {
        super(context);
        init();
    }
    public EmptyStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * Both constructors call this, so the child views exist before any getter or setter runs.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Passing this as root attaches the layout's children to this view. The casts below fail
        // if the layout's ids belong to other view types.
        inflate(getContext(), R.layout.empty_state_view, this);
        mImageView = (ImageView) findViewById(R.id.imageViewId);
        mTextView = (TextView) findViewById(R.id.textViewId);
    }

    public Drawable getImage() {
        return mImageView.getDrawable();
    }
    public void setImage(Drawable image) {
        mImageView.setImageDrawable(image);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
