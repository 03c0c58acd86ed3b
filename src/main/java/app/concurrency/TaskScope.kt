package app.concurrency

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** The scope a store's updates run in: each task goes to the executor and gives a future. */
class TaskScope(private val executor: Executor) {
    fun <T> launch(task: () -> T): CompletableFuture<T> = CompletableFuture.supplyAsync({ task() }, executor)
}
