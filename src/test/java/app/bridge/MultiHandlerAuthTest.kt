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

open class TestKey : N0_2()
private const val SESSION = "android.support.customtabs.extra.SESSION"

@RunWith(RobolectricTestRunner::class)
class MultiHandlerAuthTest {
    private val app = AppInstance("app", RuntimeEnvironment.getApplication())

    @Test
    fun parseJwt() {
        val token = MultiHandler.parseJwt("""{"iat":1000,"exp":4600}""")
        assertEquals(listOf(1000L, 4600L), listOf(token.primary, token.secondary))
        assertEquals(0L, MultiHandler.parseJwt("""{"exp":5}""").primary)
        assertThrows(UnsupportedEncodingException::class.java) { MultiHandler.parseJwt("{bad") }
    }

    @Test
    fun hpkeParameters() {
        mapOf(a0_2.NIST_P256 to W4.c, a0_2.NIST_P384 to W4.d, a0_2.NIST_P521 to W4.e)
            .forEach { (curve, id) -> assertArrayEquals(id, MultiHandler.forCurve(curve).kemId) }
        assertThrows(Gse::class.java) { MultiHandler.forCurve(a0_2.CURVE25519) }
        assertArrayEquals(W4.b, MultiHandler(Y2_2("HmacSha256", 26, false)).kemId)
        assertThrows(Gse::class.java) { MultiHandler(Y2_2("HmacSha384", 26, false)).kemId }
        val small = l6("HmacSHA256", ByteArray(32) { 1 })
        val large = LargeInputPrf("HmacSHA256", ByteArray(32) { 1 })
        val prf = MultiHandler(14, small, large)
        assertArrayEquals(small.d(ByteArray(64), 80), prf.d(ByteArray(64), 80))
        assertArrayEquals(large.d(ByteArray(65), 80), prf.d(ByteArray(65), 80))
    }

    @Test
    fun createPrimitive() {
        val registry = R4(hashMapOf(P5(TestKey::class.java, String::class.java) to J5 { "from " + it.javaClass.simpleName }), null, null)
        val handler = MultiHandler(14, registry, R5(String::class.java))
        assertEquals("from TestKey", handler.createPrimitive(a3_2(TestKey())))
        val e = assertThrows(Gse::class.java) { handler.createPrimitive(a3_2(object : TestKey() {})) }
        assertTrue(e.message!!.contains("MultiHandlerAuthTest") && e.message!!.endsWith("java.lang.String"))
    }

    @Test
    fun applyCredential() {
        val sent = mutableListOf<String>()
        val updates = mutableListOf<Any>()
        var answer = """{"idToken":"id1","refreshToken":"r1","expiresIn":"3600"}"""
        val handler = MultiHandler(12, T0_2.Service { path, _ -> sent += path; JSONObject(answer) }, java.util.concurrent.Executor { it.run() })
        val callback = object : UserUpdateCallback {
            override fun onUpdated(u: SessionUser, t: t1_2) { updates += t.b + t.c }
            override fun onFailed(s: Status) { updates += s.statusCode }
        }
        val u = SessionUser(app, listOf())
        fun link(c: Credential, details: String? = null) = handler.applyCredential(app, u, c, details, callback)
        val linked = handler.applyCredential(app, SessionUser(app, listOf(ProviderInfo(w1_2("phone", "r", null, null, null)))), PhoneCredential("v", "1"), null, callback).exception as AppException
        assertEquals("ERROR_PROVIDER_ALREADY_LINKED", linked.errorCode)
        assertSame(u, link(EmailCredential("a@b.c", "pw", null)).result)
        link(EmailCredential("a@b.c", null, "link"), "t")
        link(PhoneCredential("v", "1"))
        link(object : Credential() { override fun getProvider() = "github.com" })
        assertEquals(listOf("/setAccountInfo", "/emailLinkSignin", "/verifyPhoneNumber", "/verifyAssertion"), sent)
        assertEquals(List(4) { "id13600" }, updates)
        answer = """{"mfaPendingCredential":"pc","mfaInfo":[{"mfaEnrollmentId":"p1","phoneInfo":"+1"},{"mfaEnrollmentId":"t1","totpInfo":{}}]}"""
        val mfa = link(PhoneCredential("v", "1")).exception as FactorRequiredException
        with(mfa.resolver) {
            assertEquals(listOf("p1", "t1", "pc", "app"), listOf(phoneFactors.single().uid, totpFactors.single().uid, session.pendingCredential, appName))
            assertNull(user)
        }
        val credential = EmailCredential("a@b.c", "pw", null)
        listOf("NEED_CONFIRMATION", "EMAIL_EXISTS", "CREDENTIAL_ALREADY_IN_USE").forEach {
            answer = """{"error":{"message":"$it","email":"x@y.z"}}"""
            val e = link(credential).exception as CredentialCollisionException
            assertEquals(listOf(credential, "x@y.z"), listOf(e.credential, e.email))
        }
        answer = """{"error":{"message":"INVALID_CODE : expired","email":"x@y.z"}}"""
        val other = link(credential).exception as AppException
        assertEquals("ERROR_INVALID_VERIFICATION_CODE [ expired ]", other.errorCode + other.message!!.substringAfter('.'))
        assertEquals(listOf(17078, 17012, 17007, 17025, 17044), updates.drop(4))
    }

    @Test
    fun authResponses() {
        val jwt = "h." + Base64.encodeToString("""{"iat":1000,"exp":4600}""".toByteArray(), Base64.URL_SAFE) + ".s"
        val events = mutableListOf<String>()
        val listener = object : F0_2 {
            override fun h(t: t1_2, u: n1_2) { events += "h ${t.a} ${t.c} ${u.a}" }
            override fun q(s: Status) { events += "q ${s.statusCode}" }
            override fun zzb(info: String) { events += "zzb $info" }
            override fun e(r: F1_2) { events += "e" }
            override fun zzd() { events += "zzd" }
        }
        val service = d0_2(T0_2.Service { _, request -> JSONObject("""{"users":[{"localId":"${request.getString("idToken").length}"}]}""") })
        MultiHandler(MessageChannel(service), listener).run { j(R1_2(jwt, "r1")); j(R1_2("", "r1")); zza("EMAIL_EXISTS") }
        MultiHandler(service, H1_2("id", "+1"), listener).j(F1_2("session"))
        MultiHandler(service, J1_2("id"), listener).run { j(F1_2(null)); zza("INVALID_CODE") }
        assertThrows(IllegalArgumentException::class.java) { MultiHandler(service, object : E1_2("id") {}, listener).j(F1_2(null)) }
        MultiHandler(R4(null, null, service), listener).run { j(j1_2(jwt, "r2")); zza("SOMETHING") }
        val raw = mutableListOf<String>()
        MultiHandler(j0_2 {}, listener, j0_2 { raw += it }).run { j(R1_2("a", "b")); zza("raw error") }
        assertEquals(listOf("h r1 3600 ${jwt.length}", "q 17091", "q 17007", "zzb session", "e", "q 17044", "h r2 3600 ${jwt.length}", "q 17499", "zzd"), events)
        assertEquals(listOf("raw error"), raw)
    }

    @Test
    fun onCompleteOpensLink() {
        val uri = android.net.Uri.parse("https://idp.test/sign-in")
        val pm = Shadows.shadowOf(app.context.packageManager)
        fun open(activity: android.app.Activity, kind: Int): Intent? {
            MultiHandler(kind, activity, "app.main").onComplete(Tasks.forResult(uri))
            return Shadows.shadowOf(activity).nextStartedActivity?.also { assertEquals(uri, it.data) }
        }
        val generic = Robolectric.buildActivity(GenericIdpActivity::class.java).create().get()
        assertNull(open(generic, 0))
        assertTrue(generic.isFinishing)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b" } })
        val browser = open(generic, 0)!!
        assertEquals(listOf("app.main", 0x50000000), listOf(browser.getStringExtra("com.android.browser.application_id"), browser.flags))
        pm.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "b" } })
        assertEquals(listOf(true, 0), open(generic, 0)!!.run { listOf(hasExtra(SESSION), flags) })
        val recaptcha = Robolectric.buildActivity(RecaptchaActivity::class.java).create().get()
        assertEquals(listOf(true, 0x50000000), open(recaptcha, 1)!!.run { listOf(hasExtra(SESSION), flags) })
    }

    @Test
    fun recaptchaConfig() {
        val clients = RecaptchaClients(app)
        val config = s1_2("projects/p/keys/KEY1")
        val task = MultiHandler(clients, "tenant").then(Tasks.forResult(config)) as Task<*>
        assertEquals("KEY1", (task.result as RecaptchaTasksClient).siteKey)
        assertSame(task, clients.clients["tenant"])
        assertSame(config, clients.config)
        fun failure(input: Task<*>) = (MultiHandler(clients, "tenant").then(input) as Task<*>).exception!!.message
        assertEquals("boom", failure(Tasks.forException<Any>(Exception("boom"))))
        assertEquals("No Recaptcha Enterprise siteKey configured for tenant/project tenant", failure(Tasks.forResult(s1_2(""))))
        assertEquals("Invalid siteKey format projects/p/keys/", failure(Tasks.forResult(s1_2("projects/p/keys/"))))
    }

    @Test
    fun buildSession() {
        val response = n1_2().apply {
            a = "u1"; h = 5; i = 9; j = true; k = "tenant"
            l = listOf(JSONObject("""{"mfaEnrollmentId":"p1","phoneInfo":"+1"}"""))
            f.a.add(w1_2("google.com", "g1", "G", null, null))
        }
        with(MultiHandler.buildSession(app, response)) {
            assertEquals(listOf(listOf("firebase", "google.com"), "u1", listOf("google.com"), 9L, 5L, true, "tenant", "p1", emptyList<Any>()),
                listOf(providerInfos.map { it.providerId }, uid, providerIds, metadata.lastSignInTimestamp, metadata.creationTimestamp,
                    signInFlag, signInDetail, (factors.single() as PhoneFactorInfo).uid, linkedEntries))
        }
    }
}
