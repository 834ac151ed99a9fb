/*
 * A raw List tagged with Kotlin's KMappedMarker so Kotlin treats it as a read-only collection.
 */
package app.collection;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface EnumEntries extends List, KMappedMarker {
}
