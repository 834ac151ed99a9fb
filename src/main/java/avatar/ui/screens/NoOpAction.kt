/*
 * A shared callback object that does nothing when invoked.
 */
package avatar.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
