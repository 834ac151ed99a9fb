/*
 * Exposes the capture screens' layout resources as constants under short names, each equal to its
 * R.layout value.
 */
package app.capture;

import fortuna.vegas.android.R;

/**
 * Layout resource ids of the capture screens.
 */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int livenessActivity = R.layout.liveness_activity;
    public static final int photoActivity = R.layout.photo_activity;
    public static final int scanOverlay = R.layout.scan_overlay;
    public static final int video = R.layout.video;
    /**
     * This is a layout id, unlike ViewIds.webView.
     */
    public static final int webView = R.layout.web_view;
}
