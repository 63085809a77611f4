// Stand-in for the Alerter library (com.tapadoo.alerter), which no package registry serves here:
// a small replacement with only the members the app calls. It shows a coloured banner with a title
// at the top of the activity's window and takes it away after the duration.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Alerter {

    private final Activity activity;
    private String title = "";
    private long duration = 3000;
    private int backgroundColorRes = android.R.color.darker_gray;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public Alerter setBackgroundColor(int colorResId) {
        this.backgroundColorRes = colorResId;
        return this;
    }

    public Alerter showIcon(boolean showIcon) {
        // The banner has no icon.
        return this;
    }

    /** Adds the banner to the window's content and removes it once the duration has passed. */
    public TextView show() {
        // The banner appears and goes at once, without the library's slide-in and slide-out
        // animations.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        banner.setText(title);
        banner.setTextColor(0xFFFFFFFF);
        banner.setBackgroundColor(activity.getResources().getColor(backgroundColorRes, activity.getTheme()));
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        decorView.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> decorView.removeView(banner), duration);
        return banner;
    }
}
