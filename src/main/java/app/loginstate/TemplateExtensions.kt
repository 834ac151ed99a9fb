package app.loginstate

/**
 * Fills a chat URL template: "[language]" and "[deviceid]" (in any letter case, like the
 * "[gamecode]" of the game URLs) are replaced by [language] and [deviceId]. A null template gives
 * null.
 */
fun fillTemplate(template: String?, language: String, deviceId: String): String? =
    template
        ?.replace("[language]", language, ignoreCase = true)
        ?.replace("[deviceid]", deviceId, ignoreCase = true)
