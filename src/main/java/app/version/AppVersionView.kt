/*
 * Displays the app version as one line of text in a layout sized to the screen width. showVersion
 * fills in a format string looked up by key through decodeText.
 */
package app.version

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.loginstate.decodeText
import app.loginstate.getScreenWidth
import app.ui.binding.MessageTextBinding
import app.widget.LifecycleLayout
import org.koin.core.component.KoinComponent

class AppVersionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding = MessageTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The width is set once at construction and is not updated later.
        binding.root.layoutParams.width = getScreenWidth()
    }

    fun showVersion() {
        // Version name and build number
        binding.messageText.text = decodeText("app.version").format("2.2.7", "547")
    }
}
