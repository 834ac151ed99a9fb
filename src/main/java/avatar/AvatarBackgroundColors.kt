/*
 * Pairs a list of "#RRGGBB" color strings with a chosen index and wraps that pair as the avatar's
 * background colors. The default instance builds a 64-color palette with index 0, so getColor
 * returns its first entry. The index is not checked when a palette is built; getColor reads
 * list[index] and throws IndexOutOfBoundsException when the index is outside 0 until list.size.
 */
package avatar

/**
 * Data-class equality compares colors, but ColorPalette is a plain class, so two wrappers are
 * equal only when they hold the same palette instance.
 */
data class AvatarBackgroundColors(val colors: ColorPalette = ColorPalette.createDefault()) {
    /**
     * For getColor to succeed, index must lie in 0 until list.size; with an empty list, every
     * index fails.
     */
    class ColorPalette(val list: List<String>, val index: Int) {
        companion object {
            fun createDefault(): ColorPalette {
                // Each call builds a new list, so default palettes are separate instances.
                val colors =
                    listOf(
                        "#26252F",
                        "#222737",
                        "#424454",
                        "#68686E",
                        "#BBBBBE",
                        "#FFF0B6",
                        "#F5EE6F",
                        "#FFE63F",
                        "#FFC222",
                        "#F78F26",
                        "#F47932",
                        "#F15644",
                        "#EF4650",
                        "#BB454F",
                        "#924E67",
                        "#C2408A",
                        "#E75274",
                        "#F16D98",
                        "#AB67A0",
                        "#896BAF",
                        "#59519D",
                        "#484F9F",
                        "#3E4A5B",
                        "#445D97",
                        "#1B70B8",
                        "#516DB4",
                        "#659AD2",
                        "#349CD6",
                        "#0077A2",
                        "#106494",
                        "#01BABD",
                        "#106A61",
                        "#037764",
                        "#009277",
                        "#3BBA8F",
                        "#A0D185",
                        "#77C25F",
                        "#4AB85C",
                        "#4D794E",
                        "#315C48",
                        "#43694D",
                        "#9FB955",
                        "#82A255",
                        "#64714F",
                        "#728C70",
                        "#9A5D58",
                        "#824E51",
                        "#AA5264",
                        "#F69C99",
                        "#FBC29F",
                        "#DC7E76",
                        "#D47155",
                        "#D89663",
                        "#EB8D59",
                        "#F0BC5F",
                        "#F8D15A",
                        "#F4C25B",
                        "#9A734B",
                        "#7C604C",
                        "#927C6B",
                        "#6B5954",
                        "#835E41",
                        "#654A32",
                        "#524138"
                        )
                // The default palette starts at its first color
                return ColorPalette(colors, 0)
            }
        }

        /**
         * With the default palette and index 0, this returns "#26252F".
         */
        fun getColor(): String {
            return list[index]
        }
    }
}
