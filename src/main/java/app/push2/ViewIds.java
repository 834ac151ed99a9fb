/*
 * Fourteen mutable static ints hold fixed literal numbers, while the three final inbox fields take
 * their values from the generated R class at compile time.
 */
package app.push2;

import fortuna.vegas.android.R;

public abstract class ViewIds {
    /**
     * Unlike the final inbox fields, these plain static fields can be reassigned by any class.
     */
    public static int idOne = 2131361913;
    public static int idTwo = 2131361933;
    public static int idThree = 2131361945;
    public static int idFour = 2131362366;
    public static int idFive = 2131362386;
    public static int idSix = 2131362692;
    public static int idSeven = 2131362693;
    public static int idEight = 2131363130;
    public static int idNine = 2131363131;
    public static int idTen = 2131363133;
    public static int idEleven = 2131363134;
    public static int idTwelve = 2131363156;
    public static int idThirteen = 2131363157;
    public static int idFourteen = 2131363158;

    // Inbox views and the inbox menu item.
    public static final int inboxBadge = R.id.inboxBadge;
    public static final int inboxButton = R.id.inboxButton;
    public static final int inboxMenuItem = R.id.inboxMenuItem;
}
