package sizes

/** A [SizeResolver] that uses the [size] property. */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    /**
     * Equality and hash follow the wrapped size only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
