/*
 * Two identical factories wrap a name in a TextValue qualifier; Java callers reach them through
 * the ValueFactory class.
 */
@file:JvmName("ValueFactory")

package app.value

fun ofText(name: String): app.value.TextValue {
    return TextValue(name)
}

fun ofValue(name: String): app.value.TextValue {
    return TextValue(name)
}
