package scheduler

import backend.TransportBackends
import store.EventRepository
import sync.SyncGuard
import work.UploadScheduler
import java.util.concurrent.Executor

/** Holds what scheduling events needs: the executor, the backends, the upload scheduler, the event store and its guard. */
class EventScheduler(
    val executor: Executor,
    val backends: TransportBackends,
    val workScheduler: UploadScheduler,
    val eventStore: EventRepository,
    val guard: SyncGuard,
)
