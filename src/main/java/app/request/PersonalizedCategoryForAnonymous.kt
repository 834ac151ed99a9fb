package app.request

import le.c_2

/**
 * Same fields and defaults as PersonalizedCategoryBody but without username; keep both defaults in
 * step.
 */
data class PersonalizedCategoryForAnonymous(
    val brand: String = "brand.example",
    val affiliate: String = "google.co.uk",
    @field:c_2("category_names")
    val categoryNames: List<String>,
    @field:c_2("client_platform")
    val clientPlatform: String = "mobile",
    @field:c_2("client_type")
    val clientType: String = "casino",
    @field:c_2("max_games")
    val maxGames: String = "2147483647"
)
