/*
 * Exposes the view ids of the capture layouts as constants, each equal to the R.id value of the
 * same name, so capture code can reach its views through one class. If a view id is renamed or
 * removed in a layout, the matching line here no longer compiles.
 */
package app.capture;

import fortuna.vegas.android.R;

/**
 * View ids of the capture screens.
 */
public final class ViewIds {
    private ViewIds() {}

    /**
     * The constants are listed alphabetically, not grouped by the layout that contains them.
     */
    public static final int arrowProgressBar = R.id.arrowProgressBar;
    public static final int circleInsideRectangle = R.id.circleInsideRectangle;
    public static final int documentCropArea = R.id.documentCropArea;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int graphicOverlay = R.id.graphicOverlay;
    public static final int livenessSecondTextView = R.id.livenessSecondTextView;
    public static final int livenessTextView = R.id.livenessTextView;
    public static final int livenessThirdTextView = R.id.livenessThirdTextView;
    public static final int photoFourthImageView = R.id.photoFourthImageView;
    public static final int photoImageView = R.id.photoImageView;
    public static final int photoLinearLayout = R.id.photoLinearLayout;
    public static final int photoSecondImageView = R.id.photoSecondImageView;
    public static final int photoThirdImageView = R.id.photoThirdImageView;
    public static final int progressBar = R.id.progressBar;
    public static final int scanFragmentContainer = R.id.scanFragmentContainer;
    public static final int scanImageView = R.id.scanImageView;
    public static final int scanSecondImageView = R.id.scanSecondImageView;
    public static final int scanTextView = R.id.scanTextView;
    public static final int videoImageView = R.id.videoImageView;
    public static final int videoView = R.id.videoView;
    /**
     * This is a view id; the layout of the same name is LayoutIds.webView.
     */
    public static final int webView = R.id.webView;
    public static final int webViewCover = R.id.webViewCover;
}
