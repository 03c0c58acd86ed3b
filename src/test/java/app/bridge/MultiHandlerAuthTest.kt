/*
 * Tests the many roles of MultiHandler in sign-in and key handling. The roles covered are JWT time
 * parsing, curve and PRF choice, primitive lookup by key class, linking credentials against the
 * in-process SignInServer, routing of sign-in responses to a listener, opening a sign-in link in a
 * browser or custom tab, reCAPTCHA site-key setup, and building a session user from an account
 * response. Each MultiHandler constructor overload picks a different role, so each test builds its
 * own handler with the arguments that role needs.
 */
package app.bridge

import android.content.Intent
import android.content.pm.*
import android.util.Base64
import app.codec.RecaptchaClients
import appcore.*
import authmodel.*
import channel.MessageChannel
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import prf.LargeInputPrf
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException as Gse

/**
 * Left open so that the anonymous subclass in createPrimitive is a different class from the one
 * registered, which makes the lookup miss.
 */
open class TestKey : N0_2()
private const val SESSION = "android.support.customtabs.extra.SESSION"

@RunWith(RobolectricTestRunner::class)
class MultiHandlerAuthTest {
    /**
     * Shared app instance; the MFA resolver in applyCredential reports its name "app".
     */
    private val app = AppInstance("app", RuntimeEnvironment.getApplication())

    @Test
    fun parseJwt() {
        val token = MultiHandler.parseJwt("""{"iat":1000,"exp":4600}""")
        assertEquals(listOf(1000L, 4600L), listOf(token.primary, token.secondary))
        // A payload without "iat" still parses, with primary set to 0.
        assertEquals(0L, MultiHandler.parseJwt("""{"exp":5}""").primary)
        // Input that is not valid JSON comes back as UnsupportedEncodingException, not as a JSON
        // parse error.
        assertThrows(UnsupportedEncodingException::class.java) { MultiHandler.parseJwt("{bad") }
    }

    @Test
    fun hpkeParameters() {
        // Each supported NIST curve maps to its own KEM id; CURVE25519 has no mapping here and
        // throws GeneralSecurityException.
        mapOf(a0_2.NIST_P256 to W4.c, a0_2.NIST_P384 to W4.d, a0_2.NIST_P521 to W4.e)
            .forEach { (curve, id) -> assertArrayEquals(id, MultiHandler.forCurve(curve).kemId) }
        assertThrows(Gse::class.java) { MultiHandler.forCurve(a0_2.CURVE25519) }
        // Only HMAC-SHA256 gives a KEM id; HmacSha384 throws, but only when kemId is read, not at
        // construction.
        assertArrayEquals(W4.b, MultiHandler(Y2_2("HmacSha256", 26, false)).kemId)
        assertThrows(Gse::class.java) { MultiHandler(Y2_2("HmacSha384", 26, false)).kemId }
        val small = l6("HmacSHA256", ByteArray(32) { 1 })
        val large = LargeInputPrf("HmacSHA256", ByteArray(32) { 1 })
        // Combines the two PRFs: the 64-byte input below matches the small one and the 65-byte
        // input matches the large one, so 64 bytes is the largest input routed to small.
        val prf = MultiHandler(14, small, large)
        assertArrayEquals(small.d(ByteArray(64), 80), prf.d(ByteArray(64), 80))
        assertArrayEquals(large.d(ByteArray(65), 80), prf.d(ByteArray(65), 80))
    }

    @Test
    fun createPrimitive() {
        // The registry holds exactly one entry, keyed by the pair (TestKey class, String class),
        // whose factory names the key's simple class.
        val registry = R4(hashMapOf(P5(TestKey::class.java, String::class.java) to J5 { "from " + it.javaClass.simpleName }), null, null)
        val handler = MultiHandler(14, registry, R5(String::class.java))
        assertEquals("from TestKey", handler.createPrimitive(a3_2(TestKey())))
        // The anonymous subclass misses the exact-class lookup. The error message names that
        // class, whose JVM name contains MultiHandlerAuthTest, and ends with the wanted primitive
        // type.
        val e = assertThrows(Gse::class.java) { handler.createPrimitive(a3_2(object : TestKey() {})) }
        assertTrue(e.message!!.contains("MultiHandlerAuthTest") && e.message!!.endsWith("java.lang.String"))
    }

    @Test
    fun applyCredential() {
        val server = SignInServer.get()
        val updates = mutableListOf<Any>()
        // The executor runs each task inline, so every callback has fired before the next assert.
        val handler = MultiHandler(12, server, java.util.concurrent.Executor { it.run() })
        val callback = object : UserUpdateCallback {
            override fun onUpdated(u: SessionUser, t: t1_2) { updates += t.c.toInt() }
            override fun onFailed(s: Status) { updates += s.statusCode }
        }
        // Builds a user whose only provider entry carries the given uid, which is the account key
        // in server.accounts.
        fun user(uid: String) = SessionUser(app, listOf(ProviderInfo(n1_2().apply { a = uid })))
        val u = user("link-1")
        fun link(c: Credential, details: String? = null, to: SessionUser = u) = handler.applyCredential(app, to, c, details, callback)
        // The target user already has a "phone" provider, so linking a phone credential fails at
        // once; no entry is added to updates.
        val linked = link(PhoneCredential("v", "1"), to = SessionUser(app, listOf(ProviderInfo(w1_2("phone", "r", null, null, null))))).exception as AppException
        assertEquals("ERROR_PROVIDER_ALREADY_LINKED", linked.errorCode)
        // A successful link resolves to the same user object it was given.
        assertSame(u, link(EmailCredential("a@b.c", "pw", null)).result)
        // The passwordless (email link) form, with "t" passed as details.
        link(EmailCredential("a@b.c", null, "link"), "t")
        link(PhoneCredential("+1", "1"))
        link(object : Credential() { override fun getProvider() = "github.com" })
        val entries = server.accounts["link-1"]!!.getJSONArray("providerUserInfo")
        // Four links succeeded but only three providers are listed, because both email credentials
        // record as "password".
        assertEquals(listOf("password", "phone", "github.com"), (0 until entries.length()).map { entries.getJSONObject(it).getString("providerId") })
        // One 3600 for each of the four successful links. 3600 is the gap between exp 4600 and iat
        // 1000 in the test token.
        assertEquals(List(4) { 3600 }, updates)
        server.accounts["mfa-1"] = JSONObject("""{"localId":"mfa-1","mfaInfo":[{"mfaEnrollmentId":"p1","phoneInfo":"+1"},{"mfaEnrollmentId":"t1","totpInfo":{}}]}""")
        // The mfa-1 account has enrolled factors, so linking fails with FactorRequiredException
        // and a resolver instead of linking.
        val mfa = link(PhoneCredential("+2", "1"), to = user("mfa-1")).exception as FactorRequiredException
        with(mfa.resolver) {
            // The resolver sorts enrolments by kind: p1 has phoneInfo and t1 has totpInfo.
            assertEquals(listOf("p1", "t1", "app"), listOf(phoneFactors.single().uid, totpFactors.single().uid, appName))
            assertTrue(session.pendingCredential.isNotEmpty())
            assertNull(user)
        }
        link(EmailCredential("x@y.z", "pw", null), to = user("other-1"))
        link(PhoneCredential("+9", "1"), to = user("other-1"))
        // other-1 already owns this email and phone number, so linking either one to link-1
        // collides. The exception carries the credential and the owning email.
        listOf(EmailCredential("x@y.z", "pw", null), PhoneCredential("+9", "1")).forEach {
            val e = link(it).exception as CredentialCollisionException
            assertEquals(listOf(it, "x@y.z"), listOf(e.credential, e.email))
        }
        val other = link(PhoneCredential("+3", null)).exception as AppException
        // The error code joined with the message text after its first '.' gives
        // "ERROR_INTERNAL_ERROR [ MISSING_CODE ]" for a phone credential with no code.
        assertEquals("ERROR_INTERNAL_ERROR [ MISSING_CODE ]", other.errorCode + other.message!!.substringAfter('.'))
        // In order, these are the status codes from the MFA failure, the two links to other-1, the
        // two collisions and the missing-code error.
        assertEquals(listOf(17078, 3600, 3600, 17007, 17025, 17499), updates.drop(4))
    }

    @Test
    fun authResponses() {
        // A three-part token whose middle part is the URL-safe Base64 payload; only the payload is
        // read for the times.
        val jwt = "h." + Base64.encodeToString("""{"iat":1000,"exp":4600}""".toByteArray(), Base64.URL_SAFE) + ".s"
        val events = mutableListOf<String>()
        val listener = object : F0_2 {
            override fun h(t: t1_2, u: n1_2) { events += "h ${t.a} ${t.c} ${u.a}" }
            override fun q(s: Status) { events += "q ${s.statusCode}" }
            override fun zzb(info: String) { events += "zzb $info" }
            override fun e(r: F1_2) { events += "e" }
            override fun zzd() { events += "zzd" }
        }
        val service = d0_2(SignInServer.get())
        // Trace: a token response gives the "h" event, an empty token gives "q 17091", and the
        // EMAIL_EXISTS error gives "q 17007".
        MultiHandler(MessageChannel(service), listener).run { j(R1_2(jwt, "r1")); j(R1_2("", "r1")); zza("EMAIL_EXISTS") }
        // With a phone handler, a response that carries session info goes to zzb and not to h.
        MultiHandler(service, H1_2("id", "+1"), listener).j(F1_2("session"))
        // With this handler a response without a session goes to e, and INVALID_CODE maps to
        // 17044.
        MultiHandler(service, J1_2("id"), listener).run { j(F1_2(null)); zza("INVALID_CODE") }
        // A handler built on an unrecognised E1_2 subclass throws and adds no event.
        assertThrows(IllegalArgumentException::class.java) { MultiHandler(service, object : E1_2("id") {}, listener).j(F1_2(null)) }
        // An unrecognised error string such as "SOMETHING" maps to 17499, the same code as the
        // missing-code error above.
        MultiHandler(R4(null, null, service), listener).run { j(j1_2(jwt, "r2")); zza("SOMETHING") }
        val raw = mutableListOf<String>()
        // In this role the success path calls zzd, and an error string goes verbatim to the third
        // argument and never reaches the listener.
        MultiHandler(j0_2 {}, listener, j0_2 { raw += it }).run { j(R1_2("a", "b")); zza("raw error") }
        assertEquals(listOf("h r1 3600 $jwt", "q 17091", "q 17007", "zzb session", "e", "q 17044", "h r2 3600 $jwt", "q 17499", "zzd"), events)
        assertEquals(listOf("raw error"), raw)
    }

    @Test
    fun onCompleteOpensLink() {
        val uri = android.net.Uri.parse("https://idp.test/sign-in")
        val pm = Shadows.shadowOf(app.context.packageManager)
        // Runs onComplete with a resolved link and returns the activity started, if any; every
        // started intent must carry the link as its data.
        fun open(activity: android.app.Activity, kind: Int): Intent? {
            MultiHandler(kind, activity, "app.main").onComplete(Tasks.forResult(uri))
            return Shadows.shadowOf(activity).nextStartedActivity?.also { assertEquals(uri, it.data) }
        }
        val generic = Robolectric.buildActivity(GenericIdpActivity::class.java).create().get()
        // With nothing able to view the link, nothing starts and the activity finishes.
        assertNull(open(generic, 0))
        assertTrue(generic.isFinishing)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b" } })
        val browser = open(generic, 0)!!
        // A plain browser launch carries the caller's package name as application id and has flags
        // 0x50000000.
        assertEquals(listOf("app.main", 0x50000000), listOf(browser.getStringExtra("com.android.browser.application_id"), browser.flags))
        pm.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "b" } })
        // Once a custom-tabs service resolves, the launch becomes a custom tab with the session
        // extra and flags 0.
        assertEquals(listOf(true, 0), open(generic, 0)!!.run { listOf(hasExtra(SESSION), flags) })
        val recaptcha = Robolectric.buildActivity(RecaptchaActivity::class.java).create().get()
        // Kind 1 on the reCAPTCHA activity also gives a custom tab, but keeps flags 0x50000000.
        assertEquals(listOf(true, 0x50000000), open(recaptcha, 1)!!.run { listOf(hasExtra(SESSION), flags) })
    }

    @Test
    fun recaptchaConfig() {
        val clients = RecaptchaClients(app)
        val config = s1_2("projects/p/keys/KEY1")
        // then() takes the config task and returns a task for the client. The site key is the part
        // after "projects/p/keys/".
        val task = MultiHandler(clients, "tenant").then(Tasks.forResult(config)) as Task<*>
        assertEquals("KEY1", (task.result as RecaptchaTasksClient).siteKey)
        // The client task is cached in clients under the tenant name, and the config is stored
        // too.
        assertSame(task, clients.clients["tenant"])
        assertSame(config, clients.config)
        fun failure(input: Task<*>) = (MultiHandler(clients, "tenant").then(input) as Task<*>).exception!!.message
        // A failed config task passes its own exception through.
        assertEquals("boom", failure(Tasks.forException<Any>(Exception("boom"))))
        // An empty key string is reported as no site key for the tenant.
        assertEquals("No Recaptcha Enterprise siteKey configured for tenant/project tenant", failure(Tasks.forResult(s1_2(""))))
        // A key with the prefix but nothing after it is reported as a bad format, with the full
        // string.
        assertEquals("Invalid siteKey format projects/p/keys/", failure(Tasks.forResult(s1_2("projects/p/keys/"))))
    }

    @Test
    fun buildSession() {
        // Fields set: a is the uid, h the creation time, i the last sign-in, j and k the flag and
        // detail, l the MFA enrolments, and f the provider entries.
        val response = n1_2().apply {
            a = "u1"; h = 5; i = 9; j = true; k = "tenant"
            l = listOf(JSONObject("""{"mfaEnrollmentId":"p1","phoneInfo":"+1"}"""))
            f.a.add(w1_2("google.com", "g1", "G", null, null))
        }
        with(MultiHandler.buildSession(app, response)) {
            // providerInfos puts a "firebase" entry before the listed providers, but providerIds
            // leaves it out. Creation time 5 and last sign-in 9 come from h and i.
            assertEquals(listOf(listOf("firebase", "google.com"), "u1", listOf("google.com"), 9L, 5L, true, "tenant", "p1", emptyList<Any>()),
                listOf(providerInfos.map { it.providerId }, uid, providerIds, metadata.lastSignInTimestamp, metadata.creationTimestamp,
                    signInFlag, signInDetail, (factors.single() as PhoneFactorInfo).uid, linkedEntries))
        }
    }
}
