/*
 * Drives the finger-spelling game screen from its observed values, with kind choosing one of four
 * roles when the activity creates each instance. Kind 0 loads the background image, kind 1 shows
 * or dismisses the loading dialog, kind 2 builds the whole game board from a WordModel, and any
 * other kind writes the countdown seconds into the timer text. Each branch casts the emitted value
 * to the type its kind expects, so pairing a kind with the wrong stream throws ClassCastException.
 */
package app.pelrenix.callbacks;

import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import glide.GlideRequest;
import glide.GlideRequests;

import app.subject.PublishSubject2;
import app.poem.PoemAdapter;
import app.classtask.model.WordModel;
import app.base.BaseActivity;

import jalrivia.word.adapter.WordAdapter;
import jalrivia.promote.util.PromoteUtilsKt;

import flow.FlowObserver;

import selectsound.ClickListener;

import tech.velvivan.jalrivia.course.domain.model.GameCategory;
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class PelreNixObserver implements Observer {
    // Selects which of the screen's observed values this instance handles.
    public final int kind;
    public final PelreNixActivity activity;
    /**
     * Set on the first board build and never cleared, so the add and delete favourite results are
     * subscribed once per instance even when later WordModels arrive.
     */
    private boolean favouritesObserved;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
            {
                PelreNixActivity activity = this.activity;
                WordModel wordModel = (WordModel) obj;
                String str = wordModel.getBackgroundUrl();
                // Glide loads the model's background URL as a drawable, and DiskCacheStrategy.ALL
                // keeps both the fetched data and the decoded result on disk.
                GlideRequest request = (GlideRequest) ((GlideRequests) com.bumptech.glide.Glide.with(activity)).asDrawable().load(str);
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
                request.apply(requestOptions.diskCacheStrategy(diskCacheStrategy).placeholder(R.drawable.course_img_finger_spelling_background)).into((AppCompatImageView) activity.findViewById(R.id.iv_background_finger_spelling));
                return;
            }

            case 1:
            {
                BaseActivity activity = this.activity;
                Boolean loading = (Boolean) obj;
                if (loading.booleanValue()) {
                    activity.showLoadingDialog();
                    return;
                } else {
                    activity.dismissLoadingDialog();
                    return;
                }
            }

            // Builds the board for one WordModel. It fades the card in, fills the content and
            // table lists, and syncs the favourite checkbox. The countdown is started last, so it
            // begins only after the board is in place.
            case 2:
            {
                PelreNixActivity activity = this.activity;
                WordModel wordModel = (WordModel) obj;
                MaterialCardView materialCardView = (MaterialCardView) activity.findViewById(R.id.card_game_board);
                // Alpha is reset to 0 before animating to 1 over 1000 ms, so each new board fades
                // in from transparent even if the card was already showing.
                materialCardView.setVisibility(View.VISIBLE);
                ((MaterialCardView) activity.findViewById(R.id.card_game_board)).setAlpha(0.0f);
                ((MaterialCardView) activity.findViewById(R.id.card_game_board)).animate().alpha(1.0f).setDuration(1000);
                ((RecyclerView) activity.findViewById(R.id.list_finger_game_content)).setItemAnimator(null);
                RecyclerView contentList = (RecyclerView) activity.findViewById(R.id.list_finger_game_content);
                // The content list is a vertical grid with two columns.
                contentList.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
                // The new WordAdapter is stored on the activity first and then read back for the
                // list, so getWordAdapter always returns the adapter now on screen.
                activity.setWordAdapter(new WordAdapter(activity, wordModel, new WordSpeakHandler(activity)));
                ((RecyclerView) activity.findViewById(R.id.list_finger_game_content)).setAdapter(activity.getWordAdapter());
                // The table's column count comes from the model's grid size, unlike the fixed two
                // columns of the content list; a span count of 4 lays the table out four cells per
                // row.
                int spanCount = wordModel.getGridSize().getSpanCount();
                ((RecyclerView) activity.findViewById(R.id.list_finger_game_table)).setLayoutManager(new GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false));
                RecyclerView tableList = (RecyclerView) activity.findViewById(R.id.list_finger_game_table);
                tableList.setAdapter(new PoemAdapter(activity, wordModel, new PauseResumeHandler(activity, wordModel), new ResumeCourseHandler(activity)));
                ((AppCompatCheckBox) activity.findViewById(R.id.cb_finger_favourite)).setChecked(wordModel.getFavourite());
                PublishSubject2<Boolean> favouriteAdded = activity.getViewModel().getAddResult();
                Lifecycle.State state = Lifecycle.State.RESUMED;
                // Without this guard, every new board would register another pair of add and
                // delete observers on the same results.
                if (!this.favouritesObserved) {
                    this.favouritesObserved = true;
                    FlowObserver.observe(favouriteAdded, activity, state, null, null, null, new AddFavouriteHandler(activity), 28);
                    FlowObserver.observe(activity.getViewModel().getDeleteResult(), activity, state, null, null, null, new DeleteFavouriteHandler(activity), 28);
                }
                // The listener gets the finger-spelling category and this model, and it is
                // replaced on every build, so checkbox taps act on the board now shown.
                int category = GameCategory.FINGER_SPELLING.getCategory();
                ((AppCompatCheckBox) activity.findViewById(R.id.cb_finger_favourite)).setOnClickListener(new ClickListener(activity, category, wordModel));
                activity.startCountdown(false);
                return;
            }

            // Any kind other than 0 to 2 receives the seconds as an Integer, and formatGameTime
            // turns them into the timer text.
            default:
            {
                PelreNixActivity activity = this.activity;
                Integer seconds = (Integer) obj;
                AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findViewById(R.id.tv_timer_finger_game);
                appCompatTextView.setText(PromoteUtilsKt.formatGameTime(seconds.intValue()));
                return;
            }
        }
    }

    public PelreNixObserver(PelreNixActivity pelreNixActivity, int kind) {
        this.kind = kind;
        this.activity = pelreNixActivity;
    }
}
