package backend

/** What the backend stand-in's training area holds now, for the training tests to check. */
object TrainingBackend {
    /** One stored record as the tests read it. */
    data class HeldRecord(val id: Long, val courseId: Long, val score: Int, val award: Int, val extra: Map<String, Any?>)

    /** The records uploaded to the endpoint of [kind] (training, task, promote, homework, fentera), oldest first. */
    fun records(kind: String): List<HeldRecord> = synchronized(TrainingArea.latest.data) {
        TrainingArea.latest.data.records.filter { it.kind == kind }.map { HeldRecord(it.id, it.courseId, it.score, it.award, it.extra) }
    }

    /** The training ids the class has unlocked. */
    fun unlocked(classId: Long): List<Long> = synchronized(TrainingArea.latest.data) {
        TrainingArea.latest.data.unlocks.filter { it.classId == classId }.map { it.trainingId }
    }

    /** The attention samples of the stored record [id]. */
    fun attention(id: Long): List<Double> = synchronized(TrainingArea.latest.data) {
        TrainingArea.latest.data.records.single { it.id == id }.attention.toList()
    }
}
