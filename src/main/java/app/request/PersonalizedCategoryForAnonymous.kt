/*
 * Category request payload matching PersonalizedCategoryBody, with the same defaults and Gson key
 * names but no username field.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Only categoryNames must be supplied; every other property falls back to its default value.
 */
data class PersonalizedCategoryForAnonymous(
    val brand: String = "brand.example",
    val affiliate: String = "google.co.uk",
    @field:SerializedName("category_names")
    val categoryNames: List<String>,
    @field:SerializedName("client_platform")
    val clientPlatform: String = "mobile",
    @field:SerializedName("client_type")
    val clientType: String = "casino",
    @field:SerializedName("max_games")
    val maxGames: String = "2147483647"
)
