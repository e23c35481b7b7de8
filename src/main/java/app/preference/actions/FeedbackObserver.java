/*
 * Updates the feedback screen from three observed values, chosen by kind. Kind 0 toggles the
 * loading dialog, kind 1 adds an image to the image row, and any other kind opens
 * FeedbackResultActivity with the outcome. Each branch casts the value to its own type, so a kind
 * must receive that type.
 */
package app.preference.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import glide.GlideRequest;
import glide.GlideRequests;

import intents.IntentUtilsKt;

import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity;
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackResultActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class FeedbackObserver implements Observer {
    // Selects which of the screen's observed values this instance handles.
    public final int kind;
    public final FeedbackActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
            {
                FeedbackActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                if (loading.booleanValue()) {
                    activity.showLoadingDialog();
                    return;
                } else {
                    activity.dismissLoadingDialog();
                    return;
                }
            }

            case 1:
            {
                FeedbackActivity activity = this.activity;
                String image = (String) obj;
                // Each emitted image string gets its own ImageView, sized by the activity's width,
                // height and margin constants. The view is loaded through Glide and inserted at
                // index 0, so the newest image sits first in the row.
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FeedbackActivity.IMAGE_WIDTH, FeedbackActivity.IMAGE_HEIGHT);
                layoutParams.setMarginEnd(FeedbackActivity.IMAGE_MARGIN);
                imageView.setLayoutParams(layoutParams);
                ((GlideRequest) ((GlideRequest) ((GlideRequests) com.bumptech.glide.Glide.with(activity)).asDrawable()).load(image)).into(imageView);
                ((LinearLayout) activity.findViewById(R.id.layout_images_container)).addView(imageView, 0);
                // Hide the upload button once more than three images are shown.
                if (((LinearLayout) activity.findViewById(R.id.layout_images_container)).getChildCount() > 3) {
                    AppCompatImageView uploadImage = (AppCompatImageView) activity.findViewById(R.id.img_upload);
                    uploadImage.setVisibility(View.GONE);
                    return;
                }
                return;
            }

            default:
            {
                // The result screen is started for both outcomes, and only the boolean extra
                // differs: an emitted false is passed on as false. This screen is not finished
                // here.
                FeedbackActivity activity = this.activity;
                Boolean success = (Boolean) obj;
                Class<FeedbackResultActivity> resultClass = FeedbackResultActivity.class;
                boolean isSuccess = success.booleanValue();
                kotlin.Pair[] extras = new kotlin.Pair[1];
                Boolean successExtra = Boolean.valueOf(isSuccess);
                extras[0] = new kotlin.Pair<>("EXTRA_FEEDBACK_SUCCESS", successExtra);
                activity.startActivity(IntentUtilsKt.createIntent(activity, resultClass, extras));
                return;
            }
        }
    }

    /**
     * The kind fixes the branch for this instance's whole life.
     */
    public FeedbackObserver(FeedbackActivity feedbackActivity, int kind) {
        this.kind = kind;
        this.activity = feedbackActivity;
    }
}
