// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served by any reachable
// registry): only the members this app calls. The first child is the menu behind, the last child
// the main view; a horizontal swipe to the left slides the main view open by the menu's width.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Moves the last child left over the first by setting its translationX, following a horizontal
 * drag once it passes the touch slop, and on release settles open past half the first child's
 * width or closed otherwise, with open calling the package-private listener. Unlike the library,
 * which drags through ViewDragHelper along a configurable edge, this stub only slides the main
 * view to the left.
 */
public class SwipeRevealLayout extends FrameLayout {
  interface OpenListener {
    void onOpened(SwipeRevealLayout layout);
  }

  private boolean lockDrag;
  private boolean opened;
  private float downX;
  private float downY;
  private boolean dragging;
  private final int touchSlop;
  OpenListener openListener;

  public SwipeRevealLayout(Context context) {
    this(context, null);
  }

  public SwipeRevealLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setLockDrag(boolean lock) {
    lockDrag = lock;
  }

  public boolean isDragLocked() {
    return lockDrag;
  }

  public boolean isOpened() {
    return opened;
  }

  public void open(boolean animation) {
    moveTo(-menuWidth(), animation);
    opened = true;
    if (openListener != null) {
      openListener.onOpened(this);
    }
  }

  public void close(boolean animation) {
    moveTo(0f, animation);
    opened = false;
  }

  private View mainView() {
    return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
  }

  private float menuWidth() {
    return getChildCount() < 2 ? 0f : getChildAt(0).getWidth();
  }

  private void moveTo(float x, boolean animation) {
    View main = mainView();
    if (main == null) {
      return;
    }
    main.animate().cancel();
    if (animation) {
      main.animate().translationX(x).setDuration(200L).start();
    } else {
      main.setTranslationX(x);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (lockDrag) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      default:
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (lockDrag) {
      return super.onTouchEvent(event);
    }
    View main = mainView();
    float start = opened ? -menuWidth() : 0f;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (main != null) {
          float x = Math.max(-menuWidth(), Math.min(0f, start + event.getX() - downX));
          main.setTranslationX(x);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        if (main != null && main.getTranslationX() < -menuWidth() / 2f) {
          open(true);
        } else {
          close(true);
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
