/*
 * Plain fields behind getters and setters, kept in a ViewModel so they outlive the screen's
 * configuration changes. By default recording lasts six seconds and does not start by itself.
 */
package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Settings of the video capture screen: how many seconds to record and whether recording starts
 * by itself.
 */
class CaptureViewModel : ViewModel() {

    private var recordingTime: Int = 6
    private var startImmediately: Boolean = false

    fun setRecordingTime(seconds: Int) {
        // There is no range check; zero and negative values are stored as given.
        recordingTime = seconds
    }

    fun getRecordingTime(): Int = recordingTime

    fun setStartImmediately(start: Boolean) {
        startImmediately = start
    }

    fun getStartImmediately(): Boolean = startImmediately
}
