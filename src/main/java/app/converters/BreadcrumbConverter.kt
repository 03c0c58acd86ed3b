package app.converters

import io.sentry.SentryLevel
import io.sentry.cache.PersistingScopeObserver
import io.sentry.cache.tape.ObjectQueue
import org.json.JSONException
import org.json.JSONObject
import java.io.OutputStream

/**
 * Converts the scope cache's breadcrumbs (maps of their fields) to the JSON bytes its queue file
 * stores, and back. An unreadable entry is logged through the observer's options and read as null.
 */
class BreadcrumbConverter(private val observer: PersistingScopeObserver) : ObjectQueue.Converter {

    override fun a(source: ByteArray): Any? =
        try {
            val json = JSONObject(String(source, Charsets.UTF_8))
            json.keys().asSequence().associateWith { json.get(it) }
        } catch (e: JSONException) {
            observer.a.getLogger().log(SentryLevel.ERROR, e, "Error reading entity from scope cache")
            null
        }

    override fun b(value: Any?, sink: OutputStream) {
        sink.write(JSONObject(value as Map<*, *>).toString().toByteArray(Charsets.UTF_8))
    }
}
