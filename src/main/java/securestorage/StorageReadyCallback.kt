package securestorage

/** Told once the storage has settled on the preferences it will use. */
interface StorageReadyCallback : MigrationCallback
