package app.request

import le.c_2

/**
 * Only username and categoryNames need values; maxGames defaults to Int.MAX_VALUE, held as a
 * String.
 */
data class PersonalizedCategoryBody(
    val username: String,
    val brand: String = "brand.example",
    val affiliate: String = "google.co.uk",
    @field:c_2("category_names")
    val categoryNames:List<String>,
    @field:c_2("client_platform")
    val clientPlatform: String = "mobile",
    @field:c_2("client_type")
    val clientType: String = "casino",
    @field:c_2("max_games")
    val maxGames:String= "2147483647"
)
