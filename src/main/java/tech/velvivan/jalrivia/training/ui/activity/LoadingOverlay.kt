package tech.velvivan.jalrivia.training.ui.activity

import app.base.BaseActivity

// The loading overlay the training screens open while results sync, and close when done; it is the activity's loading dialog.
internal fun BaseActivity.openSyncLoadingFragment() = showLoading()

internal fun BaseActivity.closeTopLoadingFragment() = dismissLoading()
