package gatekeeper

/**
 * @property name The name of the feature.
 * @property enabled Is the feature is available for user.
 */
internal class GateKeeper(val name: String, val enabled: Boolean) {

    /**
     * Two gates are equal only when both name and enabled match, so the same feature with opposite
     * states counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateKeeper) return false
        if (name != other.name) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + if (enabled) 1 else 0
        return result
    }

    /**
     * The flag is printed under the label "value", not "enabled".
     */
    override fun toString(): String {
        return "GateKeeper(name=$name, value=$enabled)"
    }
}
