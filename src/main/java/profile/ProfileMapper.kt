package profile

import androidx.lifecycle.ViewModel
import app.config.UserProfile

/**
 * Registered in AppModule (built by HandlerViewModelFactory from one scope dependency); nothing in
 * the app obtains it, so it declares no members.
 */
class ProfileMapper(private val configurationRepository: UserProfile) : ViewModel()
