/*
 * Dialog for adding or editing an award. With a non-null award it fills in name, price and stock,
 * locks the name and loads the banner. With a null award it shows the add-image group and sends
 * image taps to onImageClick through a one-second throttle. The confirm button packs the fields,
 * imageFile and imageMimeType into an EditAwardInfo, passes it to onConfirm and then dismisses.
 * The companion's loadImage fills the image view from either a URL or a local file.
 */
package app.productdialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.textfield.TextInputEditText
import app.ui.wrapWithAutoSize
import award.AwardInfo
import coroutine.dp
import jalrivia.promote.util.glideWithView
import tech.velvivan.jalrivia.teacher.R
import java.io.File

class EditAwardDialog(
    context: Context,
    @JvmField val award: AwardInfo?,
    @JvmField val onConfirm: (info: EditAwardInfo) -> Unit,
    val onImageClick: () -> Unit
) : AlertDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {
    /**
     * Nothing in this class assigns these two fields. They are read only when confirm is pressed
     * and are passed on as they are.
     */
    @JvmField var imageFile: File? = null
    @JvmField var imageMimeType: String? = null

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.preference_edit_award_dialog, null))
        listOf(
            findViewById<TextInputEditText>(R.id.edit_name),
            findViewById(R.id.edit_price),
            findViewById(R.id.edit_stock)
        ).forEach {
            // Each of the three edit fields is marked selected when it gains focus. Selection is
            // never cleared here.
            it.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.setSelected(true)
                }
            }
        }

        if (award != null) {
            findViewById<AppCompatTextView>(R.id.text_title)
                .setText(context.getString(R.string.preference_dialog_edit_award))
            // Only the banner URL is passed, so the time-based cache signature for files is not
            // applied.
            loadImage(this, award.banner)
            findViewById<TextInputEditText>(R.id.edit_name).setText(award.name)
            findViewById<TextInputEditText>(R.id.edit_name).setEnabled(false)
            findViewById<TextInputEditText>(R.id.edit_price).setText(award.coin.toString())
            // Puts the cursor at the end of the price. For example, coin 150 gives the text "150"
            // and selection 3.
            findViewById<TextInputEditText>(R.id.edit_price).setSelection(award.coin.toString().length)
            findViewById<TextInputEditText>(R.id.edit_stock).setText(award.stockCount.toString())
            findViewById<TextInputEditText>(R.id.edit_price).requestFocus()
        } else {
            findViewById<AppCompatTextView>(R.id.text_title)
                .setText(context.getString(R.string.preference_dialog_add_award))
            // The throttled image listener is installed only in add mode. In edit mode, taps on
            // the image do not reach onImageClick.
            findViewById<AppCompatImageView>(R.id.image_add_image).setOnClickListener(
                ThrottledClickListener(
                    1000, this
                )
            )
        }
        findViewById<Group>(R.id.group_add_image)
            .setVisibility(if (award == null) View.VISIBLE else View.GONE)


        findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatButton>(R.id.btn_positive).setOnClickListener {
                // An empty or non-numeric price or stock becomes 0: both "" and "12a" give 0.
                // Digits beyond the Int range also give 0, because toIntOrNull returns null for
                // them.
                onConfirm(
                    EditAwardInfo(
                        name = findViewById<TextInputEditText>(R.id.edit_name).text.toString(),
                        coin = findViewById<TextInputEditText>(R.id.edit_price).text.toString().toIntOrNull()
                            ?: 0,
                        stockCount = findViewById<TextInputEditText>(R.id.edit_stock).text.toString().toIntOrNull()
                            ?: 0,
                        imageFile = imageFile,
                        imageMimeType = imageMimeType
                    )
                )
                // The dialog closes right after onConfirm returns, whatever the callback did with
                // the values.
                dismiss()

        }

    }

    companion object {
        // Ignores clicks that follow the previous accepted click within the delay
        class ThrottledClickListener(private val delay: Long, private val dialog: EditAwardDialog) :
            View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                // With delay 1000 and the last accepted click at 4200 ms, a click at 5000 ms is
                // dropped and one at 5201 ms is accepted. A rejected click does not move
                // lastClickTime.
                if (currentClickTime - lastClickTime > delay) {
                    lastClickTime = currentClickTime
                    dialog.onImageClick()
                }
            }
        }

        fun loadImage(dialog: EditAwardDialog, imageUrl: String? = null, data: File? = null) {
            // With neither source given there is nothing to load, and the view keeps its current
            // image.
            if (imageUrl == null && data == null) return
            dialog.findViewById<AppCompatImageView>(R.id.image_add_image).let { imageView ->
                val requestBuilder = glideWithView(imageView)
                    .load(imageUrl ?: data)
                    .apply(RequestOptions().run {
                        error(R.drawable.base_ic_load_error)
                        placeholder(R.drawable.base_ic_load_placeholder)
                        transform(
                            CenterCrop(),
                            RoundedCorners(12f.dp)
                        )
                    })
                // A local file may change under the same path, so bypass the cache
                if (data != null) {
                    requestBuilder.signature(ObjectKey(System.currentTimeMillis().toString()))
                }
                requestBuilder.into(imageView)
            }
        }
    }
}
