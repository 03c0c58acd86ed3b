package app.tasks

import app.core.Result
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException

object TaskFailures {
    /** The failed task's exception as a failed [Result]; a cancelled task has none of its own. */
    fun failureOf(task: Task<*>): Result = Result.failure(task.exception ?: CancellationException("Task was cancelled"))
}
