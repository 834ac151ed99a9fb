/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, one page per entry; each position
 * returns the given fragment rather than creating a new one.
 */
package ui.categories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CategoriesPagerAdapter(
    private val bottomCategoriesView: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = bottomCategoriesView.size
    override fun createFragment(position: Int) = bottomCategoriesView[position]
}
