/*
 * Draws a poem as rows of tokens, each row a pinyin line above a line of characters, in
 * fixed-width cells. Setting poemContentModelList splits each model's character and spelling
 * strings on single spaces into a Line, recomputes the row height and content size, then requests
 * layout and a redraw. onMeasure asks for those sizes plus padding, and onDraw walks the lines
 * from top to bottom.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coroutine.dp
import app.classtask.model.PoemContentModel
import tech.velvivan.jalrivia.teacher.R
import jalrivia.promote.util.spToPx
import kotlin.math.roundToInt

class PoemPinyinTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs, 0) {
    var poemContentModelList: List<PoemContentModel> = emptyList()
        set(value) {
            // The lists are compared with equals, so assigning an equal list does nothing.
            // buildLines must come before updateMetrics, which reads lines.
            if (field != value) {
                field = value
                buildLines()
                updateMetrics()
                requestLayout()
                postInvalidate()
            }
        }

    private val characterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_textColorPrimary)
        textSize = 24.0F.spToPx()
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
    }

    private val spellingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_textColorPrimary)
        textSize = 14.0F.spToPx()
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
    }

    private val charSize = 50.0F.dp
    private var contentHeight = 0
    private var lineHeight = 0
    private val spacing = 10.0F.dp
    private var contentWidth = 0

    private val lines = ArrayList<Line>()

    private fun updateMetrics() {
        // One row holds the pinyin text, the character text below it, and spacing above and below
        // the pair.
        lineHeight = (characterPaint.fontSpacing + spellingPaint.fontSpacing + spacing * 2).roundToInt()

        // The row's cell count is whichever of its two token lists is longer. For example, 5
        // characters and 6 syllables need 6 cells, so contentWidth is 6 * charSize; with no lines
        // it is 0.
        val maxCharCount = lines.map {
            val charCount = it.characters.size
            val spellingCount = it.spellings.size
            if (charCount < spellingCount) spellingCount else charCount
        }.maxOrNull() ?: 0
        contentWidth = maxCharCount * charSize
        contentHeight = lineHeight * lines.size
    }

    private fun buildLines() {
        lines.clear()
        // split(" ") keeps empty tokens, so an empty string or a double space still takes up a
        // cell.
        val list = this.poemContentModelList.map {
            Line(
                it.character.split(" "),
                it.spelling.split(" ")
            )
        }
        lines.addAll(list)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        var y = paddingTop
        lines.forEach { line ->
            var x = paddingLeft
            // Token i is centred in cell i, so a syllable sits over the character with the same
            // index. Subtracting the negative ascent turns a top edge into a baseline: pinyin
            // starts spacing below the row top, and characters start just under the pinyin's font
            // spacing.
            line.spellings.filterNotNull().forEach { spelling ->
                canvas?.drawText(
                    spelling,
                    (x + charSize / 2).toFloat(),
                    y + spacing - spellingPaint.fontMetrics.ascent,
                    spellingPaint
                )
                x += charSize
            }
            x = paddingLeft
            line.characters.forEach { char ->
                canvas?.drawText(
                    char,
                    (x + charSize / 2).toFloat(),
                    y + spacing + spellingPaint.fontSpacing - characterPaint.fontMetrics.ascent,
                    characterPaint
                )
                x += charSize
            }
            y += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // resolveSize honours the parent's spec, so an EXACTLY size overrides the content size and
        // an AT_MOST size caps it.
        val desiredWidth = paddingLeft + paddingRight + contentWidth
        val desiredHeight = paddingTop + paddingBottom + contentHeight
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildLines()
        updateMetrics()
    }

    /**
     * When the two counts differ, the extra tokens of the longer list fill further cells in their
     * own row, with nothing above or below them.
     */
    private data class Line(
        val characters: List<String>,
        val spellings: List<String>
    )
}
