package ep

import app.prefs.Logger2

/**
 * The Logger2 that Koin hands out (ProviderFactoryC); it writes through Logger2's logcat
 * functions.
 */
class ProviderImplC : Logger2
