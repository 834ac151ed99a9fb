/*
 * One Gson-mapped icon entry, pairing a file name with an icon name.
 */
package feg.android.lib.avatar.data.model.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class AvatarIconDTO(
    @field:FieldKey("fileName")
    val fileName: String,
    @field:FieldKey("iconName")
    val iconName: String,
)
