package ep

import app.prefs.Logger

/**
 * The Logger that Koin hands out (LoggerFactory); it writes through Logger's logcat
 * functions.
 */
class LogcatLogger : Logger
