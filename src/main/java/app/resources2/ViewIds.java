/*
 * Copies nine view ids from the generated R class into static fields: the toolbar and eight ids
 * named for my-bets views.
 */
package app.resources2;

import fortuna.vegas.android.R;

public abstract class ViewIds {
    /**
     * The fields are not final, so callers can reassign them after the class is initialized.
     */
    public static int toolbar = R.id.toolbar;
    public static int myBetsRecycler = R.id.myBetsRecycler;
    public static int myBetsRefresh = R.id.myBetsRefresh;
    public static int myBetsFilter = R.id.myBetsFilter;
    public static int myBetsState = R.id.myBetsState;
    public static int mybets_text_stats = R.id.mybets_text_stats;
    public static int mybets_header = R.id.mybets_header;
    public static int mybets_message = R.id.mybets_message;
    public static int myBetsLogin = R.id.myBetsLogin;
}
