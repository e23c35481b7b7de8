/*
 * Clicks on an EditAwardDialog's buttons come here, and kind picks the button. Kind 0 cancels the
 * dialog. Any other kind validates the name, price and stock fields and the image, hands an
 * EditAwardInfo to the dialog's onConfirm callback, then dismisses. Checks run in a fixed order:
 * blank fields first, then integer parsing of price, then stock, then the image. The first failure
 * shows a toast and returns with the dialog still open.
 */
package app.productdialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import award.AwardInfo;
import app.ui.ContextUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import tech.velvivan.jalrivia.teacher.R;

public final class DialogClickListener implements View.OnClickListener {
   public final int kind;
   public final EditAwardDialog dialog;

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0: {
            EditAwardDialog owner = this.dialog;
            // Cancelling leaves onConfirm uncalled, so nothing from the fields is passed on.
            owner.cancel();
            return;
         }
         default: {
            EditAwardDialog owner = this.dialog;
            // All three fields are checked before any parsing. The scan stops at the first one
            // that StringsKt.isBlank flags.
            EditText[] inputs = new EditText[3];
            inputs[0] = (TextInputEditText)owner.findViewById(R.id.edit_name);
            inputs[1] = (TextInputEditText)owner.findViewById(R.id.edit_price);
            inputs[2] = (TextInputEditText)owner.findViewById(R.id.edit_stock);
            List inputList = CollectionsKt.listOf(inputs);
            boolean anyBlank = false;
            if (!inputList.isEmpty()) {
               Iterator iterator = inputList.iterator();
               while (iterator.hasNext()) {
                  if (StringsKt.isBlank(((EditText)iterator.next()).getText().toString())) {
                     anyBlank = true;
                     break;
                  }
               }
            }

            if (anyBlank) {
               Context context = owner.getContext();
               ContextUtilsKt.showToast(context, R.string.base_input_blank_alert, false);
            } else {
               // A null from StringsKt.toIntOrNull on price or stock stops the confirm with an alert. The dialog
               // stays open.
               Integer price = StringsKt.toIntOrNull(
                  String.valueOf(((TextInputEditText)owner.findViewById(R.id.edit_price)).getText())
               );
               // For example, "12" parses to 12, while "12.5", "abc" or a number beyond the Int
               // range gives null and ends up here.
               if (price == null) {
                  Context context = owner.getContext();
                  ContextUtilsKt.showToast(context, R.string.preference_input_price_alert, false);
               } else {
                  Integer stock = StringsKt.toIntOrNull(
                     String.valueOf(((TextInputEditText)owner.findViewById(R.id.edit_stock)).getText())
                  );
                  if (stock == null) {
                     Context context = owner.getContext();
                     ContextUtilsKt.showToast(context, R.string.preference_input_price_alert, false);
                  } else {
                     // A picked file skips the banner check. With no file, the award being edited
                     // must already have a non-blank banner.
                     File imageFile = owner.imageFile;
                     if (imageFile == null) {
                        AwardInfo award = owner.award;
                        String banner;
                        if (award == null) {
                           banner = null;
                        } else {
                           banner = award.getBanner();
                        }

                        // Without a new image, the existing banner must be present.
                        if (banner == null || StringsKt.isBlank(banner)) {
                           Context context = owner.getContext();
                           ContextUtilsKt.showToast(context, R.string.preference_select_image_alert, false);
                           return;
                        }
                     }

                     // The name is passed on as typed and is not trimmed; the blank check only
                     // rejects names made wholly of whitespace.
                     String name = String.valueOf(((TextInputEditText)owner.findViewById(R.id.edit_name)).getText());
                     // onConfirm runs before dismiss. The image file it gets is null when the
                     // existing banner is kept.
                     owner.onConfirm.invoke(new EditAwardInfo(name, price, stock, imageFile, owner.imageMimeType));
                     owner.dismiss();
                  }
               }
            }

            return;
         }
      }
   }

   /**
    * Kind 0 makes this a cancel listener, and every other value makes it a confirm listener.
    */
   public DialogClickListener(EditAwardDialog dialog, int kind) {
      super();
      this.kind = kind;
      this.dialog = dialog;
   }
}
