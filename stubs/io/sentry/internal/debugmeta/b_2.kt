// Stand-in for an obfuscated handle (io.sentry.internal.debugmeta) on the preferences file a storage migration leaves behind.
package io.sentry.internal.debugmeta

import android.content.Context

class b_2(val context: Context, val name: String)
