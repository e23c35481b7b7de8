/*
 * Collects a feedback report made of checked tag chips, free text, a required contact and an
 * optional screenshot, and sends it through FeedbackViewModel. onCreate binds the views and
 * subscribes to the view model's loading, feedbackTags, screenshotUrl and submitted LiveData, so
 * results come back through observers rather than return values. A screenshot is picked with
 * ACTION_GET_CONTENT under request code SCREENSHOT_SELECT. onActivityResult then copies the chosen
 * content into a cache file and passes it to uploadScreenshot. The submit button checks the input,
 * then builds one message string plus an array of tag types.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import app.preference.actions.FeedbackObserver
import app.ixlatia.FeedbackViewModel
import app.base.BaseActivity
import coroutine.dp
import coroutine.textOf
import jalrivia.promote.util.writeStreamToFile
import groupRank.RankAndTagObserver
import groupRank.ClickDispatcher
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.preference.data.model.FeedbackTag
import tech.velvivan.jalrivia.teacher.R
import app.ui.showToast

class FeedbackActivity : BaseActivity() {

    val swipeBackEnabled = true

    val viewModel: FeedbackViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_feedback)
        showNorvoTor()

        // screenshot upload
        val imgUpload = findViewById<AppCompatImageView>(R.id.img_upload)
        imgUpload.setOnClickListener(object : View.OnClickListener {
            // ignores clicks within one second of the last handled one
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // The comparison is strict, so a click exactly 1000 ms after the last handled one
                // is still ignored. The first click always passes because lastClickTime starts at
                // 0.
                if (currentTime - lastClickTime > 1000L) {
                    lastClickTime = currentTime
                    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    // If no installed app can handle the intent, nothing is launched. This avoids
                    // an ActivityNotFoundException, though the click still counts toward the
                    // one-second window.
                    intent.resolveActivity(packageManager)?.also {
                        startActivityForResult(intent, SCREENSHOT_SELECT)
                    }
                }
            }
        })
        // Each FeedbackObserver gets this activity and a different integer: 0 for loading, 1 for
        // screenshotUrl and 2 for submitted.
        viewModel.loading.observe(this, FeedbackObserver(this, 0))

        // ColorStateList uses the first state set that matches. The empty set matches everything,
        // so it must stay last. Otherwise checked chips would also get white instead of the
        // primary color.
        val blueStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(ContextCompat.getColor(this, R.color.base_colorPrimary), Color.WHITE)
        )
        // This is the inverse of blueStateList: white text when checked and the primary text color
        // otherwise, so checked text stays readable on the primary background.
        val textStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(Color.WHITE, ContextCompat.getColor(this, R.color.base_textColorPrimary))
        )
        viewModel.feedbackTags.observe(this, RankAndTagObserver(this, blueStateList, textStateList))

        viewModel.screenshotUrl.observe(this, FeedbackObserver(this, 1))

        viewModel.submitted.observe(this, FeedbackObserver(this, 2))

        // submit button
        val btnSubmit = findViewById<AppCompatButton>(R.id.btn_submit)
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            // ignores clicks within one second of the last handled one
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 1000L) {
                    lastClickTime = currentTime
                    // check tags
                    val flexTag = findViewById<ChipGroup>(R.id.flex_tag)
                    val checkedChipIds = flexTag.checkedChipIds
                    // check input
                    val editFeedback = findViewById<AppCompatEditText>(R.id.edit_feedback)
                    val feedbackDesc = editFeedback.textOf().trim()
                    // Submission needs at least one checked tag or non-blank text. For example, no
                    // tags with input "  " is rejected, while one tag with empty text passes.
                    if (checkedChipIds.isEmpty() && feedbackDesc.isBlank()) {
                        showToast(R.string.preference_choose_feedback_type)
                        return
                    }
                    // contact
                    val editContact = findViewById<AppCompatEditText>(R.id.edit_contact)
                    // Whitespace-only contact input is rejected here. The value that is sent is
                    // trimmed separately below.
                    if (editContact.textOf().isBlank()) {
                        showToast(R.string.preference_input_contact)
                        return
                    }
                    // make feedback message
                    val feedbackTags = checkedChipIds.map { findViewById<Chip>(it).tag as FeedbackTag }.distinct()
                    // The blank case is separate because appending an empty description would
                    // leave a trailing separator. For example, tags (1,"Bug") and (3,"UI") with
                    // text "slow" give "1.Bug，3.UI，slow", and without text they give "1.Bug，3.UI".
                    val feedbackMsg = if (feedbackDesc.isBlank()) {
                        feedbackTags.joinToString(separator = "，") { "${it.type}.${it.label}" }
                    } else {
                        (feedbackTags.map { "${it.type}.${it.label}" } + feedbackDesc).joinToString(separator = "，")
                    }
                    // submit
                    viewModel.submitFeedback(
                        feedbackTags.map { it.type }.toIntArray(),
                        feedbackMsg,
                        editContact.textOf().trim()
                    )
                }
            }
        })

        // wechat
        val btnWeChat = findViewById<MaterialButton>(R.id.btn_wechat)
        btnWeChat.setOnClickListener(ClickDispatcher(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the screenshot request is handled. A missing data URI
        // returns quietly without uploading.
        if (requestCode == SCREENSHOT_SELECT && resultCode == Activity.RESULT_OK) {
            val screenshotUri = data?.data ?: return
            try {

                // openInputStream may throw FileNotFoundException, which the outer catch logs. If
                // it returns null, the use block below is skipped and nothing is uploaded.
                val screenshotStream = contentResolver.openInputStream(screenshotUri)
                // The cache file is named after the current time in milliseconds, so each pick
                // writes a new file.
                val localFile = File(cacheDir, System.currentTimeMillis().toString())
                // get input stream type
                val screenshotType = contentResolver.getType(screenshotUri)
                screenshotStream?.use {
                    try {
                        // uploadScreenshot runs only after the copy finishes without an
                        // IOException. When the resolver reports no MIME type, an empty string is
                        // passed.
                        writeStreamToFile(localFile, it)
                        viewModel.uploadScreenshot(localFile, screenshotType ?: "")
                    } catch (ioe: IOException) {
                        Logs.error("FeedbackActivity, Copy to file error")
                    }
                }
            } catch (fe: FileNotFoundException) {
                Logs.error("FeedbackActivity, No such file")
            }
        }
    }

    companion object {
        const val SCREENSHOT_SELECT = 77

        @JvmField val IMAGE_WIDTH = 120f.dp
        @JvmField val IMAGE_HEIGHT = 120f.dp
        @JvmField val IMAGE_MARGIN = 30f.dp
    }
}
