/*
 * Drives the growth-profile screen from four LiveData streams, one per index i. Index 0 reacts to
 * an authorization flag, 1 renders a loaded profile, 2 starts a coroutine that loads the profile
 * for an id, and any other index renders the usage-rank sentence from a pair of names. The index-1
 * branch chains the paths: after filling the profile views, it attaches a new index-3 observer to
 * the view model's profile pair, so the rank line is drawn only after a profile has been shown.
 * The rankObserver field keeps that nested observer so a later profile can detach it first.
 */
package focusdata;

import android.view.View;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import app.model2.GrowthProfile;
import app.ui.AvatarKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthProfileFragment;
import tech.velvivan.jalrivia.teacher.R;
import app.focusdata.viewmodel.GrowthProfileCoroutine;
import app.focusdata.viewmodel.GrowthProfileViewModel;

public final class GrowthProfileObserver implements Observer {
    public final int i;
    public final GrowthProfileFragment fragment;
    /**
     * Set only by the index-1 instance, and null until its first non-null profile arrives.
     */
    private GrowthProfileObserver rankObserver;

    public GrowthProfileObserver(GrowthProfileFragment growthProfileFragment, int i) {
        this.i = i;
        this.fragment = growthProfileFragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (i) {
            case 0 -> {
                Boolean authorized = (Boolean) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only a false flag changes the views. True leaves visibility to the profile
                // branch, which shows the container when a profile arrives. A null flag would
                // throw on unboxing.
                if (!authorized) {
                    fragment.getView().findViewById(R.id.container_profile).setVisibility(View.GONE);
                    fragment.getView().findViewById(R.id.tv_no_authorize).setVisibility(View.VISIBLE);
                    // Animates alpha to 1.0, which fades the message in only if its alpha starts
                    // lower.
                    fragment.getView().findViewById(R.id.tv_no_authorize).animate().alpha(1.0f);
                }
            }
            case 1 -> {
                GrowthProfile growthProfile = (GrowthProfile) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null profile gets the same treatment as a denied authorization: the message
                // replaces the profile container.
                if (growthProfile == null) {
                    fragment.getView().findViewById(R.id.container_profile).setVisibility(View.GONE);
                    fragment.getView().findViewById(R.id.tv_no_authorize).setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.tv_no_authorize).animate().alpha(1.0f);
                }
                else {
                    fragment.getView().findViewById(R.id.tv_no_authorize).setVisibility(View.GONE);
                    fragment.getView().findViewById(R.id.container_profile).setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.container_profile).animate().alpha(1.0f);
                    fragment.getView().findViewById(R.id.container_profile).setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.container_profile).animate().alpha(1.0f);
                    // Resolved once and shared by the three highlighted numbers in the summary.
                    int primaryColor = ContextCompat.getColor(fragment.requireContext(), R.color.base_colorPrimary);
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_user_name)).setText(growthProfile.getUserName());
                    // getGender() must return non-null, since its code is read directly and passed
                    // to setAvatar with the avatar source.
                    AvatarKt.setAvatar((ImageView) fragment.getView().findViewById(R.id.iv_user_avatar), growthProfile.getUserAvatar(), growthProfile.getGender().getCode());
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_duration)).setText(String.valueOf(growthProfile.getFocusDuration()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_lecture)).setText(String.valueOf(growthProfile.getFocusLecture()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_coin)).setText(String.valueOf(growthProfile.getFocusCoin()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_best)).setText(fragment.formatValue(growthProfile.getFocusBest()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_average)).setText(fragment.formatValue(growthProfile.getFocusAverage()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_relax_best)).setText(fragment.formatValue(growthProfile.getRelaxBest()));
                    ((AppCompatTextView) fragment.getView().findViewById(R.id.tv_relax_average)).setText(fragment.formatValue(growthProfile.getRelaxAverage()));
                    // The summary is built piece by piece from fixed literal phrases and three
                    // numbers, so each number can get its own color span.
                    TextView summaryView = (AppCompatTextView) fragment.getView().findViewById(R.id.tv_focus_summary);
                    SpannableStringBuilder summary = new SpannableStringBuilder();
                    summary.append((CharSequence)"加入训练");
                    ForegroundColorSpan daySpan = new ForegroundColorSpan(primaryColor);
                    // dayStart is read before the number is appended, so the span covers exactly the
                    // number. For example, after the 4-character opening text, a focusDay of 12
                    // gets a span from 4 to 6.
                    int dayStart = summary.length();
                    summary.append((CharSequence)String.valueOf(growthProfile.getFocusDay()));
                    // The same flag, SPAN_INCLUSIVE_EXCLUSIVE, is used for all three spans.
                    int spanFlags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
                    summary.setSpan((Object)daySpan, dayStart, summary.length(), spanFlags);
                    summary.append((CharSequence)"天，已经完成了");
                    ForegroundColorSpan lectureSpan = new ForegroundColorSpan(primaryColor);
                    // Follows the same pattern as the day span. The start is read before
                    // appending, so only the lecture count is colored.
                    int lectureStart = summary.length();
                    summary.append((CharSequence)String.valueOf(growthProfile.getFocusLecture()));
                    summary.setSpan((Object)lectureSpan, lectureStart, summary.length(), spanFlags);
                    summary.append((CharSequence)"个课次的学习，");
                    ForegroundColorSpan durationSpan = new ForegroundColorSpan(primaryColor);
                    int durationStart = summary.length();
                    summary.append((CharSequence)String.valueOf(growthProfile.getFocusDuration()));
                    summary.setSpan((Object)durationSpan, durationStart, summary.length(), spanFlags);
                    summary.append((CharSequence)"分钟的训练");
                    summaryView.setText((CharSequence)summary);
                    // Detaching the previous nested observer keeps only one rank observer
                    // attached. Without this, each new profile would add another, and the rank
                    // text would be redrawn once per accumulated observer.
                    if (rankObserver != null) {
                        fragment.getViewModel().getProfilePair().removeObserver(rankObserver);
                    }
                    rankObserver = new GrowthProfileObserver(fragment, 3);
                    // Bound to the view lifecycle owner, so LiveData removes it when the
                    // fragment's view is destroyed. If a pair is already set, it is delivered to
                    // the new observer as soon as the owner is active.
                    fragment.getViewModel().getProfilePair().observe(fragment.getViewLifecycleOwner(), rankObserver);
                }
            }
            case 2 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GrowthProfileViewModel viewModel = fragment.getViewModel();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The value was null-checked on the line above, so unboxing cannot fail on null. A
                // non-Long value throws ClassCastException.
                long longValue = (Long) it;
                Objects.requireNonNull(viewModel);
                // The coroutine gets the id and the view model and runs in the view model's scope.
                // No loading flag is set here, unlike the class-rank path.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GrowthProfileCoroutine(longValue, viewModel, null));
            }
            default -> {
                Pair pair = (Pair) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The number shown comes from the view model's page index, not from the pair. The
                // pair supplies only the two text parts of the sentence.
                int pageIndex = fragment.getViewModel().getPageIndex();
                Intrinsics.checkNotNullExpressionValue(pair, "pair");
                TextView rankView = (AppCompatTextView) fragment.getView().findViewById(R.id.tv_user_rank);
                SpannableStringBuilder rankText = new SpannableStringBuilder();
                // Both pair elements are cast to String, so a pair holding other types throws
                // ClassCastException.
                rankText.append((CharSequence)((String) pair.getFirst() + "的使用时长在" + (String) pair.getSecond() + "位于第"));
                // sizeStart and colorStart are equal, so the 1.29× size span and the orange color span
                // cover the same digits. For example, a pageIndex of 5 shows "5" both enlarged and
                // orange.
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.29f);
                int sizeStart = rankText.length();
                int color = ContextCompat.getColor(fragment.requireContext(), R.color.focusdata_colorOrange);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                int colorStart = rankText.length();
                rankText.append((CharSequence)String.valueOf(pageIndex));
                rankText.setSpan((Object)colorSpan, colorStart, rankText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // SPAN_INCLUSIVE_EXCLUSIVE excludes text added at a span's end. The trailing text
                // appended next therefore stays plain in size and color.
                rankText.setSpan((Object)sizeSpan, sizeStart, rankText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rankText.append((CharSequence)"名!");
                rankView.setText((CharSequence)rankText);
            }
        }
    }
}
