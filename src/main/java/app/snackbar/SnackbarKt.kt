/*
 * Shows a long-duration Material Snackbar on the given view with an inflated custom layout added
 * to it. The icon and card colour follow isSuccess, and the message uses the theme text colour.
 * The snackbar's own view loses its padding and gains elevation and a 32dp bottom margin.
 * onDismissed runs on every dismissal, whatever the event.
 */
package app.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import uikit.SnackbarIcons
import uikit.SnackbarIds
import uikit.SnackbarLayouts
import com.google.android.material.snackbar.Snackbar
import theme.ThemeColors
import app.loginstate.dpToPxRounded

fun showCustomSnackbar(
    view: View,
    text: String,
    isSuccess: Boolean,
    onDismissed: () -> Unit,
    onUndo: () -> Unit = {}
) {
    val inflater = LayoutInflater.from(view.context)
    // This is inflated without a parent and attached later through addView on the snackbar's
    // layout.
    val snackbarView = inflater.inflate(SnackbarLayouts.item, null)

    // Set icon based on success/error
    val icon = snackbarView.findViewById<ImageView>(SnackbarIds.icon)
    icon.setImageResource(
        if (isSuccess) SnackbarIcons.success else SnackbarIcons.error
    )

    // Set text and text color
    val tv = snackbarView.findViewById<TextView>(SnackbarIds.text)
    tv.text = text
    tv.setTextColor(
        tv.context.getColor(
            ThemeColors.textColor()
        )
    )

    val card = snackbarView.findViewById<CardView>(SnackbarIds.card)
    card.setCardBackgroundColor(
        view.context.getColor(
            if (isSuccess) ThemeColors.successColor() else ThemeColors.errorColor()
        )
    )

    // Create the Snackbar
    val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
    val snackBarView = snackbar.view as Snackbar.SnackbarLayout
    snackBarView.elevation = 30f
    snackBarView.setPadding(0, 0, 0, 0)

    // Set margins for the Snackbar view itself
    val params = snackBarView.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = dpToPxRounded(32) // 32dp bottom margin
    // Assigning the params back applies the changed margin to the view.
    snackBarView.layoutParams = params

    // Add the custom view to the Snackbar's layout
    snackBarView.addView(snackbarView)

    snackbar.addCallback(object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // The event code is not checked, so timeout, swipe and replacement all trigger the
            // callback.
            onDismissed.invoke()
        }
    })

    // Show the Snackbar
    snackbar.show()
}
