// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// Pooled job holding a request to move a chart's window to an x value; the stand-in chart moves its
// window at once, so running it only recycles it.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MoveViewJob extends ObjectPool.Poolable implements Runnable {
  private static ObjectPool<MoveViewJob> pool =
      ObjectPool.create(2, new MoveViewJob(null, 0f, 0f, null, null));

  protected ViewPortHandler mViewPortHandler;
  protected float xValue;
  protected float yValue;
  protected Transformer mTrans;
  protected View view;

  public MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer trans, View v) {
    this.mViewPortHandler = viewPortHandler;
    this.xValue = xValue;
    this.yValue = yValue;
    this.mTrans = trans;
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
    return new MoveViewJob(null, 0f, 0f, null, null);
  }
}
