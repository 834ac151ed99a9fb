/*
 * Selects one of three browse lists; the ordinals follow the declared order Category, Provider,
 * Collection.
 */
package browse

/** Which list a browse page shows and BrowseCache keeps: categories, providers or collections. */
enum class BrowseType {
    Category,
    Provider,
    Collection
}
