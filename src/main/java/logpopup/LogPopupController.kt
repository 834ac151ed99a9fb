/*
 * Shows a floating log viewer in a PopupWindow over a parent view, with a filterable list, a
 * collapsible filter area, and drag and resize handles. All setup runs during construction: it
 * decides whether to show, registers with the host activity, inflates and wires the layout,
 * subscribes to log updates, and then waits for the anchor layout before creating the window.
 * Whether the popup is shown, its position and its size are kept in injected preferences. The user
 * can export every row as an attached text file or share a single message as plain text.
 */
package logpopup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import analytics.LogSink
import app.ui.binding.LogFilterBinding
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.data.model.entity.LogEntity
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.main.MainActivity
import app.logs.ui.LogList
import app.logs.ui.LogView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.options.LogPresenter
import fortuna.vegas.android.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.Writer

@SuppressLint("ClickableViewAccessibility")
class LogPopupController(
    private val activity: Activity,
    private val parentView: View,
    private val inline: Boolean
) : KoinComponent, LogPresenter, GameLayoutHelper, LogView {

    private val logList: LogList by inject()
    /**
     * Assigned only when init shows the popup; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LogFilterBinding
    private val popupManager: LogSink by inject()
    /**
     * Null until the layout callback fires, so dismiss and updatePopupPosition do nothing before
     * then.
     */
    private var popupWindow: PopupWindow? = null
    private val persistence: LogPreferences by inject()
    private val anchorManager: LogSink by inject()
    /**
     * True until the first non-null list arrives, so the first scroll jumps and later ones
     * animate.
     */
    private var loading = true

    init {
        val logEnabled = persistence.isLogEnabled()
        // Requires logging to be enabled; an inline request also needs the shown flag to be false,
        // while a non-inline request ignores that flag. For example, inline=true with the flag
        // already true creates nothing.
        if (!inline || !persistence.isLogShown()) if (logEnabled) {
            persistence.setLogShown(true)
            // Only these two activity types receive a reference back; any other activity registers
            // nothing.
            when (activity) {
                is PlayGameActivity -> activity.helper = this
                is MainActivity -> activity.setActiveSession(this)
            }
            val layoutInflater = activity.baseContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val logFilterBinding = LogFilterBinding.inflate(layoutInflater)
            bind(logFilterBinding)
            // The field must be set before showPopupWindow, because its layout callback reads
            // binding.root.
            binding = logFilterBinding
            showPopupWindow()
        }
    }

    private fun bind(binding: LogFilterBinding) {
        binding.logList.adapter =
            logList.setListener(this)
        // The toggle passes true while the top mover is visible, so a collapsed logger expands and
        // an expanded one collapses.
        binding.secondIcon.setOnClickListener({ v: View? ->
            setLoggerVisible(
                binding.loggerTopMover.visibility == View.VISIBLE
            )
        })
        binding.firstIcon.setOnClickListener({ v: View? ->
            popupWindow?.dismiss()
            persistence.setLogShown(false)
        })
        binding.clearButton.setOnClickListener({ v: View? -> sendReport() })
        // The activity must be a LifecycleOwner or the cast throws; the observer is tied to that
        // lifecycle.
        popupManager.observableLogs().observe(
            activity as LifecycleOwner
        ) { list: List<LogEntity>? -> onLogsChanged(binding, list) }
        binding.filterView
            .attach(activity, this)
            .refresh()
    }

    private fun onLogsChanged(binding: LogFilterBinding, list: List<LogEntity>?) {
        if (list == null) return
        logList.submitList(list) { position: Int ->
            if (loading) {
                binding.logList.scrollToPosition(position)
            } else {
                binding.logList.smoothScrollToPosition(position)
            }
        }
        loading = false
    }

    private fun setLoggerVisible(visible: Boolean) {
        binding.filterGroup.visibility = if (visible) View.VISIBLE else View.GONE
        binding.loggerTopMover.visibility = if (visible) View.GONE else View.VISIBLE
        binding.secondIcon
            .setImageResource(if (visible) R.drawable.ic_logger_collapse else R.drawable.ic_logger_expand)
    }

    private fun showPopupWindow() {
        // Size and position come from the anchor layout, and x and y are offsets from the center
        // because of Gravity.CENTER. Each time the callback fires, a new window is built and
        // replaces the stored reference.
        anchorManager.observeLayout(parentView) { width: Int, height: Int, x: Int, y: Int ->
            val contentView: View = binding.getRoot()
            val popupWindow = PopupWindow(
                contentView,
                width,
                height
            )
            popupWindow.showAtLocation(parentView, Gravity.CENTER, x, y)
            // clearIcon becomes the resize handle, while the whole content and the top mover both
            // drag the window; each call sets one touch listener on its view.
            popupWindow.enableResize(binding.clearIcon)
            popupWindow.enableMove()
            popupWindow.enableMove(binding.loggerTopMover)
            this.popupWindow = popupWindow
        }
    }

    private fun sendReport() {
        // The authority must match a FileProvider declared for this package, and the provider's
        // paths must cover the file's directory.
        val uri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".provider",
            createLogFile()
        )
        val email = Intent(Intent.ACTION_SEND)
        email.data = Uri.parse("mailto:")
        email.type = "text/plain"
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        email.putExtra(Intent.EXTRA_STREAM, uri)
        email.putExtra(Intent.EXTRA_SUBJECT, "Report: Vegas storeCz v2.2.7(547)")
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@mail.example"))
        activity.startActivity(Intent.createChooser(email, "Send report"))
    }

    private fun sendLog(log: String) {
        val email = Intent(Intent.ACTION_SEND)
        email.type = "text/plain"
        email.putExtra(Intent.EXTRA_TEXT, log)
        activity.startActivity(Intent.createChooser(email, "Send log"))
    }

    private fun createLogFile(): File {
        val path = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val file = File(path, "Vegas_log.txt")
        val list: MutableList<String?> = ArrayList()
        // Each row becomes its toString text, with rows separated by a blank line; an empty list
        // gives an empty file.
        for (logEntity in logList.list) {
            list.add(logEntity.toString())
        }
        val join = TextUtils.join("\n\n", list)
        try {
            // FileWriter replaces any earlier content. Write errors are caught, and the file is
            // returned either way.
            val fileWriter: Writer = FileWriter(file)
            fileWriter.append(join)
            fileWriter.flush()
            fileWriter.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (ignored: Exception) {
            ignored.localizedMessage
        }
        return file
    }

    /**
     * Works in offsets: touch down reloads the saved offset, and each move adds the finger's
     * change since the last event. For example, a saved offset of (100, 50), a down at (300, 400)
     * and a move to (310, 395) give (110, 45), which is saved and applied; -1 keeps the current
     * size.
     */
    fun PopupWindow.enableMove(view: View? = null) {
        var orgX = 0
        var orgY = 0
        var offsetX = 0
        var offsetY = 0
        (view ?: contentView).setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    offsetX += event.rawX.toInt() - orgX
                    offsetY += event.rawY.toInt() - orgY
                    orgX = event.rawX.toInt()
                    orgY = event.rawY.toInt()
                    persistence.setLogWindowPosition(offsetX, offsetY)
                    update(offsetX, offsetY, -1, -1)
                }
                MotionEvent.ACTION_DOWN -> {
                    orgX = event.rawX.toInt()
                    orgY = event.rawY.toInt()
                    offsetX = persistence.getLogWindowX()
                    offsetY = persistence.getLogWindowY()
                }
            }
            true
        }
    }

    /**
     * Size is measured from the size at touch down. For example, a down at (200, 300) on a 600 by
     * 400 window followed by a move to (250, 280) gives 650 by 380. The size saved on each move is
     * the window's size before that move's update.
     */
    fun PopupWindow.enableResize(view: View?) {
        var orgX = 0
        var orgY = 0
        var orgHeight = 0
        var orgWidth = 0
        (view ?: contentView).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = event.rawX.toInt() - orgX
                    val offsetY = event.rawY.toInt() - orgY
                    persistence.setLogWindowSize(width, height)
                    update(orgWidth + offsetX, orgHeight + offsetY)
                }
                MotionEvent.ACTION_DOWN -> {
                    orgX = event.rawX.toInt()
                    orgY = event.rawY.toInt()
                    orgWidth = width
                    orgHeight = height
                }
            }
            true
        }
    }

    override fun dismiss() {
        popupWindow?.dismiss()
    }

    override fun onOptionsChanged() {
        // Refilters the list with the saved filter and scrolls to its last row, if any is shown.
        logList.refresh { position: Int ->
            binding.logList.smoothScrollToPosition(position)
        }
        binding.filterView.refresh()
    }

    override fun onValueClick(message: String) {
        sendLog(message)
    }

    /**
     * Queries the layout source again with the extra flag, then moves and resizes the existing
     * window.
     */
    override fun updatePopupPosition() {
        anchorManager
            .observeLayout(parentView, true) { w, h, x, y ->
                popupWindow?.update(x, y, w, h)
            }
    }

    companion object Factory {
        /**
         * Returns null when the activity is null; inline defaults to false, so init skips the
         * already-shown check.
         */
        fun create(activity: Activity?, parent: View, inline: Boolean = false): LogPopupController? =
            if (activity != null) LogPopupController(activity, parent, inline) else null
    }
}
