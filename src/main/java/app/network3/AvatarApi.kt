package app.network3

/**
 * Service on the avatar CDN ("AvatarIconService", whose base URL is the profile's avatar cdnUrl).
 * No caller uses a call of it yet.
 */
interface AvatarApi
