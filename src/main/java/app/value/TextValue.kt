/*
 * A Koin qualifier wrapping a string; toString returns that string unchanged.
 */
package app.value

import org.koin.core.qualifier.Qualifier

data class TextValue(override val value: String): Qualifier {

    override fun toString(): String {
        return value
    }
}
