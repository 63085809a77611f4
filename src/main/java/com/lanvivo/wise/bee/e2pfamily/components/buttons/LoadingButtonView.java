/*
 * A RelativeLayout that inflates a text label and a progress spinner and swaps between them when
 * setIsLoading is called. The loading state hides the text, shows the white-tinted spinner and
 * disables the view, and the other state reverses this. Every visibility, enabled and text change
 * is queued with post, so it runs later on the view's UI thread, while mIsLoading changes at once.
 * Clicks go to a listener held in this class and fire from onTouchEvent on touch-down, only while
 * mIsLoading is false.
 */
package com.lanvivo.wise.bee.e2pfamily.components.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivo.wise.bee.e2pfamily.R;

/**
 * A custom view for a button with a loading indicator that changes its look depending on the loading state.
 */
public class LoadingButtonView extends RelativeLayout {
    /**
     * Kept here instead of being passed to the superclass, so onTouchEvent is the only path that
     * calls it.
     */
    private View.OnClickListener mOnClickListener;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    /**
     * Read by onTouchEvent to drop touches; it is set synchronously, so touches are ignored even
     * before the posted disable has run.
     */
    private boolean mIsLoading = false;

    public LoadingButtonView(Context context) {
        super(context);
        init();
    }
    public LoadingButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
    public LoadingButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Order matters: the child views must be inflated and looked up before setupSubviews tints the
     * progress bar.
     */
    private void init() {
        inflateSubviews();
        setupView();
        setupSubviews();
    }
    private void inflateSubviews() {
        inflate(getContext(), R.layout.loading_button_view, this);
        mTextView = findViewById(R.id.textView);
        mProgressBar = findViewById(R.id.progressBar);
    }
    private void setupView() {
        // Converts 12 dp to pixels for the current screen and truncates, e.g. 24 px at a density
        // of 2.0.
        final int dpPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getContext().getResources().getDisplayMetrics());
        this.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
    }
    private void setupSubviews() {
        this.setupProgressBar();
    }
    private void setupProgressBar() {
        // Returns quietly if the inflated layout has no view with the progressBar id.
        if (mProgressBar == null) {
            return;
        }
        // mutate gives this bar its own drawable state, so the white filter does not tint other
        // views sharing the same drawable.
        final Drawable drawable = mProgressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    private void hideProgressBar() {
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(GONE);
            }
        });
    }
    private void showProgressBar() {
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(VISIBLE);
            }
        });
    }
    private void hideTextView() {
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setVisibility(GONE);
            }
        });
    }
    private void showTextView() {
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setVisibility(VISIBLE);
            }
        });
    }

    private void setLoadingState() {
        mIsLoading = true;
        // The clickable and enabled flags change in a later UI-thread pass, after this method has
        // returned.
        this.post(new Runnable() {
            @Override
            public void run() {
                setClickable(false);
                setEnabled(false);
            }
        });
        this.hideTextView();
        this.showProgressBar();
    }
    private void setNotLoadingState() {
        mIsLoading = false;
        this.post(new Runnable() {
            @Override
            public void run() {
                setClickable(true);
                setEnabled(true);
            }
        });
        this.hideProgressBar();
        this.showTextView();
    }

    public void setIsLoading(final boolean isLoading) {
        if (isLoading) {
            this.setLoadingState();
        }
        else {
            this.setNotLoadingState();
        }
    }

    public void setButtonText(final String text) {
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(text);
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on ACTION_DOWN rather than on release, so the click happens as soon as the finger
        // touches; the superclass still receives every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mOnClickListener != null && !mIsLoading) {
            mOnClickListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }
}
