/*
 * Binds course cards in a grid: each card loads its banner with Glide, shows the course name and
 * fills a nested flexbox list of tag chips. For a known completion status it also shows a progress
 * label. Clicks reach onItemClickListener through a DebouncedClickListener built with the bound
 * position.
 */
package promote.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.loadRoundedImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import coroutine.DimenUtils
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import tech.velvivan.jalrivia.teacher.R

class OuterCourseAdapter(
    private val context: Context,
    private var data: List<OuterCourseModel>
) : RecyclerView.Adapter<OuterCourseAdapter.OuterCourseViewHolder>() {

    var onItemClickListener: ((index: Int) -> Unit)? = null

    /** The courses shown; assigning it does not notify the adapter. */
    var courses: List<OuterCourseModel>
        get() = data
        set(value) { data = value }

    /**
     * 8 dp as a float pixel value, used for Glide's corner radii and, truncated to Int, for the
     * placeholder and error images.
     */
    private val roundRadius = DimenUtils.dpToPxFloat(8f)

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: OuterCourseViewHolder, position: Int) {
        val courseInfo = data[position]

        glideWithView(holder.itemView).load(courseInfo.banner).apply(
            RequestOptions().apply {
                error(R.drawable.base_ic_load_error)
                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
                // radii, so only the top two corners are rounded after the center crop.
                transform(
                    CenterCrop(),
                    GranularRoundedCorners(
                        roundRadius, roundRadius,
                        0f, 0f
                    )
                )
            }
        ).apply {
            // The rounded placeholder load acts as a thumbnail until the banner arrives, and the
            // error request shows a rounded error image if the banner fails.
            thumbnail(loadRoundedImage(context, R.drawable.base_ic_load_placeholder, roundRadius.toInt()))
            error(loadRoundedImage(context, R.drawable.base_ic_load_error, roundRadius.toInt()))
        }.into(holder.banner)

        holder.title.text = courseInfo.courseName

        // The position is captured at bind time, so the index passed to the listener is the one
        // this row had when it was last bound.
        holder.itemView.setOnClickListener(DebouncedClickListener(interval = 1000L, outerAdapter = this, position = position))

        // A new layout manager and label adapter are set on every bind, so a recycled card never
        // shows the previous course's tags. The chips wrap onto further rows.
        holder.tagList.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        holder.tagList.adapter = CourseLabelAdapter(context, courseInfo.tags)

        // A completeStatus other than 0, 1 or 2 ends binding here, and the progress label is
        // hidden for this row.
        val indexes = CourseStatus.values().firstOrNull {
            it.status == courseInfo.completeStatus
        } ?: run {
            holder.progressIndex.visibility = View.INVISIBLE
            return
        }

        holder.progressIndex.apply {
            visibility = View.VISIBLE
            // For example, the first of five cards with completeStatus 1 reads 1/5 followed by a
            // middle dot and the in-progress string.
            text = "${position + 1}/${itemCount}·${this@OuterCourseAdapter.context.getString(indexes.labelRes)}"

            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this@OuterCourseAdapter.context, indexes.backgroundColor)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OuterCourseViewHolder {
        // attachToRoot is false because RecyclerView attaches the item itself; parent only
        // supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.promote_item_course_grid, parent, false)

        return OuterCourseViewHolder(view)
    }

    class OuterCourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val banner: ImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_banner_item_course_grid)

        val title: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_title_item_course_grid)

        val tagList: RecyclerView = itemView.findViewById(R.id.flow_label_item_course_grid)

        val progressIndex: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_index_progress)
    }

    /**
     * Maps the completeStatus codes 0, 1 and 2 to the background tint and label text of the
     * progress badge.
     */
    enum class CourseStatus(
        val status: Int,
        val backgroundColor: Int,
        val labelRes: Int
    ) {
        UNCOMPLETED(0, R.color.promote_colorYellowBackground, R.string.promote_uncompleted),
        IN_PROGRESS(1, R.color.promote_colorGreenBackground, R.string.promote_in_progress),
        COMPLETED(2, R.color.promote_colorGrayBackground, R.string.promote_completed)
    }
}
