/*
 * Shows a list of bonus offers. Each row renders its message as styled HTML in a WebView or as
 * plain text, and adds a position counter and accept/decline buttons. setItems replaces the list
 * through a DiffUtil pass, and onBindViewHolder fills each row from items. A button tap sends the
 * choice to the injected ResourceManager and removes that row at once. Links tapped inside the
 * HTML are not opened; they are handed to listener and signalled on actionEvent.
 */
package app.callback2

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.localization.TranslationStore
import app.loginstate.postToMainThread
import app.navigation.ColorRes
import app.ui.binding.WebPageBinding
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BonusAdapter : RecyclerView.Adapter<BonusAdapter.BonusViewHolder>(), KoinComponent {

    private val viewModel: ResourceManager by inject()
    var items: ArrayList<BonusItem> = ArrayList()
        private set
    /**
     * Receives the URL of any link tapped in an HTML message; with no listener the tap is still
     * swallowed.
     */
    var listener: Callback? = null
    val actionEvent: MutableLiveData<Boolean> = MutableLiveData()

    override fun getItemCount(): Int = items.size

    fun isEmpty(): Boolean {
        return items.size == 0
    }

    /**
     * Prepends a style block that colours all text with the primary colour and links with the
     * accent colour; the mask drops the alpha byte, so 0xFF112233 becomes "#112233".
     */
    private fun buildHtml(context: Context, message: String): String {
        val primaryColor = String.format(
            "#%06X",
            0xFFFFFF and ContextCompat.getColor(context, ColorRes.primary)
        )
        val accentColor = String.format(
            "#%06X",
            0xFFFFFF and ContextCompat.getColor(context, ColorRes.accent)
        )
        return """
            <style>
                * { color: $primaryColor; }
                a { color: $accentColor; }
            </style>
            $message
        """.trimIndent()
    }

    /**
     * A message counts as HTML when parsing changes its text: "Hi <b>you</b>" yields "Hi you" and
     * goes to the WebView, while "Hi you" is unchanged and goes to the TextView.
     */
    private fun isHtml(message: String): Boolean {
        val strings = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        return strings.toString() != message
    }

    private fun loadHtml(webView: WebView, message: String) {
        webView.webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from navigating; a non-null URL goes to listener
            // and raises actionEvent instead.
            override fun shouldOverrideUrlLoading(view: WebView, request: String?): Boolean {
                request?.let {
                    listener?.onValue(request)
                    actionEvent.postToMainThread(true)
                }
                return true
            }
        }
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.loadDataWithBaseURL(
            null,
            message,
            "text/html",
            "UTF-8",
            null
        )
    }

    private fun bindMessage(binding: WebPageBinding, message: String) {
        val isHtml = isHtml(message)
        if (isHtml) {
            val html = buildHtml(binding.root.context, message)
            loadHtml(binding.messageWebView, html)
        } else {
            binding.messageContent.text = message
        }
        // Exactly one view stays visible, which matters because a recycled row may have shown the
        // other kind before.
        binding.messageWebView.isGone = !isHtml
        binding.messageContent.isGone = isHtml
    }

    private fun bindCounter(binding: WebPageBinding, position: Int) {
        // One-based counter, e.g. position 0 of 3 items shows "1/3".
        binding.messageText.text = "${position + 1}/${items.size}"
    }

    private fun bindButtons(binding: WebPageBinding, id: String?, position: Int) {
        binding.secondaryButton.text = TranslationStore.instance.translate("bonus.decline")
        binding.primaryButton.text = TranslationStore.instance.translate("bonus.accept")
        // Decline is hidden when the bonus has no identifier; accept always stays visible.
        binding.secondaryButton.isGone = id.isNullOrEmpty()
        binding.secondaryButton.setOnClickListener { v -> onDeclineClicked(position, id, v) }
        binding.primaryButton.setOnClickListener { v -> onAcceptClicked(position, id, v) }
    }

    fun setItems(items: List<BonusItem>) {
        val old = this.items
        val new = items
        // The diff is computed before the list is cleared, while old still holds the previous
        // contents; the callback takes the new list first.
        val diff = DiffUtil.calculateDiff(BonusDiffCallback(new, old))
        this.items.clear()
        this.items.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    private fun sendChoice(position: Int, opt: Boolean, id: String?) {
        // A missing id is sent as an empty string, and the row is removed without waiting for the
        // launched submission.
        viewModel.submitBonusChoice(opt, id ?: "")
        removeItem(position)
    }

    private fun removeItem(position: Int) {
        // The guard skips removeAt when the position is outside the list. Notifications fire only
        // when an item was actually removed.
        val removedItem = items.takeUnless {
            position !in it.indices
        }?.removeAt(position)

        removedItem?.let {
            notifyItemRemoved(position)
            // Rebinds rows from the removed index to the end so their counters and captured click
            // positions match the new indexes; removing index 1 of 3 makes the old third row show
            // "2/2".
            notifyItemRangeChanged(position, items.size)
        }
    }

    private fun onAcceptClicked(position: Int, id: String?, view: View?) {
        sendChoice(position, true, id)
    }

    private fun onDeclineClicked(position: Int, id: String?, view: View?) {
        sendChoice(position, false, id)
    }

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        bindMessage(binding, item.bonusMessage)
        bindCounter(binding, position)
        bindButtons(binding, item.bonusIdentifier, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BonusViewHolder {
        val bonusView = WebPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return BonusViewHolder(bonusView)
    }

    class BonusViewHolder(val binding: WebPageBinding) : RecyclerView.ViewHolder(binding.root)

    companion object
}
