package fortuna.vegas.android.presentation.main

import androidx.lifecycle.Observer
import fortuna.vegas.android.data.model.Bonuses
import fortuna.vegas.android.presentation.bonus.BonusDialog
import app.loginstate.LoginStateEvent
import java.util.ArrayList

/**
 * Shows the bonus dialog when a successful, not yet handled bonus result arrives.
 */
class BonusObserver : Observer<LoginStateEvent> {
    override fun onChanged(value: LoginStateEvent) {
        // Reading the content marks it handled, so a re-delivered value on resubscription returns
        // nothing and shows no dialog.
        val result = value.getContentIfNotHandled()
        if (result != null) {
            // The result list is copied into an ArrayList before it goes into Bonuses.
            BonusDialog.show(Bonuses(ArrayList(result.items)))
        }
    }
}
