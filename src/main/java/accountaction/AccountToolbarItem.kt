/*
 * Sealed toolbar items for account actions; SetToolbar's string form is a fixed identifier.
 */
package accountaction

public sealed class AccountToolbarItem {
    public data object SetToolbar : AccountToolbarItem() {
        public override fun toString(): kotlin.String {
            return "setAccountScreenToolbar"
        }
    }
}
