/*
 * Each row constant pairs a label key and an icon resource with an ItemType, and the ItemType
 * decides which stored setting the row's switch controls.
 */
package settings

import androidx.annotation.DrawableRes
import fortuna.vegas.android.R

/**
 * Rows the settings widget can show: the translation key of the label, the icon and the kind of
 * switch the row carries. The widget's ids name these constants.
 */
enum class SettingsItem(val label: String, @DrawableRes val image: Int, val type: ItemType) {
    NOTIFICATION("settings.notifications", R.drawable.push_icon, ItemType.NOTIFICATION),
    BIOMETRIC("biometric.button.title", R.drawable.security, ItemType.BIOMETRIC),
}

/**
 * Which stored setting a row's switch shows and changes.
 */
enum class ItemType {
    NOTIFICATION,
    BIOMETRIC,
}
