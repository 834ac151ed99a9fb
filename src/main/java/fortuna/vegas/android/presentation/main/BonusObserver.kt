package fortuna.vegas.android.presentation.main

import androidx.lifecycle.Observer
import callback.CallbackResult
import fortuna.vegas.android.data.model.Bonuses
import fortuna.vegas.android.presentation.bonus.BonusDialog
import loginstate.Resource
import java.util.ArrayList

/**
 * Shows the bonus dialog when a successful, not yet handled bonus result arrives.
 */
class BonusObserver : Observer<Resource<CallbackResult<List<Bonus>>>> {
    override fun onChanged(value: Resource<CallbackResult<List<Bonus>>>) {
        // Reading the content marks it handled, so a re-delivered value on resubscription returns
        // nothing and shows no dialog.
        val result = value.getContentIfNotHandled()
        if (result is CallbackResult.Success) {
            // The result list is copied into an ArrayList before it goes into Bonuses.
            BonusDialog.show(Bonuses(ArrayList(result.data)))
        }
    }
}
