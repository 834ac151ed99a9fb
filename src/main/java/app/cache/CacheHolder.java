/*
 * Holds a private ConcurrentHashMap, created once per instance and never reassigned.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHolder {
    private final Map cache = new ConcurrentHashMap();
}
