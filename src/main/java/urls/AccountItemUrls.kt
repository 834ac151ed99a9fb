/*
 * An item with position "2" gets a copy with that URL when urls has the key "2". An item with a
 * null position, or with no matching key, is returned as the same instance.
 */
package urls

import app.account.sections.SectionItem

/**
 * Fills account menu items with the URLs loaded from the URL templates.
 */
object AccountItemUrls {
    /**
     * An item whose position (its getUrlResponse index) is a key of [urls] gets that URL; every
     * other item keeps its own url. A null list stays null.
     */
    fun applyUrls(items: List<SectionItem>?, urls: Map<String, String>): List<SectionItem>? =
        items?.map { item ->
            val url = item.position?.let { urls[it] }
            if (url != null) item.copy(url = url) else item
        }
}
