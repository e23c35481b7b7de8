/*
 * Shows a growth ranking with three podium slots for first to third place and a vertical
 * list_rank, filled by GrowthRankObserver instances that watch the current class and the rank
 * list. rankViewModel is scoped to this fragment. profileViewModel is shared with the activity,
 * and GrowthProfileFragment observes it too, so selecting a rank here drives that profile screen.
 */
package tech.velvivan.jalrivia.focusdata.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.focusdata.viewmodel.GrowthProfileViewModel
import app.focusdata.viewmodel.GrowthRankViewModel
import app.log.Logs
import app.model2.GrowthRankModel
import app.ui.getAvatarResId
import com.bumptech.glide.request.RequestOptions
import jalrivia.promote.util.glideWithFragment
import focusdata.GrowthRankObserver
import kotlinx.android.synthetic.main.focusdata_fragment_growth_rank.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import services.ServiceLocator
import tech.velvivan.componentbase.domain.model.Gender
import tech.velvivan.jalrivia.teacher.R

class GrowthRankFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var title = ""
    var subtitle = ""

    val rankViewModel: GrowthRankViewModel by viewModel()
    val profileViewModel: GrowthProfileViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.focusdata_fragment_growth_rank

    /**
     * Loads avatarUri as a circle-cropped bitmap into imageView, with the avatar resource for
     * Gender code 0 as the placeholder until the image arrives.
     */
    fun loadAvatar(avatarUri: String?, imageView: ImageView) {
        glideWithFragment(this)
            .asBitmap()
            .load(avatarUri)
            .apply(RequestOptions.circleCropTransform().placeholder(Gender.fromCode(0).getAvatarResId()))
            .into(imageView)
    }

    /**
     * Fills the first-place slot: a model with username u1, className c2 and focusDuration 30
     * shows "u1(c2)" and "30min". Null clears both texts and the avatar, so an empty slot shows
     * nothing stale. Lint's SetTextI18n is suppressed because these texts are built by
     * concatenation.
     */
    @SuppressLint("SetTextI18n")
    fun bindFirstPlace(model: GrowthRankModel?) {
        if (model != null) {
            tv_first_name.setText("${model.username}(${model.className})")
            tv_first_duration.setText("${model.focusDuration}min")
            val avatarUri = model.avatarUri
            loadAvatar(avatarUri, iv_first_avatar)
        } else {
            tv_first_name.text = ""
            tv_first_duration.text = ""
            iv_first_avatar.setImageDrawable(null)
        }
    }

    /**
     * Binds the second slot the same way as the first; starting the avatar load before setting the
     * texts does not change the result.
     */
    @SuppressLint("SetTextI18n")
    fun bindSecondPlace(model: GrowthRankModel?) {
        if (model != null) {
            val avatarUri = model.avatarUri
            loadAvatar(avatarUri, iv_second_avatar)
            tv_second_name.setText("${model.username}(${model.className})")
            tv_second_duration.setText("${model.focusDuration}min")
        } else {
            tv_second_name.text = ""
            tv_second_duration.text = ""
            iv_second_avatar.setImageDrawable(null)
        }
    }

    /**
     * Binds the third slot the same way, and null empties it.
     */
    @SuppressLint("SetTextI18n")
    fun bindThirdPlace(model: GrowthRankModel?) {
        if (model != null) {
            val avatarUri = model.avatarUri
            loadAvatar(avatarUri, iv_third_avatar)
            tv_third_name.setText("${model.username}(${model.className})")
            tv_third_duration.setText("${model.focusDuration}min")
        } else {
            tv_third_name.text = ""
            tv_third_duration.text = ""
            iv_third_avatar.setImageDrawable(null)
        }
    }

    /**
     * pageIndex is one-based, so index 0 gives 1, and growthId gets that row's userId for
     * GrowthProfileFragment to react to. index must lie inside list, or list[index] throws.
     */
    fun selectRank(list: List<GrowthRankModel>, index: Int) {
        profileViewModel.pageIndex = index + 1
        profileViewModel.growthId.value = list[index].userId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("GrowthRankFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("GrowthRankFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("GrowthRankFragment, onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("GrowthRankFragment, onViewCreated")
        // The layout manager is set before the observers start, so rows can be laid out as soon as
        // ranks arrive.
        list_rank.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        ServiceLocator.classService.getCurrentClass().observe(viewLifecycleOwner, GrowthRankObserver(this, 0))
        rankViewModel.rankList.observe(viewLifecycleOwner, GrowthRankObserver(this, 1))
    }
}
