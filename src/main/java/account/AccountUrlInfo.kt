package account

/**
 * url is empty when only the type matters, as in the deposit scan event.
 */
class AccountUrlInfo(val url: String, val accountType: String) {
    // Constructor for an info without a URL
    constructor(accountType: String) : this("", accountType)
}
