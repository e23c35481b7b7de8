/*
 * Groups pre-class training items into two lists, relax and focus, each holding nested
 * PreClassTraining records.
 */
package tech.velvivan.jalrivia.training.data.model

data class PreClassTrainingResponse(
    val relaxList: List<PreClassTraining>,
    val focusList: List<PreClassTraining>
) {
    /**
     * Unlike OuterTrainingInfo, grouping here cannot be null, while groupName, localIndex and the
     * three media URLs may be.
     */
    data class PreClassTraining(
        val id: Long,
        val name: String,
        val banner: String,
        val subCategory: Int,
        val grouping: Int,
        val groupName: String?,
        val level: Int,
        val totalDuration: Int,
        val localIndex: String?,
        val webUrl: String?,
        val videoUrl: String?,
        val audioUrl: String?,
        val group: Boolean
    )
}
