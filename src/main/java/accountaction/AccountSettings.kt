/*
 * Keeps one shared account-screen configuration for the whole process: setConfig replaces colors
 * and translations together and stores its string argument, which productName then returns, while
 * setUrlsType separately sets the value read back through usedUrlsType.
 */
package accountaction

import app.account.MyAccountColors
import app.account.MyAccountTranslations

public object AccountSettings {
    private var urlsType: String = "myaccount_casino"
    /**
     * Stays empty until setUrlsType is called.
     */
    private var accountsUrlsType: String = ""
    public var colors: MyAccountColors = MyAccountColors()
        private set
    public var translations: MyAccountTranslations = MyAccountTranslations()
        private set

    public val productName: String
        get() = urlsType

    public val usedUrlsType: String
        get() = accountsUrlsType

    public fun setConfig(
        colors: MyAccountColors,
        translations: MyAccountTranslations,
        getAccountsUrlsType: String
    ) {
        this.colors = colors
        this.translations = translations
        urlsType = getAccountsUrlsType
    }

    public fun setUrlsType(urlsType: String) {
        accountsUrlsType = urlsType
    }
}
