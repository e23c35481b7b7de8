package app.di;

/**
 * Declares no members or behaviour.
 */
@SuppressWarnings("unused")
public class HistoryReportFragmentDirections {
  /**
   * Marker type that only tells the constructors of the Start*FragmentArgs actions apart.
   */
  public static class ArgsConstructorMarker {
  }
}
