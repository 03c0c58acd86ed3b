package work

/** Schedules the upload of stored events. */
interface UploadScheduler
