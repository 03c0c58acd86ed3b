/*
 * Tests ShareHelper in several roles: building FirebaseAuth from qualified dependencies, reCAPTCHA
 * tokens per tenant, the integrity-token fallback, request headers, and applying the sign-in
 * server's answers to account updates. It also tests key creation rules and
 * CallbackDispatcher.encryptValue. The in-process SignInServer backs the service calls. The
 * listener and errors objects record results in seen, and some listener methods fail the test.
 * Token tasks complete on the main looper, so tests call idle() before reading results.
 */
package app.codec

import android.os.Looper
import app.diagnostics.CallbackDispatcher
import app.diagnostics.ParameterSource
import app.diagnostics.PrimitiveBuilder
import app.bridge.MultiHandler
import app.bridge.ProviderInfo
import app.bridge.SessionUser
import app.heartbeat.HeartBeatController
import app.keys.KeyData
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import authmodel.*
import components.QualifiedType
import firebase.AppHandle
import headers.ClientHeaders
import network.Endpoints
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recaptcha.TokenContinuation
import recaptcha.TokenResult
import recaptcha.VerificationRequest
import java.net.HttpURLConnection
import java.net.URL
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.concurrent.Executor
import java.util.function.Supplier
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class ShareHelperAuthTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val app = AppHandle("a", ctx, AppHandle.Options("1:2:android:3", "k"))
    private val seen = mutableListOf<Any?>()
    private val listener = object : F0_2 {
        override fun h(token: t1_2, user: n1_2) { seen.addAll(listOf(token, user)) }
        override fun q(status: Status) { seen += status.statusCode }
        override fun zzb(sessionInfo: String) = fail()
        override fun e(response: F1_2) = fail()
        override fun zzd() = fail()
    }
    /**
     * The service goes through the helper's endpoints to the in-process SignInServer.
     */
    private val service = d0_2(Q0(Endpoints(ShareHelper(ctx, app, "1.2")), "k"), SignInServer.get())
    /**
     * Collects error strings in seen; a successful response here fails the test.
     */
    private val errors = object : n0_2(service) {
        override fun j(response: P0_2) = fail()
        override fun zza(error: String) { seen += error }
    }

    /**
     * Runs the tasks queued on the main looper, so reCAPTCHA tasks are done before their results
     * are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun users(vararg u: n1_2) = m1_2().apply { a.a.addAll(u) }

    private fun connection() = URL("http://localhost/").openConnection() as HttpURLConnection

    @Test
    fun createComponentBuildsAuthFromQualifiers() {
        val keys = listOf(Runnable::class.java, String::class.java, Long::class.java, Int::class.java, Thread::class.java)
            .map { QualifiedType(Deprecated::class.java, it) }
        val container = object : DependencyContainer {
            override fun get(type: Class<*>): Any? = if (type == AppHandle::class.java) app else null
            // Each qualified type resolves to its index in keys plus 10, so the assert below can
            // check the order.
            override fun get(type: QualifiedType): Any? = keys.indexOf(type) + 10
        }
        val auth = ShareHelper(keys[0], keys[1], keys[2], keys[3], keys[4], 5).createComponent(container) as FirebaseAuth
        assertSame(app, auth.a)
        // The dependencies arrive in the order the qualified types were passed: 10 to 14.
        assertEquals(listOf(10, 11, 12, 13, 14), auth.b)
        assertSame(auth, FirebaseAuth.getInstance(app))
        // The reCAPTCHA config is read from this system property. The token pairs the site key
        // with the action name, as in "SITE:login".
        System.setProperty("firebase.auth.recaptcha", """{"recaptchaKey":"projects/p/keys/SITE"}""")
        val token = ShareHelper(app, auth).getRecaptchaToken("", false, RecaptchaAction("login"))
        idle()
        assertEquals("SITE:login", token.result)
    }

    @Test
    fun recaptchaTokenIsCachedPerTenantAndIntegrityFallsBack() {
        System.setProperty("firebase.auth.recaptcha", """{"recaptchaKey":"projects/p/keys/SITE"}""")
        System.setProperty("firebase.auth.recaptcha.t", """{"recaptchaKey":"projects/p/keys/T","recaptchaEnforcementState":[
            {"provider":"PHONE_PROVIDER","enforcementState":"AUDIT"},{"provider":"EMAIL","enforcementState":"OFF"}]}""")
        val auth = FirebaseAuth.getInstance(AppHandle("r", ctx, app.options))
        val helper = ShareHelper(app, auth)
        val login = RecaptchaAction("login")
        val first = helper.getRecaptchaToken("", false, login)
        idle()
        assertEquals("SITE:login", first.result)
        // An empty tenant keeps its pending task under "*".
        assertNotNull(helper.getPendingTask("*"))
        helper.getRecaptchaToken("", false, login)
        auth.k = "t"
        // The tenant is now "t" and refresh is forced, so the config from the ".t" property gives
        // site key T.
        val refreshed = helper.getRecaptchaToken("", true, login)
        idle()
        assertEquals("T:login", refreshed.result)
        // PHONE_PROVIDER in AUDIT counts as enforced and turns on phone audit; EMAIL is OFF and
        // NONE is not listed.
        assertTrue(helper.isEnforced("PHONE_PROVIDER") && helper.isPhoneAuditEnabled())
        assertFalse(helper.isEnforced("EMAIL") || helper.isEnforced("NONE"))

        val source = TaskCompletionSource<Any?>()
        val check = ShareHelper(TokenContinuation<Any>(helper, login), source, auth, VerificationRequest(false), null, 6)
        check.onComplete(Tasks.forResult(integrity("itok")))
        // A non-empty integrity token is used as is, with no reCAPTCHA token and no tenant.
        assertEquals(TokenResult(null, "itok", null), source.task.result)
        val fallback = TaskCompletionSource<Any?>()
        ShareHelper(TokenContinuation<Any>(helper, login), fallback, auth, VerificationRequest(false), null, 6)
            .onComplete(Tasks.forResult(integrity("")))
        idle()
        // An empty integrity token falls back to a reCAPTCHA token, tagged with tenant "t".
        assertEquals(TokenResult("T:login", null, "t"), fallback.task.result)

        auth.k = "none"
        val failed = helper.getRecaptchaToken("x", true, login)
        idle()
        // No property exists for tenant "none", so the token task fails.
        assertTrue(failed.exception!!.message!!.contains("No Recaptcha Enterprise siteKey"))
    }

    private fun integrity(token: String) = object : IntegrityTokenResponse() {
        override fun token() = token
        override fun showDialog(activity: android.app.Activity?, code: Int): Task<Int> = Tasks.forResult(code)
    }

    @Test
    fun requestHeadersCarryAppAndHeartbeatOnce() {
        // The controller runs its tasks inline.
        val controller = HeartBeatController(ctx, "p", setOf(), { throw AssertionError() }, { it.run() })
        ClientHeaders.register(app, ClientHeaders(Supplier { controller }, Supplier { null }))
        val helper = ShareHelper(ctx, app, "1.2")
        helper.authOrContext = "fr"
        val c1 = connection()
        val c2 = connection()
        // Both requests go out on one worker thread, one after the other.
        Thread { helper.applyRequestHeaders(c1); helper.applyRequestHeaders(c2) }.apply { start(); join() }
        assertEquals(ctx.packageName, c1.getRequestProperty("X-Android-Package"))
        assertEquals(Locale.getDefault().toLanguageTag(), c1.getRequestProperty("Accept-Language"))
        // The client version includes the "1.2" passed to the helper.
        assertEquals("Android/Fallback/1.2/FirebaseCore-Android", c1.getRequestProperty("X-Client-Version"))
        assertEquals("1:2:android:3", c1.getRequestProperty("X-Firebase-GMPID"))
        assertEquals("fr", c1.getRequestProperty("X-Firebase-Locale"))
        // The locale header is on the first request only.
        assertNull(c2.getRequestProperty("X-Firebase-Locale"))
        assertTrue(String(android.util.Base64.decode(c1.getRequestProperty("X-Firebase-Client"), 8)).contains("heartbeats"))

        // No App Check header is set while its supplier returns null.
        assertNull(c1.getRequestProperty("X-Firebase-AppCheck"))

        ClientHeaders.register(app, ClientHeaders(null, Supplier { "ac-token" }))
        val c3 = connection()
        helper.applyRequestHeaders(c3)
        assertEquals("ac-token", c3.getRequestProperty("X-Firebase-AppCheck"))
    }

    @Test
    fun accountUpdateAppliesTheServersAnswer() {
        val linked = mutableListOf<t1_2>()
        val session = SessionUser(app, listOf(ProviderInfo(n1_2().apply { a = "update-1" })))
        listOf(EmailCredential("u@x", "pw", null), PhoneCredential("+5", "1"), object : Credential() { override fun getProvider() = "github.com" })
            .forEach { MultiHandler(12, SignInServer.get(), Executor { it.run() }).applyCredential(app, session, it, null, object : UserUpdateCallback {
                override fun onUpdated(u: SessionUser, t: t1_2) { linked += t }
                override fun onFailed(s: Status) = fail()
            }) }
        // Fetches the account, so the listener puts a token and user pair in seen[0] and seen[1].
        service.v(linked.last(), null, null, false, null, listener, errors)
        val user = seen[1] as n1_2
        // Sets the display name to "New"; the success adds another pair, at seen[2] and seen[3].
        ShareHelper(service, listener, errors, linked.last(), B1_2().apply { b = linked.last().b; c = "New" }).j(users(user))
        // Unlinks "phone" using the token from the step before; the result lands in seen[4] and
        // seen[5].
        ShareHelper(errors, errors, seen[2] as t1_2, "phone", listener).j(users(user))
        assertEquals(listOf("New", "u@x", listOf("password", "github.com")), listOf(user.d, user.b, user.f.a.map { (it as w1_2).a }))
        // A fresh fetch confirms the server no longer lists the phone provider.
        service.v(seen[4] as t1_2, null, null, false, null, listener, errors)
        assertEquals(listOf("password", "github.com"), MultiHandler.buildSession(app, seen[7] as n1_2).providerIds)

        seen.clear()
        val token = t1_2("r", "id-1", 5L, "Bearer")
        ShareHelper(service, listener, errors, token, B1_2()).j(users())
        ShareHelper(errors, errors, token, "PHOTO_URL", listener).j(users())
        ShareHelper(errors, errors, token, "PHOTO_URL", listener).zza("EMAIL_EXISTS")
        ShareHelper(service, listener, errors, token, B1_2()).j(users(user))
        // Trace: an empty user list goes to errors as "No users" for the update and "No users."
        // for the unlink. EMAIL_EXISTS goes to the listener as 17007. The server rejects token
        // id-1, so the last update ends in INVALID_ID_TOKEN.
        assertEquals(listOf("No users", "No users.", 17007, "INVALID_ID_TOKEN"), seen)

        seen.clear()
        val entry = w1_2("google.com", "g1", null, null, null)
        val answer = C1_2().apply { b = o1_2(1).apply { a.add(entry) }; c = "id-2"; d = "r-2"; e = 60L }
        val deletes = B1_2().apply { t.a.addAll(listOf("EMAIL", "PHOTO_URL", "delete_passkey")) }
        // The answer's refresh token, id token and expiry build a new token. The deletes clear the
        // email and photo, replace the providers and set the passkey field to S1_2.e.
        ShareHelper(service, deletes, user, listener, token, errors).j(answer)
        val newToken = seen[0] as t1_2
        assertEquals(listOf("r-2", "id-2", 60L, "Bearer"), listOf(newToken.a, newToken.b, newToken.c, newToken.d))
        assertEquals(listOf(null, null, listOf(entry), S1_2.e), listOf(user.b, user.e, user.f.a, user.m))
        ShareHelper(service, deletes, user, listener, token, errors).j(C1_2().apply { c = "id-3" })
        // When the answer has only an id token, the listener gets the caller's original token
        // object.
        assertSame(token, seen[2])
    }

    @Test
    fun createChecksIdRequirementAndTypeUrl() {
        val key = a2_2(byteArrayOf(1))
        val hkdf = Y2_2("HmacSha256", 26, false)
        // Prefix e3_2.e needs a null id, and e3_2.c needs an id; both build kind 12.
        assertEquals(12, ShareHelper.create("type/x", key, hkdf, e3_2.e, null).kind)
        assertEquals(12, ShareHelper.create("type/x", key, hkdf, e3_2.c, 7).kind)
        for ((url, prefix, id) in listOf(Triple("t", e3_2.e, 1), Triple("t", e3_2.c, null), Triple("t x", e3_2.c, 1))) {
            // A wrong prefix and id pairing, or a type URL containing a space, throws.
            assertThrows(GeneralSecurityException::class.java) { ShareHelper.create(url, key, hkdf, prefix, id) }
        }
    }

    @Test
    fun encryptValueBuildsACipherFromKeyAndParameters() {
        val dispatcher = CallbackDispatcher(0, PrimitiveBuilder("AES/GCM/NoPadding"), ParameterSource(12, 128))
        // Returns a cipher set up for encryption with the key, using the mode and numbers given to
        // the dispatcher.
        val cipher = dispatcher.encryptValue(KeyData(ByteArray(16) { it.toByte() })) as Cipher
        val sealed = cipher.doFinal("hi".toByteArray())
        val open = Cipher.getInstance("AES/GCM/NoPadding")
        // Decrypting with the same key and the cipher's own parameters recovers the text.
        open.init(Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(ByteArray(16) { it.toByte() }, "AES"), cipher.parameters)
        assertEquals("hi", String(open.doFinal(sealed)))
        // A 5-byte key is not a valid AES key length, so building the cipher fails.
        assertThrows(GeneralSecurityException::class.java) { dispatcher.encryptValue(KeyData(ByteArray(5))) }
    }
}
