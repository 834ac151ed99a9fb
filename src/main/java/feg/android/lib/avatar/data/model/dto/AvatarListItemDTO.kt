/*
 * Gson-mapped list entry for one user's avatar, where only username and hotUser are non-null in
 * the Kotlin type.
 */
package feg.android.lib.avatar.data.model.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldKey

import category.HeadCategory
import category.JerseyCategory

/**
 * Unlike AvatarDefinitionDTO, every head, jersey, brand and color field here is nullable and
 * defaults to null when built from Kotlin, so an item may carry just a username and flags.
 */
@Keep
data class AvatarListItemDTO(
    @field:FieldKey("username")
    val username: String,
    @field:FieldKey("brand")
    val brand: String? = null,
    @field:FieldKey("headKey")
    val headKey: String? = null,
    @field:FieldKey("headCategory")
    val headCategory: HeadCategory? = null,
    @field:FieldKey("headImage")
    val headImage: String? = null,
    @field:FieldKey("jerseyKey")
    val jerseyKey: String? = null,
    @field:FieldKey("jerseyCategory")
    val jerseyCategory: JerseyCategory? = null,
    @field:FieldKey("jerseyImage")
    val jerseyImage: String? = null,
    @field:FieldKey("bgColor")
    val bgColor: String? = null,
    @field:FieldKey("hotUser")
    val hotUser: Boolean,
    @field:FieldKey("influencer")
    val influencer: Boolean?
)
