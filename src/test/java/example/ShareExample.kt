/*
 * Runs a text share through ShareHelper with Robolectric as the host and prints what was launched.
 * The activity the application records as started carries the share intent in EXTRA_INTENT, and
 * that intent's type, text and subject are printed.
 */
package example

import android.content.Intent
import app.codec.ShareHelper
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import share.ShareResultManager

/** README example: a text share through ShareHelper, with Robolectric as the host. */
@RunWith(RobolectricTestRunner::class)
class ShareExample {
    @Test
    fun shareText() {
        val app = RuntimeEnvironment.getApplication()
        val pending = object : MethodChannel.Result {
            override fun success(result: Any?) = println("pending result: $result")
            override fun error(code: String, description: String?, details: Any?) = println("error: $code")
        }
        ShareHelper(app, ShareResultManager(pending)).share(mapOf("text" to "Hello", "subject" to "Greeting"))
        // nextStartedActivity takes the earliest launch the shadow has recorded. If no launch was
        // recorded, or it wraps no intent, this line throws a NullPointerException.
        val sent = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        println("shared ${sent.type}: ${sent.getStringExtra(Intent.EXTRA_TEXT)} (${sent.getStringExtra(Intent.EXTRA_SUBJECT)})")
    }
}
