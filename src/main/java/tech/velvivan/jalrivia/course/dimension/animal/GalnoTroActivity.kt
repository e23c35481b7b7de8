/*
 * Hosts the animal memory game. onCreate loads game data into the GalnoTroViewModel in a coroutine
 * and registers three GalnoTroObserver instances, one per LiveData, told apart by the indices 0, 1
 * and 2. The game screens come from a navigation graph that is attached only when training starts,
 * so navController must be assigned in onCreate before onTrainingStarted or onSupportNavigateUp
 * run. The current stage also serves as the attention level reported to the base class.
 */
package tech.velvivan.jalrivia.course.dimension.animal

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.focus.training.BaseGameActivity
import app.log.Logs
import app.ui.findNavControllerInActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import glide.GlideRequests
import galnotro.GalnoTroObserver
import galnotro.GalnoTroViewModel
import galnotro.LoadGalnoTroCoroutine
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/course/animal_memory")
class GalnoTroActivity : BaseGameActivity() {

  override val isResultDialogOverridden: Boolean = true

  override val isTimeRemainingVisible: Boolean = false

  private val viewModel: GalnoTroViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getViewModel<GalnoTroViewModel>()
  }

  private lateinit var navController: NavController

  /** Preloads the image at [uri] into Glide's cache without displaying it. */
  fun loadImage(uri: String) {
    (Glide.get(this).requestManagerRetriever.get(this) as GlideRequests)
        .asBitmap()
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .preload()
  }

  override fun onSupportNavigateUp(): Boolean = navController.navigateUp()

  override fun getAttentionLevel(): Int {
    // Returns 0 while no stage value has been posted.
    return viewModel.stageLiveData.value ?: 0
  }

  override fun onTrainingEnded() {
    super.onTrainingEnded()
    Logs.d("GalnoTroActivity, ${::onTrainingEnded.name}")
  }

  override fun onTrainingPaused() {
    super.onTrainingPaused()
    Logs.d("GalnoTroActivity, ${::onTrainingPaused.name}")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Logs.d("GalnoTroActivity, onCreate")
    setContentView(R.layout.course_activity_animal_memory)

    hideNorvoTor()
    // Assigned here because the nav host exists only after setContentView; any earlier use of
    // navController would hit an uninitialized lateinit property.
    navController = findNavControllerInActivity(R.id.animal_nav_host_fragment)

    // Runs in viewModelScope, so loading outlives activity recreation and is cancelled only when
    // the view model is cleared.
    viewModel.viewModelScope.launch { LoadGalnoTroCoroutine(viewModel).run() }

    viewModel.stageNameLiveData.observe(this, GalnoTroObserver(this, 0))

    viewModel.stageLiveData.observe(this, GalnoTroObserver(this, 1))

    viewModel.animalInfoLiveData.observe(this, GalnoTroObserver(this, 2))

    startCountdown(false)
  }

  override fun onDestroy() {
    super.onDestroy()
    Logs.d("GalnoTroActivity, ${::onDestroy.name}")
  }

  override fun onTrainingResumed() {
    super.onTrainingResumed()
    Logs.d("GalnoTroActivity, ${::onTrainingResumed.name}")
  }

  override fun onTrainingStarted() {
    super.onTrainingStarted()
    Logs.d("GalnoTroActivity, ${::onTrainingStarted.name}")
    // setGraph creates the graph's start destination now and replaces any graph set before.
    navController.setGraph(R.navigation.course_animal_game_nav_graph, null)
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
