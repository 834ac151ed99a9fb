// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
package com.dorsalin.sdk.models

import android.content.Context

interface InAppMessageCallback {
    val overrideDefaultBehavior: Boolean
    var trackActions: Boolean

    fun inAppMessageClickAction(message: InAppMessage, button: InAppMessageButton, context: Context)

    fun inAppMessageCloseAction(
        message: InAppMessage,
        button: InAppMessageButton?,
        interaction: Boolean,
        context: Context
    )

    fun inAppMessageError(message: InAppMessage?, errorMessage: String, context: Context)

    fun inAppMessageShown(message: InAppMessage, context: Context)
}
