/*
 * Stand-in for a person holding the phone. The phone itself is Robolectric: it starts the server
 * stand-in (stubs/server), then the real app as a launcher does (the manifest's Application, then
 * the manifest's MAIN/LAUNCHER activity, with the extras a builder preview passes), and follows the
 * activities the app starts. It reads one command a line from standard input and after each prints
 * what the screen shows (texts, view ids and classes, Compose text included) as an indented tree:
 *   tap TEXT-or-ID | tap X Y | type ID TEXT | enter | scroll ID up|down|left|right | back | wait SECONDS | shot FILE.png | quit
 * Started by run-app.sh at the repo root; with -Dphone.builder=true (run-app.sh --builder) it starts signed in to the
 * app builder, as the builder's sign-in leaves the phone: the stand-in's admin token stored.
 */
package stubs.device

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Phone {
    private val activities = ArrayList<ActivityController<out Activity>>()
    private var lastToast: Toast? = null
    private val top get() = activities.lastOrNull()?.get()

    @Test
    fun hold() {
        val data = StubServer.start().data
        val client = data.getAsJsonObject("client")
        val app = RuntimeEnvironment.getApplication()
        if (System.getProperty("phone.builder") == "true") app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
            .putString("admin_token", data.getAsJsonObject("admin")["token"].asString).commit()
        // The phone is online on Wi-Fi: its active network has internet, as the app's connectivity checks ask.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
        // Its screen draws a frame every 16 ms of the looper's time: animations that never end (loading shimmers) leave time for the rest.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        launch.putExtra("AmsClientID", client["client_id"].asString)
            .putExtra("AmsClientSecret", client["client_secret"].asString)
            .putExtra("AMSEnvironment", "live") // the plain host names (cms.api.example, wordpress.api.example ...), all in stubs/server/hosts
        open(launch)
        settle()
        println(screen())
        val input = System.`in`.bufferedReader()
        while (activities.isNotEmpty()) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println("> $line")
            val (cmd, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            if (cmd == "quit") break
            try {
                val said = when (cmd) {
                    "tap" -> Regex("(-?[\\d.]+)\\s+(-?[\\d.]+)").matchEntire(rest)
                        .let { if (it != null) tapAt(it.groupValues[1].toFloat(), it.groupValues[2].toFloat()) else tap(rest) }
                    "type" -> rest.split(Regex("\\s+"), 2).let { type(it[0], it.getOrElse(1) { "" }) }
                    "scroll" -> rest.substringAfterLast(' ').takeIf { it in listOf("up", "down", "left", "right") }
                        .let { val what = if (it != null) rest.substringBeforeLast(' ').trim() else rest
                            if (it == "left" || it == "right") swipe(what, it == "right") else scroll(what, it == "up") }
                    "back" -> back()
                    "enter" -> enter()
                    "wait" -> { pass((rest.toDoubleOrNull() ?: 1.0).times(1000).toLong(), real = true); null }
                    "shot" -> if (rest.isEmpty()) "shot needs a FILE.png" else shot(File(rest))
                    else -> "unknown command: $cmd (tap, type, enter, scroll, back, wait, shot, quit)"
                }
                said?.let { println(it) }
                settle()
            } catch (e: Throwable) {
                println("the app crashed: $e\n" + e.stackTrace.take(8).joinToString("\n") { "    at $it" })
            }
            println(if (activities.isEmpty()) "(the app is closed)" else screen())
        }
    }

    private fun open(intent: Intent) {
        val name = intent.component?.className ?: RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) { println("(opens outside the app: $intent)"); return }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        activities.lastOrNull()?.pause()
        activities += Robolectric.buildActivity(cls, intent).setup()
        activities.getOrNull(activities.size - 2)?.stop()
    }

    /** Follows the activities the app started or finished since the last look. */
    private fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) open(app.nextStartedActivity ?: break)
        val topBefore = top
        activities.filter { it.get().isFinishing }.forEach {
            if (it.get() === topBefore) it.pause().stop()
            it.destroy(); activities.remove(it)
        }
        if (top != null && top !== topBefore) activities.last().restart().resume()
    }

    /** Lets [millis] of the phone's time go by on the main thread, sleeping as long for real if [real]. */
    private fun pass(millis: Long, real: Boolean) {
        var left = millis
        do {
            val step = minOf(left, 100L)
            if (real) Thread.sleep(step)
            // The phone's clock moves only here and in touch and drag, in steps of at most 100 ms;
            // between commands it stands still.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            follow()
            roots().forEach { draw(it) }
            left -= step
        } while (left > 0)
    }

    /**
     * Each command is followed by 300 ms of the phone's time and no real time, so slower work
     * shows on a later look or after a wait.
     */
    private fun settle() = pass(300, real = false)

    /** Where the phone draws its frames. */
    private var frame: Bitmap? = null

    /**
     * Draws a frame of [root] at the phone's time, as a screen does while time passes: views' animations (a screen's
     * enter and exit) run only while drawn. Compose lays its content out when drawn, so this phone asks it to first.
     */
    private fun draw(root: View) {
        layOut(root)
        if (root.width == 0 || root.height == 0) return
        ReflectionHelpers.getField<Any?>(root, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
        val b = frame?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
        root.draw(Canvas(b))
    }

    private fun layOut(v: View) {
        if (v is ViewRootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }

    private fun roots(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        val others = activities.dropLast(1).map { it.get().window.decorView }.toSet()
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown && it !in others }
    }

    private fun screen(): String {
        drawn.clear()
        val out = StringBuilder("[${top?.javaClass?.simpleName}]\n")
        roots().forEach { view(it, 1, out) }
        val toast = ShadowToast.getLatestToast()
        if (toast != null && toast !== lastToast) out.append("  Toast \"${ShadowToast.getTextOfLatestToast()}\"\n")
        lastToast = toast
        return out.toString().trimEnd()
    }

    private fun idName(v: View) = if (v.id == View.NO_ID || v.id ushr 24 == 0) null else try { v.resources.getResourceEntryName(v.id) } catch (_: Exception) { null }

    private fun view(v: View, depth: Int, out: StringBuilder) {
        val clip = onScreen(v) ?: return
        val tv = v as? TextView
        val parts = listOfNotNull(
            idName(v)?.let { "#$it" },
            tv?.text?.takeIf { it.isNotEmpty() || v is EditText }?.let { "\"$it\"" },
            tv?.hint?.takeIf { tv.text.isEmpty() }?.let { "hint=\"$it\"" },
            v.contentDescription?.let { "desc=\"$it\"" },
        )
        val shown = parts.isNotEmpty()
        if (shown) out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(' ')
            .append(parts.joinToString(" ")).append(if (v.isClickable) " [tap]" else "").append('\n')
        val d = if (shown) depth + 1 else depth
        if (v is ViewRootForTest) node(v.semanticsOwner.rootSemanticsNode, clip, d, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i), d, out)
    }

    private fun texts(n: SemanticsNode) = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.EditableText)?.text,
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).filter { it.isNotEmpty() }

    /** The part of [v] that is on the screen, in its window's coordinates; null if none, or if a screen opened over it hides it. */
    private fun onScreen(v: View): Rect? = Rect().takeIf { v.isShown && v.getGlobalVisibleRect(it) && !covered(v, it) }

    /** Whether a view drawn after [v], a later child of its parent or of a parent's parent (a screen added over it), is opaque all over [shown]. */
    private fun covered(v: View, shown: Rect): Boolean {
        val parent = v.parent as? ViewGroup ?: return false
        return (parent.indexOfChild(v) + 1 until parent.childCount).map { parent.getChildAt(it) }
            .any { it.isShown && Rect().let { r -> it.getGlobalVisibleRect(r) && r.contains(shown) } && opaque(it, shown) } || covered(parent, shown)
    }

    /** What views drew when last looked at, cleared at each look: a screen over another may draw its background in Compose. */
    private val drawn = HashMap<View, Bitmap>()

    /** Whether [v] leaves nothing under it showing through [shown] (window coordinates): an opaque background, or opaque drawing. */
    private fun opaque(v: View, shown: Rect): Boolean {
        if (v.background?.opacity == PixelFormat.OPAQUE) return true
        val bitmap = drawn.getOrPut(v) { Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return (0..8).all { i -> (0..8).all { j -> Color.alpha(bitmap.getPixel(
            (shown.left - at[0] + (shown.width() - 1) * i / 8).coerceIn(0, v.width - 1),
            (shown.top - at[1] + (shown.height() - 1) * j / 8).coerceIn(0, v.height - 1))) == 255 } }
    }

    private fun visible(n: SemanticsNode, clip: Rect) = n.boundsInWindow.let {
        it.right > clip.left && it.left < clip.right && it.bottom > clip.top && it.top < clip.bottom
    } && generateSequence(n) { it.parent }.all { it.layoutInfo.isPlaced }

    /** A node's children in reading order, top to bottom, then left to right. */
    private fun children(n: SemanticsNode) = n.children.sortedWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left }))

    private fun node(n: SemanticsNode, clip: Rect, depth: Int, out: StringBuilder) {
        if (!n.isRoot && !visible(n, clip)) return
        val c = n.config
        val texts = texts(n)
        val tag = c.getOrNull(SemanticsProperties.TestTag)
        val kind = c.getOrNull(SemanticsProperties.Role)?.toString()
            ?: if (SemanticsProperties.EditableText in c) "TextField" else if (SemanticsActions.ScrollBy in c) "Scrollable"
            else if (texts.isNotEmpty()) "Text" else if (tag != null) "Node" else null
        if (kind != null) out.append("  ".repeat(depth)).append(kind)
            .append(tag?.let { " #$it" } ?: "").append(texts.joinToString("") { " \"$it\"" })
            .append(if (SemanticsActions.OnClick in c) " [tap]" else "").append('\n')
        children(n).forEach { node(it, clip, if (kind != null) depth + 1 else depth, out) }
    }

    private sealed interface Found
    private class AView(val root: View, val view: View) : Found
    private class ANode(val root: View, val node: SemanticsNode) : Found

    /** Finds what [what] names in the window that takes touches (the topmost): an id or test tag, an exact text, then a text that contains it. */
    private fun find(what: String): Found? {
        if (what.isEmpty()) return null
        drawn.clear()
        val all = ArrayList<Found>()
        fun walk(root: View, v: View) {
            val clip = onScreen(v) ?: return
            all += AView(root, v)
            if (v is ViewRootForTest) {
                fun nodes(n: SemanticsNode) { if (visible(n, clip)) all += ANode(root, n); children(n).forEach { nodes(it) } }
                nodes(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(root, v.getChildAt(i))
        }
        roots().lastOrNull { touchable(it) }?.let { walk(it, it) }
        fun shows(f: Found) = when (f) {
            is AView -> listOfNotNull((f.view as? TextView)?.text?.toString(), (f.view as? TextView)?.hint?.toString(), f.view.contentDescription?.toString())
            is ANode -> texts(f.node)
        }
        return all.firstOrNull { (it is AView && idName(it.view) == what) || (it is ANode && it.node.config.getOrNull(SemanticsProperties.TestTag) == what) }
            ?: all.firstOrNull { f -> shows(f).any { it == what } }
            ?: all.firstOrNull { f -> shows(f).any { it.contains(what, ignoreCase = true) } }
    }

    private fun touchable(root: View) = (root.layoutParams as? WindowManager.LayoutParams)?.flags?.and(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0

    /** Where window [root] stands on the screen: the phone places no windows, so a dialog stands where its gravity puts it. */
    private fun placed(root: View, lp: WindowManager.LayoutParams, screen: View) =
        Rect().also { Gravity.apply(lp.gravity, root.width, root.height, Rect(0, 0, screen.width, screen.height), lp.x, lp.y, it) }

    /** Touches the point [x], [y] (dp from the screen's top left, as on a screenshot) in the window on top that takes touches. */
    private fun tapAt(x: Float, y: Float): String? {
        val root = roots().lastOrNull { touchable(it) } ?: return "no window takes touches"
        val at = placed(root, root.layoutParams as WindowManager.LayoutParams, top!!.window.decorView)
        val density = root.resources.displayMetrics.density
        touch(root, x * density - at.left, y * density - at.top)
        return null
    }

    /** A finger's drag across the middle of [box] (window coordinates), over most of its width; it stops still before it lifts, so nothing is flung. */
    private fun drag(root: View, box: Rect, toRight: Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val y = box.exactCenterY()
        val (from, to) = (box.left + box.width() * 0.9f to box.left + box.width() * 0.1f).let { if (toRight) it else it.second to it.first }
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        for (i in 1..10) {
            looper.idleFor(Duration.ofMillis(16))
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0))
        }
        looper.idleFor(Duration.ofMillis(100))
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0))
    }

    private fun touch(root: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A tap is a down and an up at one point 50 ms apart, with no move between them.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun tap(what: String): String? = when (val f = find(what)) {
        null -> "nothing on the screen shows \"$what\""
        is AView -> {
            val at = IntArray(2).also { f.view.getLocationInWindow(it) }
            touch(f.root, at[0] + f.view.width / 2f, at[1] + f.view.height / 2f); null
        }
        is ANode -> (lettersOf(f.node, what) ?: f.node.boundsInWindow.center).let { touch(f.root, it.x, it.y); null }
    }

    /** Where [what] stands in a longer text the node shows (a link in a sentence), so a tap touches its letters. */
    private fun lettersOf(n: SemanticsNode, what: String): Offset? {
        val text = texts(n).firstOrNull { it != what && it.contains(what, ignoreCase = true) } ?: return null
        val layouts = ArrayList<TextLayoutResult>()
        n.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts)
        return layouts.firstOrNull()?.let { n.positionInWindow + it.getBoundingBox(text.indexOf(what, ignoreCase = true)).center }
    }

    private fun type(what: String, text: String): String? = when (val f = find(what)) {
        is AView -> if (f.view is EditText) { f.view.requestFocus(); f.view.setText(text); f.view.setSelection(text.length); null }
            else "${f.view.javaClass.simpleName} \"$what\" is not a text field"
        is ANode -> {
            var n: SemanticsNode? = f.node
            while (n != null && SemanticsActions.SetText !in n.config) n = n.parent
            n?.config?.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            if (n?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) == null) "\"$what\" is not a text field" else null
        }
        null -> "nothing on the screen shows \"$what\""
    }

    /** The keyboard's action key for the field that has the focus: the field's own action (search, next ...), done if it names none. */
    private fun enter(): String? {
        val field = roots().lastOrNull()?.findFocus() as? EditText ?: return "no text field has the focus"
        // The action goes straight to the field; no keyboard is shown or asked for.
        field.onEditorAction((field.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED } ?: EditorInfo.IME_ACTION_DONE)
        return null
    }

    private fun scroll(what: String, up: Boolean): String? {
        val sign = if (up) -1 else 1
        when (val f = find(what)) {
            null -> return "nothing on the screen shows \"$what\""
            is AView -> {
                var v: View? = f.view
                while (v != null && !v.canScrollVertically(sign)) v = v.parent as? View
                if (v != null) {
                    // A scroll jumps four fifths of the view's height at once, with no drag, fling
                    // or animation.
                    val dy = sign * v.height * 4 / 5
                    if (v is AbsListView) v.scrollListBy(dy) else v.scrollBy(0, dy)
                    return null
                }
                if (f.view is ViewRootForTest) {
                    fun first(n: SemanticsNode): SemanticsNode? =
                        if (SemanticsActions.ScrollBy in n.config) n else n.children.firstNotNullOfOrNull { first(it) }
                    first(f.view.semanticsOwner.unmergedRootSemanticsNode)?.let { return scrollNode(it, sign) }
                }
            }
            is ANode -> {
                var n: SemanticsNode? = f.node
                while (n != null && SemanticsActions.ScrollBy !in n.config) n = n.parent
                if (n != null) return scrollNode(n, sign)
            }
        }
        return "\"$what\" does not scroll ${if (up) "up" else "down"}"
    }

    /** Swipes sideways what [what] names, or the row or pager it stands in: [right] brings what lies to the right into view. */
    private fun swipe(what: String, right: Boolean): String? {
        val sign = if (right) 1 else -1
        val f = find(what) ?: return "nothing on the screen shows \"$what\""
        val (root, box) = when (f) {
            is AView -> f.root to generateSequence(f.view) { it.parent as? View }.firstOrNull { it.canScrollHorizontally(sign) }?.let { onScreen(it) }
            is ANode -> f.root to generateSequence(f.node) { it.parent }.firstOrNull { SemanticsProperties.HorizontalScrollAxisRange in it.config }
                ?.boundsInWindow?.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
        }
        drag(root, box ?: return "\"$what\" does not scroll ${if (right) "right" else "left"}", right)
        return null
    }

    private fun scrollNode(n: SemanticsNode, sign: Int): String? {
        // Compose content is scrolled through its ScrollBy action by four fifths of the node's
        // height, not by a drag.
        n.config[SemanticsActions.ScrollBy].action?.invoke(0f, sign * n.boundsInWindow.height * 0.8f)
        return null
    }

    private fun back(): String? {
        val root = roots().lastOrNull() ?: return null
        val t = SystemClock.uptimeMillis()
        root.dispatchKeyEvent(KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        root.dispatchKeyEvent(KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
        return null
    }

    private fun shot(file: File): String {
        val shown = roots()
        val decor = top?.window?.decorView ?: return "nothing to shoot"
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.BLACK) }
        for (root in shown) {
            val lp = root.layoutParams as? WindowManager.LayoutParams ?: continue
            // Windows are stacked by hand on black; one that dims what lies behind it darkens
            // everything drawn before it by its dimAmount.
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = placed(root, lp, decor)
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); root.draw(canvas); canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved ${file.path}"
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Phone::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
