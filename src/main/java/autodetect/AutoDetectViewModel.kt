package autodetect

import androidx.lifecycle.ViewModel

/**
 * View model of the document auto-detection screen.
 */
class AutoDetectViewModel : ViewModel()
