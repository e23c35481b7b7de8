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

/**
 * Index 0 toggles the push button. Any other index renders a HistoryFocus into the count, last and
 * best text views, so the value must be of that type.
 */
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
                int i = TrainingIntroActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AppCompatButton btnPush = (AppCompatButton) this$0.findViewById(R.id.btn_push);
                Intrinsics.checkNotNullExpressionValue(btnPush, "btn_push");
                Intrinsics.checkNotNullExpressionValue(it, "enable");
                // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
                btnPush.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
            }
            break;
            default: {
                TrainingIntroActivity this$0 = activity;
                HistoryFocus it = (HistoryFocus) newItem;
                int i = TrainingIntroActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // One primary colour is shared by the highlighted numbers in all three lines.
                int colorPrimary = ContextCompat.getColor(this$0, R.color.base_colorPrimary);
                AppCompatTextView textCount = (AppCompatTextView) this$0.findViewById(R.id.text_count);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                spannableStringBuilder.append(this$0.getString(R.string.training_history_count_prefix));
                Intrinsics.checkNotNullExpressionValue(spannableStringBuilder, "append(getString(R.string.training_history_count_prefix))");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorPrimary);
                // The span starts are taken before the number is appended, so the spans cover only
                // the number. For example, a 4-character prefix and a count of 12 give the range 4
                // to 6.
                int spanStart = spannableStringBuilder.length();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                int styleTextStart = spannableStringBuilder.length();
                spannableStringBuilder.append(String.valueOf(it.getCount()));
                // With INCLUSIVE_EXCLUSIVE, text appended after the span's end is not styled, so
                // the suffix added next stays plain.
                spannableStringBuilder.setSpan(styleSpan, styleTextStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan, spanStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(this$0.getString(R.string.training_history_count_suffix));
                textCount.setText(spannableStringBuilder);

                AppCompatTextView textLast = (AppCompatTextView) this$0.findViewById(R.id.text_last);
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                // Two spaces separate the label from the number.
                spannableStringBuilder2.append(Intrinsics.stringPlus(this$0.getString(R.string.training_history_last), "  "));
                Intrinsics.checkNotNullExpressionValue(spannableStringBuilder2, "append(getString(R.string.training_history_last) + \"  \")");
                // The last value is drawn at 2.4 times the surrounding text size. The best value
                // below has no size span.
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.4f);
                int spanStart_ = spannableStringBuilder2.length();
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(colorPrimary);
                int spanStart2 = spannableStringBuilder2.length();
                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                int styleTextStart2 = spannableStringBuilder2.length();
                spannableStringBuilder2.append(FormatKt.formatOneDecimal(Double.valueOf(it.getLast())));
                spannableStringBuilder2.setSpan(styleSpan2, styleTextStart2, spannableStringBuilder2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder2.setSpan(foregroundColorSpan2, spanStart2, spannableStringBuilder2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The size span covers the same range as the bold and colour spans.
                spannableStringBuilder2.setSpan(relativeSizeSpan, spanStart_, spannableStringBuilder2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textLast.setText(spannableStringBuilder2);

                AppCompatTextView textBest = (AppCompatTextView) this$0.findViewById(R.id.text_best);
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
                spannableStringBuilder3.append(Intrinsics.stringPlus(this$0.getString(R.string.training_history_best), "  "));
                Intrinsics.checkNotNullExpressionValue(spannableStringBuilder3, "append(getString(R.string.training_history_best) + \"  \")");
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(colorPrimary);
                int spanStart3 = spannableStringBuilder3.length();
                StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);
                int styleTextStart3 = spannableStringBuilder3.length();
                spannableStringBuilder3.append(FormatKt.formatOneDecimal(Double.valueOf(it.getBest())));
                spannableStringBuilder3.setSpan(styleSpan3, styleTextStart3, spannableStringBuilder3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder3.setSpan(foregroundColorSpan3, spanStart3, spannableStringBuilder3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textBest.setText(spannableStringBuilder3);
            }
            break;
        }
    }
}
