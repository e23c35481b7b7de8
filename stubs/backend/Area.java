// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the endpoints of one area of the app, kept in a class of their own.
package backend;

import java.io.IOException;

interface Area {
    /** Answers a call made without a token if it is one of this area's; false leaves it to the others. */
    default boolean handlePublic(Call call) throws IOException {
        return false;
    }

    /** Answers a call of a logged-in account if it is one of this area's; false leaves it to the others. */
    boolean handle(Call call) throws IOException;
}
