package recaptcha

import android.app.Activity
import app.codec.ShareHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.FirebaseAuth

/** Gets a reCAPTCHA token for [action] from a kind-7 [helper]'s client. */
class TokenContinuation<T>(private val helper: ShareHelper, private val action: RecaptchaAction) : Continuation<T, Task<String>> {
    override fun then(task: Task<T>): Task<String> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception!!)
        }
        return (task.result as RecaptchaTasksClient).executeTask(action)
    }

    /**
     * Used when Play Integrity gave no token: completes [source] with a reCAPTCHA token for the
     * auth's tenant, or with the reason none was had.
     */
    fun fallBackToRecaptcha(auth: FirebaseAuth?, request: VerificationRequest?, activity: Activity?, source: TaskCompletionSource<Any?>?) {
        val tenant = auth!!.k
        helper.getRecaptchaToken(tenant.orEmpty(), request!!.forceRefresh, action).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                source!!.trySetResult(TokenResult(task.result, null, tenant))
            } else {
                source!!.trySetException(task.exception!!)
            }
        }
    }
}
