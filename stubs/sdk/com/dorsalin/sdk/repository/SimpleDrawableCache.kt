// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
package com.dorsalin.sdk.repository

import android.content.Context
import java.io.File

/** Images cached on disk in [directory] under the app's cache directory. */
open class SimpleDrawableCache(context: Context, directory: String) {
    val directory = File(context.cacheDir, directory)
}
