package recaptcha

import android.app.Application
import app.codec.ShareHelper
import com.google.android.gms.internal.firebase_auth_api.s1_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import firebase.AppHandle

/**
 * Takes a fetched reCAPTCHA config for a kind-7 [helper]: keeps it as the helper's config and
 * starts fetching the client for its site key (the last part of "projects/P/keys/KEY"), cached
 * under [key]. A failed fetch or a config without a site key fails the task.
 */
class AuthApiClient(private val helper: ShareHelper, private val key: String) : Continuation<s1_2, Task<RecaptchaTasksClient>> {
    override fun then(task: Task<s1_2>): Task<RecaptchaTasksClient> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception!!)
        }
        val config = task.result
        val siteKey = config.a.orEmpty().substringAfterLast('/')
        if (siteKey.isEmpty()) {
            return Tasks.forException(IllegalStateException("No Recaptcha Enterprise siteKey configured for $key"))
        }
        val app = helper.callback as AppHandle
        app.checkNotDeleted()
        val client = Recaptcha.fetchTaskClient(app.context.applicationContext as Application, siteKey)
        synchronized(helper.lock!!) {
            helper.manager = config
            @Suppress("UNCHECKED_CAST")
            (helper.activity as HashMap<Any, Any>)[key] = client
        }
        return client
    }
}
