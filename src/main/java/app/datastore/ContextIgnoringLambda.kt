package app.datastore

import android.content.Context

/** Default migrations producer: ignores the context and supplies no migrations. */
val ContextIgnoringLambda: (Context) -> List<Any?> = { emptyList() }
