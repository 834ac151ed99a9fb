/*
 * Describes a search provider by id, image and click action, with equality, hashing and text built
 * from all three values.
 */
package search.model

class ProviderItem(
    private val id: String,
    val image: String,
    val action: () -> Unit
) {

    companion object {
        /**
         * Sample instance with fixed values and an action that only prints.
         */
        private val mockProvider = ProviderItem(
            id = "mock_id",
            image = "mock_image",
            action = { println("Mock action on SearchProviderUI executed") }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderItem) return false

        if (id != other.id) return false
        if (image != other.image) return false
        // Lambdas compare by identity, so items with separately created actions stay unequal even
        // when id and image match.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchProviderUI(id=$id, image=$image, action=$action)"
    }
}
