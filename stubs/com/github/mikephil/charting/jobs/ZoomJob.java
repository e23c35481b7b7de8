// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Pooled job holding a zoom request; the stand-in chart does not zoom, so running it only recycles it.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ZoomJob extends ObjectPool.Poolable implements Runnable {
  private static ObjectPool<ZoomJob> pool =
      ObjectPool.create(1, new ZoomJob(null, 0f, 0f, 0f, 0f, null, null, null));

  protected ViewPortHandler mViewPortHandler;
  protected float scaleX;
  protected float scaleY;
  protected float xValue;
  protected float yValue;
  protected Transformer mTrans;
  protected YAxis.AxisDependency axisDependency;
  protected View view;

  public ZoomJob(ViewPortHandler viewPortHandler, float scaleX, float scaleY, float xValue, float yValue,
      Transformer trans, YAxis.AxisDependency axis, View v) {
    this.mViewPortHandler = viewPortHandler;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.xValue = xValue;
    this.yValue = yValue;
    this.mTrans = trans;
    this.axisDependency = axis;
    this.view = v;
  }

  @Override
  public void run() {
    view = null;
    mViewPortHandler = null;
    mTrans = null;
    pool.recycle(this);
  }

  @Override
  protected ObjectPool.Poolable instantiate() {
    return new ZoomJob(null, 0f, 0f, 0f, 0f, null, null, null);
  }
}
