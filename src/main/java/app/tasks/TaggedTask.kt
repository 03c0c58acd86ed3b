package app.tasks

/** Runs a queued change in the background. The project uses tag 21 only. */
class TaggedTask(private val change: () -> Unit, val tag: Int) : Runnable {

    override fun run() {
        change()
    }
}
