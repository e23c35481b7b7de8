/*
 * Turns a stored training result into the upload request, copying its own fields and adding the
 * running time, subject name and task content.
 */
package tech.velvivan.componentbase.data.model

import tech.velvivan.jalrivia.course.data.model.TaskRecordRequest

fun AttentionInfo.toTaskRecordRequest(runningTime: Long, name: String, taskContent: String): TaskRecordRequest =
    TaskRecordRequest(
        localId = localId,
        localCreated = localCreated,
        localUpdated = localUpdated,
        score = score,
        eeg = eeg,
        originDuration = runningTime,
        subject = name,
        content = taskContent
    )
