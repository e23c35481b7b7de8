/*
 * Handles two kinds of LiveData updates for the line chart screen, chosen by the mode passed to
 * the constructor. Mode 0 takes each Integer sample, appends it to the chart data kept in the
 * fragment's view model, and scrolls the chart to show the newest 24 x-units. Any other mode turns
 * a list of students into their nicknames and opens a filter dialog that reports the choice back
 * to the same view model.
 */
package groupRank;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import app.liveclass.viewmodel.CalculatedFocusViewModel;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import kotlin.collections.CollectionsKt;
import dialog.FilterDialog;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.componentbase.data.model.LiveStudentData;
import tech.velvivan.jalrivia.liveclass.ui.fragments.LineChartFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class LineChartObserver implements Observer {
    public final int mode;
    public final LineChartFragment fragment;

    @Override
      public final void onChanged(Object obj) {
        // The mode is final and set at construction, so one instance handles only one value type
        // for its whole life.
        switch (this.mode) {
          case 0:
              LineChartFragment lineChartFragment = this.fragment;
              Integer it = (Integer) obj;
              Intrinsics.checkNotNullParameter(lineChartFragment, "this$0");
              CalculatedFocusViewModel viewModel = lineChartFragment.getViewModel();
              Intrinsics.checkNotNullExpressionValue(it, "it");
              int intValue = it.intValue();
              LineData neuralSeries = viewModel.listState;
              if (neuralSeries != null) {
                // The view model's threshold is the x position and is raised by 1 after each
                // sample. With threshold 5, a value of 40 lands at (5, 40) and the next sample
                // lands at x 6.
                neuralSeries.addEntry(new Entry(viewModel.threshold, intValue), 0);
              }
              LineData neuralSeries2 = viewModel.listState;
              if (neuralSeries2 != null) {
                neuralSeries2.notifyDataChanged();
              }
              viewModel.threshold += 1.0f;
              LineChart lineChart = (LineChart) (lineChartFragment.getView() == null ? null : lineChartFragment.getView().findViewById(R.id.line_chart));
              lineChart.notifyDataSetChanged();
              // Setting the same minimum and maximum pins the visible window to exactly 24
              // x-units, which the move below aligns with the newest point.
              lineChart.setVisibleXRangeMaximum(24.0f);
              lineChart.setVisibleXRangeMinimum(24.0f);
              LineData neuralSeries3 = lineChartFragment.getViewModel().listState;
              lineChart.moveViewToX(neuralSeries3 == null ? 0.0f : neuralSeries3.getXMax());
              return;
            default:
              LineChartFragment lineChartFragment2 = this.fragment;
              Iterable<LiveStudentData> list = (List) obj;
              Intrinsics.checkNotNullParameter(lineChartFragment2, "this$0");
              Context context = lineChartFragment2.requireContext();
              Intrinsics.checkNotNullExpressionValue(list, "list");
              ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
              for (LiveStudentData liveStudentData : list) {
                arrayList.add(liveStudentData.getNickname());
              }
              new FilterDialog(context, arrayList, (kotlin.jvm.functions.Function1) new ApplyFilterRef(lineChartFragment2.getViewModel())).show();
              return;
          }
        }

      public LineChartObserver(LineChartFragment lineChartFragment, int i) {
            this.mode = i;
            this.fragment = lineChartFragment;
    }
}
