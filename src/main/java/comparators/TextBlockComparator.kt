/*
 * Sorting with this comparator puts the lowest block on the page first, and blocks with a null box
 * go after every block that has one.
 */
package comparators

import com.google.mlkit.vision.text.Text

/**
 * Orders text blocks from the bottom of the document up, where the machine-readable zone lies;
 * blocks without a box come last.
 */
class TextBlockComparator : Comparator<Text.TextBlock> {
    override fun compare(a: Text.TextBlock, b: Text.TextBlock): Int {
        val boxA = a.boundingBox
        val boxB = b.boundingBox
        // The comparison is reversed because B's bottom is compared to A's: a block ending at
        // y=900 sorts before one ending at y=400.
        return when {
            boxA == null && boxB == null -> 0
            boxA == null -> 1
            boxB == null -> -1
            else -> boxB.bottom.compareTo(boxA.bottom)
        }
    }
}
