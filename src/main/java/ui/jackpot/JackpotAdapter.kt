/*
 * Shows one row per jackpot provider: a logo plus at most three jackpot slots (top, mid, low),
 * filled from the first three entries of the provider's jackpots. updateItems diffs the new list
 * into the adapter, and bindItem sets images and hides unused slots. When a row is attached to the
 * window, each slot with a code gets a Job from jackpotRepository.createDialog whose callback
 * writes balances into that slot's amount text. When the row is detached, those jobs are cancelled
 * and cleared, so the next attach starts fresh ones.
 */
package ui.jackpot

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CollectionsView
import app.config.UserProfile
import app.config3.AnimationDuration
import app.diff.JackpotDiffCallback
import app.loginstate.dpToPxRounded
import app.ui.JackpotProviderUI
import app.ui.binding.ImageSectionsBinding
import app.ui.binding.LinearTextBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import fortuna.vegas.android.data.model.JackpotUI
import fortuna.vegas.android.utils.loadImage
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class JackpotAdapter : RecyclerView.Adapter<JackpotAdapter.JackpotViewHolder>(), KoinComponent {
    private var items: ArrayList<JackpotProviderUI> = arrayListOf()
    /**
     * Koin resolves this by the qualifier name, so a definition registered under that exact name
     * must exist.
     */
    private val jackpotRepository: CollectionsView by inject(named("JackpotDataHolder"))

    /**
     * Its version name serves as the Glide cache signature for new CMS images, so cached copies
     * are reused only while the version name stays the same.
     */
    private val configurationRepository: UserProfile by inject()


    fun updateItems(newItems: List<JackpotProviderUI>) {
        // The diff is computed synchronously against the current list before it is cleared. It is
        // dispatched only after the list holds the new items, so the notifications agree with
        // getItemCount.
        val sectionDiff = DiffUtil.calculateDiff(JackpotDiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        sectionDiff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: JackpotViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JackpotViewHolder {
        val binding = ImageSectionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return JackpotViewHolder(binding, parent.context)
    }

    override fun onViewAttachedToWindow(holder: JackpotViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.refreshJackpots()
    }

    override fun onViewDetachedFromWindow(holder: JackpotViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelJobs()
    }

    inner class JackpotViewHolder(private val binding: ImageSectionsBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root) {
        private var topJackpotJob: Job? = null
        private var midJackpotJob: Job? = null
        private var lowJackpotJob: Job? = null
        private var item: JackpotProviderUI? = null

        /**
         * Starts a job only if code is non-null and no job exists or the existing one was
         * cancelled. In every other case it returns null, which the caller stores into its field.
         */
        private fun showJackpotDialog(jobHolder: Job?, code: String?, textView: TextView): Job? {
            return if (code != null && (jobHolder == null || jobHolder.isCancelled)) {
                jackpotRepository.createDialog(context, code, code, false) { balance, _ ->
                    textView.text = balance
                    // Forces a redraw after the callback replaces the text.
                    textView.invalidate()
                }
            } else {
                null
            }
        }

        /**
         * A null jackpot hides the slot with GONE, so it takes no space. Otherwise new CMS icons
         * load through loadImage with the version signature, while older icons are Base64-decoded
         * bytes handed to Glide.
         */
        private fun bindJackpot(jackpotBinding: LinearTextBinding, jackpot: JackpotUI?) {
            jackpot?.let {
                jackpotBinding.subtitleText.text = it.currency
                if (it.isNewCmsImage) {
                    jackpotBinding.icon.loadImage(
                        it.icon,
                        transitionDuration = AnimationDuration.NORMAL,
                        options = RequestOptions().signature(ObjectKey(
                            configurationRepository.getVersionName()
                        ))
                    )
                } else {
                    Glide.with(context).load(Base64.decode(it.icon, Base64.DEFAULT)).into(jackpotBinding.icon)
                }
            }
            jackpotBinding.root.visibility = if (jackpot != null) View.VISIBLE else View.GONE
        }

        /**
         * Reads the stored item. Before bindItem has run, every code is null and no job starts. A
         * provider with two jackpots, for example, starts only the top and mid jobs.
         */
        fun refreshJackpots() {
            val firstJCode = item?.jackpots?.getOrNull(0)?.code
            topJackpotJob = showJackpotDialog(topJackpotJob, firstJCode, binding.topJackpot.amount)

            val secondJCode = item?.jackpots?.getOrNull(1)?.code
            midJackpotJob = showJackpotDialog(midJackpotJob, secondJCode, binding.midJackpot.amount)

            val thirdJCode = item?.jackpots?.getOrNull(2)?.code
            lowJackpotJob = showJackpotDialog(lowJackpotJob, thirdJCode, binding.lowJackpot.amount)
        }

        fun bindItem(item: JackpotProviderUI) {
            this.item = item
            // Overrides the inflated height with a fixed 246 dp converted to pixels, using the
            // existing layout params.
            binding.root.layoutParams.height = 246.dpToPxRounded()


            // Every logo is centre-cropped, and only new CMS logos get the version signature.
            binding.jackpotProviderLogo.loadImage(
                item.providerLogo,
                options = RequestOptions().transforms(CenterCrop()).let { options ->
                    if (item.isNewCmsImage) {
                        options.signature(ObjectKey(configurationRepository.getVersionName()))
                    } else options
                }
            )
            bindJackpot(binding.topJackpot, item.jackpots.getOrNull(0))
            bindJackpot(binding.midJackpot, item.jackpots.getOrNull(1))
            bindJackpot(binding.lowJackpot, item.jackpots.getOrNull(2))
        }

        /**
         * Each field is set back to null after cancelling, so showJackpotDialog sees no job and
         * can start a new one on the next attach.
         */
        fun cancelJobs() {
            topJackpotJob?.let {
                it.cancel()
                topJackpotJob = null
            }

            midJackpotJob?.let {
                it.cancel()
                midJackpotJob = null
            }

            lowJackpotJob?.let {
                it.cancel()
                lowJackpotJob = null
            }
        }
    }
}
