package image

/** How an icon is put on its view; NORMAL sets it as the view's image */
enum class IconMode {
    NORMAL
}
