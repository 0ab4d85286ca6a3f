package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view, which can't be had here: an empty view.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
