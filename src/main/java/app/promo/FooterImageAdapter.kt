/*
 * Builds a fixed list of footer logos from the user's preferences map and shows them in a
 * RecyclerView. Each logo opens its mapped link when tapped. The list is built once during
 * construction from the map's entries, keeping only four known keys. Each kept key is paired with
 * a logo constant, and the entry's value becomes the link. The list's order follows the map's
 * iteration order, and later changes to the map are not reflected.
 */
package app.promo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import app.config.UserProfile
import fortuna.vegas.android.utils.loadImage
import app.loginstate.openUrl
import app.ui.binding.BannerBinding
import app.navigation.DefaultValues
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FooterImageAdapter : RecyclerView.Adapter<FooterImageAdapter.FooterImageVH>(), KoinComponent {

    /**
     * Set in onCreateViewHolder before any binding uses it.
     */
    private lateinit var context: Context
    /**
     * The lazy injection is first resolved by the next line's initializer.
     */
    private val configurationRepository: UserProfile by inject()
    private val configurationMap = configurationRepository.getPreferencesMap()
    /**
     * Must stay below configurationMap, because buildFooterImages reads it during initialization
     * and would otherwise see it unset.
     */
    private val footerImages: MutableList<FooterImage> = buildFooterImages()

    private fun buildFooterImages() : MutableList<FooterImage> {
        val imgDrawable: MutableList<FooterImage> = mutableListOf()

        // A null map gives an empty list. Unrecognized keys are skipped, so {"joc" to "x", "foo"
        // to "y"} yields one item: JOC_LOGO with link "x".
        configurationMap?.entries?.forEach {
            val url = it.value
            when(it.key) {
                "18plus" -> imgDrawable.add(
                    FooterImage(DefaultValues.ADULTS_ONLY_LOGO, url)
                )
                "anpc" -> imgDrawable.add(
                    FooterImage(DefaultValues.ANPC_LOGO, url)
                )
                "joc" -> imgDrawable.add(
                    FooterImage(DefaultValues.JOC_LOGO, url)
                )
                "onjn" -> imgDrawable.add(
                    FooterImage(DefaultValues.ONJN_LOGO, url)
                )
            }
        }

        return imgDrawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterImageVH {
        context = parent.context
        return FooterImageVH(BannerBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: FooterImageVH, position: Int) {
        with(holder.binding) {
            // Positions range over footerImages, since getItemCount returns its size.
            val footerImage: FooterImage = footerImages[position]
            // Int.MIN_VALUE keeps the original image size
            iconImage.loadImage(
                null,
                footerImage.drawable,
                false,
                options = RequestOptions().override(Int.MIN_VALUE)
            )

            iconImage.setOnClickListener {
                // An entry with a null link has a listener that does nothing.
                footerImage.url?.let { url ->
                    iconImage.context.openUrl(url, iconImage.javaClass.name)
                }
            }
        }
    }

    override fun getItemCount(): Int = footerImages.size

    class FooterImageVH(val binding: BannerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Pairs a logo value passed to loadImage with the optional link opened on click.
     */
    data class FooterImage(
        val drawable: Int,
        val url: String?,
    )
}
