/*
 * Pairs a mutable active flag with a ProgressBarBinding and gives both of them value-based
 * equality, hashing and text.
 */
package app.callback3

import app.ui.binding.ProgressBarBinding

class HeroCarouselProgressItem(
    var active: Boolean,
    val binding: ProgressBarBinding
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroCarouselProgressItem) return false

        // Since active is a var, flipping it changes equality and hash, so a copy held as a hash
        // key goes stale.
        if (active != other.active) return false
        if (binding != other.binding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = active.hashCode()
        result = 31 * result + binding.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeroCarouselProgressItem(active=$active, binding=$binding)"
    }
}
