/*
 * Logs a failure message at error level without throwing, so callers carry on.
 */
package app.util

import android.util.Log

/**
 * Reports a failure message. Callers go on after it, so it only logs.
 */
fun reportFailure(message: String) {
	Log.e("ApkShare", message)
}
