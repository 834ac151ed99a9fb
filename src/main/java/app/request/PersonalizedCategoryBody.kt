/*
 * Request payload asking for games in named categories on behalf of a username, where Gson writes
 * snake_case keys for the annotated properties.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Only username and categoryNames lack defaults; maxGames is typed String, so Gson sends it as a
 * JSON string.
 */
data class PersonalizedCategoryBody(
    val username: String,
    val brand: String = "brand.example",
    val affiliate: String = "google.co.uk",
    @field:SerializedName("category_names")
    val categoryNames:List<String>,
    @field:SerializedName("client_platform")
    val clientPlatform: String = "mobile",
    @field:SerializedName("client_type")
    val clientType: String = "casino",
    @field:SerializedName("max_games")
    val maxGames:String= "2147483647"
)
