package constants

import app.dimens.Dimens

/** Vertical offset of a dropdown popup below its anchor: 10dp in pixels. */
val defaultYPixelOffset: Int
    get() = Dimens.TEN_DP_PX
