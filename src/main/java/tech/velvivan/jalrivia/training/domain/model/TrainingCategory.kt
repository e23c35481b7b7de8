/*
 * Enumerates training categories by the integer code each carries, with a lookup from a code back
 * to its constant.
 */
package tech.velvivan.jalrivia.training.domain.model

/**
 * 训练分类
 */
enum class TrainingCategory(val category: Int) {
    MEDITATION(1),

    NEURAL_FEEDBACK(2),

    DIMENSION(3),

    POEM_SCHULTE(14),

    FINGER_SPELLING(15),

    FAMOUS_CLASS(16),

    FOCUS_JIGSAW(300060),

    ANIMAL_MEMORY(300061);

    companion object {
        fun fromCategory(category: Int): TrainingCategory? {
            // Scans every constant in turn; an unknown code returns null rather than throwing.
            return TrainingCategory.values().firstOrNull { it.category == category }
        }
    }
}
