// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.ui

import android.app.Activity

/** The dialog that asks to turn on location. */
class LocationDialogActivity : Activity()
