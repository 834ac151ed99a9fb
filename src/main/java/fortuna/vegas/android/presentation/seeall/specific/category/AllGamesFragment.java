/*
 * Category games screen whose title is the decoded text for the navigation games key.
 */
package fortuna.vegas.android.presentation.seeall.specific.category;

import app.loginstate.AppExtensionsKt;

public final class AllGamesFragment extends CategoryGamesFragment {
    public AllGamesFragment() {
        setTitle(AppExtensionsKt.decodeText("navigation.games"));
    }
}
