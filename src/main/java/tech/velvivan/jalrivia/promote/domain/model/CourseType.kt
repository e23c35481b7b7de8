/*
 * Integer course-type codes compared against NestedInfo.Course.courseType, for example by isVideo;
 * six-digit codes mark specific activities.
 */
package tech.velvivan.jalrivia.promote.domain.model

object CourseType {
    const val MEDITATION = 1 // 心流冥想
    const val NEURAL_FEEDBACK = 2 // 神经反馈
    const val FIVE_DIMENSION = 3 // 五育测评
    const val CLASS_TASK = 4 // 课堂任务
    /**
     * Course code 5, unlike ResourceType.VIDEO, which is 3.
     */
    const val VIDEO = 5
    const val COURSEWARE = 12 // 课件
    const val FENTERA = 80 // 专注力测评
    const val FOCUS_JIGSAW = 300060 // 拼图游戏
    const val ANIMAL_MEMORY = 300061 // 动物闪卡
    const val FINGER_SPELLING = 300015
    const val POEM_SCHULTE = 300014
}
