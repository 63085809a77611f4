/*
 * A BottomNavigationView whose setBadge puts a count bubble on one item. It reaches the item
 * through the child views, treats slot 2 of the item view as the badge slot, removes whatever is
 * there, and when count is not zero inflates a new badge into that slot.
 */
package com.lanvivo.wise.bee.e2pfamily.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A custom {@link BottomNavigationView} that allows placing a notification indicator on its items.
 */
public class BadgeBottomNavigationView extends BottomNavigationView {
    public BadgeBottomNavigationView(Context context) {
        super(context);
    }
    public BadgeBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BadgeBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadge(int count, int menuItemIndex) {
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.getChildAt(0);
        if (menuView == null) {
            return;
        }

        final BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(menuItemIndex);
        if (itemView == null) {
            return;
        }

        // Clearing first lets repeated calls replace the badge; a count of zero stops below with
        // the badge removed.
        if (itemView.getChildAt(2) != null) {
            itemView.removeViewAt(2);
        }

        if (count == 0) {
            return;
        }

        // Inflated with menuView as parent only to obtain layout params; false keeps it unattached
        // until addView.
        final View badgeView = LayoutInflater.from(this.getContext()).inflate(R.layout.main_bottom_navigation_bar_badge, menuView, false);
        final TextView badgeTextView = badgeView.findViewById(R.id.badgeTextView);
        badgeTextView.setText(String.valueOf(count));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeView.getLayoutParams());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The margins are raw pixels, not dp.
        params.topMargin = 8;
        // Shifts the badge right of centre by a third of the item width, e.g. 40 px for a 120 px
        // item; an item not yet measured gives 0.
        params.leftMargin = itemView.getMeasuredWidth() / 3;
        itemView.addView(badgeView, 2, params);
    }
}
