package app.storage

import app.preferences.PreferenceMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine

/**
 * Runs the store's migrations, each a suspend (PreferenceMap) -> PreferenceMap, in order over the
 * data read from the file; completion, when given, is resumed with the migrated data.
 */
class MigrationInitializer(private val migrations: List<Any?>, private val completion: Continuation<PreferenceMap>?) {
    fun migrate(data: PreferenceMap): PreferenceMap {
        var result = data
        for (migration in migrations) {
            @Suppress("UNCHECKED_CAST")
            val step = migration as suspend (PreferenceMap) -> PreferenceMap
            val done = CompletableFuture<PreferenceMap>()
            step.startCoroutine(result, Continuation(EmptyCoroutineContext) { r ->
                r.fold({ done.complete(it) }, { done.completeExceptionally(it) })
            })
            result = try {
                done.join()
            } catch (e: CompletionException) {
                throw e.cause!!
            }
        }
        completion?.resume(result)
        return result
    }
}
