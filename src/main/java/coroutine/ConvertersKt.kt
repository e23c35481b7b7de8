/*
 * Gathers independent top-level helpers that share no state beyond a hex lookup table. They
 * resolve ViewModels from a Koin scope, choosing a factory by whether saved state is available.
 * They map network responses for classroom reports, live classes, messages and training into UI
 * models, turning fractional rates into rounded percents. They also draw on a SurfaceHolder and
 * round bitmap corners. The coroutine helpers resume continuations with thread-context handling or
 * run a block undispatched, and the byte helpers format hex and check ranges.
 */
@file:JvmName("ConvertersKt")

package coroutine

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.SurfaceHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.log.Logs
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import app.state2.SavedStateHolder
import app.state2.ViewModelParams
import app.text.toJavaClass
import app.viewmodel2.ScopedViewModelFactory
import app.viewmodel2.SavedStateScopedFactory
import classroom.report.FullStudentModel
import classroom.report.StudentModel
import classroom.report.StudentRecord
import classroom.report.TeachingPlanModel
import classroom.report.TeachingPlanModel.Item as TeachingPlanItem
import classroom.report.TeachingRecord
import org.koin.core.qualifier.Qualifier
import focus.model.FocusMessage
import internals.DispatchedContinuation
import internals.NO_THREAD_ELEMENTS
import internals.ScopeCoroutine
import internals.restoreThreadContext
import internals.updateThreadContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.liveclass.data.models.FullStudentResponse
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassEeg
import tech.velvivan.jalrivia.liveclass.data.models.StudentInfo
import tech.velvivan.jalrivia.liveclass.data.models.TeachingPlanResponse
import tech.velvivan.jalrivia.liveclass.data.models.TeachingRecordResponse
import tech.velvivan.jalrivia.preference.data.model.MessageResponse
import tech.velvivan.jalrivia.training.data.model.PreClassTrainingResponse
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

/**
 * The holder is read once, so the ViewModelStore and the SavedStateRegistry both come from the
 * same owner; getDefaultArgs is invoked eagerly when present.
 */
fun <T : ViewModel> Scope.resolveViewModel(
    qualifier: Qualifier?, getDefaultArgs: (() -> Bundle)?, getStateHolder: () -> SavedStateHolder,
    clazz: KClass<T>, getParams: (() -> DefinitionParameters)?
): T {
    val stateHolder = getStateHolder()
    val params = ViewModelParams(
        clazz, qualifier, getParams, getDefaultArgs?.invoke(), stateHolder.viewModelStore,
        stateHolder.savedStateRegistry
    )
    // The saved-state factory needs both a registry and default arguments; if either is null, for
    // example when no getDefaultArgs lambda is passed, the plain scoped factory is used.
    val factory = if (params.savedStateRegistry != null && params.defaultArgs != null) {
        SavedStateScopedFactory(this, params)
    } else {
        ScopedViewModelFactory(this, params)
    }
    val viewModelProvider = ViewModelProvider(params.viewModelStore, factory)
    // A qualifier becomes the provider key through toString, so two qualifiers for the same class
    // give separate instances in one store; without a qualifier the provider's default per-class
    // key applies.
    return params.qualifier?.let {
        viewModelProvider[it.toString(), clazz.java]
    } ?: viewModelProvider[clazz.java]
}

/**
 * When lockCanvas yields null the action is skipped. Exceptions from the action are logged, not
 * rethrown, and the finally block still unlocks and posts the canvas.
 */
fun SurfaceHolder.drawOnSurface(action: (Canvas) -> Unit) {
    lockCanvas()?.let {
        try {
            action(it)
        } catch (e: Exception) {
            Logs.error(e, "SurfaceHolder invokeDrawAction")
        } finally {
            unlockCanvasAndPost(it)
        }
    }
}

/**
 * Both selfless rates are scaled by 100 and rounded, e.g. 0.456 becomes 45.6 and then 46; the
 * other fields are copied unchanged.
 */
fun FullStudentResponse.toStudentReport(): FullStudentModel {
    return FullStudentModel(
        studentId, studentName, totalAward,
        items.map {
            FullStudentModel.Item(
                it.itemName, it.relax,
                it.recordId, it.avgAttention,
                it.bestValue, (100 * it.relaxSelflessRate).roundToInt(), it.lastAvgAttention,
                it.lastBestValue, (100 * it.lastRelaxSelflessRate).roundToInt(), it.award,
            )
        }
    )
}

/**
 * The serial keeps only its last four characters, e.g. "HB00123456" gives "3456", and a shorter
 * serial is kept whole. The fourth argument is always an empty string, and the trailing parameters
 * default to zero, empty or false.
 */
fun LiveClassEeg.toLiveStudentData(
    trainingId: Long = 0,
    score: Int = 0,
    usedTime: Int = 0,
    identifier: String = "",
    finished: Boolean = false
) =
    LiveStudentData(
        studentId, username, nickname, "", focus,
        headbandSn.takeLast(4), timeStamp, connected, contacted, lowPower,
        trainingId = trainingId, identifier = identifier,
        score = score, usedTime = usedTime,
        finished = finished
    )

/**
 * sendTime is read as epoch milliseconds. A new formatter is built on each call, so no
 * SimpleDateFormat instance is shared between threads.
 */
fun MessageResponse.toMessage(): FocusMessage {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val sendTimeFormat = sdf.format(Date(sendTime))
    // contentType 0 maps to TRAINING and any other value to PROMOTE; a null categoryId becomes 0.
    val type = if (contentType == 0) TrainingType.TRAINING else TrainingType.PROMOTE
    return FocusMessage(
        id, subject, sendTimeFormat, readRequired,
        type, categoryId ?: 0, contentId, isRead
    )
}

/**
 * Null video URLs, audio URLs and local indexes become empty strings, and the other fields pass
 * through.
 */
fun PreClassTrainingResponse.PreClassTraining.toPreTrainingModel(): PreTrainingModel {
    return PreTrainingModel(
        id,
        name,
        banner,
        grouping,
        groupName,
        videoUrl ?: "",
        audioUrl ?: "",
        subCategory,
        totalDuration,
        localIndex ?: "",
        level
    )
}

/**
 * Order is preserved. A null rate stays null; otherwise it becomes a percent, e.g. 0.305 gives
 * 30.5, which roundToInt rounds to 31.
 */
fun List<StudentInfo>.toStudentList(): List<StudentModel> =
    map {
        StudentModel(
            it.studentId,
            it.studentName,
            it.recordId,
            it.avgAttention,
            it.bestValue,
            it.relaxSelflessRate?.let { rate -> (100 * rate).roundToInt() },
            it.award,
            it.score
        )
    }

/**
 * Status 1 means finished. Only the first unfinished item is marked ongoing, and a finished
 * starter placeholder is then put in front. Statuses [1, 0, 0] give [starter, done, ongoing,
 * pending]; if every item is finished, none is ongoing; an empty response yields just the starter.
 */
fun TeachingPlanResponse.toTeachingPlan(): TeachingPlanModel {
    val items = mutableListOf<TeachingPlanItem>()
    items += this.items.map {
        TeachingPlanItem(
            courseId = it.courseId,
            itemId = it.itemId,
            name = it.name,
            relax = it.relax,
            finished = it.status == 1,
            totalDuration = it.totalDuration
        )
    }
    items.firstOrNull {
        !it.finished
    }?.apply {
        isOnGoing = true
    }
    // The starter is inserted after the ongoing search, so it never takes part in it, and every
    // real item shifts one index up.
    items.add(
        0,
        TeachingPlanItem(
            courseId = 0,
            itemId = 0,
            name = "",
            relax = false,
            finished = true,
            totalDuration = 0,
            isStarter = true
        )
    )
    return TeachingPlanModel(
        id = id,
        items = items,
        name = name
    )
}


/**
 * Nullable relax and selfless rates stay null, or become rounded percents; relaxAttention fills
 * relax and selflessAttention fills focus.
 */
fun TeachingRecordResponse.toTeachingRecord(): TeachingRecord {
    return TeachingRecord(
        planName = planName,
        studentRecords = studentSummaryDTO.map {
            StudentRecord(
                studentId = it.studentId,
                studentName = it.studentName,
                relax = it.relaxAttention,
                relaxRatio = it.relaxRate?.let { percent ->
                    (percent * 100).roundToInt()
                },
                focus = it.selflessAttention,
                focusRatio = it.selflessRate?.let { percent ->
                    (percent * 100).roundToInt()
                },
                reward = it.award
            )
        }
    )
}

fun <T> Observer<T>.resumeWithMode(
    continuation: Continuation<T>,
    delegateMode: Boolean
) {
    // The state is taken a single time, and both the exceptional and the successful result are
    // read from that same value.
    val state = takeState()
    val exception = getExceptionalResult(state)
    @Suppress("UNCHECKED_CAST")
    val result = if (exception != null) Result.failure(exception) else
        Result.success(getSuccessfulResult(state) as T)
    if (delegateMode) {
        // Delegate mode requires a DispatchedContinuation, and the cast throws otherwise. Its
        // inner continuation is resumed with the thread-context elements for countOrElement
        // installed.
        val dispatchedContinuation = continuation as DispatchedContinuation<T>
        val continuation = dispatchedContinuation.continuation
        val countOrElement = dispatchedContinuation.countOrElement
        val context = continuation.context
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion =
            if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
        try {
            continuation.resumeWith(result)
        } finally {
            // The context is restored only when there is no undispatched completion or its
            // clearThreadContext returns true. Because this runs in finally, the check happens
            // even if resumeWith throws.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

fun Bitmap.roundCorners(radius: Float): Bitmap {
    // A radius of zero or less returns this same instance, not a copy.
    if (radius <= 0) return this
    val output =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            .apply { setHasAlpha(true) }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    val rectF = RectF(0F, 0F, output.width.toFloat(), output.height.toFloat())
    val canvas = Canvas(output)
    // Clearing first leaves the area outside the rounded rectangle transparent, while the CLAMP
    // shader paints the source pixels inside it.
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    canvas.drawRoundRect(rectF, radius, radius, paint)
    // This detaches the canvas from the output. The source bitmap is not recycled, so the caller
    // still owns both bitmaps.
    canvas.setBitmap(null)
    return output
}

/**
 * Runs the block on the current thread without interception, with this coroutine as completion.
 * Any Throwable is captured as CompletedExceptionally rather than propagated from the start call.
 */
fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result != COROUTINE_SUSPENDED) {
        val state = makeCompletingOnce(result)
        // Waiting on children is reported as suspended; an exceptional final state rethrows its
        // cause, and an Uninitialized wrapper is unwrapped to its value.
        if (state === JobStates.completingWaitingChildren) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        @Suppress("UNCHECKED_CAST")
        return if (state is Uninitialized<*>) (state.value as T?) else state
    }
    return COROUTINE_SUSPENDED
}

private val HEX_CHARS = "0123456789abcdef".toCharArray()

/**
 * The mask after the shift matters because toInt sign-extends: byte -1 gives -1 shr 4 = -1, and
 * 0xf = 15, so "ff"; 0x3A gives "3a".
 */
fun Byte.byteToHex(): String {
    val result = CharArray(2)
    result[0] = HEX_CHARS[this.toInt() shr 4 and 0xf]
    result[1] = HEX_CHARS[this.toInt() and 0xf]
    return String(result)
}

/**
 * True only for mode 1 or mode 2.
 */
fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

/**
 * There is no range check here; out-of-range indices throw from the array access, and a byteCount
 * of zero or less returns true.
 */
inline fun regionEquals(
    thisArray: ByteArray,
    thisOffset: Int,
    otherArray: ByteArray,
    otherOffset: Int,
    byteCount: Int
): Boolean {
    for (i in 0 until byteCount) {
        if (thisArray[thisOffset + i] != otherArray[otherOffset + i]) {
            return false
        }
    }
    return true
}

@PublishedApi internal fun checkBounds(size: Long, offset: Long, byteCount: Long) {
    // The infix or binds tighter than <, so a negative offset or a negative byteCount sets the
    // sign bit and fails. Size 10, offset 8 and byteCount 3 fail because 2 < 3, while offset equal
    // to size with byteCount 0 passes.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}
