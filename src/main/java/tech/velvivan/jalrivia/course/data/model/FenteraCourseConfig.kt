/*
 * Gson maps a course tree from JSON: a course holds child courses, and each child course holds its
 * content items.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "id" fills externalCourseId, while every other property is read under its own name.
 */
data class FenteraCourseConfig(
    val childCourses: List<ChildCourse>,
    val description: String,
    val icon: String,
    @SerializedName("id")
    val externalCourseId: String,
    val name: String,
) {

    data class ChildCourse(
        val contents: List<Content>,
        val description: String,
        val displayOrder: Int,
        val id: String,
        val name: String
    )

    /**
     * contentType is a plain Int, such as one of the FenteraContentType codes.
     */
    data class Content(
        val contentType: Int,
        val description: String,
        val displayOrder: Int,
        val executionsNumber: Int,
        val icon: String,
        val id: String,
        val name: String,
        val uri: String,
        val version: String
    )
}
