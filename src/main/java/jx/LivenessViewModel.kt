/*
 * Keeps the liveness screen's start values as plain properties written through setters and read
 * back through getters. As a ViewModel it outlives configuration changes, so values set once stay
 * for the screen's lifetime. Unset texts read as empty strings.
 */
package jx

import androidx.lifecycle.ViewModel

/**
 * What the liveness screen was opened with: the challenges, colours and the texts it shows.
 */
class LivenessViewModel : ViewModel() {

    /**
     * Null until setChallenges runs, so callers of getChallenges must handle null; the list stored
     * is the caller's own, so later changes to it show here.
     */
    private var challenges: ArrayList<String>? = null
    private var primaryColor: String = "FFFFFF"
    private var text: String = ""
    private var detectOnly: Boolean = false
    private var continueGesture: String = ""
    private var otherPeople: String = ""
    private var centerFace: String = ""
    private var holdStill: String = ""

    fun setChallenges(challenges: ArrayList<String>) {
        this.challenges = challenges
    }

    fun getChallenges(): ArrayList<String>? = challenges

    fun setPrimaryColor(color: String) {
        primaryColor = color
    }

    fun setText(text: String) {
        this.text = text
    }

    fun getText(): String = text

    fun setDetectOnly(detectOnly: Boolean) {
        this.detectOnly = detectOnly
    }

    fun isDetectOnly(): Boolean = detectOnly

    fun setContinueGesture(text: String) {
        continueGesture = text
    }

    fun setOtherPeople(text: String) {
        otherPeople = text
    }

    fun getOtherPeople(): String = otherPeople

    fun setCenterFace(text: String) {
        centerFace = text
    }

    fun getCenterFace(): String = centerFace

    fun setHoldStill(text: String) {
        holdStill = text
    }

    fun getHoldStill(): String = holdStill
}
