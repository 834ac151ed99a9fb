package googleapi

import android.content.Context
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices

/**
 * Holds the one Google API client (with the location API) of the push SDK. Until [init] has run
 * there is no client and [isReady] is false.
 */
class ApiClientManager private constructor(val client: GoogleApiClient) {

    companion object {
        @Volatile
        private var instance: ApiClientManager? = null

        /** Builds the client for the application and starts connecting it; later calls keep the first client. */
        @JvmStatic
        fun init(context: Context): ApiClientManager = instance ?: synchronized(this) {
            instance ?: ApiClientManager(
                GoogleApiClient.Builder(context.applicationContext).addApi(LocationServices.API).build()
            ).also {
                it.client.connect()
                instance = it
            }
        }

        @JvmStatic
        fun isReady(): Boolean = instance != null

        /** The manager made by [init]; call [isReady] first. */
        @JvmStatic
        fun getInstance(): ApiClientManager = instance ?: throw IllegalStateException("ApiClientManager.init was not called")
    }
}
