package el

/**
 * The app's resource lookup as the DI graph provides it; no caller uses a member of it yet.
 */
interface ResourceProvider
