/*
 * A dialog fragment that shows bonus offers in a horizontal list that snaps to each offer. The
 * companion show puts a Bonuses parcel into the arguments and leaves creating the dialog to
 * Navigator. The host activity must implement the bonus Callback, which onAttach takes and hands
 * on to the adapter. Whenever the adapter removes items, the remaining ones are written back into
 * the arguments, so a recreated dialog shows only those. The dialog closes only through the
 * adapter's actionEvent, or through the ResourceManager's finishedEvent once the adapter is empty.
 */
package fortuna.vegas.android.presentation.bonus

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BonusAdapter
import app.callback2.BonusSnapHelper
import app.callback2.Callback as BonusListener
import app.callback2.ResourceManager
import app.ui.binding.RecyclerBinding as BonusesDialogBinding
import fortuna.vegas.android.data.model.Bonuses
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.android.ext.android.inject
import app.navigation.ViewIds

class BonusDialog : DialogFragment() {

    /**
     * ResourceManager is injected through Koin and is used here for finishedEvent and dismiss().
     */
    private val viewModel: ResourceManager by inject()
    private val adapter: BonusAdapter = BonusAdapter()
    private var binding: BonusesDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; any other access throws.
     */
    private val bonusesBinding get() = binding!!
    private var listener: BonusListener? = null

    companion object {
        fun show(bonusesList: Bonuses) {
            val args = Bundle().apply {
                // The key must match the one read in onViewCreated and rewritten by the removal
                // observer.
                putParcelable("bonuses", bonusesList)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.bonusDialog, args))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement the bonus Callback.
        listener = activity as BonusListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BonusesDialogBinding.inflate(inflater, container, false)
        return bonusesBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView, so the binding outlives the view until the
        // fragment itself is destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The adapter still holds the copy it was given in onViewCreated.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Override default dialog window size
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val snapHelper = BonusSnapHelper()

        adapter.apply {
            val bonusList: Bonuses? =
                arguments?.let {
                    // From API 33 the typed getParcelable is used; older versions read an untyped
                    // parcel, and as? turns a value of another type into null.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("bonuses", Bonuses::class.java)
                    } else {
                        it.getParcelable<Parcelable>("bonuses") as? Bonuses
                    }
                }
            // With no arguments or no stored bonuses, setItems is not called at all.
            bonusList?.let {
                setItems(it.filteredItems)
            }
            listener = this@BonusDialog.listener
            // The dialog keeps the offers still to choose, so that it is shown again with them.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Each removal copies the remaining items into a new list under the same key, so
                // if three offers were shown and one is removed, the arguments then hold two.
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    requireArguments().putParcelable("bonuses", Bonuses(ArrayList(items)))
            })
        }

        bonusesBinding.list.apply {
            adapter = this@BonusDialog.adapter
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            // Attached after the horizontal layout manager is set, so it snaps along that axis.
            snapHelper.attachToRecyclerView(this)
        }

        // Disable dialog hiding on outside click
        dialog?.apply {
            // Both touches outside and the back key are ignored, so closing only happens through
            // dismiss() in observeCloseEvents.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // A transparent window leaves only the layout's own background visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        observeCloseEvents()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again with each new view.
     */
    private fun observeCloseEvents() = with(viewModel) {
        finishedEvent.observe(viewLifecycleOwner) {
            // A finished bonus choice only closes the dialog once the adapter is empty; adapter
            // close requests always close it.
            if (adapter.isEmpty()) dismiss()
        }
        // Any emission closes the dialog, whatever items remain.
        adapter.actionEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
