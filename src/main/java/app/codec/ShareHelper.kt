/*
 * Bundles several unrelated helpers and callbacks into one type. Each constructor fixes a kind
 * value that picks the behavior, and five untyped slots hold different objects for each kind. The
 * share path copies the requested files into a cache folder, exposes them through a file provider,
 * builds a send intent with a merged MIME type and launches a chooser. Other kinds finish
 * secure-storage migrations, set Firebase request headers, cache token tasks per API key, chain
 * account-info updates by creating further instances, and build component or scheduler instances.
 * Every method casts the slots to the layout its kind stored, so calling it on an instance of
 * another kind fails at a cast.
 */
package app.codec

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import backend.TransportBackends
import biometric.BiometricMigrationCallback
import checks.Checks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRegistrar
import components.ComponentCreator
import components.QualifiedType
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import encryptedprefs.EncryptedPreferences
import factory.InstanceFactory
import fileprovider.FileProviders
import firebase.AppHandle
import headers.ClientHeaders
import heartbeat.HeartbeatStore
import identity.AppIdentity
import inject.InstanceProvider
import network.Endpoints
import provider.ValueProvider
import recaptcha.AuthApiClient
import recaptcha.TokenContinuation
import recaptcha.TokenResult
import recaptcha.VerificationRequest
import scheduler.EventScheduler
import securestorage.MigrationCallback
import securestorage.SecureStorage
import securestorage.StorageReadyCallback
import share.ShareResultManager
import store.EventRepository
import sync.SyncGuard
import util.ResultChecks
import work.UploadScheduler
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import javax.crypto.Cipher

/**
 * kind is the dispatch key that onFailure, onSuccess, j and zza branch on. The private primary
 * constructor only stores it, so each secondary constructor forwards either a fixed value or the
 * caller's.
 */
class ShareHelper private constructor(val kind: Int) : MigrationCallback, InstanceFactory, ComponentCreator, OnCompleteListener<Any?>, com.google.android.gms.internal.firebase_auth_api.V0_2 {
    /**
     * The slots mean something different per kind. For sharing, lock is the Context and activity
     * an optional Activity. For the token cache, lock guards the map held in activity. For kinds 8
     * to 10 they hold request, user, listener, token and result callback in shifting order.
     */
    var lock: Any? = null
    var activity: Any? = null
    var manager: Any? = null
    var callback: Any? = null
    var authOrContext: Any? = null

    /**
     * Leaves every slot null under kind 0.
     */
    constructor() : this(0)

    constructor(
        storage: SecureStorage,
        lockObject: Any?,
        activityObject: Any?,
        managerObject: Any?,
        migrationCallback: MigrationCallback?,
        kind: Int
    ) : this(kind) {
        // Kind 1 expects lock to be the encrypted preferences, activity the plain preferences and
        // manager the object handed to cleanUp. Other kinds expect lock to be the authenticated
        // cipher, activity the entry map and manager the target preferences, which is how
        // onSuccess reads them.
        authOrContext = storage; lock = lockObject; activity = activityObject; manager = managerObject; callback = migrationCallback
    }

    /**
     * Fills the slots in parameter order. This is the layout that get, createComponent, onComplete
     * and create rely on, each with its own types.
     */
    constructor(lockObject: Any?, activityObject: Any?, managerObject: Any?, callbackObject: Any?, authObject: Any?, kind: Int) : this(kind) {
        lock = lockObject; activity = activityObject; manager = managerObject; callback = callbackObject; authOrContext = authObject
    }

    constructor(app: AppHandle, auth: FirebaseAuth) : this(7) {
        // Token-cache layout: a fresh lock object guards the HashMap from API key to pending Task
        // that getPendingTask reads. authOrContext keeps the FirebaseAuth that fetchIntegrityToken
        // queries.
        lock = Any(); activity = HashMap<Any, Any>(); callback = app; authOrContext = auth
    }

    constructor(context: Context, app: AppHandle, version: String) : this(11) {
        Checks.checkNotNull(context)
        lock = context
        Checks.checkNotNull(app)
        callback = app
        // manager becomes the client-version prefix. For example, version V gives
        // "Android/Fallback/V", which applyRequestHeaders extends to
        // "Android/Fallback/V/FirebaseCore-Android". activity stays null until the first request
        // builds the app identity.
        manager = "Android/Fallback/" + version
    }

    constructor(
        service: com.google.android.gms.internal.firebase_auth_api.d0_2,
        listener: com.google.android.gms.internal.firebase_auth_api.F0_2,
        resultCallback: com.google.android.gms.internal.firebase_auth_api.V0_2,
        token: com.google.android.gms.internal.firebase_auth_api.t1_2,
        request: com.google.android.gms.internal.firebase_auth_api.B1_2
    ) : this(8) {
        // Kind 8 layout read by j: lock is the final result callback, activity the listener,
        // manager the token, callback the request and authOrContext the service used to build the
        // kind-9 follow-up.
        lock = resultCallback
        activity = listener
        manager = token
        callback = request
        Objects.requireNonNull(service)
        authOrContext = service
    }

    constructor(
        service: com.google.android.gms.internal.firebase_auth_api.d0_2,
        request: com.google.android.gms.internal.firebase_auth_api.B1_2,
        user: com.google.android.gms.internal.firebase_auth_api.n1_2,
        listener: com.google.android.gms.internal.firebase_auth_api.F0_2,
        token: com.google.android.gms.internal.firebase_auth_api.t1_2,
        resultCallback: com.google.android.gms.internal.firebase_auth_api.V0_2
    ) : this(9) {
        // Kind 9 layout, created by j after a user lookup. authOrContext is the callback that zza
        // forwards errors to. service is only null-checked and not stored.
        lock = request
        activity = user
        manager = listener
        callback = token
        authOrContext = resultCallback
        Objects.requireNonNull(service)
    }

    constructor(
        owner: com.google.android.gms.internal.firebase_auth_api.n0_2,
        resultCallback: com.google.android.gms.internal.firebase_auth_api.n0_2,
        token: com.google.android.gms.internal.firebase_auth_api.t1_2,
        field: String,
        listener: com.google.android.gms.internal.firebase_auth_api.F0_2
    ) : this(10) {
        // Kind 10 starts from a single field name in manager. j copies the token value into a new
        // request and adds that field before chaining a kind-9 instance.
        lock = resultCallback
        activity = token
        manager = field
        callback = listener
        Objects.requireNonNull(owner)
        authOrContext = owner
    }

    constructor(context: Context, resultManager: ShareResultManager) : this(4) {
        // Share layout, kind 4. activity starts null, so share falls back to this Context for
        // files and launches the chooser as a new task until an Activity is assigned.
        lock = context
        manager = resultManager
        // authority of the file provider used for shared files
        callback = lazy { ((activity as Activity?) ?: (lock as Context)).packageName + ".flutter.share_provider" }
        // extra flags for the chooser's pending intent
        authOrContext = lazy { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0 }
    }

    constructor(source: io.sentry.android.core.E_2) : this(13) {
        lock = source
    }

    constructor(source: io.sentry.android.core.E_2, data: ByteArray) : this(13) {
        // Both kind-13 constructors keep the source in lock; this one also keeps the byte array in
        // activity.
        lock = source
        activity = data
    }

    fun getShareDirectory(): File {
        // Prefers the attached Activity's cache directory. share empties and refills this
        // share_plus folder on every call.
        val context = (activity as Activity?) ?: (lock as Context)
        return File(context.cacheDir, "share_plus")
    }

    /**
     * Expects optional keys text, uri, subject, title, paths and mimeTypes. Without paths it
     * shares plain text; with paths it copies each file and shares content URIs. Throws
     * IOException when a path already lies inside the share folder or when paths is empty.
     */
    @Throws(IOException::class)
    fun share(arguments: Map<*, *>) {
        val shareDir = getShareDirectory()
        val shareDirFiles = shareDir.listFiles()
        // Clears files left by the previous share. listFiles returns null when the folder is
        // missing. Only top-level entries are deleted before the folder itself.
        if (shareDir.exists() && shareDirFiles != null && shareDirFiles.isNotEmpty()) {
            for (file in shareDirFiles) {
                file.delete()
            }
            shareDir.delete()
        }

        // A value of the wrong type throws ClassCastException here. Non-String elements of paths
        // and mimeTypes are dropped by filterIsInstance.
        val text = arguments["text"] as String?
        val uri = arguments["uri"] as String?
        val subject = arguments["subject"] as String?
        val title = arguments["title"] as String?
        val paths = arguments["paths"] as List<*>?
        val pathList = paths?.filterIsInstance<String>()
        val mimeTypes = arguments["mimeTypes"] as List<*>?
        val mimeTypeList = mimeTypes?.filterIsInstance<String>()
        // lock must be a Context even when an Activity is attached, because the broadcast
        // PendingIntent and the fallback launch use it.
        val appContext = lock as Context

        // Each path maps to one content URI, so uriList is null when paths is absent and empty
        // when paths is an empty list.
        val uriList = pathList?.map { pathName ->
            val original = File(pathName)
            // Comparing canonical paths also catches sources reached through .. or links. A path
            // that cannot be resolved counts as outside the share folder.
            val isFileInExternalStorage = try {
                val canonicalPath = original.canonicalPath
                canonicalPath.startsWith(shareDir.canonicalPath)
            } catch (e: IOException) {
                false
            }

            if (isFileInExternalStorage) {
                throw IOException("Shared file can not be located in '${shareDir.canonicalPath}'")
            }

            // The folder is created on the first file, after the wipe above.
            if (!shareDir.exists()) {
                shareDir.mkdirs()
            }

            // Only the file name is kept, so two sources named a.txt in different folders map to
            // the same destination and the later copy replaces the earlier one.
            val destination = File(shareDir, original.name)
            if (!original.exists()) {
                throw NoSuchFileException(original, null, "The source file doesn't exist.")
            }
            if (destination.exists() && !destination.delete()) {
                throw FileAlreadyExistsException(original, destination, "Tried to overwrite the destination, but failed to delete it.")
            }
            // Directories are not copied: only an empty directory with the same name is created,
            // and its URI is shared.
            if (!original.isDirectory) {
                destination.parentFile?.let { df ->
                    df.mkdirs()
                }
                original.inputStream().use { fileInputStream ->
                    destination.outputStream().use { fileOutputStream ->
                        fileInputStream.copyTo(fileOutputStream)
                    }
                }
            } else if (!destination.mkdirs()) {
                throw FileSystemException(original, destination, "Failed to create target directory.")
            }

            // The authority from the Lazy in callback is computed once and reused for every file.
            val ctx = (activity as Activity?) ?: appContext
            ctx.let { c ->
                (callback as Lazy<*>).value.let { cbStr ->
                    FileProviders.getUriForFile(c, cbStr as String, destination)
                }
            }
        }

        val intent = Intent()
        // With no paths the intent is plain text. uri wins over text when both are given, and a
        // blank subject or title is left out.
        if (uriList == null) {
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, uri ?: text)
            if (!subject.isNullOrBlank()) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!title.isNullOrBlank()) {
                intent.putExtra(Intent.EXTRA_TITLE, title)
            }
        } else {
            // A paths list that is present but empty is an error rather than a fall back to text.
            if (uriList.isEmpty()) {
                throw IOException("Error sharing files: No files found")
            }
            if (uriList.size == 1) {
                val contentType = mimeTypeList?.takeIf { it.isNotEmpty() }?.get(0) ?: "*/*"
                intent.action = Intent.ACTION_SEND
                intent.type = contentType
                intent.putExtra(Intent.EXTRA_STREAM, uriList[0])
            } else {
                intent.action = Intent.ACTION_SEND_MULTIPLE
                val contentType = mimeTypeList?.takeIf { it.isNotEmpty() }?.let {
                    if (it.size == 1) {
                        it[0]
                    } else {
                        var result = it[0]
                        var hasMultipleMimeTypes = false
                        for (i in 1..it.lastIndex) {
                            if (result == it[i]) {
                                continue
                            }
                            if (mimeTypeGroup(result) == mimeTypeGroup(it[i])) {
                                result = "${mimeTypeGroup(it[i])}/*"
                                continue
                            }
                            hasMultipleMimeTypes = true
                            break
                        }
                        if (hasMultipleMimeTypes) {
                            "*/*"
                        } else result
                    }
                } ?: "*/*"

                intent.type = contentType
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uriList))
            }
            if (!text.isNullOrBlank()) {
                intent.putExtra(Intent.EXTRA_TEXT, text)
            }
            if (!subject.isNullOrBlank()) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!title.isNullOrBlank()) {
                intent.putExtra(Intent.EXTRA_TITLE, title)
            }
            // The read flag applies to the inner intent; the explicit grants below cover every
            // chooser target.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The IntentSender of a broadcast to SharePlusPendingIntent lets the chooser report the
        // picked component. FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent
        // with request code 0. The Lazy adds FLAG_MUTABLE from Android 12 (S) on.
        val chooserIntent = Intent.createChooser(
            intent,
            title,
            PendingIntent.getBroadcast(
                appContext,
                0,
                Intent(appContext, SharePlusPendingIntent::class.java),
                ((authOrContext as Lazy<*>).value as Number).toInt() or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
        )
        // Grants read and write access on every URI to each package that resolves the chooser
        // intent.
        if (uriList != null) {
            val ctx = (activity as Activity?) ?: appContext
            val resInfoList = ctx
                .packageManager
                .queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resInfo in resInfoList) {
                val packageName = resInfo.activityInfo.packageName
                uriList.forEach { uri ->
                    val context = (activity as Activity?) ?: appContext
                    context.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                }
            }
        }

        // With an Activity, the chooser outcome returns through its result callback under the
        // request code passed here.
        activity.let { activity ->
            if (activity != null) {
                (activity as Activity).startActivityForResult(chooserIntent, 22643)
            } else {
                // A non-Activity context needs a new task to start an activity, and no result can
                // be observed. The pending channel result is therefore answered once with the
                // unavailable marker; compareAndSet lets only the first caller send it.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val shareManager = manager as ShareResultManager
                if (shareManager.isCalledBack.compareAndSet(false, true)) {
                    val pendingResult: io.flutter.plugin.common.MethodChannel.Result? = shareManager.callback
                    if (pendingResult != null) {
                        pendingResult.success("dev.fluttercommunity.plus/share/unavailable")
                        shareManager.callback = null
                    }
                }
                appContext.startActivity(chooserIntent)
            }
        }
    }

/**
 * Kind 1: cipher setup failed during migration, so storage keeps the encrypted preferences from
 * lock and the ready callback still reports success. Any other kind wraps the error and passes it
 * to the biometric callback.
 */
override fun onFailure(e: Exception) {
    when (this.kind) {
        1 -> {
            Log.e("FlutterSecureStorage", "Cipher initialization failed during migration. Using EncryptedSharedPreferences.", e)
            (authOrContext as SecureStorage).preferences = lock as EncryptedPreferences?
            (callback as StorageReadyCallback).onSuccess(null)
        }
        else -> {
            Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", e)
            (callback as BiometricMigrationCallback).onFailure(Exception("Migration cancelled: Biometric authentication failed", e))
        }
    }
}

/**
 * Hands the five slots, each cast to QualifiedType, plus the container to the registrar's factory
 * in slot order.
 */
override fun createComponent(container: DependencyContainer?): Any {
    val fourthQualifier = callback as QualifiedType
    val fifthQualifier = authOrContext as QualifiedType
    return FirebaseAuthRegistrar.`_lambda$getComponents$0`(lock as QualifiedType, activity as QualifiedType, manager as QualifiedType, fourthQualifier, fifthQualifier, container)
}

/**
 * Looks up the key-to-task map in activity under lock and returns null when no task was stored for
 * key. Throws NullPointerException if lock is null.
 */
fun getPendingTask(key: String): Task<*>? {
    synchronized(lock!!) {
        val task = (activity as HashMap<*, *>)[key]
        return task as Task<*>?
    }
}

/**
 * Sets package, certificate, language, version, locale, app id, heartbeat and app-check headers.
 * authOrContext holds the locale for one request only: it is read here and cleared at the end.
 */
fun applyRequestHeaders(httpURLConnection: HttpURLConnection) {
    val clientVersion = "${manager as String?}/FirebaseCore-Android"
    // The identity with package name and certificate hash is built once from the Context and then
    // cached in activity.
    if (activity == null) {
        (lock as Context).let {
            activity = AppIdentity(it, it.packageName)
        }
    }
    (activity as AppIdentity).let {
        httpURLConnection.setRequestProperty("X-Android-Package", it.packageName)
        httpURLConnection.setRequestProperty("X-Android-Cert", it.certificateHash)
    }
    httpURLConnection.setRequestProperty("Accept-Language", com.google.android.gms.internal.firebase_auth_api.N0_2.k())
    httpURLConnection.setRequestProperty("X-Client-Version", clientVersion)
    httpURLConnection.setRequestProperty("X-Firebase-Locale", authOrContext as String?)
    callback.let { o ->
        (o as AppHandle).let {
            it.checkNotDeleted()
            val gmpId = it.options.applicationId
            httpURLConnection.setRequestProperty("X-Firebase-GMPID", gmpId)

            // Blocks on the heartbeat store's task through Tasks.await, so this cannot run on the
            // main thread. A failure or interruption is only logged, and the header value stays
            // null.
            var heartbeatPayload: String? = ClientHeaders.forApp(it)?.heartbeats?.get()
                ?.let { controller ->
                    try {
                        Tasks.await((controller as HeartbeatStore).loadHeaderValue()) as String?
                    } catch (e: ExecutionException) {
                        Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ${e.message}")
                        null
                    } catch (e: InterruptedException) {
                        Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ${e.message}")
                        null
                    }
                }
                httpURLConnection.setRequestProperty("X-Firebase-Client", heartbeatPayload)

            // The variable is reused for the app-check token and reset first, so a missing
            // provider sends no app-check header.
            heartbeatPayload = null

            val headerProviders = ClientHeaders.forApp(it)

            if (headerProviders != null) {
                // a registered app check provider supplies the token for the header below
                heartbeatPayload = headerProviders.appCheck.get() as String?
            }

            if (!TextUtils.isEmpty(heartbeatPayload)) {
                httpURLConnection.setRequestProperty("X-Firebase-AppCheck", heartbeatPayload)
            }

            authOrContext = null
        }
    }
}

/**
 * Builds a new EventScheduler on every call, asking each of the five providers in slot order
 * again.
 */
override fun get(): Any? {
    val executor = (lock as InstanceProvider).get() as Executor
    val backends = (activity as InstanceProvider).get() as TransportBackends
    val workScheduler = (manager as ValueProvider).get() as UploadScheduler
    val eventStore = (callback as InstanceProvider).get() as EventRepository
    val guard = (authOrContext as InstanceProvider).get() as SyncGuard
    return EventScheduler(executor, backends, workScheduler, eventStore, guard)
}

/**
 * Some keys are normalized to "*" before use. A cached task is reused unless forceRefresh is true;
 * otherwise fetchIntegrityToken starts a fetch. Either task then continues through
 * TokenContinuation with the action. A null forceRefresh throws.
 */
fun getRecaptchaToken(apiKey: String, forceRefresh: Boolean?, action: RecaptchaAction) = when {
    com.google.android.gms.internal.firebase_auth_api.N0_2.q(apiKey) -> "*"
    else -> apiKey
}.let { sanitizedApiKey ->
    getPendingTask(sanitizedApiKey).takeIf { !forceRefresh!! && it != null } ?: fetchIntegrityToken(sanitizedApiKey, forceRefresh)
}.continueWithTask(TokenContinuation(this, action))

/**
 * Success handler for the chained account requests. Kind 8 and every other kind except 9 take a
 * user-lookup response and post /setAccountInfo with a new kind-9 instance as callback. Kind 9
 * applies the response to the stored user.
 */
override fun j(response: com.google.android.gms.internal.firebase_auth_api.P0_2) {
    when (this.kind) {
        8 -> {
            val users = (response as com.google.android.gms.internal.firebase_auth_api.m1_2).a.a
            val resultCallback = lock as com.google.android.gms.internal.firebase_auth_api.V0_2
            // A null or empty user list ends the chain through zza on the result callback.
            if (users != null && !users.isEmpty()) {
                val user = users[0] as com.google.android.gms.internal.firebase_auth_api.n1_2
                val request = callback as com.google.android.gms.internal.firebase_auth_api.B1_2
                val listener = activity as com.google.android.gms.internal.firebase_auth_api.F0_2
                val token = manager as com.google.android.gms.internal.firebase_auth_api.t1_2
                Checks.checkNotNull(token)
                Checks.checkNotNull(user)
                val service = authOrContext as com.google.android.gms.internal.firebase_auth_api.d0_2
                // The follow-up keeps the same request, listener, token and result callback and
                // adds the first returned user, so kind 9 can update that user.
                val nextCallback = ShareHelper(service, request, user, listener, token, resultCallback)
                val api = service.b as com.google.android.gms.internal.firebase_auth_api.Q0
                val endpoints: Endpoints = api.a
                com.google.android.gms.internal.firebase_auth_api.N0_2.E(
                    endpoints.url("/setAccountInfo", api.f), request, nextCallback,
                    com.google.android.gms.internal.firebase_auth_api.C1_2(), endpoints.requestInterceptor as ShareHelper
                )
            } else {
                resultCallback.zza("No users")
            }
        }
        9 -> {
            // Each profile field is cleared when it is named in the list held in request.t.
            // Otherwise it is overwritten only when the request supplied a value, so absent fields
            // keep the user's old value.
            val result = response as com.google.android.gms.internal.firebase_auth_api.C1_2
            val request = lock as com.google.android.gms.internal.firebase_auth_api.B1_2
            Checks.checkNotEmpty("EMAIL")
            val fieldsToDelete = request.t as com.google.android.gms.internal.firebase_auth_api.o1_2
            val user = activity as com.google.android.gms.internal.firebase_auth_api.n1_2
            if (fieldsToDelete.a.contains("EMAIL")) {
                user.b = null
            } else {
                request.d?.let {
                    user.b = it
                }
            }
            Checks.checkNotEmpty("DISPLAY_NAME")
            if (fieldsToDelete.a.contains("DISPLAY_NAME")) {
                user.d = null
            } else {
                request.c?.let {
                    user.d = it
                }
            }
            Checks.checkNotEmpty("PHOTO_URL")
            if (fieldsToDelete.a.contains("PHOTO_URL")) {
                user.e = null
            } else {
                request.r?.let {
                    user.e = it
                }
            }
            if (!TextUtils.isEmpty(request.e)) {
                val bytes = "redacted".toByteArray()
                Checks.checkNotEmpty(Base64.encodeToString(bytes, Base64.DEFAULT))
            }
            Checks.checkNotEmpty("delete_passkey")
            if (fieldsToDelete.a.contains("delete_passkey")) {
                com.google.android.gms.internal.firebase_auth_api.B0_2.b
                val emptyPasskeys = com.google.android.gms.internal.firebase_auth_api.S1_2.e
                Checks.checkNotNull(emptyPasskeys)
                user.m = emptyPasskeys
            }
            // The user's entries are replaced by those from the response, or emptied when the
            // response has none.
            val entries = result.b?.a ?: ArrayList<Any?>()
            val userEntries = com.google.android.gms.internal.firebase_auth_api.o1_2(1)
            user.f = userEntries
            userEntries.a.addAll(entries)
            var token = callback as com.google.android.gms.internal.firebase_auth_api.t1_2
            Checks.checkNotNull(token)
            val accessToken = result.c
            val refreshToken = result.d
            // A new token is built only when both access and refresh tokens come back, and it
            // keeps the old token's d value. Otherwise the stored token goes to the listener
            // unchanged.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
                val expiresIn = result.e
                token = com.google.android.gms.internal.firebase_auth_api.t1_2(refreshToken, accessToken, expiresIn, token.d)
            }
            (manager as com.google.android.gms.internal.firebase_auth_api.F0_2).h(token, user)
        }
        else -> {
            val users = (response as com.google.android.gms.internal.firebase_auth_api.m1_2).a.a
            val resultCallback = lock as com.google.android.gms.internal.firebase_auth_api.n0_2
            if (users != null && !users.isEmpty()) {
                val user = users[0] as com.google.android.gms.internal.firebase_auth_api.n1_2
                // The fresh request takes the stored token's b value and adds field to its
                // request.u list, then follows the same /setAccountInfo chain as kind 8, with lock
                // as the result callback.
                val request = com.google.android.gms.internal.firebase_auth_api.B1_2()
                val token = activity as com.google.android.gms.internal.firebase_auth_api.t1_2
                val tokenValue = token.b
                Checks.checkNotEmpty(tokenValue)
                request.b = tokenValue
                val field = manager as String?
                Checks.checkNotEmpty(field)
                (request.u as com.google.android.gms.internal.firebase_auth_api.o1_2).a.add(field)
                val service = (authOrContext as com.google.android.gms.internal.firebase_auth_api.n0_2).d
                val listener = callback as com.google.android.gms.internal.firebase_auth_api.F0_2
                Checks.checkNotNull(user)
                val nextCallback = ShareHelper(service, request, user, listener, token, resultCallback)
                val api = service.b as com.google.android.gms.internal.firebase_auth_api.Q0
                val endpoints: Endpoints = api.a
                com.google.android.gms.internal.firebase_auth_api.N0_2.E(
                    endpoints.url("/setAccountInfo", api.f), request, nextCallback,
                    com.google.android.gms.internal.firebase_auth_api.C1_2(), endpoints.requestInterceptor as ShareHelper
                )
            } else {
                resultCallback.zza("No users.")
            }
        }
    }
}

/**
 * Keys are normalized the same way as in getRecaptchaToken, so the cache lookups agree. A null
 * forceRefresh throws NullPointerException.
 */
fun fetchIntegrityToken(apiKey: String, forceRefresh: Boolean?): Task<*> {
    val sanitizedApiKey = when {
        com.google.android.gms.internal.firebase_auth_api.N0_2.q(apiKey) -> "*"
        else -> apiKey
    }
    // The cache is checked again here even when getRecaptchaToken already missed.
    if (!forceRefresh!!) {
        val pendingTask = getPendingTask(sanitizedApiKey)
        if (pendingTask != null) {
            return pendingTask
        }
    }
    // On a miss, the config is fetched through the FirebaseAuth in authOrContext, and
    // AuthApiClient continues with the normalized key.
    val firebaseAuth = authOrContext as FirebaseAuth
    return firebaseAuth.e.fetchConfig(
        com.google.android.gms.internal.firebase_auth_api.r0(firebaseAuth.k)
    ).continueWithTask(AuthApiClient(this, sanitizedApiKey))
}

/**
 * True only when the PHONE_PROVIDER entry reads AUDIT; a null manager gives false.
 */
fun isPhoneAuditEnabled(): Boolean =
    (manager as com.google.android.gms.internal.firebase_auth_api.s1_2?)?.a("PHONE_PROVIDER") == "AUDIT"

/**
 * Reads under lock. True for ENFORCE or AUDIT; false for any other value, a missing entry or a
 * null manager.
 */
fun isEnforced(provider: String) = synchronized(lock!!) {
    (manager as com.google.android.gms.internal.firebase_auth_api.s1_2?)?.a(provider)?.let {
        when (it) {
            "ENFORCE", "AUDIT" -> true
            else -> null
        }
    } != null
}

override fun onComplete(task: Task<Any?>) {
    // A non-empty integrity token completes the TaskCompletionSource in activity with a
    // TokenResult holding just that token. trySetResult leaves an already completed source
    // untouched.
    if (task.isSuccessful && task.result != null && !TextUtils.isEmpty((task.result as IntegrityTokenResponse).token())) {
        (activity as TaskCompletionSource<Any?>).trySetResult(
            TokenResult(
                null,
                (task.result as IntegrityTokenResponse).token(),
                null,
            )
        )
        return
    }

    // A failure, a null result or an empty token logs and hands off to the reCAPTCHA fallback,
    // passing the stored auth, request, Activity and completion source.
    val message =
        "Play Integrity Token fetch failed, falling back to Recaptcha${
            if (task.exception == null) "" else task.exception?.message
        }"
    Log.e("E", message)

    (lock as TokenContinuation<*>).fallBackToRecaptcha(manager as FirebaseAuth?, callback as VerificationRequest?, authOrContext as Activity?, activity as TaskCompletionSource<Any?>?)
}

override fun onSuccess(result: Any?) {
    when (this.kind) {
        // Kind 1 copies the entries from the encrypted preferences into the plain ones using the
        // current cipher, switches storage to the plain preferences and cleans up. Any exception
        // reverts storage to the encrypted preferences, and the ready callback gets success in
        // both cases.
        1 -> {
            val readyCallback = callback as StorageReadyCallback
            val sharedPreferences = activity as SharedPreferences?
            val encryptedPreferences = lock as EncryptedPreferences?
            val storage = authOrContext as SecureStorage
            try {
                val currentCipher = storage.storageCipher
                storage.copyEntries(encryptedPreferences, sharedPreferences, currentCipher)
                storage.preferences = sharedPreferences
                Log.i("FlutterSecureStorage", "Migration completed successfully. Now using custom cipher storage.")
                SecureStorage.cleanUp(manager as io.sentry.internal.debugmeta.b_2?)
                readyCallback.onSuccess(null)
            } catch (e: Exception) {
                Log.e("FlutterSecureStorage", "Migration failed. Falling back to EncryptedSharedPreferences.", e)
                storage.preferences = encryptedPreferences
                readyCallback.onSuccess(null)
            }
        }

        else -> {
            // Runs after authentication succeeded. The authenticated cipher in lock seeds a new
            // cipher, and every entry in activity is re-encrypted into manager's preferences.
            // Storage switches to the new cipher only after that, so a failure leaves the old
            // cipher in place.
            ResultChecks.requireResult(result)
            val migrationCallback = callback as BiometricMigrationCallback
            val storage = authOrContext as SecureStorage
            try {
                Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...")
                val biometricCipher = lock as Cipher?
                val cipher = storage.cipherFactory.createCipher(storage.context, biometricCipher)
                Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...")
                val entries = activity as HashMap<*, *>?
                val sharedPreferences = manager as SharedPreferences?
                SecureStorage.encryptAll(entries, sharedPreferences, cipher)
                storage.storageCipher = cipher
                Log.i("FlutterSecureStorage", "Non-biometric→Biometric migration completed! Data now requires biometric authentication.")
                migrationCallback.onSuccess(null)
            } catch (e: Exception) {
                Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e)
                migrationCallback.onFailure(e)
            }
        }
    }
}

override fun zza(message: String) {
    // Error path matching j. Kinds 8 and 9 forward the message to the result callback they carry.
    // Every other kind turns it into a status for the listener in callback.
    when (this.kind) {
        8 -> {
            (lock as com.google.android.gms.internal.firebase_auth_api.V0_2).zza(message)
        }
        9 -> {
            (authOrContext as com.google.android.gms.internal.firebase_auth_api.V0_2).zza(message)
        }
        else -> {
            val status = StatusFactory.fromMessage(message)
            (callback as com.google.android.gms.internal.firebase_auth_api.F0_2).q(status)
        }
    }
}

companion object {
    @JvmStatic
    fun mimeTypeGroup(type: String?) = when {
        type != null && type.contains("/") -> {
            type.substring(0, type.indexOf("/"))
        }
        else -> "*"
    }

    /**
     * Checks that an id requirement is present exactly when the prefix type differs from e3_2.e,
     * the one the messages call RAW; for example, 5 with RAW throws. The type URL may contain only
     * characters 33 to 126, so spaces are rejected.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun create(
        typeUrl: String,
        keyValue: com.google.android.gms.internal.firebase_auth_api.a2_2,
        keyMaterialType: com.google.android.gms.internal.firebase_auth_api.Y2_2,
        outputPrefixType: com.google.android.gms.internal.firebase_auth_api.e3_2,
        idRequirement: Int?,
    ): ShareHelper {
        if (idRequirement != null && outputPrefixType == com.google.android.gms.internal.firebase_auth_api.e3_2.e) {
            throw GeneralSecurityException("Cannot set idRequirement for OutputPrefixType RAW")
        }
        if (idRequirement == null && outputPrefixType != com.google.android.gms.internal.firebase_auth_api.e3_2.e) {
            throw GeneralSecurityException("Cannot have null idRequirement unless OutputPrefixType is RAW")
        }
        for (position in 0 until typeUrl.length) {
            val code = typeUrl[position].code
            if (code < 33 || code > 126) {
                throw GeneralSecurityException("typeURL $typeUrl contains non-ascii character at position $position")
            }
        }

        // Uses the generic constructor with kind 12: lock gets the type URL, activity the key
        // value, manager the material type, callback the prefix type and authOrContext the id
        // requirement.
        return ShareHelper(typeUrl, keyValue, keyMaterialType, outputPrefixType, idRequirement, 12)
    }
}
}
