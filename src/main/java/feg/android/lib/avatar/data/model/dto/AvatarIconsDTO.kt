/*
 * Gson wrapper for a JSON object whose icons array holds AvatarIconDTO entries.
 */
package feg.android.lib.avatar.data.model.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class AvatarIconsDTO(
    @field:FieldKey("icons")
    val icons: List<AvatarIconDTO>,
)
