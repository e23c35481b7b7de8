/*
 * Packs ten click behaviours into one View.OnClickListener, picked by a classId from 0 to 9 that
 * the constructor fixes. Each constructor stores a receiver and an argument as Objects, and
 * onClick casts them back in the branch for that id. The branches run a tab callback, confirm a
 * sound pick, toggle poem audio, close a leaderboard and then run an action, and return checked
 * filter rows. They also select a feedback chip, open a preference screen, build a focus-report
 * analysis dialog, show or hide a password, and validate a password change. The locals declared at
 * the top of onClick are shared scratch space that only some branches use.
 */
package app.courseware.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import award.PreferenceEntry;
import chart.LeaderboardDialog;
import app.classtask.model.PoemModel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import ui.dialog.ReportDialog;
import dialog.FilterDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import app.liveclass.StudentFilterAdapter;
import app.report.mapper.EegStats;
import navigation.NavigationCallback;
import focus.player.AudioPlayer;
import app.course.poem.UncheckVoiceCheckBoxAction;
import app.preference2.PreferenceMenuAdapter;
import app.report.model.ChartRecordModel;
import app.report.model.ReportAnalysisModel;
import app.report.model.ReportScope;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import selectsound.SoundSelectAdapter;
import selectsound.SoundSelectDialog;
import tech.velvivan.componentbase.data.model.TrainingType;
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity;
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity;
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.fragments.ManagePasswordFragment;
import kotlin.text.StringsKt;
import app.ui.ContextUtilsKt;
import coroutine.Errors;
import app.user.viewmodel.ChangePasswordContinuation;
import app.user.viewmodel.PasswordViewModel;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects which of the bundled click behaviours runs
    public final int classId;
    public final Object receiver;
    public final Object argument;

    public DispatchClickListener(LeaderboardDialog receiver, Function0 argument) {
        this.classId = 3;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(View receiver, EditText argument) {
        this.classId = 8;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(RadioButton receiver, Tab argument) {
        this.classId = 0;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(PreferenceMenuAdapter receiver, PreferenceEntry argument) {
        this.classId = 6;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(PasswordViewModel receiver, ManagePasswordFragment argument) {
        this.classId = 9;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(SolviTixActivity receiver, PoemModel argument) {
        this.classId = 2;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(FeedbackActivity receiver, Chip argument) {
        this.classId = 5;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(FocusChartWrapper receiver, ChartRecordModel argument) {
        this.classId = 7;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(SoundSelectAdapter receiver, SoundSelectDialog argument) {
        this.classId = 1;
        this.receiver = receiver;
        this.argument = argument;
    }

    public DispatchClickListener(FilterDialog receiver, StudentFilterAdapter argument) {
        this.classId = 4;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.classId;
        // reportScope is used only by case 7, stringId only by case 7, and index is the running
        // position counter for case 4.
        ReportScope reportScope = null;
        int stringId = -1;
        int index = 0;
        if (classId == 0) {
            final RadioButton radioButton = (RadioButton) this.receiver;
            Tab tab = (Tab) this.argument;
            // The check state is read after the click has been applied, so the tab callback fires
            // only when the button ends up checked.
            if (radioButton.isChecked()) {
                tab.getCallback().invoke();
            }
        } else if (classId != 1) {
            if (classId == 2) {
                final SolviTixActivity solviTixActivity = (SolviTixActivity) this.receiver;
                final PoemModel poemModel = (PoemModel) this.argument;
                // The voice checkbox state after the click decides the action: if it is checked,
                // the poem's audio plays, and if not, any playback stops.
                if (((AppCompatCheckBox) solviTixActivity.findViewById(R.id.cb_poem_voice)).isChecked()) {
                    String audioUrl = poemModel.getAudioUrl();
                    // If the poem has no audio URL, the click neither plays nor stops anything.
                    if (audioUrl != null) {
                        // The completion action is registered before play starts, so it is already
                        // in place when this playback finishes.
                        solviTixActivity.getAudioPlayer().setCompletionListener(new UncheckVoiceCheckBoxAction(solviTixActivity));
                        AudioPlayer audioPlayer = solviTixActivity.getAudioPlayer();
                        Uri uri = Uri.parse(audioUrl);
                        audioPlayer.play(uri, false, false, true);
                    }
                } else {
                    solviTixActivity.getAudioPlayer().stop();
                }
            } else if (classId == 3) {
                Dialog dialog = (LeaderboardDialog) this.receiver;
                Function0 action = (Function0) this.argument;
                // The dialog is dismissed before the action runs, so the action never sees it
                // still showing.
                dialog.dismiss();
                action.invoke();
            } else if (classId == 4) {
                final FilterDialog filterDialog = (FilterDialog) this.receiver;
                final StudentFilterAdapter studentFilterAdapter = (StudentFilterAdapter) this.argument;
                Function1 callback = (Function1) filterDialog.callback;
                List<StudentFilterAdapter.Student> list = studentFilterAdapter.getStudents();
                Iterable indexedIterable = list;
                ArrayList checkedItems = new ArrayList();
                Iterator it = indexedIterable.iterator();
                // Walks the students, pairs each with its zero-based position, and keeps only the
                // checked ones. For example, [A checked, B unchecked, C checked] gives (0,A) and
                // (2,C).
                while (it.hasNext()) {
                    int nextIndex = index + 1;
                    // index turns negative only after passing Integer.MAX_VALUE, and in that case
                    // the loop throws instead of producing wrong positions.
                    if (index >= 0) {
                        Object next = it.next();
                        IndexedValue indexedItem = new IndexedValue<>(index, next);
                        if (((StudentFilterAdapter.Student) next).isChecked()) {
                            checkedItems.add(indexedItem);
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // checkedItems is an ArrayList, so this presizes to its real size, and the default
                // of 10 applies only to non-collections.
                int size = CollectionsKt.collectionSizeOrDefault(checkedItems, 10);
                ArrayList positions = new ArrayList(size);
                Iterator checkedIterator = checkedItems.iterator();
                while (checkedIterator.hasNext()) {
                    positions.add(Integer.valueOf(((IndexedValue) checkedIterator.next()).getIndex()));
                }
                // Continuing the example, the callback receives [0, 2]. If nothing is checked, it
                // receives an empty list, and the dialog is closed afterwards in either case.
                callback.invoke(positions);
                filterDialog.dismiss();
            } else if (classId == 5) {
                final FeedbackActivity feedbackActivity = (FeedbackActivity) this.receiver;
                Chip chip = (Chip) this.argument;
                ((ChipGroup) feedbackActivity.findViewById(R.id.flex_tag)).check(chip.getId());
            } else if (classId == 6) {
                PreferenceMenuAdapter preferenceMenuAdapter = (PreferenceMenuAdapter) this.receiver;
                PreferenceEntry preferenceEntry = (PreferenceEntry) this.argument;
                // Starts the activity class named by the entry's destination, using the adapter's
                // context.
                preferenceMenuAdapter.getContext().startActivity(new Intent(preferenceMenuAdapter.getContext(), preferenceEntry.getDestination()));
            } else if (classId == 7) {
                final FocusChartWrapper focusChartWrapper = (FocusChartWrapper) this.receiver;
                ChartRecordModel chartRecordModel = (ChartRecordModel) this.argument;
                // TRAINING and TASK modes share the TRAINING scope. A mode that matches none of
                // the listed types leaves reportScope null, and the click then returns without any
                // dialog.
                int mode = chartRecordModel.getMode();
                if (mode == TrainingType.PROMOTE.getType()) {
                    reportScope = ReportScope.PROMOTE;
                } else if (mode == TrainingType.TRAINING.getType() || mode == TrainingType.TASK.getType()) {
                    reportScope = ReportScope.TRAINING;
                } else if (mode == TrainingType.EVALUATION.getType()) {
                    reportScope = ReportScope.EVALUATION;
                }
                if (reportScope == null) {
                    return;
                }
                // stringId first holds the score string id and is then reused for the category string id.
                stringId = reportScope.getScore();
                String score = focusChartWrapper.getContext().getString(stringId);
                stringId = reportScope.getCategory();
                String category = focusChartWrapper.getContext().getString(stringId);
                final ArrayList lines = new ArrayList();
                String accomplishLine = focusChartWrapper.getContext().getString(R.string.report_analysis_accomplish, score, category);
                lines.add(accomplishLine);
                String performanceLine = focusChartWrapper.getContext().getString(R.string.report_analysis_performance, category, EegStats.classifyLevel(chartRecordModel).getText());
                lines.add(performanceLine);
                final ReportAnalysisModel analysis = chartRecordModel.getReportAnalysisModel();
                // The average line is left out only for the TRAINING scope when meditation data
                // exists.
                if (!(reportScope == ReportScope.TRAINING && analysis.getHasMeditation())) {
                    String averageLine = focusChartWrapper.getContext().getString(R.string.report_analysis_average, Integer.valueOf(chartRecordModel.getFocusStability()), Integer.valueOf(analysis.getClassAverage()), Integer.valueOf(chartRecordModel.getFocusSpeed()));
                    lines.add(averageLine);
                }
                if (analysis.getHasMeditation()) {
                    Context context = focusChartWrapper.getContext();
                    Object[] formatArgs = new Object[2];
                    // A missing meditation percent or minute count is shown as 0 rather than
                    // failing the format.
                    Integer meditationPercent = analysis.getMeditationPercent();
                    if (meditationPercent == null) {
                        meditationPercent = 0;
                    }
                    formatArgs[0] = meditationPercent;
                    Integer meditationMin = analysis.getMeditationMin();
                    if (meditationMin == null) {
                        meditationMin = 0;
                    }
                    formatArgs[1] = meditationMin;
                    String meditationLine = context.getString(R.string.report_analysis_meditation, formatArgs);
                    lines.add(meditationLine);
                    // Within the meditation case, the TRAINING scope gets no destination line.
                    if (reportScope != ReportScope.TRAINING) {
                        String destinationLine = focusChartWrapper.getContext().getString(R.string.report_analysis_destination_except_meditation);
                        lines.add(destinationLine);
                    }
                } else {
                    String destinationLine = focusChartWrapper.getContext().getString(R.string.report_analysis_destination_normal);
                    lines.add(destinationLine);
                }
                // The low-attention chapter line needs a scope other than TRAINING and a non-null,
                // non-empty chapter name.
                if (reportScope != ReportScope.TRAINING) {
                    final String lowAttentionChapter = analysis.getLowAttentionChapter();
                    if (!(lowAttentionChapter == null || lowAttentionChapter.length() == 0)) {
                        String lowChapterLine = focusChartWrapper.getContext().getString(R.string.report_analysis_low_chapter, lowAttentionChapter);
                        lines.add(lowChapterLine);
                    }
                }
                // The high-attention line is skipped only when meditation data exists and there is
                // a single chapter. For example, EVALUATION without meditation and with a named
                // low chapter yields six lines: accomplish, performance, average, normal
                // destination, low chapter, and high attention. TRAINING with meditation and a
                // single chapter yields three: accomplish, performance, and meditation.
                if (!analysis.getHasMeditation() || !analysis.getSingleChapter()) {
                    Context context = focusChartWrapper.getContext();
                    Object[] formatArgs = new Object[1];
                    Integer highAttentionPercent = analysis.getHighAttentionPercent();
                    formatArgs[0] = highAttentionPercent == null ? 0 : highAttentionPercent;
                    String highAttentionLine = context.getString(R.string.report_analysis_high_attention_percent, formatArgs);
                    lines.add(highAttentionLine);
                }
                // The dialog is shown only when the wrapper's context is an Activity. Otherwise
                // the assembled lines are simply discarded.
                if (focusChartWrapper.getContext() instanceof Activity) {
                    Context context = focusChartWrapper.getContext();
                    new ReportDialog(context, lines).show();
                }
            } else if (classId == 8) {
                View toggle = (View) this.receiver;
                EditText editText = (EditText) this.argument;
                // The activated state is the visibility flag: activated shows the text through
                // HideReturnsTransformationMethod, and not activated masks it.
                toggle.setActivated(!toggle.isActivated());
                // The selection is saved before the transformation method is swapped and restored
                // right after, so the cursor stays where the user left it.
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                editText.setTransformationMethod(toggle.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                editText.setSelection(selectionStart, selectionEnd);
            } else if (classId == 9) {
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.receiver;
                final ManagePasswordFragment managePasswordFragment = (ManagePasswordFragment) this.argument;
                View rootView = managePasswordFragment.getView();
                // If the fragment has no view yet, textOf is given null for each of the three
                // fields.
                String newPassword = Errors.textOf(rootView == null ? null : (TextView) rootView.findViewById(R.id.et_new_password));
                View confirmRoot = managePasswordFragment.getView();
                String confirmPassword = Errors.textOf(confirmRoot == null ? null : (TextView) confirmRoot.findViewById(R.id.et_password2));
                View oldRoot = managePasswordFragment.getView();
                String oldPassword = Errors.textOf(oldRoot == null ? null : (TextView) oldRoot.findViewById(R.id.et_old_password));
                final NavigationCallback navigationCallback = new NavigationCallback(managePasswordFragment);
                // Accepts 8 to 32 non-whitespace characters. It rejects text that is all digits,
                // all letters or all non-alphanumeric, and any text containing a character in
                // U+4E00 to U+9FA5. For example, "abc12345" passes and "12345678" fails.
                if (!Pattern.compile("(?!^\\d+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{8,32}$").matcher(newPassword).matches()) {
                    // A format failure reports through getStatusCodes, while a mismatch below
                    // reports through getStatusEvents.
                    passwordViewModel.getStatusCodes().emit(R.string.user_input_password_hint);
                } else if (!newPassword.equals(confirmPassword)) {
                    passwordViewModel.getStatusEvents().emit(R.string.user_input_password_not_same);
                } else if (passwordViewModel.getSkipOldCheck() && (StringsKt.isBlank(passwordViewModel.getPendingPassword()) || StringsKt.isBlank(passwordViewModel.getCurrentPassword()))) {
                } else {
                    // This is reached when the format passes and both entries match. If
                    // skipOldCheck is set and the pending or current password is blank, the click
                    // ends silently instead. The flag is set before the coroutine is launched.
                    passwordViewModel.getLoggingOut().setValue(Boolean.TRUE);
                    // The change runs in the view model's scope and receives the new and old
                    // passwords plus a navigation callback built around the fragment.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(passwordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChangePasswordContinuation(passwordViewModel, newPassword, oldPassword, navigationCallback, null).invoke(continuation));
                }
            }
        } else {
            final SoundSelectAdapter soundSelectAdapter = (SoundSelectAdapter) this.receiver;
            final SoundSelectDialog soundSelectDialog = (SoundSelectDialog) this.argument;
            int selectedPosition = soundSelectAdapter.selectedPosition;
            // A selectedPosition of -1 means no sound is chosen: a toast is shown and the dialog
            // stays open.
            if (selectedPosition == -1) {
                Context context = soundSelectDialog.getContext();
                ContextUtilsKt.showToast(context, R.string.course_select_background_sound, false);
            } else {
                // The picked position is delivered before the dialog is dismissed.
                soundSelectDialog.getOnItemPicked().invoke(selectedPosition);
                soundSelectDialog.dismiss();
            }
        }
    }
}
