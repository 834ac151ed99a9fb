/*
 * Copies twelve colour resource ids from R into public static constants named like the resources.
 * The private constructor keeps the class from being instantiated. The values are resource ids,
 * not colours, so they must be resolved through a Context or Resources before they are drawn.
 */
package theme;

import fortuna.vegas.android.R;

/**
 * Default colour resource ids of the avatar screens.
 */
public final class AvatarViewAttributes {
    private AvatarViewAttributes() {}

    public static final int avatarBackground = R.color.avatarBackground;
    public static final int avatarBorder = R.color.avatarBorder;
    public static final int contentDisabled = R.color.contentDisabled;
    public static final int contentPrimary = R.color.contentPrimary;
    public static final int contentSecondary = R.color.contentSecondary;
    public static final int contentSelected = R.color.contentSelected;
    public static final int inputTextInactive = R.color.inputTextInactive;
    public static final int surfaceActionRegular = R.color.surfaceActionRegular;
    public static final int surfaceBrandSelected = R.color.surfaceBrandSelected;
    public static final int toastFailure = R.color.toastFailure;
    public static final int toastSuccess = R.color.toastSuccess;
    public static final int toastText = R.color.toastText;
}
