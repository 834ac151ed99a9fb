/*
 * A paged welcome wizard view. On construction it sets its visibility from the persisted wizard
 * flag, loads messages from UserProfile into WelcomeWizardAdapter and into a SingleSelectAdapter
 * on primaryList, and wires the click listeners. A scroll listener keeps currentItemPosition in
 * step with the snapped page, then updates the pointer selection, arrow images and action button
 * through changeLeftAndRightImage. The arrow icons scroll to the clamped neighbours from
 * getPreviousPosition and getNextPosition. captionView and actionButton both clear the flag and
 * hide the view. The view's lifecycle comes from the hosting context.
 */
package fortuna.vegas.android.presentation.widget.welcomewizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearSnapHelper
import app.callback2.BonusSnapHelper as CustomSnapHelper
import app.config.UserProfile
import app.loginstate.addScrollListener
import app.loginstate.decodeText
import app.loginstate.getScreenWidth
import app.navigation.DefaultValues
import app.selection.SingleSelectAdapter
import app.ui.binding.DetailPanelBinding2
import com.bumptech.glide.Glide
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.utils.collapseView
import fortuna.vegas.android.utils.scrollToPositionSmoothly as scrollToPage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WelcomeWizardWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {
    /**
     * Inflated with attachToParent true, so the layout sits inside this ConstraintLayout.
     */
    private val binding = DetailPanelBinding2.inflate(LayoutInflater.from(context), this, true)
    private val adapter = WelcomeWizardAdapter()
    private val pointerAdapter = SingleSelectAdapter()
    private val linearSnapHelper: LinearSnapHelper = CustomSnapHelper()
    /**
     * Koin resolves this lazily on first use, which happens in init through setupWelcomeWidget.
     */
    private val dataPersistence: DataPersistence by inject()
    private val configurationRepository: UserProfile by inject()
    /**
     * Index of the page the scroll listener last reported; it is 0 until a scroll happens.
     */
    private var currentItemPosition = 0


    init {
        // Set to the screen width before the lists are set up.
        binding.root.layoutParams.width = getScreenWidth()

        setupWelcomeWidget()
        setupClickEvents()
        setTranslations()
    }

    /**
     * With 3 pages: at 0 iconTwo is hidden, the action button is hidden and iconThree keeps its
     * earlier visibility. At 1 both arrows show. At 2 the rightArrowAtEnd image loads, the action
     * button shows and both arrows are hidden. With a single page, position 0 takes the first
     * visibility branch, so the action button shows while iconThree is left unchanged.
     */
    private fun changeLeftAndRightImage() {
        if (currentItemPosition == 0) {
            Glide.with(context).load(DefaultValues.leftArrowAtStart)
                .into(binding.iconTwo)
        } else {
            Glide.with(context).load(DefaultValues.leftArrow)
                .into(binding.iconTwo)
        }

        val isLastItem = currentItemPosition == adapter.itemCount - 1

        if (isLastItem) {
            Glide.with(context).load(DefaultValues.rightArrowAtEnd)
                .into(binding.iconThree)
            binding.actionButton.visibility = VISIBLE
        } else if (!isLastItem) {
            Glide.with(context).load(DefaultValues.rightArrow)
                .into(binding.iconThree)
            binding.actionButton.visibility = INVISIBLE
        }

        if (currentItemPosition == 0) {
            binding.iconTwo.visibility = INVISIBLE
        } else if (currentItemPosition == adapter.itemCount - 1) {
            binding.iconTwo.visibility = INVISIBLE
            binding.iconThree.visibility = INVISIBLE
        } else {
            binding.iconTwo.visibility = VISIBLE
            binding.iconThree.visibility = VISIBLE
        }
    }

    /**
     * Clamps at 0, so clicking the left arrow on the first page scrolls to page 0 again.
     */
    private fun getPreviousPosition(): Int {
        return if (currentItemPosition == 0) {
            0
        } else {
            currentItemPosition - 1
        }
    }

    /**
     * Clamps at the last index: with 3 pages, position 2 returns 2.
     */
    private fun getNextPosition(): Int {
        return if (currentItemPosition == adapter.itemCount - 1) {
            currentItemPosition
        } else {
            currentItemPosition + 1
        }
    }

    /**
     * Storing false means later setupWelcomeWidget runs start hidden; this instance is then hidden
     * at once.
     */
    private fun hideWelcomeWizard() {
        dataPersistence.setWelcomeWizard(false)
        visibility = GONE
        collapseView()
    }

    private fun setTranslations() {
        binding.captionView.text = decodeText("welcome.wizard.skip")
        binding.actionButton.text = decodeText("welcome.wizard.next")
    }

    private fun setupClickEvents() {
        binding.iconTwo.setOnClickListener { binding.secondaryList.scrollToPage(getPreviousPosition()) }
        binding.iconThree.setOnClickListener { binding.secondaryList.scrollToPage(getNextPosition()) }
        binding.captionView.setOnClickListener { hideWelcomeWizard() }
        binding.actionButton.setOnClickListener { hideWelcomeWizard() }
    }

    private fun setupWelcomeWidget() {

        // The flag only decides visibility; the lists below are filled either way.
        if (dataPersistence.isWelcomeWizard()) {
            visibility = VISIBLE
        } else {
            visibility = GONE
            collapseView()
        }

        with(binding.secondaryList) {
            // A null result leaves the adapter empty and the pointer list unset.
            configurationRepository.getWelcomeMessages()?.let { messages ->
                this@WelcomeWizardWidget.adapter.setItems(messages)

                if (messages.isNotEmpty()) {
                    // One boolean per message, true only at index 0: 3 messages give [true, false,
                    // false].
                    val list = MutableList(messages.size) { index ->
                        index == 0
                    }
                    pointerAdapter.setItems(list)
                    pointerAdapter.select(0)
                }
            }

            adapter = this@WelcomeWizardWidget.adapter

            // Snapping makes a scroll settle on one page, whose index the listener then reports.
            linearSnapHelper.attachToRecyclerView(this)
            addScrollListener({
                // Stored before changeLeftAndRightImage, which reads it.
                currentItemPosition = it

                pointerAdapter.select(it)
                changeLeftAndRightImage()
            }, false)
        }
        binding.primaryList.adapter = pointerAdapter

        // Sets the arrows and button for page 0 before any scroll event arrives.
        changeLeftAndRightImage()
    }

    /**
     * The hosting context must be a LifecycleOwner; otherwise reading lifecycle throws
     * ClassCastException.
     */
    override val lifecycle: Lifecycle get() = (context as LifecycleOwner).lifecycle
}
