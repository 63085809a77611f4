package com.lanvivo.wise.bee.e2pfamily.components.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A simple relative layout that defines its width equal to its height
 */
public class EqualHeightRelativeLayout extends RelativeLayout {
    public EqualHeightRelativeLayout(Context context) {
        super(context);
    }
    public EqualHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EqualHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height spec is used for both axes, so the width follows the height, including its
     * measure mode, whether exact or at-most.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // making the width match the height
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
