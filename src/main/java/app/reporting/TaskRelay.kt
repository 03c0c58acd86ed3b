package app.reporting

import app.core.Absent
import app.core.Result
import app.tasks.TaskFailures
import com.google.android.gms.tasks.Task

/** Hands a finished task's outcome to a [ResultCallback]. */
object TaskRelay {

    /** The task's value on success, its failure otherwise. */
    fun relayValue(task: Task<*>, callback: ResultCallback) {
        callback.invoke(if (task.isSuccessful) Result.success(task.result) else TaskFailures.failureOf(task))
    }

    /** Only that the task finished ([Absent]) on success, its failure otherwise. */
    fun relayCompletion(task: Task<*>, callback: ResultCallback) {
        callback.invoke(if (task.isSuccessful) Result.success(Absent) else TaskFailures.failureOf(task))
    }
}
