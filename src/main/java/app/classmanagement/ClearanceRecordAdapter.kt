/*
 * Displays pages of ClearanceRecord entries through the paging library. update() hands a PagedList
 * to submitList, and DIFF_CALLBACK lets the adapter work out row changes between lists. Each bound
 * row shows the student name, category, date, type name and a signed change amount.
 */
package app.classmanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ClearanceRecord
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.classmanagement_item_clearance_record.view.*
import tech.velvivan.jalrivia.teacher.R

class ClearanceRecordAdapter(
    private val context: Context
) : PagedListAdapter<ClearanceRecord, ClearanceRecordAdapter.ClearanceRecordViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: ClearanceRecordViewHolder, position: Int) = with(holder) {
        val clearanceRecord = getItem(position)
        // getItem returns null for a placeholder that is not loaded yet. Such a row is not bound
        // and keeps whatever its recycled view last showed.
        if (clearanceRecord != null) {
            itemView.run {
                tv_name.text = clearanceRecord.studentName
                tv_course_name.text = clearanceRecord.categoryName
                // Only the date part is shown, as a four-digit year, month and day separated by
                // slashes, with no time of day.
                tv_datetime.text = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(clearanceRecord.time)
                btn_operation.text = clearanceRecord.typeName ?: ""
                // Positive amounts get an explicit plus sign: 3 becomes "+3", while -2 stays "-2"
                // and 0 stays "0". A null amount shows a dash.
                tv_change.text = clearanceRecord.operatorLicense?.let { clearance ->
                    if (clearance > 0) "+$clearance" else clearance.toString()
                } ?: "-"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClearanceRecordViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.classmanagement_item_clearance_record, parent, false)
        return ClearanceRecordViewHolder(view)
    }

    class ClearanceRecordViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Shows a new page list of records. */
    fun update(records: androidx.paging.PagedList<ClearanceRecord>?) = submitList(records)

    companion object {
        /**
         * Both identity and content rely on ClearanceRecord.equals. Any record that is not equal
         * to its old version is treated as a different item, removed and inserted rather than
         * rebound in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClearanceRecord>() {
            override fun areItemsTheSame(oldItem: ClearanceRecord, newItem: ClearanceRecord): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ClearanceRecord, newItem: ClearanceRecord): Boolean {
                return oldItem == newItem
            }

        }
    }

}
