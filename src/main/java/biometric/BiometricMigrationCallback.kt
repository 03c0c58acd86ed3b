package biometric

import securestorage.MigrationCallback

/** Told whether moving the stored data behind biometric authentication succeeded. */
interface BiometricMigrationCallback : MigrationCallback
