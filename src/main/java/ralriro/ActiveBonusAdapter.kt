/*
 * Renders active bonuses as cards, each with a title, type label, background image, play and info
 * buttons, and a progress bar with a caption chosen by bonus type. setItems diffs the new list
 * against the current one with BonusDiffCallback, then replaces it and dispatches the changes.
 * onCreateViewHolder sizes cards by viewModel.isLinearLayout, and binding goes through bindHolder
 * to bindItem. Play navigates to BonusDetails, while info hands the bonus code to the listener.
 * The Koin-injected UserProfile supplies each card's background.
 */
package ralriro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.UserProfile
import app.loginstate.decodeText
import app.loginstate.dpToPx
import app.loginstate.formatWithNumber
import app.loginstate.getScreenWidth
import app.navigation.Dimens
import app.ui.binding.ActionCardBinding
import fortuna.vegas.android.data.model.retrofit.response.ActiveBonus
import fortuna.vegas.android.data.model.retrofit.response.BonusType
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ActiveBonusAdapter(
    private val listener: AllProviderCollectionItem,
    private val viewModel: RalriRoViewModel
): RecyclerView.Adapter<ActiveBonusAdapter.ViewHolder>(), KoinComponent {


    /**
     * This is the backing list. Only setItems changes it, and getItemCount and bindHolder read it.
     */
    private val items = ArrayList<ActiveBonus>()
    /**
     * Resolved lazily from Koin on first access, which is the first bindItem call.
     */
    val service: UserProfile by inject()

    /**
     * Builds the key passed to BonusDetails. FreeSpins and FreeSpins2 share one key, and every
     * other type gives an empty string.
     */
    private fun getBonusKey(activeBonusType: BonusType): String {
        return when (activeBonusType) {
            BonusType.FreeSpins -> "ralriRo.freeSpins".decodeText()
            BonusType.GoldenChips -> "ralriRo.goldenChips".decodeText()
            BonusType.FreeSpins2 -> "ralriRo.freeSpins".decodeText()
            else -> ""
        }
    }

    /**
     * FreeSpins2 shares the FreeSpins label. Cash and any unlisted type get an empty label.
     */
    private fun getBonusTypeLabel(data: BonusType): String {
        return when (data) {
            BonusType.Prewager -> "ralriRo.type.preWager".decodeText()
            BonusType.AfterWager -> "ralriRo.type.afterWager".decodeText()
            BonusType.FreeSpins -> "ralriRo.type.freeSpins".decodeText()
            BonusType.GoldenChips -> "ralriRo.type.goldenChips".decodeText()
            BonusType.FreeSpins2 -> "ralriRo.type.freeSpins".decodeText()
            else -> ""
        }
    }

    private fun bindItem(card: ActionCardBinding, data: ActiveBonus) {
        card.titleText.text = data.marketingName
        // Listeners are set on every bind, so a recycled holder's buttons act on the bonus it
        // currently shows.
        card.playButton.setOnClickListener {
            onPlayClicked(
                data,
                this,
                it
            )
        }
        card.infoButton.setOnClickListener { onInfoClicked(this, data, it) }

        card.playButton.text = "ralriRo.play".decodeText()
        card.infoButton.text = "ralriRo.info".decodeText()

        card.priceText.text = data.playType?.let { playType ->
            getBonusTypeLabel(
                playType
            )
        } ?: ""

        card.backgroundImage.loadImage(service.getTransactionLabel(data.playType))

        // Play is shown only for the three types that getBonusKey has a key for.
        val playTypeFreeSpinsOrGoldenChips = data.playType == BonusType.FreeSpins || data.playType == BonusType.FreeSpins2||  data.playType == BonusType.GoldenChips
        card.playButton.isVisible = playTypeFreeSpinsOrGoldenChips
        // Info is hidden for a null type and for Cash.
        card.infoButton.isVisible = data.playType != null && data.playType != BonusType.Cash

        // Cash, a null type and any unlisted type hide both the bar and its caption.
        val hasProgress = when (data.playType) {
            BonusType.AfterWager -> true
            BonusType.Prewager -> true
            BonusType.FreeSpins -> true
            BonusType.GoldenChips -> true
            BonusType.FreeSpins2 -> true
            else -> false
        }
        card.progress.isVisible = hasProgress
        card.progressDescription.isVisible = hasProgress

        var progressMax: Int
        when (data.playType) {
            BonusType.Prewager -> {
                progressMax = 100
                data.initialWagering?.let { initialWagering ->
                    initialWagering.amount?.let { amount -> progressMax = amount.toDouble().toInt() }
                }
            }

            BonusType.AfterWager -> {
                progressMax = 100
                data.initialWagering?.let { initialWagering ->
                    initialWagering.amount?.let { amount -> progressMax = amount.toDouble().toInt() }
                }
            }

            BonusType.FreeSpins -> {
                progressMax = 100
                progressMax = data.freeSpinsCount
            }

            BonusType.FreeSpins2 -> {
                progressMax = 100
                progressMax = data.freeSpinsCount
            }

            BonusType.GoldenChips -> {
                progressMax = 100
                data.goldenChips?.let { goldenChips ->
                    goldenChips.goldenChipsCount?.let { progressMax = it }
                }
            }
            else -> {
                progressMax = 100
            }
        }

        // Wagering types show the current wagering amount. Spin and chip types show the remaining
        // count, so 7 spins left out of 10 fills 70% of the bar.
        var progress: Int
        when (data.playType) {
            BonusType.Prewager -> {
                progress = 0
                data.wagering?.let { wagering ->
                    wagering.amount?.let { amount -> progress = amount.toDouble().toInt() }
                }
            }

            BonusType.AfterWager -> {
                progress = 0
                data.wagering?.let { wagering ->
                    wagering.amount?.let { amount -> progress = amount.toDouble().toInt() }
                }
            }

            BonusType.FreeSpins -> {
                progress = 0
                progress = data.freeSpinsCountRemaining
            }

            BonusType.FreeSpins2 -> {
                progress = 0
                progress = data.freeSpinsCountRemaining
            }

            BonusType.GoldenChips -> {
                progress = 0
                data.goldenChips?.let { goldenChips ->
                    goldenChips.goldenChipsCountRemaining?.let { progress = it }
                }
            }

            else -> {
                progress = 0
            }
        }

        // Wagering types show the current and initial amounts, for example "40 / 100". Spin and
        // chip types pass the remaining count to formatWithNumber. Other types get null, which
        // leaves the caption empty.
        var subtitle: String?
        when (data.playType) {
            BonusType.Prewager -> {
                subtitle = "${data.wagering?.amount} / ${data.initialWagering?.amount}"
            }

            BonusType.AfterWager -> {
                subtitle = "${data.wagering?.amount} / ${data.initialWagering?.amount}"
            }

            BonusType.FreeSpins -> {
                subtitle = ("ralriRo.spinsLeft".decodeText()).formatWithNumber(data.freeSpinsCountRemaining)
            }

            BonusType.GoldenChips -> {
                subtitle = ("ralriRo.chipsLeft".decodeText()).formatWithNumber(data.goldenChips?.goldenChipsCountRemaining)
            }

            BonusType.FreeSpins2 -> {
                subtitle = ("ralriRo.spinsLeft".decodeText()).formatWithNumber(data.freeSpinsCountRemaining)
            }

            else -> {
                subtitle = null
            }
        }


        with(card) {
            // `this.` is needed because the local progress variable shadows the binding's progress
            // view.
            this.progress.max = progressMax
            this.progress.progress = progress
            progressDescription.text = subtitle
        }
    }

    private fun onPlayClicked(item: ActiveBonus, adapter: ActiveBonusAdapter, view: View?) {
        val bonusInstanceCode = item.bonusInstanceCode
        // The key is empty when playType is null.
        val key = item.playType?.let { adapter.getBonusKey(it) } ?: ""
        Navigator.navigate(MainNavigationEvent.BonusDetails(bonusInstanceCode, key))
    }

    private fun onInfoClicked(adapter: ActiveBonusAdapter, item: ActiveBonus, view: View?) {
        // Only the bonusInstanceCode reaches the listener.
        adapter.listener.onPromotionClick(item.bonusInstanceCode)
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bindHolder(holder, position)

    private fun bindHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        bindItem(holder.binding, item)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (viewModel.isLinearLayout) {
            // In linear mode a card takes 95% of the screen width minus padding on both sides.
            // With a 1080 px screen and padding worth 48 px: (1080 - 96) * 0.95 = 934.8, which
            // truncates to 934 px.
            binding.root.layoutParams.width = ((getScreenWidth() - parent.context.dpToPx(Dimens.PADDING) * 2) * 0.95).toInt()
        } else {
            // In the other mode the card matches the parent's current width.
            binding.root.layoutParams.width = parent.width
        }
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ActionCardBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
    }

    fun setItems(newItems: List<ActiveBonus>) {
        // The callback holds a reference to items itself, so calculateDiff must run before the
        // list is cleared. Otherwise it would compare the new list with itself.
        val diffResult = BonusDiffCallback(items, newItems)
        val result = DiffUtil.calculateDiff(diffResult)
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }
}
