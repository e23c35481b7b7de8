/*
 * Shows one screen of the animal memory game using the activity's shared GalnoTroViewModel. Animal
 * info changes go to LiveDataDispatcher, and clicks on the next-stage view go to ClickDispatcher,
 * both bound to this fragment. The helper, when set, owns an audio player and a coroutine scope,
 * and both are torn down with the view.
 */
package tech.velvivan.jalrivia.course.dimension.animal

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.capture.ClickDispatcher
import app.log.Logs
import app.observer.LiveDataDispatcher
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import galnotro.AnimalAdapter
import galnotro.AnimalHelper
import galnotro.GalnoTroViewModel
import kotlinx.coroutines.cancel
import tech.velvivan.jalrivia.teacher.R

class GalnoTroFragment : BaseFragment() {
  override fun getLayoutResId(): Int = R.layout.course_fragment_animal_memory
  val viewModel: GalnoTroViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // Activity-scoped, so this fragment shares the GalnoTroViewModel instance that
    // GalnoTroActivity loads.
    getSharedViewModel<GalnoTroViewModel>()
  }

  var elapsedMillis: Long = 0L

  var helper: AnimalHelper? = null

  var adapter: AnimalAdapter? = null

  override fun onDestroyView() {
    super.onDestroyView()
    Logs.d("GalnoTroFragment, ${::onDestroyView.name}")
    helper?.let {
      // Releases the player before cancelling the helper's scope; the helper reference itself is
      // kept.
      it.audio.player.release()
      it.cancel()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logs.d("GalnoTroFragment, ${GalnoTroFragment::onViewCreated.name}")
    // Bound to viewLifecycleOwner so the observer is removed with the view and not doubled when
    // the view is recreated.
    viewModel.animalInfoLiveData.observe(viewLifecycleOwner, LiveDataDispatcher(this))
    view.findViewById<View>(R.id.tv_next_stage).setOnClickListener(ClickDispatcher(this))
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
