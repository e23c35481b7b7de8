/*
 * Gathers helpers for the promote screens: Glide request accessors, time and sp conversions,
 * remapping of server errors, conversion of course and homework responses into nested course
 * models, a recursive path simplifier over chart entries, stream copying, and a device id. The
 * course mappers form one chain. toInnerCourseModel and toHomeworkCourseModel build
 * NestedInfo.Course entries through toNestedCourses. They then append a report entry whose status
 * copies the last course's, and flag the first unfinished entry as ongoing. simplifyPath uses
 * distance and collects kept points in the caller's set.
 */
@file:JvmName("PromoteUtilsKt")

package jalrivia.promote.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry as NeuralEntry
import com.bumptech.glide.Glide
import descriptive.DescribedException
import app.error4.UnknownServerException
import descriptive.DescribedFailure
import failures.NoDeviceBindingException
import app.globals.ApplicationHolder
import glide.GlideRequests
import app.log.Logs
import focus.model.GroupCourseModel
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import tech.velvivan.jalrivia.course.data.model.FenteraContentType
import tech.velvivan.jalrivia.promote.data.model.CourseItem
import tech.velvivan.jalrivia.promote.data.model.CourseResponse
import tech.velvivan.jalrivia.promote.data.model.GroupCourseInfo
import tech.velvivan.jalrivia.promote.data.model.HomeworkResponse
import tech.velvivan.jalrivia.promote.domain.model.CourseType
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import tech.velvivan.jalrivia.promote.domain.model.ResourceType
import tech.velvivan.jalrivia.teacher.R
import java.io.File
import java.io.InputStream
import org.json.JSONObject

/**
 * Glide.with on a fragment binds the requests to that fragment's lifecycle; the result is cast to
 * GlideRequests.
 */
internal fun Fragment.glideWithFragment(): GlideRequests {
  return Glide.with(this) as GlideRequests
}

internal fun Context.glideWithContext(): GlideRequests {
  return Glide.with(this) as GlideRequests
}

internal fun View.glideWithView(): GlideRequests {
  return Glide.with(this) as GlideRequests
}

/**
 * Splits the value into whole sixties and a remainder, so 125 passes 2 and 5 to the format string.
 */
internal fun Int.formatJigsawTime(): String {
  return ApplicationHolder.application
      .applicationContext
      .getString(R.string.course_jigsaw_time_format, this / 60, this % 60)
}

/**
 * Splits the value into three parts, this / 3600, (this / 60) % 60 and this % 60, so 3725 passes
 * 1, 2 and 5.
 */
internal fun Int.formatGameTime(): String {
  return ApplicationHolder.application
      .applicationContext
      .getString(R.string.course_game_time_format, this / 60 / 60, this / 60 % 60, this % 60)
}

/**
 * Rewraps an UnknownServerException only when its code is one of these three, keeping its
 * description; any other code or exception type is returned unchanged.
 */
internal fun Exception.toDisplayException(): Exception {
  return when (this) {
    is UnknownServerException -> when (this.code) {
      21200002 -> DescribedException(description)
      21200003 -> NoDeviceBindingException(description)
      20022001 -> DescribedFailure(description)
      else -> this
    }
    else -> this
  }
}

internal val Float.spToPx: Float
    get() {
      // applyDimension scales by the display's density and the user's font scale, so 14f at
      // density 2 and font scale 1 gives 28 px.
      return TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP,
          this,
          ApplicationHolder.application.applicationContext.resources.displayMetrics
      )
    }

/**
 * The Int and Number forms, and spToPx(sp), all convert to Float and use the Float property.
 */
internal val Int.spToPx: Float
    get() = toFloat().spToPx

internal fun Number.spToPx(): Float = toFloat().spToPx

internal fun spToPx(sp: Float): Float = sp.spToPx

@OptIn(ExperimentalTime::class)
internal inline fun measureDuration(block: () -> Unit): Double {
  // Uses the monotonic source, so wall-clock changes do not affect the result; an exception from
  // block propagates and no duration is returned.
  val mark = TimeSource.Monotonic.markNow()
  block()
  return mark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

internal fun List<CourseResponse>.toOuterCourseModels(): List<OuterCourseModel> {
  // Copies each response one to one; null tags become an empty list.
  return map {
    OuterCourseModel(
        courseId = it.id,
        promoteId = it.promoteId,
        courseName = it.name,
        banner = it.banner,
        tags = it.tags.orEmpty(),
        completeStatus = it.completeStatus
    )
  }
}

/**
 * Every course from courseItems is forced complete, whatever the server reported. With any course
 * present the report is complete too and no entry is ongoing. With null or empty courseItems, only
 * an incomplete report is added, and it becomes the ongoing entry.
 */
internal fun HomeworkResponse.toHomeworkCourseModel(promoteId: Int): InnerCourseModel {
  val nestedInfoCourses = mutableListOf<NestedInfo>()

  courseItems?.toNestedCourses(promoteId)?.forEach { course ->
    // 每个课程标记为已完成
    course.courseStatus = true
    nestedInfoCourses.add(course)
  }

  // 报告完成情况
  val reportIsComplete = nestedInfoCourses.lastOrNull()?.courseStatus ?: false

  // The report is always appended last, after the course entries.
  nestedInfoCourses.add(
      NestedInfo.Report(
          tabName = ApplicationHolder.application.applicationContext.getString(
              R.string.promote_focus_training_report
          ),
          reportTitle = day.orEmpty(),
          courseStatus = reportIsComplete
      )
  )

  // Set first unfinished course as ongoing course
  nestedInfoCourses.firstOrNull { !it.courseStatus }?.onGoing = true

  return InnerCourseModel(
      courseId = 0L,
      courseMenuTitle = day.orEmpty(),
      nestedInfoList = nestedInfoCourses
  )
}

/**
 * The report copies only the last item's status. Statuses [false, true] give a complete report
 * while the first course is flagged ongoing.
 */
internal fun CourseResponse.toInnerCourseModel(): InnerCourseModel {
  // 内容完成情况
  val nestedInfoCourses = courseItems.toNestedCourses(promoteId).toMutableList<NestedInfo>()

  val reportIsComplete = nestedInfoCourses.lastOrNull()?.courseStatus ?: false

  // 报告完成情况
  nestedInfoCourses.add(
      NestedInfo.Report(
          tabName = ApplicationHolder.application.applicationContext.getString(
              R.string.promote_focus_training_report
          ),
          reportTitle = name,
          courseStatus = reportIsComplete
      )
  )

  // Set first unfinished course as ongoing course
  nestedInfoCourses.firstOrNull { !it.courseStatus }?.onGoing = true

  return InnerCourseModel(
      courseId = id,
      courseMenuTitle = name,
      nestedInfoList = nestedInfoCourses
  )
}

/**
 * courseStatus is true for any non-zero status, not just 1.
 */
internal fun List<CourseItem>.toNestedCourses(promoteId: Int): List<NestedInfo.Course> {
  return map {
    // Dimension 80 derives its index from the first FENTERA resource, whose url holds JSON. Only
    // a VIDEO contentType in the first content of the first child course gives the video index; a
    // missing resource, missing keys or unparsable JSON all fall back to hybrid.
    val localIndex = if (it.dimension == 80) {
      if (it.resources.isNotEmpty()) {
        // The inner it is the resource, not the item. With no FENTERA resource, url is an empty
        // string and the parse fails inside runCatching.
        val url = it.resources.firstOrNull { it.type == ResourceType.FENTERA.type }?.url ?: ""
        runCatching {
          val childCourses =
            JSONObject(url).optJSONArray("childCourses")
          val firstChildCourses = childCourses?.optJSONObject(0)
          val contents = firstChildCourses?.optJSONArray("contents")
          val firstContents = contents?.optJSONObject(0)
          if (firstContents?.optInt("contentType") == FenteraContentType.VIDEO) {
            "focus-dimension-fentera-video"
          } else {
            "focus-dimension-fentera-hybrid"
          }
        }.getOrElse {
          "focus-dimension-fentera-hybrid"
        }
      } else {
        "focus-dimension-fentera-hybrid"
      }
    } else {
      // Other dimensions keep the item's own localIndex.
      it.localIndex
    }

    NestedInfo.Course(
        id = it.id,
        promoteId = promoteId,
        level = it.level,
        courseId = it.courseId,
        courseName = it.name,
        courseBanner = it.banner,
        courseBrief = it.brief,
        courseIntroduction = it.intro,
        totalDuration = it.totalDuration,
        courseResources = it.resources,
        localIndex = localIndex,
        favourite = it.collection,
        courseStatus = it.status != 0,
        courseType = when {
          // Dimension 80 overrides the item type. COURSEWARE becomes VIDEO when any resource is a
          // video or intro video, and otherwise stays COURSEWARE.
          it.dimension == 80 -> CourseType.FENTERA
          it.type == CourseType.COURSEWARE -> if (it.resources.firstOrNull { it.type == ResourceType.VIDEO.type } != null ||
              it.resources.firstOrNull { it.type == ResourceType.INTRO_VIDEO.type } != null) {
            CourseType.VIDEO
          } else {
            it.type
          }
          else -> it.type
        },
        webUrl = it.webUrl
    )
  }
}

internal fun List<GroupCourseInfo>.toGroupCourseInfos(): List<GroupCourseModel> {
  return map {
    // me5 and isHomework are true only when the raw value is exactly 1; any other value gives
    // false.
    GroupCourseModel(
        category = it.category,
        label = it.label,
        me5 = it.me5 == 1,
        isHomework = it.auto == 1
    )
  }
}

// Recursively keeps the point farthest from the start-end segment (height from Heron's formula)
// while that distance is at least epsilon.
internal fun simplifyPath(
  points: Array<NeuralEntry>,
  pointSet: MutableSet<NeuralEntry>,
  start: Int,
  end: Int,
  epsilon: Double
): MutableSet<NeuralEntry> {
  // Only interior points are ever added. Callers must put the endpoints in the set themselves, and
  // a span with no interior points adds nothing.
  if (start >= end) return pointSet
  var max = 0.0
  var maxIndex = 0
  for (i in (start + 1) until end) {
    // a is the same for every i. h is twice the triangle area divided by base a, i.e. the
    // perpendicular distance. For start (0,0), end (4,0) and i (2,3): a=4, b=c≈3.606, p≈5.606,
    // area=sqrt(5.606·1.606·2·2)=6, h=2·6/4=3. abs keeps rounding from giving a negative product
    // under the root.
    val a = distance(points[start], points[end])
    val b = distance(points[start], points[i])
    val c = distance(points[i], points[end])
    val p = (a + b + c) / 2.0
    val h = 2 * sqrt(abs(p * (p - a) * (p - b) * (p - c))) / a
    if (h > max) {
      max = h
      maxIndex = i
    }
  }
  // When no interior point reaches epsilon, all points between start and end are dropped.
  // Otherwise both halves recurse and share the kept point as an endpoint.
  if (max >= epsilon) {
    pointSet.add(points[maxIndex])
    simplifyPath(points, pointSet, start, maxIndex, epsilon)
    simplifyPath(points, pointSet, maxIndex, end, epsilon)
  }
  return pointSet
}

internal fun distance(a: NeuralEntry, b: NeuralEntry): Double {
  // Differences are computed in Float and widened to Double only after summing the squares.
  val x = b.x - a.x
  val y = b.y - a.y
  return sqrt((x * x + y * y).toDouble())
}

internal fun File.writeStreamToFile(stream: InputStream) {
  // use closes both streams even when copying throws. outputStream() opens the file without
  // append, so existing contents are replaced, and the caller's stream is consumed and closed.
  stream.use { input ->
    outputStream().use { output ->
      input.copyTo(output)
    }
  }
}

internal fun getDeviceId(): String {
  val context: Context = ApplicationHolder.application
  // Joins ANDROID_ID and Build.SERIAL into one string. If that throws, it logs the error and
  // returns the serial alone.
  return try {
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + Build.SERIAL
  } catch (e: Exception) {
    Logs.error(e, "get android id failed")
    Build.SERIAL
  }
}
