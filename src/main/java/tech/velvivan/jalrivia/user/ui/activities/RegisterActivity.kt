/*
 * Hosts the registration flow in a navigation host fragment and shows the view model's toast
 * messages as long Toasts; isOnBack lets callers step back through that flow.
 */
package tech.velvivan.jalrivia.user.ui.activities

import android.os.Bundle
import android.widget.Toast

import androidx.navigation.NavController

import app.base.BaseActivity
import app.ui.findNavControllerInActivity
import app.user.viewmodel.RegisterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import events.observeEvent
import tech.velvivan.jalrivia.teacher.R

class RegisterActivity : BaseActivity() {

    private val viewModel: RegisterViewModel by viewModel()
    private lateinit var navController: NavController

    /**
     * Not a plain flag: each read calls navigateUp, which moves up when it can and returns false
     * when there is nowhere to go; reading it before onCreate sets navController throws.
     */
    val isOnBack: Boolean
        get() = navController.navigateUp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_register)
        hideNorvoTor()
        // Looked up after setContentView because the host fragment lives in that layout.
        navController = findNavControllerInActivity(R.id.register_nav_host_fragment)
        // Observers
        viewModel.toastMessage.observeEvent(this) { message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }
}
