package fortuna.vegas.android.data.model.retrofit.response

import le.c_2

/**
 * A nullable url with a default lets the holder be built with no arguments.
 */
class UrlHolder(
    @field:c_2("1")
    var url: String? = null
)
