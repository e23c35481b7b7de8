/*
 * Runnable that turns one sample into a chart point, appends it to the chart's point list and asks
 * the view to redraw.
 */
package chart;

import android.graphics.PointF;

import tech.velvivan.jalrivia.course.ui.widget.RealTimeFocusChart;

public final class ChartPointAdder implements Runnable {

    @Override
    public final void run() {
        RealTimeFocusChart chart_ = chart;
        int index_ = index;
        double value_ = value;
        // Map the sample index and value to chart coordinates
        float x_ = chart_.getPlotLeft() + ((float)index_ / 60.0F) * chart_.getXStep();
        // Sixty index units span one x step, and y grows downward: index 30 and value 2 give
        // plotLeft + 0.5*xStep and plotBottom - 2*yStep.
        float y_ = chart_.getPlotBottom() - (float)value_ * chart_.getYStep();
        chart_.getPoints().add(new PointF(x_, y_));
        // postInvalidate may be called off the UI thread.
        chart_.postInvalidate();
    }

    public ChartPointAdder(RealTimeFocusChart chart, int index, double value) {
        super();
        this.chart = chart;
        this.index = index;
        this.value = value;
    }

    public final RealTimeFocusChart chart;
    public final int index;
    public final double value;
}
