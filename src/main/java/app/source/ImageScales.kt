package app.source

import androidx.compose.ui.layout.ContentScale

/** Pictures from a URL fill their place. */
fun ContentScale.Companion.defaultUrlScale(): ContentScale = ContentScale.Crop

/** Base64 pictures (small icons) keep their shape inside their place. */
fun ContentScale.Companion.defaultBase64Scale(): ContentScale = ContentScale.Fit
