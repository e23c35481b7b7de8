/*
 * Converts a focus evaluation response into the report UI model. Dimension lists become
 * DimensionModel entries with summed scores and localized suggestion text. Neural feedback
 * attention series become chart Entry lists. generateSuggest groups dimensions by rank and fills
 * string resources with an underlined name list from getDimensionNameHolder. buildNeuralFeedback
 * parses two JSON arrays with parseJsonStringToList, pairs them by index, and thins longer series
 * with simplifyPath while keeping endpoints and extremes. All text is read through the global
 * application context, so that context must exist before any of these run.
 */
package app.report.mapper

import app.globals.ApplicationHolder
import app.log.Logs
import app.report.model.DimensionMediumModel
import app.report.model.DimensionModel
import app.report.model.DimensionReportModel
import app.report.model.DimensionType
import app.report.model.FocusEvaluationReportModel
import app.report.model.LciModel
import app.report.model.NeuralFeedbackModel
import app.report.model.NeuralFeedbackReportModel
import app.report.model.NeuralType
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.EntryXComparator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jalrivia.promote.util.simplifyPath
import tech.velvivan.jalrivia.report.data.model.Dimension
import tech.velvivan.jalrivia.report.data.model.FocusEvaluationReportResponse
import tech.velvivan.jalrivia.report.data.model.NeuralFeedback
import tech.velvivan.jalrivia.teacher.R

fun generateSuggest(dimensionRank: String, dimension: List<Dimension>): String {
    val context = ApplicationHolder.application.applicationContext
    val highComment = context.getString(R.string.report_high_comment)
    val normalComment = context.getString(R.string.report_normal_comment)
    // Groups dimensions by rank string, keeping input order within each group; a rank with no
    // dimensions has no key, so lookups for it return null.
    val dimensionMap = mutableMapOf<String, MutableList<Dimension>>()
    dimension.forEach {
        dimensionMap.getOrPut(it.rank) { mutableListOf() }.add(it)
    }
    // Only the three rank strings below produce text; any other overall rank yields an empty
    // string.
    return when (dimensionRank) {
        "良好" -> {
            // A null group never equals the list size, so an empty dimension list also takes the
            // else branch; there a null top group still fills the template with an empty
            // "<u></u>".
            if (dimensionMap["良好"]?.size == dimension.size) {
                context.getString(R.string.report_high_level_average_suggest)
            } else {
                context.getString(
                    R.string.report_high_level_suggest,
                    getDimensionNameHolder(dimensionMap["良好"])
                )
            }
        }
        "一般" -> {
            if (dimensionMap["一般"]?.size == dimension.size) {
                context.getString(R.string.report_normal_level_average_suggest)
            } else if (!dimensionMap["良好"].isNullOrEmpty()) {
                getSuggestString(
                    dimensionMap["良好"],
                    highComment,
                    R.string.report_normal_level_suggest
                )
            } else if (!dimensionMap["一般"].isNullOrEmpty()) {
                getSuggestString(
                    dimensionMap["一般"],
                    normalComment,
                    R.string.report_normal_level_suggest
                )
            } else {
                // Reached only when no dimension is ranked "良好" or "一般", yet not every dimension
                // is ranked "一般".
                context.getString(R.string.report_normal_level_average_suggest)
            }
        }
        "较差" -> {
            if (dimensionMap["较差"]?.size == dimension.size) {
                context.getString(R.string.report_low_level_average_suggest)
            } else if (!dimensionMap["良好"].isNullOrEmpty()) {
                getSuggestString(
                    dimensionMap["良好"],
                    highComment,
                    R.string.report_normal_level_suggest
                )
            } else if (!dimensionMap["一般"].isNullOrEmpty()) {
                getSuggestString(
                    dimensionMap["一般"],
                    normalComment,
                    R.string.report_normal_level_suggest
                )
            } else {
                context.getString(R.string.report_low_level_average_suggest)
            }
        }
        else -> ""
    }
}

fun getDimensionNameHolder(dimensions: List<Dimension>?): String {
    // Joins labels with "、" inside <u> tags; e.g. labels A and B give "<u>A、B</u>", and null or
    // empty input gives "<u></u>".
    return buildString {
        append("<u>")
        dimensions?.let {
            it.forEachIndexed { index, dimension ->
                append(dimension.label)
                // The separator goes only between labels, never after the last.
                if (index < it.size - 1) {
                    append("、")
                }
            }
        }
        append("</u>")
    }
}

fun getSuggestString(dimensions: List<Dimension>?, highComment: String, originString: Int): String {
    val context = ApplicationHolder.application.applicationContext
    // originString is a resource id whose format takes the underlined name list first and the
    // comment second.
    return context.getString(originString, getDimensionNameHolder(dimensions), highComment)
}

//evaluationReport toReportModel

fun FocusEvaluationReportResponse.buildEvaluationReport() = FocusEvaluationReportModel(
    name = this@buildEvaluationReport.name,
    time = this@buildEvaluationReport.time,
    dimensionReportModel = this@buildEvaluationReport.questionDimensionReport?.let { it ->
        DimensionReportModel(
            innerModel = DimensionMediumModel(
                dimensionType = DimensionType.INNER,
                dimension = it.gameDimension?.map { dimension ->
                    DimensionModel(
                        label = dimension.label,
                        rank = dimension.rank,
                        score = dimension.score,
                        top = dimension.top,
                    )
                } ?: emptyList(),
                dimensionScore = it.gameDimension?.sumOf { dimension -> dimension.score } ?: 0.0,
                dimensionRank = it.gameDimensionRank ?: "",
                dimensionSuggest = if (it.gameDimension.isNullOrEmpty() || it.gameDimensionRank.isNullOrEmpty()) {
                    // Missing game dimensions or a missing game rank give a lack-of-data message;
                    // that check is what lets the !! calls in the else branch hold.
                    ApplicationHolder.application.applicationContext
                        .getString(R.string.report_lack_of_data)
                } else generateSuggest(it.gameDimensionRank!!, it.gameDimension!!)
            ),
            outerModel = DimensionMediumModel(
                dimensionType = DimensionType.OUTER,
                dimension = it.questionDimension.map { dimension ->
                    DimensionModel(
                        label = dimension.label,
                        rank = dimension.rank,
                        score = dimension.score,
                        top = dimension.top,
                    )
                },
                dimensionScore = it.questionDimension.sumOf { dimension -> dimension.score },
                dimensionRank = it.questionDimensionRank,
                dimensionSuggest = generateSuggest(
                    dimensionRank = it.questionDimensionRank,
                    dimension = it.questionDimension
                )
            ),
            lci = LciModel(
                content = it.lci.content,
                judgment = it.lci.judgment,
                score = it.lci.score
            ),
            dimensionSuggest = it.dimensionSuggest ?: ""
        )
    },
    neuralFeedbackReport = this@buildEvaluationReport.neuralFeedbackReport?.let {
        // Focus and relax are each built only when present, so either may be null in the model.
        NeuralFeedbackReportModel(
            //Focus
            focus = it.focus?.let { neuralFeedback ->
                buildNeuralFeedback(neuralFeedback, NeuralType.FOCUS)
            },
            //Relax
            relax = it.relax?.let { neuralFeedback ->
                buildNeuralFeedback(neuralFeedback, NeuralType.RELAX)
            },
        )
    }
)

fun buildNeuralFeedback(feedback: NeuralFeedback, type: NeuralType): NeuralFeedbackModel {
    val attentionValues = parseJsonStringToList(feedback.attentionData)
    val timestampValues = parseJsonStringToList(feedback.timestampData)
    var data: List<Entry>? = null
    // If either series is absent or fails to parse, data stays null and only the scalar fields are
    // copied.
    if (attentionValues == null || timestampValues == null) {
        //attentionList 和 timestampList 中有一个为空则不处理
    } else {
        val attentionValuesSize = attentionValues.size
        val timestampListSize = timestampValues.size
        // Takes the shorter length so every index exists in both lists; e.g. 120 attention values
        // and 118 timestamps give 118 points.
        val dataSize = if (attentionValuesSize > timestampListSize) {
            timestampListSize
        } else {
            attentionValuesSize
        }

        val neuralEntries = mutableListOf<Entry>()

        for (i in 0 until dataSize) {
            // Dividing by 1000 rescales x, e.g. a timestamp of 5000 becomes 5.0.
            val x = timestampValues[i] / 1000
            val y = attentionValues[i]
            neuralEntries.add(
                Entry(x, y)
            )
        }

        // Three or more points go to simplifyPath over the whole index range with 2.0, which
        // collects points into result; two or fewer are kept unchanged.
        data = if (neuralEntries.size > 2) {
            // The same Entry objects are added again below, so a set keeps a point that is both
            // selected and an endpoint or extreme from being stored twice.
            val result = mutableSetOf<Entry>()
            val source = neuralEntries.toTypedArray()
            simplifyPath(
                source,
                result,
                0,
                neuralEntries.lastIndex,
                2.0
            )
            result += source.first()

            // Keep the highest and lowest points in addition to the simplified path
            var max = source.first()
            var min = source.first()
            // Index 0 is skipped because it seeds both max and min; strict comparisons keep the
            // earliest point on ties.
            neuralEntries.forEachIndexed { index, item ->
                if (index == 0)
                    return@forEachIndexed

                if (max.y < item.y) {
                    max = item
                }

                if (min.y > item.y) {
                    min = item
                }
            }
            result += min
            result += max
            result += source.last()

            // The set keeps insertion order, with first, min, max and last appended after the
            // simplified points, so it is re-sorted into ascending x for the chart.
            result.toMutableList().apply { sortWith(EntryXComparator()) }
        } else {
            neuralEntries
        }
    }

    // data is copied with toList, so the model does not hold the mutable list built above.
    return NeuralFeedbackModel(
        type = type,
        bestValue = feedback.bestValue,
        fitness = feedback.fitness,
        stamina = feedback.stamina,
        suggest = feedback.suggest,
        rank = feedback.rank,
        data = data?.toList()
    )
}

fun parseJsonStringToList(jsonString: String?): List<Float>? {
    return try {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List<Float> element type that erasure would
        // drop, so Gson produces Float elements.
        val type = object : TypeToken<List<Float>>() {}.type
        // Gson returns null for a null string; malformed JSON throws and is logged below, also
        // yielding null.
        gson.fromJson(jsonString, type)
    } catch (e: Exception) {
        Logs.error(e, "parseJsonStringToList error")
        null
    }
}
