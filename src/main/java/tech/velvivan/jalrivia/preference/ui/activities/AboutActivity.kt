/*
 * Shows the app's version and asks AboutViewModel to check for a newer one. The version line joins
 * versionName and versionCode. Version results go to a CallbackObserver, and a check error clears
 * the new-version label's icons and shows an error text. The agreement label opens
 * UserAgreementActivity with a web URL extra, at most once per second.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.ixlatia.AboutViewModel
import app.ixlatia.checkNewVersion
import app.base.BaseActivity
import flow.bindUi
import groupRank.ClickDispatcher
import kotlinx.coroutines.launch
import app.fensazo.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R

class AboutActivity : BaseActivity() {

    val viewModel: AboutViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.preference_activity_about)
        showNorvoTor()
        // Flags 0 read only the basic package info, which is enough for the name and code. A
        // versionName of 1.2.0 with versionCode 15 shows as "1.2.0-15" in the format.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        findViewById<AppCompatTextView>(R.id.tv_version_name).text =
            getString(
                R.string.preference_version_format,
                "${packageInfo.versionName}-${packageInfo.versionCode}"
            )
        findViewById<AppCompatTextView>(R.id.tv_password).setOnClickListener(
            OpenAgreementClickListener(1000L, this)
        )
        findViewById<AppCompatTextView>(R.id.tv_auto_download).setOnClickListener(
            ClickDispatcher(this)
        )

        // 检查新版本信息
        viewModel.versionInfo.observe(this, CallbackObserver(this, packageInfo))
        // Drawables are removed before the text is replaced, so no status icon stays beside the
        // error message.
        viewModel.errorEvent.bindUi(this) {
            findViewById<AppCompatTextView>(R.id.tv_new_version).setCompoundDrawables(
                null, null, null, null
            )
            findViewById<AppCompatTextView>(R.id.tv_new_version).text =
                getString(R.string.preference_check_version_error)
        }

        // 检查版本信息
        viewModel.viewModelScope.launch {
            viewModel.checkNewVersion()
        }
    }

    class OpenAgreementClickListener(delay: Long, val activity: AboutActivity) : View.OnClickListener {

        /**
         * Kept across clicks on the same label, and a starting value of 0 lets the first click
         * through.
         */
        var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // Clicks within 1000 ms of the last accepted one are dropped. After a click accepted
            // at 5000 ms, a click at 5800 is ignored and one at 6100 opens the page.
            if (now - lastClickTime > 1000L) {
                lastClickTime = now
                val context: Context = activity
                // Carries the page address under the extra_web_url key for UserAgreementActivity.
                val params = arrayOf("extra_web_url" to "https://static.docs.example/b/protocol/cloud.html")
                val intent = Intent(context, UserAgreementActivity::class.java)
                intent.putExtras(bundleOf(*params))
                context.startActivity(intent)
            }
        }
    }
}
