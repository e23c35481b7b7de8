package app.di;

/**
 * Declares no members or behaviour.
 */
@SuppressWarnings("unused")
public class HistoryReportFragmentDirections {
}
