/*
 * Connects an evaluation card fragment to its view model through two LiveData streams, picked by
 * kind. With kind 0, a pair of serial number and student id starts a report fetch on the view
 * model. With any other kind the card list is rebuilt: the flex container is emptied, then one
 * card view is inflated and filled for each record. Checked records become clickable cards that
 * show a score, and unchecked ones become disabled cards without a score.
 */
package app.report.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.report.model.ReportChartRecord;
import report.viewmodel.EvaluationReportFetch;
import report.viewmodel.EvaluationReportViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.report.ui.fragment.EvaluationCardFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class EvaluationCardObserver implements Observer {
    // 0 observes the serial number and student id pair, any other value the report card list
    public final int kind;
    public final EvaluationCardFragment fragment;

    public EvaluationCardObserver(EvaluationCardFragment evaluationCardFragment, int kind) {
        this.kind = kind;
        this.fragment = evaluationCardFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                EvaluationCardFragment evaluationCardFragment = this.fragment;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(evaluationCardFragment, "this$0");
                // A null pair skips the fetch.
                if (pair != null) {
                    EvaluationReportViewModel viewModel = evaluationCardFragment.getViewModel();
                    // The pair holds the serial number first and the student id second. The id is
                    // read through Number, so any numeric box works.
                    long studentId = ((Number) pair.getSecond()).longValue();
                    String serialNo = (String) pair.getFirst();
                    // requireNonNull and the Kotlin check throw NullPointerException for a null
                    // view model or a null serial number before the fetch starts.
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(serialNo, "serialNo");
                    viewModel.fetchEvaluationReport(studentId, serialNo);
                    return;
                }
                return;
            default:
                EvaluationCardFragment cardFragment = this.fragment;
                List<ReportChartRecord> list = (List) obj;
                Intrinsics.checkNotNullParameter(cardFragment, "this$0");
                // A null list leaves the existing cards in place; an empty list clears them and
                // adds none.
                if (list != null) {
                    View rootView = cardFragment.getView();
                    ((FlexboxLayout) (rootView == null ? null : rootView.findViewById(R.id.flex_card_evaluation_report))).removeAllViews();
                    // removeAllViews runs before the loop, so each change replaces the cards
                    // instead of appending to them.
                    Iterator<ReportChartRecord> it = list.iterator();
                    while (it.hasNext()) {
                        ReportChartRecord record = it.next();
                        View groupRootView = cardFragment.getView();
                        // The container is looked up again for each record. With no root view,
                        // viewGroup is null and addView throws.
                        ViewGroup viewGroup = (FlexboxLayout) (groupRootView == null ? null : groupRootView.findViewById(R.id.flex_card_evaluation_report));
                        LayoutInflater inflater = LayoutInflater.from(cardFragment.getContext());
                        View parentRootView = cardFragment.getView();
                        // Inflating with the container as parent but attachToRoot set to false
                        // gives the card that parent's layout params without adding it; addView
                        // below attaches it.
                        View card = inflater.inflate(R.layout.report_item_card_flex, (ViewGroup) (parentRootView == null ? null : parentRootView.findViewById(R.id.flex_card_evaluation_report)), false);
                        // Checked and unchecked records take their background and icon resources
                        // from different getters. Both show getEndTime as the name.
                        if (record.getChecked()) {
                            card.setBackgroundResource(record.getFocusCount());
                            ((AppCompatImageView) card.findViewById(R.id.iv_icon_report_card)).setImageResource(record.getRelaxCount());
                            ((AppCompatTextView) card.findViewById(R.id.tv_name_report_card)).setText(record.getEndTime());
                            ((AppCompatTextView) card.findViewById(R.id.tv_name_report_card)).setTextColor(ContextCompat.getColor(cardFragment.requireContext(), R.color.base_colorPrimary));
                            ((AppCompatTextView) card.findViewById(R.id.tv_score_report_card)).setText(String.valueOf(record.getStatus()));
                            // Each checked card gets its own listener, bound to this fragment and
                            // this record.
                            card.setOnClickListener(new EvaluationCardClickListener(1000L, cardFragment, record));
                        } else {
                            // Unchecked cards use focusDuration and relaxDuration. They hide the
                            // score (GONE), drop any listener and are disabled so they
                            // take no clicks.
                            card.setBackgroundResource(record.getFocusDuration());
                            ((AppCompatTextView) card.findViewById(R.id.tv_name_report_card)).setText(record.getEndTime());
                            ((AppCompatTextView) card.findViewById(R.id.tv_name_report_card)).setTextColor(ContextCompat.getColor(cardFragment.requireContext(), R.color.base_textColorHint));
                            ((AppCompatImageView) card.findViewById(R.id.iv_icon_report_card)).setImageResource(record.getRelaxDuration());
                            ((AppCompatTextView) card.findViewById(R.id.tv_score_report_card)).setVisibility(View.GONE);
                            card.setOnClickListener(null);
                            card.setEnabled(false);
                        }
                        // Cards are added in list order, so the flex layout shows them in the
                        // order the list holds them.
                        viewGroup.addView(card);
                    }
                    return;
                }
                return;
        }
    }
}
