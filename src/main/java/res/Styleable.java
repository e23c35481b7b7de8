package res;

import tech.velvivan.jalrivia.teacher.R;

/**
 * Styleable attribute arrays read by position: helperAttributes is ConstraintLayout's MotionHelper
 * styleable (onHide/onShow, read by androidx.constraintlayout.motion.widget.a_2), norvoTor the
 * app's own (index 0 is draggable, read by BaseNorvoTor).
 */
public final class Styleable {
  public static final int[] helperAttributes = R.styleable.MotionHelper;
  public static final int[] norvoTor = R.styleable.norvoTor;

  private Styleable() {
  }
}
