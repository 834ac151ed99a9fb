package sizes

/** A dimension value: either a number of pixels or undefined. */
sealed class Dimension {

    /** An integer number of pixels. */
    class Pixels(@JvmField val pixels: Int) : Dimension() {

        init {
            // Zero and negative pixel counts throw IllegalArgumentException.
            require(pixels > 0) { "px must be > 0." }
        }

        /**
         * Value equality on pixels, so Size instances holding equal pixel counts compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && pixels == other.pixels
        }

        override fun hashCode() = pixels

        override fun toString() = pixels.toString()
    }

    /** An undefined dimension. */
    object Undefined : Dimension() {

        override fun toString() = "Dimension.Undefined"
    }
}
