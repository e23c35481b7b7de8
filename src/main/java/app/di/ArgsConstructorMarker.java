package app.di;

/**
 * Marker type that only serves to tell a constructor's signature apart.
 */
public class ArgsConstructorMarker {
}
