package app.location

import android.location.Location

/** A caller waiting for the last known location: gets it (null when none) or an error index. */
interface LastLocationRequest {
    fun onLocation(location: Location?)

    /** [index] into the ErrorCodes table. */
    fun onError(index: Int)
}
