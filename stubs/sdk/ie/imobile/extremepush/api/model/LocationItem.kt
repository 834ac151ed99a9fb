// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

/** A geofence sent by the server: a circle of [radius] metres around [latitude], [longitude]. */
class LocationItem {
    @JvmField var id: String? = null
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    @JvmField var radius: Float = 0f
    @JvmField var title: String? = null
}
