/*
 * Maps an icon name and size to a URL on the configured avatar CDN, paired with a bundled
 * drawable, and returns a bundled badge as the default source.
 */
package app.avatar2

import app.config.ServerSetting
import avatar.AvatarSource
import avatar.model.IconSize
import avatar2.AvatarIconProvider
import avatar2.Cache
import avatar2.CdnUrlSource
import fortuna.vegas.android.R

/**
 * The avatar icons on the avatar CDN that the configuration names: one folder per icon size,
 * `<cdnUrl>/<size>/<name>.png`; none while no CDN is configured. The influencer badge is bundled.
 */
class CdnAvatarIcons(private val cdn: CdnUrlSource) : AvatarIconProvider, Cache {

    override fun provide(name: String, size: IconSize): AvatarSource? {
        // A trailing slash is trimmed, so the joined path has a single separator: base "host/av/",
        // a size named SMALL and the name "a" give "host/av/small/a.png".
        val base = cdn.getCdnUrl2().trimEnd('/')
        // An empty or slash-only URL means no CDN is configured, so no icon is returned.
        if (base.isEmpty()) return null
        return AvatarSource.ByUrl(ServerSetting.url("$base/${size.name.lowercase()}/$name.png"), R.drawable.ic_profile)
    }

    override fun defaultSource(): AvatarSource = AvatarSource.ByDrawable(R.drawable.ic_action_badge)
}
