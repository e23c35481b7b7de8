/*
 * Fills a training intro screen from two LiveData streams, and index picks the stream an instance
 * handles. Index 0 shows or hides the push button from a Boolean; any other index takes a
 * HistoryFocus and writes three styled lines for count, last and best, each in its own
 * SpannableStringBuilder. Each line appends its plain label, records the span start at the
 * builder's current length, appends the value, and then sets spans from that start to the new end.
 * As a result only the value gets the primary color and bold style.
 */
package app.training3;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.ui.FormatKt;

import focus.model.HistoryFocus;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity;

import androidx.core.content.ContextCompat;

public final class TrainingHistoryObserver implements Observer {
    public final int index;
    public final TrainingIntroActivity activity;

    public TrainingHistoryObserver(TrainingIntroActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object newItem) {
        switch (index) {
            // 推送按钮可见性
            case 0: {
                TrainingIntroActivity this$0 = activity;
                java.lang.Boolean it = (java.lang.Boolean) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AppCompatButton btnPush = (AppCompatButton) this$0.findViewById(R.id.btn_push);
                Intrinsics.checkNotNullExpressionValue(btnPush, "btn_push");
                // A null Boolean fails this check before visibility changes; GONE also frees the
                // button's layout space, unlike INVISIBLE.
                Intrinsics.checkNotNullExpressionValue(it, "enable");
                btnPush.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
            }
            break;
            default: {
                TrainingIntroActivity this$0 = activity;
                // it must be non-null, because every value below is read from it without a check.
                HistoryFocus it = (HistoryFocus) newItem;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Resolved once and shared by all three lines, so every value is drawn in the same
                // primary color.
                int colorPrimary = ContextCompat.getColor(this$0, R.color.base_colorPrimary);
                AppCompatTextView textCount = (AppCompatTextView) this$0.findViewById(R.id.text_count);
                SpannableStringBuilder countLine = new SpannableStringBuilder();

                countLine.append(this$0.getString(R.string.training_history_count_prefix));
                Intrinsics.checkNotNullExpressionValue(countLine, "append(getString(R.string.training_history_count_prefix))");
                ForegroundColorSpan countColor = new ForegroundColorSpan(colorPrimary);
                // Both starts equal the length after the prefix, so color and bold cover exactly
                // the count digits; for example, a 5-character prefix and a count of 12 give spans
                // over 5 to 7.
                int countColorStart = countLine.length();
                StyleSpan countBold = new StyleSpan(Typeface.BOLD);
                int countBoldStart = countLine.length();
                countLine.append(String.valueOf(it.getCount()));
                // INCLUSIVE_EXCLUSIVE does not extend the span to text added at its end, so the
                // suffix appended next stays plain.
                countLine.setSpan(countBold, countBoldStart, countLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                countLine.setSpan(countColor, countColorStart, countLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                countLine.append(this$0.getString(R.string.training_history_count_suffix));
                textCount.setText(countLine);

                AppCompatTextView textLast = (AppCompatTextView) this$0.findViewById(R.id.text_last);
                SpannableStringBuilder lastLine = new SpannableStringBuilder();
                // stringPlus joins the label with two spaces, and the span start is taken after
                // them, so the spaces stay unstyled.
                lastLine.append(Intrinsics.stringPlus(this$0.getString(R.string.training_history_last), "  "));
                Intrinsics.checkNotNullExpressionValue(lastLine, "append(getString(R.string.training_history_last) + \"  \")");
                // Enlarges the last value to 2.4 times the view's text size; the best line gets no
                // size span and stays at normal size.
                RelativeSizeSpan lastSize = new RelativeSizeSpan(2.4f);
                int lastSizeStart = lastLine.length();
                ForegroundColorSpan lastColor = new ForegroundColorSpan(colorPrimary);
                int lastColorStart = lastLine.length();
                StyleSpan lastBold = new StyleSpan(Typeface.BOLD);
                int lastBoldStart = lastLine.length();
                lastLine.append(FormatKt.formatOneDecimal(Double.valueOf(it.getLast())));
                lastLine.setSpan(lastBold, lastBoldStart, lastLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                lastLine.setSpan(lastColor, lastColorStart, lastLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // All three spans share one range, so the order in which they are set does not
                // change the result.
                lastLine.setSpan(lastSize, lastSizeStart, lastLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textLast.setText(lastLine);

                AppCompatTextView textBest = (AppCompatTextView) this$0.findViewById(R.id.text_best);
                SpannableStringBuilder bestLine = new SpannableStringBuilder();
                bestLine.append(Intrinsics.stringPlus(this$0.getString(R.string.training_history_best), "  "));
                Intrinsics.checkNotNullExpressionValue(bestLine, "append(getString(R.string.training_history_best) + \"  \")");
                ForegroundColorSpan bestColor = new ForegroundColorSpan(colorPrimary);
                int bestColorStart = bestLine.length();
                StyleSpan bestBold = new StyleSpan(Typeface.BOLD);
                int bestBoldStart = bestLine.length();
                bestLine.append(FormatKt.formatOneDecimal(Double.valueOf(it.getBest())));
                bestLine.setSpan(bestBold, bestBoldStart, bestLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bestLine.setSpan(bestColor, bestColorStart, bestLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textBest.setText(bestLine);
            }
            break;
        }
    }
}
