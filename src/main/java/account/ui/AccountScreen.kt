/*
 * Draws an account page in Jetpack Compose from a view model's state flow: a header with player
 * identity, balance, withdrawable amount, bonus points and deposit and withdraw buttons, then
 * cards of tappable section items and a logout card. Data moves one way. AccountScreen collects
 * the state, and only the Data variant is passed down through AccountContainer to the header and
 * section composables. Each tap becomes an AccountAction sent up through one callback that is
 * threaded through every composable, and no composable here modifies the screen state. Hiding the
 * balance depends only on header.balanceHidden, which swaps real values for placeholder text and
 * blurs them.
 */
package account.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import accountaction.AccountAction
import accountaction.AccountSettings
import avatar.components.avatarImage as AvatarImage
import feg.android.lib.myaccount.presentation.accountscreen.MyAccountScreenState as AccountScreenState
import feg.android.lib.myaccount.presentation.accountscreen.AccountScreenViewModel
import app.account.sections.AccountHeader
import app.account.sections.Section as AccountSection
import app.account.sections.SectionItem as AccountSectionItem
import resources.AccountIcon
import app.account2.AccountSection.SectionKey as AccountItemType

/** My Account page. */
@Composable
fun AccountScreen(viewModel: AccountScreenViewModel, onAction: (AccountAction) -> Unit) {
    // remember has no keys, so this wrapper is built once and keeps calling the onAction captured
    // on the first composition. Children get the same callback object on every recomposition.
    val accountAction = remember { { action: AccountAction -> onAction(action) } }
    // Collects only while the lifecycle is at least STARTED, and recomposes on each new state.
    val screenState by viewModel.state.collectAsStateWithLifecycle()
    // Any state other than Data renders nothing. The explicit cast below is needed because a
    // delegated property cannot be smart-cast.
    if (screenState is AccountScreenState.Data) {
        AccountContainer(screenState as AccountScreenState.Data, accountAction)
    }
}

@Composable
fun AccountContainer(data: AccountScreenState.Data, accountAction: (AccountAction) -> Unit) {
    // Header and sections share one scrolling column, so they scroll together as one page.
    Column(
        modifier =
            Modifier
                .background(colorResource(AccountSettings.colors.accountBackgroundColor))
                .verticalScroll(rememberScrollState()),
    ) {
        AccountHeader(data.header, accountAction)
        AccountSectionsContainer(data, accountAction)
    }
}

@Composable
fun AccountHeader(header: AccountHeader, accountAction: (AccountAction) -> Unit) {
    // Rows are drawn top to bottom in this order: identity, balance with its hide toggle,
    // withdrawable amount, bonus points, then the two buttons.
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
    ) {
        // Profile info
        PlayerInfo(header, accountAction)
        // Balance info
        BalanceInfoMain(header, accountAction)
        // Withdraw info
        Row(modifier = Modifier.padding(top = 4.dp)) {
            Text(
                text = AccountSettings.translations.withdrawableText,
                color = colorResource(AccountSettings.colors.accountWithdrawTextColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
            )
            // When hidden, a fixed placeholder string is composed instead of the real value and
            // blurred by 10 dp, so the amount itself never reaches the screen. When visible the
            // blur radius is 0 dp. weight(1f) with TextAlign.End pushes the value to the right
            // edge.
            Text(
                text = if (!header.balanceHidden) header.withdrawable else "balance-blurred",
                modifier =
                    Modifier
                        .weight(1f)
                        .blur(if (!header.balanceHidden) 0.dp else 10.dp, BlurredEdgeTreatment.Rectangle),
                color = colorResource(AccountSettings.colors.accountWithdrawTextColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.End,
            )
        }
        // Loyalty points
        Row(modifier = Modifier.padding(top = 4.dp)) {
            Text(
                text = AccountSettings.translations.bonusPointsText,
                color = colorResource(AccountSettings.colors.accountLoyaltyTextColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
            )
            // Same hide pattern as the withdrawable row, but with a different placeholder string.
            Text(
                text = if (!header.balanceHidden) header.bonusPoints else "balance_hidden",
                modifier =
                    Modifier
                        .weight(1f)
                        .blur(if (!header.balanceHidden) 0.dp else 10.dp, BlurredEdgeTreatment.Rectangle),
                color = colorResource(AccountSettings.colors.accountLoyaltyTextColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.End,
            )
        }

        // Deposit and withdraw buttons
        AccountButtons(accountAction, header)
    }
}

/**
 * The avatar is optional. Both name lines share one click action.
 */
@Composable
private fun PlayerInfo(header: AccountHeader, accountAction: (AccountAction) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The avatar and its 16 dp spacer are added together only when enabled, so without them
        // the name column starts at the row's left edge.
        if (header.isAvatarEnabled) {
            // Shows a 64 dp avatar, and tapping it sends AvatarAction.
            AvatarImage(64.dp, header.imageAvatar, null, { accountAction(AccountAction.AvatarAction) })
            Spacer(modifier = Modifier.width(16.dp))
        }
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center) {
            Text(
                text = header.playerName,
                modifier = Modifier.clickable { accountAction(AccountAction.UsernameClickedAction) },
                color = colorResource(AccountSettings.colors.accountUsernameTextColor),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
            )
            // clickable is applied before padding, so the 2 dp top padding lies inside the tap
            // area. It sends the same action as the player name above.
            Text(
                text = header.realPlayerName,
                modifier =
                    Modifier
                        .clickable { accountAction(AccountAction.UsernameClickedAction) }
                        .padding(top = 2.dp),
                color = colorResource(AccountSettings.colors.accountRealPlayerName),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
            )
        }
    }
}

@Composable
private fun BalanceInfoMain(header: AccountHeader, accountAction: (AccountAction) -> Unit) {
    Row(modifier = Modifier.padding(top = 16.dp)) {
        Text(
            text = AccountSettings.translations.balanceText,
            color = colorResource(AccountSettings.colors.accountBalanceText),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif,
        )
        // While the balance is visible the label shows hideText, and while it is hidden it shows
        // unHideText, so it names what a tap will do. Both this text and the icon after it only
        // send the toggle action. The handler of that action must flip balanceHidden for the view
        // to change.
        Text(
            text =
                if (!header.balanceHidden) {
                    AccountSettings.translations.hideText
                } else {
                    AccountSettings.translations.unHideText
                },
            modifier =
                Modifier
                    .padding(start = 4.dp)
                    .clickable { accountAction(AccountAction.ToggleBalanceVisibilityAction) },
            color = colorResource(AccountSettings.colors.accountBalanceHideText),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif,
        )
        Image(
            painter = painterResource(AccountIcon.balanceHide),
            contentDescription = null,
            modifier =
                Modifier
                    .size(18.dp)
                    .align(Alignment.CenterVertically)
                    .clickable { accountAction(AccountAction.ToggleBalanceVisibilityAction) },
        )
        // The main balance follows the same placeholder-and-blur rule as the rows below it.
        Text(
            text = if (!header.balanceHidden) header.balance else "balance-blurred",
            modifier =
                Modifier
                    .weight(1f)
                    .blur(if (!header.balanceHidden) 0.dp else 10.dp, BlurredEdgeTreatment.Rectangle),
            color = colorResource(AccountSettings.colors.accountBalanceText),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
private fun AccountButtons(onAction: (AccountAction) -> Unit, header: AccountHeader) {
    Row(
        modifier = Modifier.padding(top = 10.dp),
    ) {
        // The page title is built from depositText by lowercasing it and then uppercasing the
        // first character, so "DEPOSIT" becomes "Deposit". The button label keeps the raw text.
        // This is the only header button that sets showChat to true.
        Button(
            modifier = Modifier.weight(1f).padding(end = 6.dp),
            onClick = {
                onAction(
                    AccountAction.AccountPageAction(
                        url = header.depositUrl,
                        title = AccountSettings.translations.depositText.lowercase().replaceFirstChar { it.uppercase() },
                        showChat = true,
                    ),
                )
            },
            shape = RoundedCornerShape(8.dp),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = colorResource(AccountSettings.colors.accountDepositButtonColor),
                ),
        ) {
            Text(text = AccountSettings.translations.depositText)
        }
        // showChat is not passed here, so the withdraw page gets whatever default
        // AccountPageAction declares. Its title is normalised the same way as the deposit title.
        Button(
            modifier = Modifier.weight(1f).padding(start = 6.dp),
            onClick = {
                onAction(
                    AccountAction.AccountPageAction(
                        url = header.withdrawUrl,
                        title = AccountSettings.translations.withdrawButton.lowercase().replaceFirstChar { it.uppercase() },
                    ),
                )
            },
            shape = RoundedCornerShape(8.dp),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = colorResource(AccountSettings.colors.accountWithdrawButtonColor),
                ),
        ) {
            Text(text = AccountSettings.translations.withdrawButton)
        }
    }
}

@Composable
fun AccountSectionsContainer(data: AccountScreenState.Data, accountAction: (AccountAction) -> Unit) {
    // animateContentSize animates the column's height when the number or size of sections changes
    // between states.
    Column(
        modifier =
            Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
                .animateContentSize(),
    ) {
        // Sections are drawn in list order. The logout button always comes last, even when the
        // list is empty.
        data.sections.forEach { section ->
            MyAccountSection(section, accountAction)
        }
        // Logout button
        LogoutButton(
            modifier = Modifier.padding(top = 32.dp),
            text = AccountSettings.translations.logoutButtonText,
            accountAction = accountAction,
        )
    }
}

@Composable
fun MyAccountSection(section: AccountSection, accountAction: (AccountAction) -> Unit) {
    Column {
        // The header title is drawn only when headerTitle is non-null. Without it the card sits
        // directly under the previous section.
        section.headerTitle?.let {
            Header(
                title = section.headerTitle,
                modifier = Modifier.padding(top = 16.dp),
            )
        }
        // The card is drawn even when items is null, which gives an empty card.
        Card(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            shape = RoundedCornerShape(8.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor = colorResource(AccountSettings.colors.accountSectionBackground),
                ),
        ) {
            section.items?.forEachIndexed { index, item ->
                Item(item, accountAction)
                // Dividers go only between items. With 3 items they follow index 0 and 1 but not
                // index 2.
                if (index != section.items.size - 1) {
                    AccountDivider()
                }
            }
        }
    }
}

@Composable
fun AccountDivider() {
    Box(
        modifier =
            Modifier
                .background(colorResource(AccountSettings.colors.accountDividerLineColor))
                .height(1.dp)
                .fillMaxWidth(),
    )
}

@Composable
fun Header(
    title: String,
    modifier: Modifier,
) {
    Text(
        text = title,
        modifier = modifier,
        color = colorResource(AccountSettings.colors.accountSectionHeaderText),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
    )
}

@Composable
fun Item(item: AccountSectionItem, accountAction: (AccountAction) -> Unit) {
    Row(
        modifier =
            Modifier
                .height(48.dp)
                .clickable {
                    // Branches are checked in order. The CREDITSLIP id wins over any urlType.
                    // Next, a DEEPLINK item is sent as a deeplink. Anything else opens a page. In
                    // the last two branches a null url makes the tap do nothing.
                    when {
                        item.id == AccountItemType.CREDITSLIP.value ->
                            accountAction(AccountAction.CreditSlipAction)
                        item.urlType == "DEEPLINK" ->
                            item.url?.let { accountAction(AccountAction.DeeplinkAction(url = it, title = item.title)) }
                        else -> {
                            // Deposit is detected by matching the item id against the DEPOSIT
                            // value, so a deposit opened from a section behaves like the header's
                            // deposit button.
                            val isDeposit = item.id == AccountItemType.DEPOSIT.value
                            // A null title becomes an empty string. showChat is true only for the
                            // DEPOSIT item, which matches the header's deposit button.
                            item.url?.let {
                                accountAction(
                                    AccountAction.AccountPageAction(
                                        url = it,
                                        title = item.title ?: "",
                                        showChat = isDeposit,
                                    ),
                                )
                            }
                        }
                    }
                },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon falls back to the default icon. The alert icon is tinted with the alert
        // color, and every other icon uses the item text color.
        Icon(
            painter = painterResource(item.icon ?: AccountIcon.default),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            tint =
                if (item.icon == AccountIcon.alert) {
                    colorResource(AccountSettings.colors.accountAlertColor)
                } else {
                    colorResource(AccountSettings.colors.accountItemsText)
                },
        )
        Text(
            text = item.title ?: "",
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            color = colorResource(AccountSettings.colors.accountItemsText),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
        )
        // The badge appears only when the chip object exists. A null label inside it shows as
        // empty text, and a long label is cut to one line with an ellipsis.
        if (item.pendingTransactionsChip != null) {
            Badge(
                modifier = Modifier.padding(horizontal = 8.dp),
                containerColor = colorResource(AccountSettings.colors.accountDepositButtonColor),
            ) {
                Text(
                    text = item.pendingTransactionsChip?.label ?: "",
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                    color = colorResource(AccountSettings.colors.accountDepositButtonText),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // A trailing arrow marks every row as navigable. Its 16 dp height includes the end
        // padding.
        Icon(
            painter = painterResource(AccountIcon.arrow),
            contentDescription = null,
            modifier = Modifier.height(16.dp).padding(end = 16.dp),
        )
    }
}

@Composable
fun LogoutButton(
    modifier: Modifier = Modifier,
    text: String,
    accountAction: (AccountAction) -> Unit,
) {
    // The caller's modifier is applied first, so the 32 dp top padding from
    // AccountSectionsContainer lies outside the tap area. clickable follows the size modifiers, so
    // the whole 48 dp card sends LogoutAction.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable { accountAction(AccountAction.LogoutAction) },
        shape = RoundedCornerShape(8.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = colorResource(AccountSettings.colors.accountLogoutButtonColor),
            ),
    ) {
        // fillMaxSize followed by wrapContentHeight centers the text vertically in the card, and
        // TextAlign.Center centers it horizontally.
        Text(
            text = text,
            modifier = Modifier.fillMaxSize().wrapContentHeight(),
            color = colorResource(AccountSettings.colors.accountLogoutButtonText),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center,
        )
    }
}
