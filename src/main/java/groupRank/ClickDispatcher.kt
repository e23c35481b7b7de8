/*
 * Provides one View.OnClickListener shared by fourteen screens and widgets. Each public or
 * internal constructor stores its target with a fixed code from 0 to 13. onClick switches on that
 * code, casts the target back to the matching class and runs that screen's action, such as opening
 * a dialog or activity, routing with ARouter, finishing a screen or changing a widget. Only the
 * private primary constructor pairs a code with a target, so each branch's cast matches the object
 * stored for its code.
 */
package groupRank

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.os.bundleOf
import app.log.Logs
import app.productdialog.WechatDialog
import app.training.TrainingMainFragment
import app.ui.isBatteryOptimizationIgnored
import com.alibaba.android.arouter.launcher.ARouter
import liveclass.ui.HelpDialog
import service.ServiceLocator
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.jalrivia.liveclass.ui.fragments.TeachingProgressFragment
import tech.velvivan.jalrivia.preference.ui.activities.UserAgreementActivity
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.ui.widget.SoundAnimationView
import tech.velvivan.jalrivia.user.ui.fragments.ModifyAccountSuccessFragment

/**
 * Click listener whose action depends on the target it was created for.
 */
class ClickDispatcher private constructor(
    private val type: Int,
    private val target: Any,
) : View.OnClickListener {

    /**
     * Each secondary constructor fixes the code that onClick switches on. A new target needs a new
     * code here and a branch below that casts to the same class.
     */
    constructor(
        target: TeachingProgressFragment,
    ) : this(0, target)

    constructor(
        target: tech.velvivan.jalrivia.preference.ui.activities.AboutActivity,
    ) : this(1, target)

    constructor(
        target: tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity,
    ) : this(2, target)

    constructor(
        target: app.productdialog.WechatDialog,
    ) : this(3, target)

    constructor(
        target: tech.velvivan.jalrivia.report.ui.activity.FocusEvaluationReportActivity,
    ) : this(4, target)

    constructor(
        target: FocusChartWrapper,
    ) : this(5, target)

    constructor(
        target: tech.velvivan.jalrivia.teacher.ui.activity.MainActivity,
    ) : this(6, target)

    constructor(
        target: tech.velvivan.jalrivia.teacher.ui.activity.OnboardingActivity,
    ) : this(7, target)

    constructor(
        target: tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity,
    ) : this(8, target)

    constructor(
        target: SoundAnimationView,
    ) : this(9, target)

    /**
     * Unlike the others this constructor is internal, so only code in the same module can bind a
     * CategoryViewHolder.
     */
    internal constructor(
        target: training.ui.adapter.CategoryTrainingAdapter.CategoryViewHolder,
    ) : this(10, target)

    constructor(
        target: TrainingMainFragment,
    ) : this(11, target)

    constructor(
        target: android.widget.EditText,
    ) : this(12, target)

    /**
     * Code 13 has no branch of its own and is handled by the else branch.
     */
    constructor(
        target: ModifyAccountSuccessFragment,
    ) : this(13, target)

    /**
     * The clicked view is never read, so the action depends only on the stored code and target.
     */
    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> {
                val fragment = target as TeachingProgressFragment
                HelpDialog(fragment.requireContext()).show()
            }
            1 -> {
                val activity = target as tech.velvivan.jalrivia.preference.ui.activities.AboutActivity
                // Passes a fixed web address to UserAgreementActivity in the extras under the key
                // extra_web_url.
                val intent = Intent(activity, UserAgreementActivity::class.java)
                intent.putExtras(bundleOf("extra_web_url" to "https://static.example/b/logout/index.html"))
                activity.startActivity(intent)
            }
            2 -> {
                val activity = target as tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity
                WechatDialog(activity).show()
            }
            // Dialog.cancel also runs any cancel listener set on the dialog, which dismiss would
            // not.
            3 -> (target as app.productdialog.WechatDialog).cancel()
            4 -> (target as tech.velvivan.jalrivia.report.ui.activity.FocusEvaluationReportActivity).onBackPressed()
            5 -> {
                val wrapper = target as FocusChartWrapper
                // The check is needed because a view's context need not be an Activity; when it is
                // not, the click does nothing, not even the routing.
                if (wrapper.context is Activity) {
                    ARouter.getInstance().build("/app/main").navigation()
                    (wrapper.context as Activity).finishAfterTransition()
                }
            }
            6 -> {
                val activity = target as tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
                // The battery-optimization request exists only from API 23, so older devices skip
                // this branch entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        if (!activity.isBatteryOptimizationIgnored()) {
                            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                            intent.data = Uri.parse("package:" + activity.packageName)
                            // Starting an intent that no activity handles would throw, so devices
                            // without this settings screen get no reaction.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures are logged and swallowed, so the click does not crash the
                        // activity.
                        Logs.error(e, "Activity, ignoreBatteryOptimization")
                    }
                }
            }
            7 -> {
                val activity = target as tech.velvivan.jalrivia.teacher.ui.activity.OnboardingActivity
                // The onboarding flag is cleared before either route is taken, so onboarding is
                // skipped afterwards whether or not the user is logged in.
                activity.viewModel.sharedPreferences.putBoolean("KEY_SHOULD_LAUNCH_ONBOARDING", false)
                if (ServiceLocator.userService.isLoggedIn()) {
                    ARouter.getInstance().build("/app/main").navigation()
                } else {
                    ARouter.getInstance().build("/user/login").navigation()
                }
                activity.finishAfterTransition()
            }
            8 -> {
                val activity = target as tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
                // Seeking to 0 before play makes each click restart the intro video instead of
                // resuming it.
                activity.findViewById<FocusExoVideoPlayer>(R.id.video_intro).seekTo(0L)
                activity.findViewById<FocusExoVideoPlayer>(R.id.video_intro).play()
            }
            9 -> (target as SoundAnimationView).toggleSound()
            10 -> (target as training.ui.adapter.CategoryTrainingAdapter.CategoryViewHolder).lockCheckBox.toggle()
            11 -> {
                val fragment = target as TrainingMainFragment
                // Emits the lock checkbox's checked state at click time; the lookup expects the
                // fragment's view to exist and contain that checkbox.
                fragment.viewModel.loadingEvent.emit(
                    (fragment.view?.findViewById<View>(R.id.cb_training_lock) as AppCompatCheckBox).isChecked
                )
            }
            12 -> (target as android.widget.EditText).setText("")
            else -> {
                val fragment = target as ModifyAccountSuccessFragment
                // The activity finishes only when isFromSecurity and isFromPassword are both
                // false; otherwise modifySuccess is set so its observers choose the next step.
                if (!fragment.accountViewModel.isFromSecurity && !fragment.passwordViewModel.isFromPassword) {
                    fragment.requireActivity().finishAfterTransition()
                } else {
                    fragment.accountViewModel.modifySuccess.value = true
                }
            }
        }
    }
}
