package app.nback.activity

import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity

class FaceGuideDismissAction(
  private val activity: NBackActivity,
) : () -> Unit {
  /**
   * The seen flag is written before onGuideFinished runs.
   */
  override fun invoke() {
    // remember that the face guide has been shown
    activity.viewModel.repository.preferences.putBoolean("key_face_show_guide", true)
    activity.startTraining()
  }
}
