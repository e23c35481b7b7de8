/*
 * Holds the state for training statistics in LiveData, with isLoading set for the length of each
 * request. fetchTrainingStatistic turns a StatisticScope into a time window that ends now and
 * stores the repository result in recordResult. loadTrainingRecord hands off to
 * TrainingRecordFetcher, which fills statistics. Set userId before either load, because both read
 * it when the request runs.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.DataErrors
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.AppEx
import app.report.model.ChartRecordModel
import app.report.model.TrainingStatisticModel
import coroutine.DimenUtils
import jalrivia.report.domain.ReportRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch

/**
 * Each scope is a fixed number of days, so a month counts as 30 days and a year as 365.
 */
private const val millisPerDay = 86_400_000L

class TrainingContentViewModel(val repository: ReportRepository) : ViewModel() {
    /**
     * Stays at -1 until a caller assigns it, and it is passed to the repository without any check.
     */
    var userId = -1L
    val isLoading = MutableLiveData<Boolean>()
    val statistics = MutableLiveData<ChartRecordModel>()
    val recordResult = MutableLiveData<TrainingStatisticModel>()


    fun fetchTrainingStatistic(recordId: Long, scope: StatisticScope) { //recordId不可以小于0
        viewModelScope.launch {
            isLoading.value = true
            try {
                // With a negative recordId no request is made, and the error goes through the same
                // catch branches.
                if (recordId < 0) throw DataErrors.dataError
                val endTime: Long = System.currentTimeMillis()
                val duration = when (scope) {
                    StatisticScope.YEAR -> millisPerDay * 365
                    StatisticScope.MONTH -> millisPerDay * 30
                    else -> millisPerDay * 7
                }
                // For WEEK the start is 7 × 86,400,000 = 604,800,000 ms before now.
                val startTime: Long = endTime - duration

                val result = repository.fetchTrainingStatistic(userId, recordId, startTime, endTime)
                recordResult.value = result
            } catch (e: Exception) {

                when (e) {
                    is NetworkException -> {
                        AvatarEvents.show("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.show("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> {
                        AvatarEvents.show(e.description)
                    }
                    is AppEx -> DimenUtils.showError(e)
                    else -> {
                    }
                }
            } finally {
                // Runs on success and on failure, so the loading flag is always cleared.
                isLoading.value = false
            }
        }
    }



    /** Loads one training record into statistics. */
    suspend fun loadTrainingRecord(recordId: String) {
        // Runs in the caller's coroutine, while fetchTrainingStatistic launches its own in
        // viewModelScope.
        TrainingRecordFetcher(this, recordId)()
    }
}
