package sizes

import android.content.Context

/** A [SizeResolver] that uses the display's larger dimension for both width and height. */
class DisplaySizeResolver(private val context: Context) : SizeResolver {
    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // The larger display side is used for both axes, e.g. 1080x2400 gives 2400 for width and
        // height.
        val h = Dimension.Pixels(maxOf(metrics.widthPixels, metrics.heightPixels))
        return Size(h, h)
    }

    /**
     * Two resolvers are equal when they hold an equal context.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode() = context.hashCode()
}
