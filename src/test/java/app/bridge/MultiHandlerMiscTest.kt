/*
 * Tests further MultiHandler roles that have nothing to do with sign-in. These are toString built
 * from added fields, a builder that freezes its properties, registrar discovery from manifest
 * metadata, Dart callback text, child view search by visibility flags, platform-view release,
 * resource strings by name, and key events sent over a message channel. Each test picks a role
 * through the constructor overload it calls.
 */
package app.bridge

import android.app.Service
import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.codec.Property
import app.codec.PropertyValue
import channel.MessageChannel
import com.google.firebase.components.ComponentDiscoveryService
import components.DiscoveryOptions
import io.flutter.plugin.platform.g_2
import io.flutter.plugin.platform.h_2
import io.flutter.view.FlutterCallbackInformation
import keychannel.KeyEventChannel
import keyevents.KeyEventResult
import layout.ChildHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registrars.RegistrarLoader

@RunWith(RobolectricTestRunner::class)
class MultiHandlerMiscTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun toStringListsOwnerFields() {
        // A local class, so the simple name in the text is just "Owner".
        class Owner
        val handler = MultiHandler(Owner())
        // addField takes the value first and the name second; fields print in the order added, and
        // null prints as "null".
        handler.addField(3, "size")
        handler.addField(7, "id")
        handler.addField(null, "tag")
        assertEquals("Owner{size=3, id=7, tag=null}", handler.toString())
        assertEquals("Owner{}", MultiHandler(Owner()).toString())
    }

    @Test
    fun buildCopiesProperties() {
        val builder = MultiHandler("count")
        // A builder with no properties builds an empty map.
        assertEquals(emptyMap<Any, Any>(), builder.build().properties)
        val first = PropertyValue(1)
        builder.putProperty(first)
        // build takes a snapshot: the later putProperty does not change this descriptor.
        val descriptor = builder.build()
        builder.putProperty(PropertyValue(2))
        assertEquals("count", descriptor.name)
        // The value is stored under the Property class, not under its own PropertyValue class.
        assertEquals(mapOf(Property::class.java to first), descriptor.properties)
        // The built map rejects changes.
        assertThrows(UnsupportedOperationException::class.java) { descriptor.properties.clear() }
    }

    @Test
    fun discoversRegistrarsFromManifest() {
        // Reads registrar names from the metadata of the service declared in the manifest.
        val found = MultiHandler(4, context, DiscoveryOptions(ComponentDiscoveryService::class.java)).discoverRegistrars()
        assertEquals(listOf("com.google.firebase.auth.FirebaseAuthRegistrar"), found.map { (it as RegistrarLoader).name })
        // A service the manifest does not declare has no metadata.
        assertEquals(0, MultiHandler(4, context, DiscoveryOptions(Service::class.java)).discoverRegistrars().size)
    }

    @Test
    fun dartCallbackText() {
        val info = FlutterCallbackInformation("onAlarm", "package:app/main.dart")
        assertEquals(
            "DartCallback( bundle path: flutter_assets, library path: package:app/main.dart, function: onAlarm )",
            MultiHandler(context.assets, "flutter_assets", info).toString(),
        )
    }

    @Test
    fun findViewInBoundsOverChildren() {
        // The parent spans 0 to 100 horizontally, so the children below are judged against that
        // range.
        val parent = FrameLayout(context)
        parent.layout(0, 0, 100, 10)
        // Off to the left, partly in on the left, fully in, partly in on the right.
        for ((left, right) in listOf(-50 to 0, -20 to 30, 10 to 60, 80 to 130)) {
            parent.addView(View(context).apply { layout(left, 0, right, 10) })
        }
        val helper = object : ChildHelper {
            override fun getParentStart() = parent.paddingLeft
            override fun getParentEnd() = parent.width - parent.paddingRight
            override fun getChildAt(index: Int): View = parent.getChildAt(index)
            override fun getChildStart(child: View) = child.left
            override fun getChildEnd(child: View) = child.right
        }
        // Fully in: start >= parent start, end <= parent end. Partly in: start < parent end, end > parent start.
        val full = 0x3 or 0x6000
        val partial = 0x40 or 0x100
        val finder = MultiHandler(helper)
        val child = { i: Int -> parent.getChildAt(i) }
        // Trace: children 0 to 3 span -50..0, -20..30, 10..60 and 80..130. Scanning forward from 0
        // to before 4, child 2 is the first that matches the full flags.
        assertSame(child(2), finder.findViewInBounds(0, 4, full, partial))
        // A scan from 3 down to before -1 also stops at child 2, the only child fully inside.
        assertSame(child(2), finder.findViewInBounds(3, -1, full, partial))
        // Range 0..2 has no fully visible child, so the partly visible child 1 is returned
        // instead.
        assertSame(child(1), finder.findViewInBounds(0, 2, full, partial))
        // With no full flags, the partial match farthest along the scan wins: child 3 going
        // forward.
        assertSame(child(3), finder.findViewInBounds(0, 4, 0, partial))
        // Going backward, the farthest partial match is child 1.
        assertSame(child(1), finder.findViewInBounds(3, -1, 0, partial))
        // Child 0 ends exactly at the parent start, so it is not even partly in.
        assertNull(finder.findViewInBounds(0, 1, full, partial))
        // Equal start and end make an empty range, so the result is null.
        assertNull(finder.findViewInBounds(2, 2, full, partial))
    }

    @Test
    fun releaseReportsOrDispatches() {
        // The registry holds ids 1, 2 and 3; views holds 1 and 3.
        val registry = g_2().apply { a.addAll(listOf(1, 2, 3)) }
        val views = h_2().apply { a.addAll(listOf(1, 3)) }
        val handler = MultiHandler(26, views, registry)
        // Returns whether the id is in views. The last assert shows views still holds 1
        // afterwards, so checking removes the id from the registry only.
        assertTrue(handler.releaseAndCheck(1))
        assertFalse(handler.releaseAndCheck(2))
        // Dispatch removes the id from both sets and records it in views.b.
        handler.releaseAndDispatch(3)
        // Empty, because 1 and 2 were already removed by the two checks.
        assertEquals(emptySet<Int>(), registry.a)
        assertEquals(listOf(3), views.b)
        assertEquals(setOf(1), views.a)
    }

    @Test
    fun getStringByName() {
        val handler = MultiHandler(context)
        // Looks up a string resource by name; an unknown name gives null.
        assertEquals("Handlers", handler.getString("app_name"))
        assertNull(handler.getString("no_such_name"))
    }

    @Test
    fun keyEventsGoOverTheChannel() {
        val sent = mutableListOf<Map<*, *>>()
        val answers = mutableListOf<Boolean>()
        // Fake receiver: records each message and answers handled only for key-down.
        val channel = MessageChannel(MessageChannel.Receiver { message, reply ->
            sent += message as Map<*, *>
            reply.reply(mapOf("handled" to (message["type"] == "keydown")))
        })
        val handler = MultiHandler(KeyEventChannel(channel))
        val result = KeyEventResult { answers += it }
        val vk = KeyCharacterMap.VIRTUAL_KEYBOARD
        // Arguments are down time, event time, action, key code, repeat count, meta state, device
        // and scan code. The sent map echoes the repeat count 2 and scan code 30.
        val down = KeyEvent(0, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 2, 0, vk, 30)
        handler.handleEvent(down, result)
        handler.handleEvent(KeyEvent(0, 6, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, 0, vk, 30), result)
        // Each answer comes from the channel's "handled" reply: true for down, false for up.
        assertEquals(listOf(true, false), answers)
        assertEquals(
            mapOf("type" to "keydown", "keymap" to "android", "flags" to 0, "plainCodePoint" to 97, "codePoint" to 97,
                "keyCode" to KeyEvent.KEYCODE_A, "scanCode" to 30, "metaState" to 0, "character" to "a",
                "source" to down.source, "deviceId" to vk, "repeatCount" to 2),
            sent[0],
        )
        assertEquals("keyup", sent[1]["type"])
        // A dead acute accent combines with the next character.
        val accent = object : KeyEvent(0, 7, ACTION_DOWN, KEYCODE_APOSTROPHE, 0, 0, vk, 40) {
            // Reports a dead key: the combining flag plus the spacing acute accent.
            override fun getUnicodeChar() = KeyCharacterMap.COMBINING_ACCENT or 0xB4
        }
        handler.handleEvent(accent, result)
        handler.handleEvent(KeyEvent(0, 8, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E, 0, 0, vk, 18), result)
        // The dead key is sent as the bare accent, then the next key is sent combined with it as
        // e-acute.
        assertEquals(listOf("\u00B4", "\u00E9"), sent.drop(2).map { it["character"] })
        // Other actions are answered at once and send nothing.
        handler.handleEvent(KeyEvent(0, 9, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 1, 0, vk, 30), result)
        assertEquals(4, sent.size)
        // The ACTION_MULTIPLE event is answered false.
        assertEquals(listOf(true, false, true, true, false), answers)
    }
}
