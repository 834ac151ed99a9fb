/*
 * Holds the optional list of top-level account sections read from configuration.
 */
package app.account2

data class MyAccountConfiguration(
    val sections: List<AccountSection>? = null
)
