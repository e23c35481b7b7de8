package app.focus.training

/**
 * Values of the course view model's loadingState: true while the course is loading.
 */
object LoadingState {
    const val LOADING = true
}
