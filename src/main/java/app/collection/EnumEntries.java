package app.collection;

import java.util.List;

import app.markers.CollectionMarker;

/**
 * Raw List with the collection marker; declares no members of its own.
 */
public interface EnumEntries extends List, CollectionMarker {
}
