/*
 * Defines the closed set of labels a game tile can show, each pairing a caption with a background
 * color and a text color, both wrapped as LabelColor.TextSource. Five fixed labels are singletons
 * whose captions come from decodeText keys. CustomLabel carries caller-supplied values.
 */
package app.logging

import app.color.LabelColor
import app.loginstate.decodeText
import app.navigation.ColorRes

/**
 * Because the interface is sealed, a `when` over Label can be exhaustive across CustomLabel and
 * the five objects.
 */
sealed interface Label {
    val translation: String
    val backgroundColorRes: LabelColor
    val textColorRes: LabelColor

    /**
     * Being a data class, two CustomLabels with identical fields compare equal.
     */
    data class CustomLabel(
        override val translation: String,
        override val backgroundColorRes: LabelColor,
        override val textColorRes: LabelColor
    ) :
        Label

    data object ExclusiveLabel : Label {
        /**
         * Each object's caption is resolved once, when the object is first initialized, not on
         * every read.
         */
        override val translation = decodeText("widget.games.label.exclusive")
        override val backgroundColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelExclusiveBackground)
        override val textColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelText)
    }

    data object HotLabel : Label {
        override val translation = decodeText("widget.games.label.hot")
        override val backgroundColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelHotBackground)
        /**
         * Hot and Jackpot use the accent text color, while the other fixed labels use labelText.
         */
        override val textColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelAccent)
    }

    data object JackpotLabel : Label {
        override val translation = decodeText("widget.games.label.jackpot")
        override val backgroundColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelJackpotBackground)
        override val textColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelAccent)
    }

    data object NewLabel : Label {
        override val translation = decodeText("widget.games.label.new")
        override val backgroundColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelNewBackground)
        override val textColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelText)
    }

    data object PopularLabel : Label {
        override val translation = decodeText("widget.games.label.popular")
        override val backgroundColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelPopularBackground)
        override val textColorRes: LabelColor = LabelColor.TextSource(ColorRes.labelText)
    }

    companion object {
        /**
         * This is a CustomLabel with a literal caption and an accent background, so it never
         * equals PopularLabel.
         */
        val popular = CustomLabel(
            translation = "Popular",
            backgroundColorRes = LabelColor.TextSource(ColorRes.labelAccent),
            textColorRes = LabelColor.TextSource(ColorRes.labelText)
        )
    }
}
