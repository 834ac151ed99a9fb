/*
 * getCdnUrl2 takes no arguments and returns the image host as a plain string.
 */
package avatar2

/**
 * Where the avatar images are served from; implemented by app.cdn.CdnUrlProvider.
 */
interface CdnUrlSource {
    fun getCdnUrl2(): String
}
