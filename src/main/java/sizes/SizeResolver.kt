package sizes

/** Resolves the requested destination size for a request. */
interface SizeResolver {

    /** Returns the resolved size. */
    suspend fun size(): Size
}
