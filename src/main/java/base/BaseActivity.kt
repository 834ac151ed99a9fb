package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own activities. It is an AppCompatActivity, which the log popup
 * (logpopup.PopupAnchor) needs of its host.
 */
abstract class BaseActivity : AppCompatActivity()
