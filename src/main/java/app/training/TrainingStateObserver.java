/*
 * Forwards each emitted list to the pre-training tab fragment's setupTabs. The kinds differ only
 * in the flag passed, which is true for kind 0 and false for any other kind.
 */
package app.training;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingStateObserver implements Observer {
  public final PreTrainingTabFragment owner;
  public final int kind;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0: {
        PreTrainingTabFragment owner = this.owner;
        List it = (List) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // A null list fails this Kotlin null check with an exception before setupTabs runs.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        owner.setupTabs(it, true);
        break;
      }

      default: {
        PreTrainingTabFragment owner = this.owner;
        List it = (List) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(it, "it");
        owner.setupTabs(it, false);
        break;
      }
    }
  }

  public TrainingStateObserver(PreTrainingTabFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
