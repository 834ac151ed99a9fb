package sizes

/**
 * Models the destination size of an image request.
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * Both dimensions undefined; isOriginal tests for exactly this value.
     */
    companion object {
        @JvmField
        val ZERO = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
