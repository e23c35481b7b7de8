/*
 * Defines training levels by integer code, Chinese label and badge color resource, with a lookup
 * by code.
 */
package tech.velvivan.jalrivia.training.domain.model

import tech.velvivan.jalrivia.teacher.R

/**
 * CRAZY through KING omit the color, so they share the training_level_4 badge with ADVANCED.
 */
enum class TrainingLevel(val code: Int, val cn: String, val badgeColor: Int = R.color.training_level_4) {
    PRIMARY(1, "入门", R.color.training_level_1),
    JUNIOR(2, "初级", R.color.training_level_2),
    MIDDLE(3, "中级", R.color.training_level_3),
    ADVANCED(4, "高级", R.color.training_level_4),
    CRAZY(5, "专业"),
    PEAK(10, "巅峰"),
    MASTER(13, "大师"),
    KING(16, "王者");


    companion object {
        fun fromCode(code: Int?): TrainingLevel? {
            // A null or unknown code, such as 6, yields null.
            return TrainingLevel.values().firstOrNull { it.code == code }
        }
    }


}
