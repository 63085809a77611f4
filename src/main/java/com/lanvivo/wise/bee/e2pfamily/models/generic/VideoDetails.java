/*
 * Mutable video holder; duration and size start at zero, not null.
 */
package com.lanvivo.wise.bee.e2pfamily.models.generic;

import android.graphics.Bitmap;

public class VideoDetails {
    public Bitmap thumbnail;
    public String uriString;
    public Double duration = 0D;
    public Double size = 0D;
}
