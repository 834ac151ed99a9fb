/*
 * Parcelable header data for the account screen; the avatar image can be set after creation, and
 * the deposit and withdraw URLs default to empty.
 */
package app.account.sections

import android.os.Parcelable
import app.ui.model.AvatarImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountHeader(
    val playerName: String,
    val realPlayerName: String,
    val balance: String,
    val withdrawable: String,
    val bonusPoints: String,
    val balanceHidden: Boolean,
    val isAvatarEnabled: Boolean,
    var imageAvatar: AvatarImage? = null,
    val withdrawUrl: String = "",
    val depositUrl: String = "",
) : Parcelable
