/*
 * Produces short debug strings for objects: the simple class name, the identity hash in hex, and a
 * description of a coroutine continuation.
 */
package user.account.navigation;

public class ObjectDescriptionKt {
    public static final String simpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String identityHashHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String describeObject(kotlin.coroutines.Continuation<?> obj) {
        String str;
        // Dispatched continuations supply their own description; any other continuation gets its
        // toString joined to its identity hash in the form text@hex.
        if (obj instanceof kotlinx.coroutines.internal.DispatchedContinuation) {
            str = obj.toString();
        } else {
            Object result;
            // Catches any Throwable from toString so that describing an object never propagates
            // that error.
            try {
                result = obj + "@" + identityHashHex(obj);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            // Falls back to the class name when building the description failed.
            if (result instanceof kotlin.Result.Failure) {
                result = obj.getClass().getName() + "@" + identityHashHex(obj);
            }
            str = (String) result;
        }
        return str;
    }
}
