/*
 * Ten sort keys in five pairs, each a plain name and its _ASC variant.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

enum class SummarySort {
    ATTENTION, ATTENTION_ASC, BEST, BEST_ASC, RATIO, RATIO_ASC, REWARD, REWARD_ASC, SCORE, SCORE_ASC;
}
