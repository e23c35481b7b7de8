package app.report.model

/**
 * Which neural-feedback curve a report section shows.
 */
enum class NeuralType {
    FOCUS,
    RELAX
}
