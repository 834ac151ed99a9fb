/*
 * Gson-mapped definition of one avatar: a head and a jersey, each with a key, category and image,
 * plus a background color string and an influencer flag that may be absent.
 */
package feg.android.lib.avatar.data.model.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldKey

import category.HeadCategory
import category.JerseyCategory

@Keep
data class AvatarDefinitionDTO(
    @field:FieldKey("headKey")
    val headKey: String,
    @field:FieldKey("headCategory")
    val headCategory: HeadCategory,
    @field:FieldKey("headImage")
    val headImage: String,
    @field:FieldKey("jerseyKey")
    val jerseyKey: String,
    @field:FieldKey("jerseyCategory")
    val jerseyCategory: JerseyCategory,
    @field:FieldKey("jerseyImage")
    val jerseyImage: String,
    @field:FieldKey("bgColor")
    val bgColor: String,
    @field:FieldKey("influencer")
    val influencer: Boolean?,
)
