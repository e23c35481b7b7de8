/*
 * Drives the teacher login screen by wiring the account and password fields, a saved-account
 * dropdown, the agreement dialog and the register and forgot links to LoginViewModel. Text
 * watchers feed both field values to updateLoginEnabled. The login button leads to login(), which
 * checks the phone format before calling the view model in viewModelScope. Results return as
 * LiveData and events observed in onCreate: field errors go to the field helpers, and a teacher
 * login event opens the main screen. fillAccount, the AccountAdapter select callback, copies a
 * chosen saved account into the fields.
 */
package tech.velvivan.jalrivia.user.ui.activities

import account.AccountAdapter
import agreement.UserAgreementDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.courseware.ui.DispatchClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import dialog.BaseAlertDialog
import events.observeEvent
import fields.LoginFieldHelper
import fields.bindClearButton
import app.productdialog.FocusChangeListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import ui.listeners.LoginClickListener
import ui.listeners.LoginObserver
import jalrivia.account.popup.SavedAccountPopup
import com.alibaba.android.arouter.launcher.ARouter
import app.focus.training.Navigator
import tech.velvivan.base.common.extensions.observeLayoutVisibility
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.componentbase.domain.model.UserType
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.user.ui.widgets.LoginCardView
import coroutine.DimenUtils
import util.inputValue
import app.user.viewmodel.LoginViewModel

@Route(path = "/user/login")
class LoginActivity : BaseActivity(), AccountAdapter.AccountSelectListener {

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * The lookups run on first access, so this helper and passwordFieldHelper must first be used
     * after setContentView has inflated the layout.
     */
    private val accountFieldHelper by lazy {
        LoginFieldHelper(
            findViewById<EditText>(R.id.edit_account),
            findViewById<TextView>(R.id.text_account_tip)
        )
    }

    private val passwordFieldHelper by lazy {
        LoginFieldHelper(
            findViewById<EditText>(R.id.edit_password),
            findViewById<TextView>(R.id.text_password_tip)
        )
    }

    val loginViewModel: LoginViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LoginViewModel>()
    }

    /**
     * It is not assigned in this class; while it is null, the dropdown button does nothing and
     * fillAccount skips the dismiss.
     */
    @JvmField var accountDropdown: SavedAccountPopup? = null

    private val navigationEnabled = true

    /**
     * navigationEnabled is the constant true, so this always returns true.
     */
    override fun shouldHideKeyboardOnTouch(): Boolean = navigationEnabled

    fun isNorvoTorVisible(): Boolean = false

    private fun startUserAgreementActivity() {
        ARouter.getInstance().build("/preference/agreement")
            .withString("extra_web_url", "https://static.vendor.example/b/protocol/cloud.html")
            .navigation()
    }

    /**
     * onAgree becomes the dialog's agree callback; its other callback opens the agreement page
     * through startUserAgreementActivity.
     */
    fun showUserAgreement(onAgree: () -> Unit) {
        val dialog = UserAgreementDialog(this, ::startUserAgreementActivity, onAgree)
        dialog.show()
    }

    fun login() {
        with(loginViewModel) {
            val account = findViewById<EditText>(R.id.edit_account).inputValue()
            val password = findViewById<EditText>(R.id.edit_password).inputValue()
            val remember = findViewById<AppCompatCheckBox>(R.id.check_remember).isChecked
            // The pattern allows an optional "+digits" prefix, then 11 digits starting with 1 and
            // then 3 to 9. "13812345678" and "+8613812345678" match; "12812345678" fails on its
            // second digit and "1381234567" on length.
            val isPhone = Pattern.compile("^(\\+\\d+)?1[3-9]\\d{9}\$").matcher(account).matches()
            if (!isPhone) {
                accountError.post(R.string.user_login_invalid_phone)
            }
            if (isPhone) {
                // Inside with(loginViewModel), this three-argument call resolves to the view
                // model's login, not this method. It runs in viewModelScope, so it is tied to the
                // view model's lifetime rather than this activity's.
                viewModelScope.launch { login(account, password, remember) }
            }
        }
    }

    /**
     * Records the username as the last account, then reloads the teacher accounts so the
     * saved-account list reflects it.
     */
    fun onLoginSuccess(user: User) {
        loginViewModel.run {
            repository.accountStore.saveLastAccount(user.username)
            loadSavedAccounts(UserType.TEACHER)
        }
    }

    /**
     * The eye toggle is reset and disabled and the field is masked, so a filled-in password stays
     * masked because a disabled view gets no clicks. Focus then returns to the account field.
     */
    override fun fillAccount(user: User) {
        findViewById<EditText>(R.id.edit_account).setText(user.username)
        findViewById<EditText>(R.id.edit_password).setText(user.password)
        accountDropdown?.dismiss()
        findViewById<ImageView>(R.id.img_eyes).isActivated = false
        findViewById<EditText>(R.id.edit_password).transformationMethod = PasswordTransformationMethod.getInstance()
        findViewById<ImageView>(R.id.img_eyes).isEnabled = false
        findViewById<EditText>(R.id.edit_account).requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_login)
        hideNorvoTor()
        with(loginViewModel) {
            // Launched without waiting; the rest of setup proceeds while it runs.
            viewModelScope.launch { startAppForOrganization() }
        }
        // On first launch the dialog appears; agreeing calls markUserAgreementShown, so later
        // launches skip it.
        if (loginViewModel.isAgreementShown().not()) {
            showUserAgreement(loginViewModel::markUserAgreementShown)
        }
        accountFieldHelper.setup()
        loginViewModel.loadSavedAccounts(UserType.TEACHER)
        // The hint and the phone input type match the phone-number check in login().
        findViewById<EditText>(R.id.edit_account).apply {
            setHint(R.string.user_input_hint_mobile)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        loginViewModel.savedAccounts.observe(this, LoginObserver(this, 0))
        findViewById<AppCompatImageView>(R.id.img_dropdown)
            .setOnClickListener(AccountDropdownClickListener(1000L, this))
        findViewById<TextView>(R.id.text_forget).setOnClickListener(LoginClickListener(this, 0))

        findViewById<EditText>(R.id.edit_password).bindClearButton(findViewById<ImageView>(R.id.image_clear))
        findViewById<ImageView>(R.id.img_eyes).setOnClickListener(
            DispatchClickListener(
                findViewById<ImageView>(R.id.img_eyes),
                findViewById<EditText>(R.id.edit_password)
            )
        )

        // Both watchers rebuild loginEnabled from the current values of both fields, so editing
        // either one re-evaluates the pair.
        findViewById<EditText>(R.id.edit_account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.updateLoginEnabled(
                    findViewById<EditText>(R.id.edit_account).inputValue(),
                    findViewById<EditText>(R.id.edit_password).inputValue()
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<EditText>(R.id.edit_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.updateLoginEnabled(
                    findViewById<EditText>(R.id.edit_account).inputValue(),
                    findViewById<EditText>(R.id.edit_password).inputValue()
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Errors posted by login() or by the view model appear under their own field through the
        // helper that owns its tip view.
        loginViewModel.accountError.observeEvent(this, onValue = { accountFieldHelper.showError(it) })
        loginViewModel.passwordError.observeEvent(this, onValue = { passwordFieldHelper.showError(it) })

        loginViewModel.loginEnabled.observe(this, LoginObserver(this, 1))
        // Finishing after navigating means Back from the main screen does not return here.
        loginViewModel.teacherLoginEvent.observeEvent(this, onValue = {
            Navigator.navigateTo("/app/main")
            finishAfterTransition()
        })
        // This event shows only the user-type error alert, with no cancel button; it neither
        // navigates nor finishes.
        loginViewModel.loginSuccess.observeEvent(this, onValue = {
            BaseAlertDialog(
                this,
                messageRes = R.string.user_type_error,
                showCancel = false
            ).show()
        })
        findViewById<AppCompatButton>(R.id.btn_login)
            .setOnClickListener(LoginClickListener(this, 1))
        loginViewModel.loading.observe(this, LoginObserver(this, 2))
        findViewById<EditText>(R.id.edit_password).setOnFocusChangeListener(FocusChangeListener(this))
        // While the observed layout is shown, the card is lifted by 150 dp converted to pixels,
        // and it returns to 0 when hidden.
        lifecycle.observeLayoutVisibility(
            this,
            onShown = {
                findViewById<LoginCardView>(R.id.view_login_card).translationY = -DimenUtils.dpToPxFloat(150f)
            },
            onHidden = {
                findViewById<LoginCardView>(R.id.view_login_card).translationY = 0f
            }
        )
        findViewById<AppCompatTextView>(R.id.tv_organization_register)
            .setOnClickListener(RegisterClickListener(1000L, this))
        loginViewModel.organizationEnabled.observe(this, LoginObserver(this, 3))
    }

    /**
     * Before the agreement is recorded, registration opens only after the user agrees in the
     * dialog, and that agreement is recorded too.
     */
    private class RegisterClickListener(
        private val intervalMillis: Long,
        private val activity: LoginActivity
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        // Clicks within the interval after the last handled one are ignored
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click passes. With 1000 ms, a click at 5000
            // is handled, one at 5800 is dropped (800 is not > 1000), and one at 6001 is handled;
            // a gap of exactly 1000 is also dropped.
            if (currentTimeMillis - lastClickTime > intervalMillis) {
                lastClickTime = currentTimeMillis
                when {
                    activity.loginViewModel.isAgreementShown().not() -> {
                        activity.showUserAgreement {
                            activity.loginViewModel.markUserAgreementShown()
                            activity.startActivity(Intent(activity, RegisterActivity::class.java))
                        }
                    }
                    else -> activity.startActivity(Intent(activity, RegisterActivity::class.java))
                }
            }
        }
    }

    private class AccountDropdownClickListener(
        private val intervalMillis: Long,
        private val activity: LoginActivity
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        // Clicks within the interval after the last handled one are ignored
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > intervalMillis) {
                lastClickTime = currentTimeMillis
                // A null popup makes the click a no-op. With no saved accounts, only a toast
                // appears. Otherwise the arrow rotates to 180 degrees over 200 ms and the popup is
                // anchored below the account field.
                activity.accountDropdown?.also { popup ->
                    when {
                        popup.accountAdapter.accounts.isEmpty() -> Toast.makeText(
                            activity,
                            R.string.user_no_saved_account,
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> {
                            activity.findViewById<AppCompatImageView>(R.id.img_dropdown)
                                .animate()
                                .rotation(180f)
                                .setDuration(200L)
                            popup.showAsDropDown(activity.findViewById<EditText>(R.id.edit_account))
                        }
                    }
                }
            }
        }
    }
}
