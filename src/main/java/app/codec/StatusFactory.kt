package app.codec

import com.google.android.gms.common.api.Status

object StatusFactory {
    /** The status for a sign-in server error text ("NAME" or "NAME : detail"). */
    @JvmStatic
    fun fromMessage(message: String): Status = StatusCodes.toStatus(message)
}
