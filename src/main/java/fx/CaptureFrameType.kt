package fx

import fortuna.vegas.android.R

/**
 * Overlay drawables of the document photo screens, one for each document frame.
 */
object CaptureFrameType {
    val FRAME_TYPE_XH = R.drawable.identt_frame_xh
    val FRAME_TYPE_MRZ = R.drawable.identt_frame_mrz
    val FRAME_TYPE_FO = R.drawable.identt_frame_fo
    val FRAME_TYPE_AO = R.drawable.identt_frame_ao
    val FRAME_TYPE_VIZ = R.drawable.identt_frame_viz
}
