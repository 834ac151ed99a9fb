package app.platform

/**
 * Registered once in GameModule (singleOf); no caller uses a member of it yet.
 */
class PlatformProvider
