package dialog

import androidx.fragment.app.DialogFragment

/**
 * The logged-time notice of the main screen. Its texts are shown through the navigator's info
 * dialog (MainViewModel.checkLoginTime); this class is the dialog's type.
 */
class LoginTimeDialog : DialogFragment()
