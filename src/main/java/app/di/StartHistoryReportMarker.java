package app.di;

/**
 * Marker type that only serves to tell StartHistoryReportFragmentArgs' constructor signature apart.
 */
public class StartHistoryReportMarker {
}
