/*
 * Each subclass is one toolbar layout, and because the hierarchy is sealed the host can handle
 * every case in an exhaustive when.
 */
package app.toolbar

/**
 * What the host's shared toolbar shows for a screen. A screen returns one from its toolbar hook
 * (see base.BaseFragment) and the host draws it.
 */
sealed class ToolbarConfig {

    /** The main toolbar with a label; [action] and [subtitle] are optional. */
    data class DefaultConfig(
        val label: String?,
        val action: Boolean? = null,
        val subtitle: String? = null
    ) : ToolbarConfig()

    /** A titled toolbar with an optional icon. */
    data class Default(val title: String?, val iconRes: Int? = null) : ToolbarConfig()

    /**
     * A screen header with a title, optional subtitle, icon and back-button icon. Callers name
     * the title `title`, `name` or `text`; all three land in [title].
     */
    class ScreenHeaderBuilder(
        title: String? = null,
        val subtitle: String? = null,
        val iconRes: Int? = null,
        val backButtonRes: Int? = null,
        val hasCloseAction: Boolean = false,
        name: String? = title,
        text: String? = name
    ) : ToolbarConfig() {
        /**
         * The defaults chain so that the last name given wins: text falls back to name, and name
         * falls back to title. Example: title "A" with name "B" gives "B", while title "A" alone
         * gives "A".
         */
        val title: String? = text
    }

    /** The account toolbar of the account web pages. */
    data class AccountConfig(val title: String?) : ToolbarConfig()

    /** The toolbar with the search field. */
    class SearchConfig : ToolbarConfig()

    /** No toolbar content. */
    object EmptyConfig : ToolbarConfig()
}
