/*
 * Reads a table record whose JSON may use either camel-case or capitalized keys. Gson fills both
 * sets into separate nullable fields through @SerializedName, and one merged property per
 * attribute exposes the result. Each merged getter is computed on every read, prefers the
 * capitalized-key field and falls back to the camel-case one.
 */
package casino.game

import com.google.gson.annotations.SerializedName

/**
 * All 32 parameters are nullable, so an absent key leaves its field null. The data-class equals,
 * hashCode and copy use only these raw fields, not the merged getters.
 */
data class Table(
    @field:SerializedName("id") val id2: String?,
    @field:SerializedName("name") val name2: String?,
    @field:SerializedName("launchAlias") val launchAlias2: List<String>?,
    @field:SerializedName("imsGameCode") val imsGameCode2: String?,
    @field:SerializedName("status") val status2: String?,
    @field:SerializedName("openingDateTime") val openingDateTime2: Int?,
    @field:SerializedName("language") val language2: String?,
    @field:SerializedName("languageFlagImageUrl") val languageFlagImageUrl2: String?,
    @field:SerializedName("dynamicImageUrl") val dynamicImageUrl2: String?,
    @field:SerializedName("asaAlternativeImage") val asaAlternativeImage2: String?,
    @field:SerializedName("dealer") val dealer2: Dealer?,
    @field:SerializedName("playerCount") val playerCount2: Int?,
    @field:SerializedName("limits") val limits2: List<Limit>?,
    @field:SerializedName("freeSeatsCount") val freeSeatsCount2: Int?,
    @field:SerializedName("seatsAvailability") val seatsAvailability2: Map<String, Boolean>?,
    @field:SerializedName("lastResult") val lastResult2: LastResult?,
    @field:SerializedName("Id") val id1: String?,
    @field:SerializedName("Name") val name1: String?,
    @field:SerializedName("LaunchAlias") val launchAlias1: List<String>?,
    @field:SerializedName("ImsGameCode") val imsGameCode1: String?,
    @field:SerializedName("Status") val status1: String?,
    @field:SerializedName("OpeningDateTime") val openingDateTime1: Int?,
    @field:SerializedName("Language") val language1: String?,
    @field:SerializedName("LanguageFlagImageUrl") val languageFlagImageUrl1: String?,
    @field:SerializedName("DynamicImageUrl") val dynamicImageUrl1: String?,
    @field:SerializedName("AsaAlternativeImage") val asaAlternativeImage1: String?,
    @field:SerializedName("Dealer") val dealer1: Dealer?,
    @field:SerializedName("PlayerCount") val playerCount1: Int?,
    @field:SerializedName("Limits") val limits1: List<Limit>?,
    @field:SerializedName("FreeSeatsCount") val freeSeatsCount1: Int?,
    @field:SerializedName("SeatsAvailability") val seatsAvailability1: Map<String, Boolean>?,
    @field:SerializedName("LastResult") val lastResult1: LastResult?
) {
    // The capitalized keys take precedence over the camel-case ones
    val id: String? get() = id1 ?: id2
    val name: String? get() = name1 ?: name2
    // Only launchAlias is non-null: when both lists are absent it yields an empty list, so callers
    // need no null check.
    val launchAlias: List<String> get() = launchAlias1 ?: launchAlias2 ?: emptyList()
    val imsGameCode: String? get() = imsGameCode1 ?: imsGameCode2
    val status: String? get() = status1 ?: status2
    val openingDateTime: Int? get() = openingDateTime1 ?: openingDateTime2
    val language: String? get() = language1 ?: language2
    val languageFlagImageUrl: String? get() = languageFlagImageUrl1 ?: languageFlagImageUrl2
    val dynamicImageUrl: String? get() = dynamicImageUrl1 ?: dynamicImageUrl2
    val asaAlternativeImage: String? get() = asaAlternativeImage1 ?: asaAlternativeImage2
    val dealer: Dealer? get() = dealer1 ?: dealer2
    // The elvis fallback triggers only on null, so a capitalized 0 still wins. For example,
    // PlayerCount 0 and playerCount 5 gives 0.
    val playerCount: Int? get() = playerCount1 ?: playerCount2
    // An empty Limits list is non-null and therefore hides a non-empty limits list.
    val limits: List<Limit>? get() = limits1 ?: limits2
    val freeSeatsCount: Int? get() = freeSeatsCount1 ?: freeSeatsCount2
    val seatsAvailability: Map<String, Boolean>? get() = seatsAvailability1 ?: seatsAvailability2
    // Nested objects are chosen whole, never merged field by field.
    val lastResult: LastResult? get() = lastResult1 ?: lastResult2
}
