/*
 * Accessibility command that, when performed, moves the held bottom sheet behavior to the one
 * state given at construction and reports the action as handled.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Accessibility command that moves the bottom sheet to a fixed state.
 */
public class SheetActionListener implements AccessibilityViewCommand {
    public final int state;
    public final BottomSheetBehavior sheet;

    public SheetActionListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments action) {
        // Returns true unconditionally, so the accessibility service treats the action as
        // performed.
        sheet.setState(this.state);
        return true;
    }
}
