package sync

/** Guards the critical sections that touch the event store. */
interface SyncGuard
