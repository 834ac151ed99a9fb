/*
 * True only when both width and height are Dimension.Undefined, matching Size.ZERO.
 */
package sizes

inline val Size.isOriginal: Boolean
    get() = this == Size.ZERO
