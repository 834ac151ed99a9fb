/*
 * Groups a list of menu items under an integer id.
 */
package fortuna.vegas.android.data.model.entity

class MenuGroup {
    var id = 0
    var menu: List<MenuItem2> = ArrayList()
}
