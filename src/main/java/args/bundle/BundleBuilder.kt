/*
 * Wraps one Bundle that the put calls fill in place, and getBundle returns that same instance.
 */
package args.bundle

import android.os.Bundle

class BundleBuilder {
    private val bundle = Bundle()

    fun getBundle(): Bundle {
        return bundle
    }

    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }
}
