/*
 * Gathers unrelated static helpers in one object, which also implements several single-method
 * interfaces with fixed answers. The pointer helpers read a change's current and previous
 * positions and two boolean fields to report movement, up or down transitions and whether a
 * pointer lies outside a bounds box. The descriptor helpers build JVM method descriptors: the
 * name, then each parameter's mapped type between parentheses, then the return type. The database
 * helpers run a callable inline inside an open transaction, and otherwise on a dispatcher cached
 * under "QueryDispatcher". The rest covers argument checks, linear interpolation, class lookup
 * with logging, and copying a buffer into a byte array.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util

import android.os.CancellationSignal

import androidx.activity.t
import androidx.compose.ui.platform.j2_2

import app.util.d_2

import ei.a0_2

import io.sentry.SentryDate
import io.sentry.SentryNanotimeDate
import io.sentry.SentryDateProvider
import io.sentry.SentryOptions
import io.sentry.ILogger
import io.sentry.hints.l_2
import io.sentry.SentryLevel

import java.nio.Buffer
import java.util.concurrent.Callable

import app.glue.a1_2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontListFontFamily

import androidx.compose.material.TextFieldColors

import mf.q_2

import pg.i_2
import pg.m0_2
import pg.q0_2
import pg.u_2

import qi.e1_2
import qi.z_2

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer

import sg.v0_2

import t4.y_2

import u1.w_2

import y.g_2
import y.t1_2

import yj.ILoggerFactory

import z.o1_2
import z.p_2
import z.u1_2
import z.v1_2

import zf.d0_2
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

object Helpers : d_2<b9.c_2, ByteArray>, SentryDateProvider, l_2, ILoggerFactory, i6.f_2, io.sentry.transport.f_2 {

  /**
   * Offset between the current and the previous position; zero when the change is consumed
   * and consumption is not ignored.
   */
  @JvmStatic
  fun positionChange(change: w_2, ignoreConsumed: Boolean): Long {
    val previousPosition = change.g
    // Subtracts the previous position g from the current position c, so current (10, 5) and
    // previous (7, 5) give (3, 0) as a packed Long.
    var offset = (Offset(change.c) - Offset(previousPosition)).packedValue
    // Only a change whose b() is true is zeroed, and only when ignoreConsumed is false.
    if (!ignoreConsumed && change.b()) {
      offset = Offset.Zero.packedValue
    }
    return offset
  }

  @JvmStatic
  fun rememberScrollState(composer: Composer): v1_2 {
    // Every startReplaceableGroup here has a matching endReplaceableGroup in reverse order (at 119
    // and 121), which keeps the composer's group stack balanced.
    composer.startReplaceableGroup(-1464256199)
    val restorationKeys = arrayOfNulls<Any>(0)
    val saver = v1_2.i
    composer.startReplaceableGroup(546516376)
    // The factory lambda is recreated only on first composition or when changed(0) reports a
    // change; otherwise the remembered one is reused.
    val changed = composer.changed(0)
    var initial = composer.rememberedValue()
    if (changed || initial == Composer.Empty) {
      initial = o1_2(0)
      composer.updateRememberedValue(initial)
    }
    val init = initial as Function0<*>
    composer.endReplaceableGroup()
    // Passes the empty key array, the saver from v1_2.i and the remembered factory, then casts the
    // result to v1_2.
    val state = b1.c_2.V(restorationKeys, saver, null, init, composer, 4) as v1_2
    composer.endReplaceableGroup()
    return state
  }

  @JvmStatic
  fun verticalScroll(modifier: androidx.compose.ui.Modifier, state: v1_2): androidx.compose.ui.Modifier {
    return androidx.compose.ui.c_2.a(modifier, androidx.compose.ui.platform.c2_2.a_5, u1_2(state, null, false, true))
  }

  @JvmStatic
  fun fontFamily(vararg fonts: Font): FontListFontFamily {
    return FontListFontFamily(fonts.asList())
  }

  /**
   * Border whose thickness depends on focus and is animated while enabled.
   */
  @JvmStatic
  fun animateBorderStroke(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: b0.k_2,
    colors: TextFieldColors,
    focusedThickness: Float,
    unfocusedThickness: Float,
    composer: Composer,
    changed: Int
  ): MutableState {
    composer.startReplaceableGroup(1097899920)
    // Shifting right by 6 and masking with 0xe forwards the flags for interactionSource, so
    // changed = 0x180 passes 6.
    val focused = d0_2.f(interactionSource, composer, changed shr 6 and 0xe)
    val color: State<Color> = colors.g(
      enabled, isError, interactionSource, composer,
      changed and 0xe or (changed and 0x70) or (changed and 0x380) or (changed and 0x1c00)
    )
    val targetThickness = if (focused.value as Boolean) focusedThickness else unfocusedThickness
    val thickness: State<*>
    // Thickness is animated only while enabled; when disabled, the unfocused thickness is used
    // directly, so focus has no effect. Each branch has its own group key so the composer can tell
    // which branch ran.
    if (enabled) {
      composer.startReplaceableGroup(1685713622)
      val spec = y.m_2.c(150, 0, null, 6)
      composer.startReplaceableGroup(-1407150062)
      thickness = g_2.b(u2.f_2(targetThickness), t1_2.c_4, spec, null, "DpAnimation", null, composer, 384, 8)
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
    } else {
      composer.startReplaceableGroup(1685713720)
      thickness = t.t(u2.f_2(unfocusedThickness), composer)
      composer.endReplaceableGroup()
    }
    // Combines the current thickness with the current color into p_2, so the border follows both
    // the animation and color changes.
    val border = t.t(p_2((thickness.value as u2.f_2).p, a1_2(color.value.a)), composer)
    composer.endReplaceableGroup()
    return border
  }

  @JvmStatic
  fun changedToDownIgnoreConsumed(change: w_2): Boolean {
    // True when h is false and d is true, whatever b() returns.
    return !change.h && change.d
  }

  @JvmStatic
  fun changedToUp(change: w_2): Boolean {
    // Same test as changedToUpIgnoreConsumed, except that a change whose b() is true never counts.
    return !change.b() && change.h && !change.d
  }

  @JvmStatic
  fun changedToUpIgnoreConsumed(change: w_2): Boolean {
    return change.h && !change.d
  }

  /**
   * Performs check on any given argument. Throws IllegalArgumentException.
   */
  @JvmStatic
  fun checkArgument(argument: Boolean, message: String) {
    if (!argument) throw IllegalArgumentException(message)
  }

  /**
   * Performs check on any given integer. Throws IllegalArgumentException.
   */
  @JvmStatic
  fun checkNonNegative(value: Int) {
    // Zero passes; the exception carries no message.
    if (value < 0) throw IllegalArgumentException()
  }

  /**
   * Throws NullPointerException with the given message if the value is null.
   */
  @JvmStatic
  fun checkNotNull(string: Any?, message: String) {
    if (string == null) throw NullPointerException(message)
  }

  /**
   * Builds a JVM method descriptor; bit 1 of [flags] appends the return type, bit 2 prepends the name.
   */
  @JvmStatic
  fun jvmDescriptor(function: u_2, flags: Int): String {
    var returnsVoid = false
    // flags = 3 gives the name and the return type, flags = 1 gives "(params)ret", and flags = 0
    // gives just "(params)".
    val withReturnType = (flags and 1) != 0
    val withName = (flags and 2) != 0
    val builder = StringBuilder()
    if (withName) {
      // Functions of type i_2 always take the name "<init>".
      val name = if (function is i_2) {
        "<init>"
      } else {
        function.name.d()
      }
      builder.append(name)
    }
    builder.append("(")
    // A receiver's type, when present, comes before the value parameters inside the parentheses.
    val receiver = function.s0()
    if (receiver != null) {
      builder.append(toJvmType(receiver.b()))
    }
    for (parameter in function.h()) {
      builder.append(toJvmType(parameter.b()))
    }
    builder.append(")")
    if (withReturnType) {
      // i_2 functions always end in "V". Other functions end in "V" only when E matches the return
      // type, ei.h1_2.g is false and the function is not m0_2. Otherwise the mapped return type is
      // used, and j() must be non-null or !! throws.
      if (function !is i_2) {
        val returnType = function.j()!!
        if (mg.j_2.E(returnType, mg.n_2.a_2.d)) {
          val type = function.j()!!
          if (!ei.h1_2.g(type) && function !is m0_2) {
            returnsVoid = true
          }
        }
      } else {
        returnsVoid = true
      }
      if (returnsVoid) {
        builder.append("V")
      } else {
        builder.append(toJvmType(function.j()!!))
      }
    }
    return builder.toString()
  }

  @JvmStatic
  fun jvmSignature(descriptor: pg.a_2): String? {
    // Null is returned in three cases: when qh.g_2.o holds, when the owner is not pg.e_2 or its
    // name has q set, and when a() is not q0_2.
    if (qh.g_2.o(descriptor)) {
      return null
    }
    val owner = descriptor.c_5() as? pg.e_2 ?: return null
    if (owner.name.q) {
      return null
    }
    val original = descriptor.a() as? q0_2 ?: return null
    // Uses flags 3 so the descriptor passed with the owner includes both the name and the return
    // type.
    return f0.u_2.z(owner, jvmDescriptor(original, 3))
  }

  @JvmStatic
  fun matchesAnyPattern(input: String, patterns: List<String>): Boolean {
    if (patterns.isEmpty()) {
      return false
    }
    // Each pattern is tried first as a substring and then as a whole-string regex, and an invalid
    // regex counts as no match. For input "abc": "b" matches as a substring, "a.c" matches as a
    // regex, and "[" matches neither.
    return patterns.any { pattern ->
      input.contains(pattern) || try {
        input.matches(pattern.toRegex())
      } catch (e: Exception) {
        false
      }
    }
  }

  @JvmStatic
  fun copyValueParameters(newParameterTypes: ArrayList<*>, oldValueParameters: List<*>, newOwner: pg.a_2): ArrayList<v0_2> {
    // zip stops at the shorter list, so extra types or parameters are dropped.
    val pairs = newParameterTypes.zip(oldValueParameters)
    val result = ArrayList<v0_2>(q_2.b0(pairs))
    for (pair in pairs as ArrayList<lf.i_2<*, *>>) {
      val type = pair.p as a0_2
      val oldParameter = pair.q as pg.a1_2
      val index = oldParameter.index
      val annotations = oldParameter.annotations
      val name = oldParameter.name
      val declaresDefaultValue = oldParameter.C0()
      val isCrossinline = oldParameter.j0()
      val isNoinline = oldParameter.d0()
      // The element type is recomputed from the new type only when the old parameter's r0() is
      // non-null; otherwise it is null.
      val elementType = if (oldParameter.r0() != null) uh.a_2.j(newOwner).o().g(type) else null
      val source = oldParameter.i()
      result.add(
        v0_2(newOwner, null, index, annotations, name, type, declaresDefaultValue, isCrossinline, isNoinline, elementType, source)
      )
    }
    return result
  }

  /**
   * Runs the callable directly when already inside an open transaction, otherwise on the
   * query dispatcher, cancelling the signal when the coroutine is cancelled.
   */
  @JvmStatic
  fun executeCancellable(db: t4.t, signal: CancellationSignal?, callable: Callable<*>, continuation: qf.d_2<Any?>): Any? {
    // Only when both n() and k() hold does the callable run inline, with its value returned
    // directly.
    if (db.n() && db.k()) {
      return callable.call()
    }
    continuation.context.f(y_2.p)
    val cache = db.k
    // The first call creates the dispatcher from db.b and stores it in the map, and later calls
    // reuse it.
    var dispatcher = cache["QueryDispatcher"]
    if (dispatcher == null) {
      dispatcher = b3.b_2.m(db.b)
      cache["QueryDispatcher"] = dispatcher
    }
    val queryDispatcher = dispatcher as z_2
    val cancellable = qi.i_2<Any?>(1, b1.c_2.I(continuation))
    cancellable.o()
    val job = e1_2.p.launch(queryDispatcher, block = t4.f_2(callable, cancellable, null))
    // Registers a handler built from the signal and the launched job on the cancellable, tying
    // cancellation to both.
    cancellable.q(t4.e_2(signal, job))
    return cancellable.n()
  }

  @JvmStatic
  fun execute(db: t4.t, callable: Callable<*>, continuation: qf.d_2<Any?>): Any? {
    // The same inline shortcut as executeCancellable; no cancellation signal is involved.
    if (db.n() && db.k()) {
      return callable.call()
    }
    continuation.context.f(y_2.p)
    return j2_2.e0(bh.w_2.n(db), t4.d_2(callable, null), continuation)
  }

  /**
   * Walks up the superclasses until one exposes a scope of type bh.y_2.
   */
  @JvmStatic
  fun parentJavaStaticClassScope(descriptor: pg.e_2): bh.y_2? {
    var superClass: pg.e_2? = null
    // Supertypes are scanned in order, skipping those for which mg.j_2.y holds. The first
    // classifier accepted by qh.g_2.n with 1 or 3 is chosen.
    for (supertype in descriptor.r().V0().f()) {
      if (mg.j_2.y(supertype)) {
        continue
      }
      val classifier = supertype.V0().p()
      if (qh.g_2.n(classifier, 1) || qh.g_2.n(classifier, 3)) {
        superClass = classifier as pg.e_2
        break
      }
    }
    if (superClass == null) {
      return null
    }
    val scope = superClass.V() as? bh.y_2
    // The recursion climbs one superclass per call and ends when a scope is bh.y_2 or no supertype
    // qualifies.
    return scope ?: parentJavaStaticClassScope(superClass)
  }

  /**
   * Checks if class is available in Classpath
   */
  @JvmStatic
  fun isClassAvailable(options: SentryOptions?, className: String): Boolean {
    // With null options the lookup still runs, just without logging.
    return loadClassOrNull(className, options?.getLogger()) != null
  }

  @JvmStatic
  fun isOutsideBounds(change: w_2, size: Long): Boolean {
    val position = change.c
    val positionX = Offset(position).x
    val positionY = Offset(position).y
    val height = u2.m_2.b(size)
    // The width comes from the high 32 bits of size, and the edges count as inside: with width
    // 100, x = 100 is inside and x = 100.5 is outside.
    return positionX < 0.0f || positionX > (size shr 32).toInt() || positionY < 0.0f || positionY > height
  }

  @JvmStatic
  fun isOutsideClipBounds(change: w_2, size: Long, touchPadding: Long): Boolean {
    val type = change.i
    // Only changes whose i is 1 get padded bounds; all others use the plain bounds check.
    if (type != 1) {
      return isOutsideBounds(change, size)
    }
    val position = change.c
    val positionX = Offset(position).x
    val positionY = Offset(position).y
    // Padding widens the box on all four sides, so size 100x50 with padding 10x10 accepts x in
    // [-10, 110] and y in [-10, 60].
    val minX = -Size(touchPadding).width
    val maxX = Size(touchPadding).width + (size shr 32).toInt()
    val minY = -Size(touchPadding).height
    val height = u2.m_2.b(size)
    val maxY = Size(touchPadding).height + height
    return positionX < minX || positionX > maxX || positionY < minY || positionY > maxY
  }

  /**
   * Linearly interpolate between two numbers
   *
   * @param start Value returned for `fraction = 0`
   * @param stop Value returned for `fraction = 1`
   * @param fraction Interpolation param, should be between 0 and 1
   *
   * @return Float with the result of linear interpolation
   */
  @JvmStatic
  fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // start 2, stop 10 and fraction 0.25 give 0.25*10 + 0.75*2 = 4. A fraction outside 0..1
    // extrapolates.
    return fraction * stop + (1 - fraction) * start
  }

  /**
   * Linearly interpolate between two numbers expressed as integers
   *
   * @param start value returned for `fraction = 0`
   * @param stop value returned for `fraction = 1`
   * @param fraction interpolation param, should be between 0 and 1
   *
   * @return Int with the result of linear interpolation
   */
  @JvmStatic
  fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
    // The difference is rounded before start is added, so fraction 0.25 from 0 to 10 gives 2.5,
    // which rounds to 3. Note that fraction comes first here, unlike in lerp.
    return ((stop - start).toDouble() * fraction).roundToInt() + start
  }

  @JvmStatic
  fun loadClassOrNull(className: String, logger: ILogger?): Class<*>? {
    var clazz: Class<*>? = null
    try {
      // Class.forName also initializes the class, so a static-initializer failure lands in the
      // Throwable branch.
      clazz = Class.forName(className)
    } catch (e: ClassNotFoundException) {
      // A missing class is logged at DEBUG and load or initialization failures at ERROR; every
      // failure returns null.
      logger?.log(SentryLevel.DEBUG, "Class not available:$className", e)
    } catch (e: UnsatisfiedLinkError) {
      logger?.log(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) $className", e)
    } catch (e: Throwable) {
      logger?.log(SentryLevel.ERROR, "Failed to initialize $className", e)
    }

    return clazz
  }

  @JvmStatic
  fun toJvmType(type: a0_2): gh.n_2 {
    return e.f_2.A(type, gh.y_2.k, li.c_2.b_4) as gh.n_2
  }

  override fun a(): Boolean {
    return true
  }

  override fun now(): SentryDate {
    return SentryNanotimeDate()
  }

  override fun c(name: String?): yj.a_2 {
    // Returns the same ak.b_2.p for every name, ignoring the argument.
    return ak.b_2.p
  }

  /**
   * Copies the drawable's backing buffer into a byte array resource.
   */
  override fun g(resource: q8.w_2<b9.c_2>, options: o8.i_2): q8.w_2<ByteArray> {
    val buffer = resource.get().p.a.a.a().asReadOnlyBuffer()
    val backingArray = if (!buffer.isReadOnly && buffer.hasArray()) {
      j9.a_2.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit())
    } else {
      null
    }
    val bytes: ByteArray
    if (backingArray != null && backingArray.a == 0 && backingArray.b == backingArray.c.size) {
      bytes = buffer.array()
    } else {
      // Copies from position 0 up to the limit into a fresh array, so a limit of 8 gives 8 bytes.
      val readOnly = buffer.asReadOnlyBuffer()
      bytes = ByteArray(readOnly.limit())
      (readOnly as Buffer).position(0)
      readOnly.get(bytes)
    }
    return y8.b_2(bytes)
  }

  override fun isConnected(): Boolean {
    return true
  }

  /**
   * Does nothing; isConnected above always reports true.
   */
  override fun shutdown() {}
}
