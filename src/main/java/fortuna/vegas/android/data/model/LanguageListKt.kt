/*
 * Extension helpers treat a list of Language entries as toggled active flags. switchLanguage finds
 * the first inactive entry before clearing the current one, then activates it and returns its key,
 * or null when no entry was inactive.
 */
package fortuna.vegas.android.data.model

fun List<Language>.switchLanguage(): String? {
    val language = this.getInactive()
    this.getActive()?.deactivate()
    return this.setActive(language)?.key
}

fun List<Language>.setDefaultToActive(): String =
    this.getDefault().activate().key

/**
 * Throws NullPointerException when no entry is marked default.
 */
fun List<Language>.getDefault(): Language =
    this.firstOrNull { it.default }!!

fun List<Language>.getNonDefault(): Language =
    this.firstOrNull { !it.default }!!

fun List<Language>.getInactive(): Language? =
    this.firstOrNull { !it.active }

fun List<Language>.getActive(): Language? =
    this.firstOrNull { it.active }

fun Language.activate(): Language {
    this.active = true
    return this
}

fun Language.deactivate(): Language {
    this.active = false
    return this
}

/**
 * A null or unknown key activates nothing and leaves other flags unchanged.
 */
fun List<Language>.activateByKey(languageKey: String?) {
    this.firstOrNull { it.key == languageKey }?.activate()
}

fun List<Language>.setActive(language: Language?): Language? =
    this.firstOrNull { it == language }?.activate()
