/*
 * Answers bridge messages from hybrid game screens by passing part of the owning activity's state
 * to the response callback. The kind field chooses the reply. Kind 0 sends a ConcentrateActivity's
 * progressTarget as a string. Kind 1 sends its attention wrapped in GlobalAttentionWithCutOff with
 * false. Kind 2 sends a ShootingGameActivity's attention in GlobalAttention. Kinds 1 and 2 both go
 * out as Gson JSON. The message name is never consulted.
 */
package app.screen;

import com.google.gson.Gson;

import bridge.MessageHandler;
import bridge.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.course.domain.model.GlobalAttention;
import tech.velvivan.jalrivia.course.domain.model.GlobalAttentionWithCutOff;
import tech.velvivan.jalrivia.course.game.hybrid.ConcentrateActivity;
import tech.velvivan.jalrivia.course.game.hybrid.ShootingGameActivity;

public final class ScreenStateReporter implements MessageHandler {
  /**
   * Held as Object because it is one of two activity types. A kind of 0 or 1 from the first
   * constructor means ConcentrateActivity, and any other kind is cast to ShootingGameActivity.
   */
  public final Object owner;
  public final int kind;

  @Override
  public final void handle(String name, ResponseCallback handler) {
    switch (kind) {
      case 0: {
        ConcentrateActivity owner = (ConcentrateActivity) this.owner;
        int marker = ConcentrateActivity.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        handler.onResponse(String.valueOf(owner.progressTarget));
        break;
      }

      case 1: {
        ConcentrateActivity owner = (ConcentrateActivity) this.owner;
        int marker = ConcentrateActivity.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        handler.onResponse(new Gson().toJson(
          new GlobalAttentionWithCutOff(owner.attention, false))
        );
        break;
      }

      default: {
        ShootingGameActivity owner = (ShootingGameActivity) this.owner;
        int marker = ShootingGameActivity.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        handler.onResponse(new Gson().toJson(new GlobalAttention(owner.attention)));
        break;
      }
    }
  }

  public ScreenStateReporter(ConcentrateActivity owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  public ScreenStateReporter(ShootingGameActivity owner) {
    this.kind = 2;
    this.owner = owner;
  }
}
