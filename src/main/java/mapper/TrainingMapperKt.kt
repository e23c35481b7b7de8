package mapper

import tech.velvivan.jalrivia.training.data.model.FavouriteResponse
import tech.velvivan.jalrivia.training.data.model.InnerTrainingInfo
import tech.velvivan.jalrivia.training.data.model.OuterTrainingInfo
import tech.velvivan.jalrivia.training.data.model.ResourceType
import tech.velvivan.jalrivia.training.data.model.TrainingCategoryInfo
import tech.velvivan.jalrivia.training.domain.model.CourseType
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

fun List<OuterTrainingInfo>.toOuterTrainingModels(): List<OuterTrainingModel> = map {
    OuterTrainingModel(
        id = it.id,
        name = it.name,
        banner = it.banner,
        subcategory = it.subCategory,
        level = it.level,
        grouping = it.grouping,
        groupName = it.groupName,
        locked = it.lock,
        editable = it.edit
    )
}

fun FavouriteResponse.toFavouriteModels(): List<FavouriteModel> = favouriteList.map {
    FavouriteModel(it.category, it.resourceId, it.name, it.banner, it.duration, it.level, it.lock)
}

fun List<TrainingCategoryInfo>.toTrainingCategoryModels(): List<TrainingCategoryModel> = map {
    TrainingCategoryModel(it.category, it.label, it.special)
}

/**
 * category is the training category the item was requested under. Dimension 80 is a Fentera
 * course; meditation and neural-feedback categories give those course types; otherwise a course
 * with a video resource is a video and anything else a normal game.
 */
fun InnerTrainingInfo.toInnerTrainingModel(category: Int): InnerTrainingModel {
    val chapterList = chapters.orEmpty()
    val hasVideo = chapterList.any { chapter -> chapter.resources.any { it.type == ResourceType.VIDEO.type } }
    val courseType = when {
        dimension == ResourceType.FENTERA.type -> CourseType.FENTERA_GAME
        category == TrainingCategory.MEDITATION.category || type == TrainingCategory.MEDITATION.category -> CourseType.MEDITATION
        category == TrainingCategory.NEURAL_FEEDBACK.category || type == TrainingCategory.NEURAL_FEEDBACK.category -> CourseType.NEURAL_GAME
        hasVideo -> CourseType.VIDEO
        else -> CourseType.NORMAL_GAME
    }
    return InnerTrainingModel(
        id = id,
        name = name,
        banner = banner,
        intro = intro,
        brief = brief,
        chapters = chapterList,
        localIndex = localIndex,
        duration = totalDuration,
        courseType = courseType,
        webUrl = webUrl,
        favourite = collection
    )
}
