/*
 * A ConstraintLayout helper that keeps a progress value and two boolean options read from XML, and
 * registers as a MotionLayout transition listener whose four callbacks are empty. init reads the
 * two flags from the inflation attributes. setProgress records the value that getProgress returns,
 * then walks either the helper's referenced views or every child of its parent.
 */
package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.Styleable;

public class a_2 extends androidx.constraintlayout.widget.ConstraintHelper implements MotionLayout.TransitionListener {
    /**
     * Set from styled attribute index 1 in init; false until then.
     */
    public boolean i;
    /**
     * Last value passed to setProgress; 0 until the first call.
     */
    public float k;
    /**
     * Set from styled attribute index 0 in init; false until then.
     */
    public boolean j;
    /**
     * Referenced views resolved in setProgress; null until a call made while mCount > 0.
     */
    public View[] l;

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.i_2
    public void onTransitionChange(MotionLayout motionLayout, int first, int second, float f) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.i_2
    public void onTransitionStarted(MotionLayout motionLayout, int first, int second) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.i_2
    public void onTransitionTrigger(MotionLayout motionLayout, int id, boolean flag, float f) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.i_2
    public void onTransitionCompleted(MotionLayout motionLayout, int id) {
    }

    public float getProgress() {
        return this.k;
    }

    @Override // androidx.constraintlayout.widget.b_2
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With null attributes, both flags keep their defaults.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleable.helperAttributes);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int n = 0; n < indexCount; n++) {
                int index = obtainStyledAttributes.getIndex(n);
                if (index == 1) {
                    // The current field value is passed as the default, so a missing value leaves
                    // the flag unchanged.
                    this.i = obtainStyledAttributes.getBoolean(index, this.i);
                } else if (index == 0) {
                    this.j = obtainStyledAttributes.getBoolean(index, this.j);
                }
            }
            // After recycle the TypedArray must not be read again.
            obtainStyledAttributes.recycle();
        }
    }

    public void setProgress(float progress) {
        this.k = progress;
        // mCount is the number of referenced ids; with none, the parent's children are visited
        // instead.
        if (this.mCount > 0) {
            // The cast requires the parent to be a ConstraintLayout; any other parent throws
            // ClassCastException.
            this.l = getViews((ConstraintLayout) getParent());
            for (int n = 0; n < this.mCount; n++) {
                View view = this.l[n];
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        for (int n = 0; n < childCount; n++) {
            View childAt = viewGroup.getChildAt(n);
        }
    }

    protected a_2() {
        // Both flags start false, before init can override them.
        super(null);
        this.i = false;
        this.j = false;
    }
}
