/*
 * Maps an integer gender code to a string resource; a null or unknown code falls back to Male.
 */
package tech.velvivan.componentbase.domain.model

import tech.velvivan.jalrivia.teacher.R

enum class Gender(val code: Int?, val description: Int) {
    Male(0, R.string.componentbase_gender_male),
    Female(1, R.string.componentbase_gender_female);

    companion object {
        fun fromCode(code: Int?): Gender {
            return values().firstOrNull { it.code == code } ?: Male
        }
    }
}
