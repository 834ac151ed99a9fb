/*
 * Two fields that are each volatile: every write is seen by other threads, but reading both
 * together is not one atomic snapshot.
 */
package scanresults

import detection.CropResult
import detection.ObjectFound

/**
 * What the document scan has found so far: the last document box and the confirmed crop.
 */
class ScanResults {
    @Volatile
    var lastObject: ObjectFound? = null

    @Volatile
    var crop: CropResult? = null
}
