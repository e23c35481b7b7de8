package groupRank;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import app.liveclass.viewmodel.CalculatedFocusViewModel;
import chartdata.NeuralEntry;
import chartdata.NeuralSeries;
import collections.CollectionUtils;
import dialog.FilterDialog;
import runtime.Intrinsics;
import tech.velvivan.componentbase.data.model.LiveStudentData;
import tech.velvivan.jalrivia.liveclass.ui.fragments.LineChartFragment;
import tech.velvivan.jalrivia.teacher.R;

/**
 * Mode 0 receives one Integer value per emission and any other mode receives a list of
 * LiveStudentData.
 */
public final class LineChartObserver implements Observer {
    public final int mode;
    public final LineChartFragment fragment;

    @Override
      public final void onChanged(Object obj) {
        switch (this.mode) {
          case 0:
              LineChartFragment lineChartFragment = (LineChartFragment) this.fragment;
              Integer it = (Integer) obj;
              int i = LineChartFragment.NO_INDEX;
              Intrinsics.h(lineChartFragment, "this$0");
              CalculatedFocusViewModel viewModel = lineChartFragment.getViewModel();
              Intrinsics.f(it, "it");
              int intValue = it.intValue();
              NeuralSeries neuralSeries = viewModel.listState;
              if (neuralSeries != null) {
                // Each value is paired with the current threshold as its first coordinate. With
                // the increment below, successive points land 1.0 apart, for example 0, 1, 2.
                neuralSeries.add(new NeuralEntry(viewModel.threshold, intValue), 0);
              }
              NeuralSeries neuralSeries2 = viewModel.listState;
              if (neuralSeries2 != null) {
                neuralSeries2.commit();
              }
              // The threshold advances even when listState is null, so later points keep their
              // spacing once a series exists.
              viewModel.threshold += 1.0f;
              LineChart lineChart = (LineChart) (lineChartFragment.L == null ? null : lineChartFragment.L.findViewById(R.id.line_chart));
              lineChart.h();
              // Setting both the maximum and the minimum to 24 fixes the visible window at exactly
              // 24 units, which is 24 points at the 1.0 spacing.
              lineChart.setVisibleXRangeMaximum(24.0f);
              lineChart.setVisibleXRangeMinimum(24.0f);
              NeuralSeries neuralSeries3 = lineChartFragment.getViewModel().listState;
              // When there is no series, 0.0f is passed instead of a maximum.
              lineChart.o(neuralSeries3 == null ? 0.0f : neuralSeries3.getMax());
              return;
            default:
              LineChartFragment lineChartFragment2 = (LineChartFragment) this.fragment;
              Iterable<LiveStudentData> list = (List) obj;
              int i2 = LineChartFragment.NO_INDEX;
              Intrinsics.h(lineChartFragment2, "this$0");
              Context k0 = lineChartFragment2.k0();
              Intrinsics.f(list, "list");
              ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
              // One nickname per student, in list order; duplicates are kept. An empty list yields
              // a dialog with no names.
              for (LiveStudentData liveStudentData : list) {
                arrayList.add(liveStudentData.getNickname());
              }
              // A new dialog is shown for every emitted list.
              new FilterDialog(k0, arrayList, new ApplyFilterRef(lineChartFragment2.getViewModel())).show();
              return;
          }
        }

      public LineChartObserver(LineChartFragment lineChartFragment, int i) {
            this.mode = i;
            this.fragment = lineChartFragment;
    }
}
