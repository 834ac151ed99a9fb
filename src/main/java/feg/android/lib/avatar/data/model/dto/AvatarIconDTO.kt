package feg.android.lib.avatar.data.model.dto

import androidx.annotation.Keep

import serialization.FieldKey

/**
 * Pairs an icon's file with its display name; both fields are required.
 */
@Keep
data class AvatarIconDTO(
    @field:FieldKey("fileName")
    val fileName: String,
    @field:FieldKey("iconName")
    val iconName: String,
)
