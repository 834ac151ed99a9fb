/*
 * Groups categories with errors of any type, a group and tid.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PersonalizedCategoryResponse(
    val categories: List<Category>,
    val errors: List<Any>,
    val group: String,
    val tid: String
)
