/*
 * Collects standalone helpers that map server models to UI models, canonicalize host strings,
 * round bitmap corners, do view geometry and hit tests, build integer ranges, convert Kotlin
 * classes, report to Sentry and register Koin modules. The functions keep no state of their own.
 * canonicalizeHost relies on parseIpv6 to turn text into a 16-byte address, and the View extension
 * properties delegate to the plain visualCenter functions. The gesture lists, error reporting and
 * module registration read global objects (DimenUtils, ServiceLocator, GlobalContext), so their
 * results depend on when they are called.
 */
@file:JvmName("AppUtilsKt")

package app.text

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import app.classtask.model.AnimalContentModel
import app.classtask.model.AnimalModel
import app.classtask.model.JigsawContentModel
import app.classtask.model.JigsawModel
import app.model2.BriefHomeworkModel
import app.report.model.ReportAnalysisModel
import award.VersionModel
import com.google.gson.Gson
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.UserFeedback
import io.sentry.protocol.Message
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.reflect.KClass
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import service.ServiceLocator
import tech.velvivan.jalrivia.course.data.model.AnimalInfo
import tech.velvivan.jalrivia.course.data.model.BestEegResponse
import tech.velvivan.jalrivia.course.data.model.JigsawInfo
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode
import tech.velvivan.jalrivia.focusdata.data.model.BriefHomeworkInfo
import tech.velvivan.jalrivia.preference.data.model.VersionResponse
import coroutine.DimenUtils
import okhttp3.internal.parseHexDigit

/**
 * Picks a value uniformly from range. An empty range such as 5..4 makes nextInt throw
 * IllegalArgumentException, which is rethrown as NoSuchElementException with the same message.
 */
fun randomElement(range: IntRange, random: Random): Int = try {
    random.nextInt(range)
} catch (e: IllegalArgumentException) {
    throw kotlin.NoSuchElementException(e.message)
}

/**
 * A radius of zero or less returns the input bitmap itself. Otherwise the result is a new
 * ARGB_8888 bitmap of the same size. The source is painted through a clamped BitmapShader, so the
 * rounded rect shows source pixels and the cut corners stay transparent.
 */
fun roundCorners(bitmap: Bitmap, cornerRadius: Float): Bitmap {
    if (cornerRadius <= 0f) return bitmap
    val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    output.setHasAlpha(true)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }
    RectF(0f, 0f, output.width.toFloat(), output.height.toFloat()).let { rectF ->
        Canvas(output).also { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            // Detaches the canvas once drawing is done; output still holds the drawn pixels.
            canvas.setBitmap(null)
        }
    }
    return output
}

/**
 * Keeps the first and last values of range but replaces the step size, keeping the direction:
 * (1..10) with 3 gives 1, 4, 7, 10, and (10 downTo 1) with 3 gives 10, 7, 4, 1.
 */
fun withStep(range: IntProgression, step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
}

/**
 * Copies each content entry field by field; random is true only when the source value is exactly
 * 0.
 */
fun toAnimalData(animal: AnimalInfo): AnimalModel = animal.run {
    AnimalModel(
        animal.content.map { AnimalContentModel(it.index, it.symbolName, it.symbolPhoto, it.thingName, it.thingPhoto) },
        animal.name,
        animal.random == 0,
        animal.stage
    )
}

/**
 * A host containing a colon is treated as IPv6, with or without surrounding brackets, and gives
 * null when parseIpv6 rejects it. Other hosts go through IDN ASCII conversion and US-locale
 * lowercasing.
 */
fun canonicalizeHost(host: String): String? = if (host.contains(":")) {
    (if (host.startsWith("[") && host.endsWith("]")) parseIpv6(host, 1, host.length - 1) else parseIpv6(host, 0, host.length))?.let { inetAddress ->
        val address = inetAddress.address
        // A 16-byte address is printed in compressed form. InetAddress.getByAddress returns a
        // 4-byte address for IPv4-mapped input, and that is printed with its own hostAddress.
        if (address.size == 16) {
            // Find the longest run of zero groups (at least two groups) to collapse into "::"
            var i = 0
            var longestRunOffset = -1
            var longestRunLength = 0
            while (true) {
                val length = address.size
                if (i >= length) break
                var j = i
                // Steps one group (two bytes) at a time while both bytes are zero; i stays even,
                // so j + 1 is always inside the array.
                while (j < 16 && address[j].toInt() == 0 && address[j + 1].toInt() == 0) {
                    j += 2
                }
                val runLength = j - i
                // Only runs of at least 4 bytes (two groups) qualify, and the strict comparison
                // keeps the first of equally long runs. Example: groups 1:0:0:1:0:0:0:1 give a run
                // of 4 at offset 2 and a run of 6 at offset 8, so offset 8 is chosen.
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunLength = runLength
                    longestRunOffset = i
                }
                // Skips the nonzero group that ended the run, or the current group when no run
                // started.
                i = j + 2
            }
            val byteStringBuilder = okio.Buffer()
            var index = 0
            while (true) {
                val length = address.size
                if (index >= length) break
                // At the chosen run, byte 58 is written once and the whole run is skipped; a run
                // that reaches index 16 writes it a second time.
                if (index == longestRunOffset) {
                    byteStringBuilder.writeByte(58)
                    index += longestRunLength
                    if (index == 16) byteStringBuilder.writeByte(58)
                } else {
                    if (index > 0) byteStringBuilder.writeByte(58)
                    val bytes = address
                    // Joins a group's two bytes into one unsigned 16-bit value and writes it as
                    // lowercase hex without leading zeros, e.g. bytes 0x0d, 0xb8 give db8.
                    byteStringBuilder.writeHexadecimalUnsignedLong((((bytes[index].toInt() and 255) shl 8) or (bytes[index + 1].toInt() and 255)).toLong())
                    index += 2
                }
            }
            byteStringBuilder.readUtf8()
        } else {
            if (address.size != 4) throw AssertionError("Invalid IPv6 address: '$host'")
            inetAddress.hostAddress
        }
    }
} else try {
    // IDN.toASCII throws IllegalArgumentException for labels it cannot convert; the catch below
    // turns that into null.
    val ascii = IDN.toASCII(host)
    val lowerCase = ascii.lowercase(Locale.US)
    when {
        // An empty result, any control or non-ASCII character, or any of the listed delimiters
        // makes the host invalid; for example, a host with a space or a '/' gives null.
        lowerCase.isEmpty() -> null
        (0 until lowerCase.length).any { i ->
            val char = lowerCase[i]
            char.code <= 31 || char.code >= 127 || " #%/:?@[\\]".indexOf(char) != -1
        } -> null
        else -> lowerCase
    }
} catch (e: IllegalArgumentException) { null }

/**
 * Keeps the name and maps each content entry field by field, in the same order.
 */
fun toJigsawData(jigsawInfo: JigsawInfo): JigsawModel = jigsawInfo.run {
    JigsawModel(
        jigsawInfo.name,
        jigsawInfo.content.map { JigsawContentModel(it.stage, it.name, it.bitmapUrl, it.row, it.column) }
    )
}

/**
 * Keys are timestamps divided by 1000 with integer division (1700999 becomes 1700), and values are
 * the attention entry at the same index, or 0.0 when attentionData is null. A null timestamp list
 * gives an empty map. Timestamps in the same second share one key, and the later index wins.
 */
fun toAttentionMap(bestEegResponse: BestEegResponse): Map<Long, Double> = LinkedHashMap<Long, Double>().let { linkedHashMap ->
    bestEegResponse.timestampData?.forEachIndexed { i, it -> linkedHashMap[it.toLong() / 1000] = bestEegResponse.attentionData?.get(i) ?: 0.0 }
    linkedHashMap
}

/**
 * Builds from..to-1, e.g. until(0, 3) is 0..2. When to is Int.MIN_VALUE, to - 1 would wrap to
 * Int.MAX_VALUE, so the empty range is returned instead.
 */
fun until(from: Int, to: Int): IntRange =
    if (to <= kotlin.Int.MIN_VALUE) IntRange.EMPTY else IntRange(from, to - 1)

/**
 * Sends the receiver string as the event message. Only when a user is present does it blank the
 * password on that same user object, add the log URL breadcrumb if it is non-blank, add the user
 * as Gson JSON, and set id, email and username from username, email and nickname. Feedback is sent
 * only when shouldCapture is true and a user exists, and it reuses the event's id.
 */
fun String.captureToSentry(logUrl: String = "", shouldCapture: Boolean = false) {
    val sentryEvent = SentryEvent()
    val user = ServiceLocator.userService.userLiveData.value
    if (user != null) {
        user.password = ""
        if (!logUrl.isBlank()) {
            sentryEvent.addBreadcrumb(logUrl)
        }
        sentryEvent.addBreadcrumb(Gson().toJson(user))
        val sentryUser = io.sentry.protocol.User()
        sentryUser.id = user.username
        sentryUser.email = user.email
        sentryUser.username = user.nickname
        sentryEvent.user = sentryUser
    }
    val sentryMessage = Message()
    sentryMessage.message = this
    sentryEvent.message = sentryMessage
    Sentry.captureEvent(sentryEvent)
    if (shouldCapture && user != null) {
        Sentry.captureUserFeedback(UserFeedback(sentryEvent.eventId, user.nickname, user.email, user.username))
    }
}

/**
 * Throws when the bounds are reversed, otherwise clamps: 5.0.coerceIn(0.0, 3.0) is 3.0. A NaN
 * receiver fails both comparisons and is returned unchanged.
 */
fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double =
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.") else if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this

fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float =
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.") else if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this

/**
 * Equal bounds return that bound, and (-2).coerceIn(0, 10) is 0.
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int =
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.") else if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this

fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long =
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.") else if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this

fun defaultSettings(): ReportAnalysisModel =
    ReportAnalysisModel(false)

/**
 * Parses host[start, end) into 16 bytes: pointer is the next byte to write, compressionIndex is
 * the byte position right after '::', and groupOffset is where the current hex group starts.
 * Malformed input returns null.
 */
fun parseIpv6(host: String, start: Int, end: Int): InetAddress? {
    val address = ByteArray(16)
    var pointer = 0
    var compressionIndex = -1
    var groupOffset = -1
    var pos = start
    while (pos < end) {
        // Text left over after all 16 bytes are filled is rejected.
        if (pointer == 16) return null
        if (pos + 2 <= end && host.startsWith("::", pos)) {
            // Only one "::" compression is allowed
            if (compressionIndex != -1) return null
            // '::' stands for at least one zero group, so pointer skips two bytes that stay zero.
            pointer += 2
            compressionIndex = pointer
            if (pos + 2 == end) break
            groupOffset = pos + 2
        } else {
            // After the first group, each group must follow a ':'. A '.' means the group just
            // parsed was really the first IPv4 octet.
            if (pointer != 0) {
                if (host.startsWith(":", pos)) {
                    pos++
                } else if (host.startsWith(".", pos)) {
                    // The last group was the start of a dotted IPv4 suffix; re-read it as four decimal bytes
                    val addressOffset = pointer - 2
                    // The IPv4 part overwrites the two bytes written for that last group, starting
                    // at pointer - 2.
                    var b = addressOffset
                    var i = groupOffset
                    var valid = false
                    ipv4@ while (true) {
                        if (i >= end) {
                            valid = b == addressOffset + 4
                            break
                        }
                        if (b == 16) break
                        if (b != addressOffset) {
                            if (host[i] != '.') break
                            i++
                        }
                        var j = i
                        var octet = 0
                        while (j < end) {
                            val ch = host[j]
                            if (ch < '0' || ch > '9') break
                            // Leading zeros are not allowed
                            if (octet == 0 && i != j) break@ipv4
                            octet = octet * 10 + (ch - '0')
                            if (octet > 255) break@ipv4
                            j++
                        }
                        // An empty octet, as in 1..2.3, ends the loop, and the count check then
                        // fails.
                        if (j - i == 0) break
                        address[b] = octet.toByte()
                        b++
                        i = j
                    }
                    if (!valid) return null
                    pointer += 2
                    // The IPv4 suffix must come last, so parsing stops here.
                    break
                } else {
                    return null
                }
            }
            groupOffset = pos
        }
        pos = groupOffset
        var value = 0
        while (pos < end) {
            val digit = host[pos].parseHexDigit()
            if (digit == -1) break
            value = (value shl 4) + digit
            pos++
        }
        val groupLength = pos - groupOffset
        // Groups of 1 to 4 hex digits are accepted; 12345 or a trailing ':' gives null. Each group
        // is stored big-endian in two bytes.
        if (groupLength == 0 || groupLength > 4) return null
        address[pointer++] = (value ushr 8 and 255).toByte()
        address[pointer++] = (value and 255).toByte()
    }
    // Without '::', fewer than 16 bytes is invalid. For 1::2, the '::' moves pointer to 4
    // (compressionIndex 4), group 2 fills bytes 4..5, and the shift moves them to 14..15 and
    // zeroes 4..13.
    if (pointer != 16) {
        if (compressionIndex == -1) return null
        val dstPos = 16 - (pointer - compressionIndex)
        System.arraycopy(address, compressionIndex, address, dstPos, pointer - compressionIndex)
        Arrays.fill(address, compressionIndex, dstPos, 0.toByte())
    }
    return InetAddress.getByAddress(address)
}

/**
 * Counts down by 1 from from to to, inclusive; downTo(1, 3) is empty.
 */
fun downTo(from: Int, to: Int): IntProgression =
    IntProgression.fromClosedRange(from, to, -1)

/**
 * Uses reflection to replace the static pool field of MoveViewJob and ZoomJob with a new
 * ObjectPool of capacity 2, built around a prototype job whose arguments are null or zero.
 * set(null, ...) works because the field is static; getDeclaredField throws NoSuchFieldException
 * if the field is absent.
 */
fun initReflectiveFields() {
    com.github.mikephil.charting.jobs.MoveViewJob::class.java.getDeclaredField("pool").apply {
        this.isAccessible = true
        this.set(null, com.github.mikephil.charting.utils.ObjectPool.create(2, com.github.mikephil.charting.jobs.MoveViewJob(null, 0.0f, 0.0f, null, null)))
    }
    com.github.mikephil.charting.jobs.ZoomJob::class.java.getDeclaredField("pool").apply {
        this.isAccessible = true
        this.set(
            null, com.github.mikephil.charting.utils.ObjectPool.create(
                2, com.github.mikephil.charting.jobs.ZoomJob(
                    null, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null
                )
            )
        )
    }
}

/**
 * Gives the shift from a vertical center line to the text baseline. Ascent is negative, so ascent
 * -20 and descent 5 give 7.5, and drawing at centerY + 7.5 centers the glyphs.
 */
fun textBaselineOffset(paint: Paint): Float =
    -(paint.fontMetrics.descent + paint.fontMetrics.ascent) / 2

/**
 * Integer division halves left + right before translation is added, so left 0 and right 5 give
 * 2.0, not 2.5.
 */
fun visualCenterX(view: View): Float =
    ((view.left + view.right) / 2).toFloat() + view.translationX

fun visualCenterY(view: View): Float =
    ((view.top + view.bottom) / 2).toFloat() + view.translationY

val View.visualCenterX: Float get() = visualCenterX(this)
val View.visualCenterY: Float get() = visualCenterY(this)

/**
 * Works only for KClass objects that implement ClassBasedDeclarationContainer. Int::class yields
 * the primitive int class.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> toJavaClass(klass: KClass<T>): Class<T> =
    (klass as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Boxes primitive classes, so Int::class gives java.lang.Integer; non-primitive classes come back
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> toJavaObjectType(klass: KClass<T>): Class<T> =
    (klass as ClassBasedDeclarationContainer).jClass.let { jClass ->
        if (jClass.isPrimitive) when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        } as Class<T> else jClass as Class<T>
    }

/**
 * Large screens get four basic gestures, other screens only PINCH_OUT and SWIPE_DOWN.
 */
fun getBasicGestures(): Array<GestureMode> =
    if (DimenUtils.isLargeScreen()) arrayOf(GestureMode.PINCH_OUT, GestureMode.SWIPE_DOWN, GestureMode.SWIPE_RIGHT, GestureMode.ROTATE_CLOCKWISE) else arrayOf(GestureMode.PINCH_OUT, GestureMode.SWIPE_DOWN)

/**
 * Non-large screens drop PINCH_IN, leaving four gestures.
 */
fun getAdvancedGestures(): Array<GestureMode> =
    if (DimenUtils.isLargeScreen()) arrayOf(GestureMode.PINCH_IN, GestureMode.SWIPE_UP, GestureMode.SWIPE_LEFT, GestureMode.ROTATE_ANTICLOCKWISE, GestureMode.SINGLE_TAP) else arrayOf(GestureMode.SWIPE_UP, GestureMode.SWIPE_LEFT, GestureMode.ROTATE_ANTICLOCKWISE, GestureMode.SINGLE_TAP)

/**
 * Uses the parent-relative layout edges shifted by translation and moved inward by edgeOffset on
 * every side, with inclusive bounds. Left 0, right 100 and offset 10 accept x from 10 to 90; a
 * negative offset enlarges the area.
 */
fun isPointInsideView(view: View, x: Float, y: Float, edgeOffset: Int): Boolean =
    x >= (view.left + view.translationX + edgeOffset) && x <= view.right + view.translationX - edgeOffset && y >= view.top + view.translationY + edgeOffset && y <= view.bottom + view.translationY - edgeOffset

/**
 * Holds the GlobalContext monitor while loading and passes allowOverride true, so a later
 * definition replaces an earlier one. GlobalContext.get() throws if Koin has not been started.
 */
fun registerModules(modules: List<Module>) {
    val moduleRegistry = GlobalContext
    synchronized(moduleRegistry) {
        moduleRegistry.get().loadModules(modules, true)
    }
}

fun registerModule(module: Module) {
    registerModules(listOf(module))
}

/**
 * A null name or day becomes an empty string; order and count follow the input.
 */
fun toHomeworkItems(homeworkInfos: List<BriefHomeworkInfo>): List<BriefHomeworkModel> = homeworkInfos.map { item ->
    BriefHomeworkModel(item.name ?: "", item.day ?: "")
}

/**
 * Null fields fall back to empty strings or 0L. forceUpdate is true only for exactly 1, and
 * channel is passed through as is.
 */
fun toVersionInfo(versionResponse: VersionResponse): VersionModel = versionResponse.run {
    VersionModel(
        versionResponse.version ?: "",
        versionResponse.versionNo ?: 0L,
        versionResponse.notes ?: "",
        versionResponse.downloadUrl ?: "",
        versionResponse.forceUpdate == 1,
        versionResponse.md5 ?: "",
        versionResponse.channel
    )
}

/**
 * Runs the declaration block on a fresh Module and returns it without loading it; registerModule
 * or registerModules does the loading.
 */
fun createModule(createEagerInstances: Boolean = false, moduleDeclaration: Module.() -> Unit): Module =
    Module(createEagerInstances).also { module -> moduleDeclaration(module) }

/**
 * On ties b is returned.
 */
fun max(a: Long, b: Long): Long = if (a > b) a else b

fun min(a: Long, b: Long): Long = if (a < b) a else b

/**
 * a is returned on ties, and also when either argument is NaN, because the comparison is then
 * false.
 */
fun min(a: Float, b: Float): Float = if (a > b) b else a
