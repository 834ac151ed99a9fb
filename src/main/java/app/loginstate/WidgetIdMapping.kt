/*
 * Maps widget id strings onto enum constants by name, ignoring letter case. The footer mapping
 * falls back to HOME, while the settings mapping drops unknown ids.
 */
package app.loginstate

import app.footer.RegulatoryType
import settings.SettingsItem

/**
 * The footer type named by a widget's first id, matched to the constant name without regard to
 * case; no id, or an unknown one, gives the home footer.
 */
fun toEnumFirstOrHome(ids: List<String>?): RegulatoryType {
    // Only the first id is read, so later ids are ignored even when the first matches nothing; an
    // empty list, like null, gives HOME.
    val first = ids?.firstOrNull() ?: return RegulatoryType.HOME
    return RegulatoryType.entries.firstOrNull { it.name.equals(first, ignoreCase = true) }
        ?: RegulatoryType.HOME
}

/**
 * The settings rows named by a widget's ids, in id order; ids naming no row are skipped.
 */
fun toSettingsEnumList(ids: List<String>?): List<SettingsItem> =
    ids.orEmpty().mapNotNull { id ->
        SettingsItem.entries.firstOrNull { it.name.equals(id, ignoreCase = true) }
    }
