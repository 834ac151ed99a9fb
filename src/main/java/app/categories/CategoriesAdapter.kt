/*
 * Shows category rows, each with a name, an icon and a game count that GamesRepository supplies
 * asynchronously after the row is bound. setItems replaces the whole list and redraws it.
 * onBindViewHolder fills each row and wires a click that navigates to that category's games and
 * then logs an analytics event. The subtitle's tag holds the bound category id, so a count that
 * arrives late can be matched to the row still showing it.
 */
package app.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics2.OpenSource
import app.config3.FilterType2
import app.navigation.DefaultValues
import app.ui.binding.ImageTextBinding2 as ImageTextBinding
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.CategoryItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoriesAdapter : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>(),
    KoinComponent {
    /**
     * Replaced as a whole by setItems and never changed in place.
     */
    private var items: List<CategoryItem> = emptyList()
    private val repository: GamesRepository by inject()


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val rowBinding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(rowBinding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        with(holder.binding) {
            val cat = items[position]
            titleText.text = cat.name
            // Cleared first so a recycled row does not show the previous category's count while
            // the new one loads.
            subtitleText.text = ""
            subtitleText.tag = cat.id
            CoroutineScope(Dispatchers.Default).launch {
                val count = repository.getGamesCount(cat.id, FilterType2.CATEGORY)
                withContext(Dispatchers.Main) {
                    // Rows are recycled. If this holder was rebound from category A to B before
                    // A's count returned, the tag is now B and A's count is dropped.
                    if (subtitleText.tag == cat.id) subtitleText.text = count.toString()
                }
            }
            iconImage.loadImage(cat.icon, DefaultValues.placeholder, true)
            root.setOnClickListener {
                onCategoryClicked(cat, it)
            }
        }
    }

    private fun onCategoryClicked(cat: CategoryItem, view: View) {
        Navigator.navigate(MainNavigationEvent.CategoryGames(cat.id, OpenSource.OPENED_FROM_CATEGORY))

        AnalyticsTracker.logEvent("try_something_else_interaction") {
            param("origin", AnalyticsTracker.currentScreen)
            param("category_name", cat.name)
        }
    }

    fun setItems(newItems: List<CategoryItem>?) {
        // A null list is ignored and the current rows stay.
        if (newItems == null) return
        items = newItems
        notifyDataSetChanged()
    }


    class CategoryViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
}
