package com.lanvivo.wise.bee.e2pfamily.components.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A simple relative layout that defines its height equal to its width
 */
public class EqualWidthRelativeLayout extends RelativeLayout {
    public EqualWidthRelativeLayout(Context context) {
        super(context);
    }
    public EqualWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EqualWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec is used for both axes, so the height follows the width, including its measure
     * mode, whether exact or at-most.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // making the height match the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
