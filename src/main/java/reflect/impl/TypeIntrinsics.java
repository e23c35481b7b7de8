/*
 * Checks at run time whether an object is a Kotlin function taking a given number of arguments.
 * asFunctionOfArity is the cast form built on isFunctionOfArity, returning the object or throwing
 * ClassCastException through throwCce, which builds the message from the object's runtime class.
 */
package reflect.impl;

import kotlin.jvm.internal.FunctionBase;
import util.Intrinsics;

public class TypeIntrinsics {

    /**
     * Returns the same object on a match; otherwise throwCce throws, so the null return is never
     * reached. Arity 2 with a null object throws "null cannot be cast to
     * kotlin.jvm.functions.Function2".
     */
    public static Object asFunctionOfArity(Object obj, int arity) {
        if (isFunctionOfArity(obj, arity)) {
            return obj;
        } else {
            throwCce(obj, "kotlin.jvm.functions.Function" + arity);
            return null;
        }
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        // Anything not a kotlin.Function, null included, gives false.
        if (obj instanceof kotlin.Function) {
            int objArity;
            // A FunctionBase reports its own arity before the interface tests run, so its value
            // wins even if it also implements a FunctionN interface.
            if (obj instanceof FunctionBase) {
                objArity = ((FunctionBase) obj).getArity();
            } else if (obj instanceof kotlin.jvm.functions.Function0) {
                // Interface tests go from Function0 upward and stop at the first match, so an
                // object implementing both Function1 and Function2 counts as arity 1.
                objArity = 0;
            } else if (obj instanceof kotlin.jvm.functions.Function1) {
                objArity = 1;
            } else if (obj instanceof kotlin.jvm.functions.Function2) {
                objArity = 2;
            } else if (obj instanceof kotlin.jvm.functions.Function3) {
                objArity = 3;
            } else if (obj instanceof kotlin.jvm.functions.Function4) {
                objArity = 4;
            } else if (obj instanceof kotlin.jvm.functions.Function5) {
                objArity = 5;
            } else if (obj instanceof kotlin.jvm.functions.Function6) {
                objArity = 6;
            } else if (obj instanceof kotlin.jvm.functions.Function7) {
                objArity = 7;
            } else if (obj instanceof kotlin.jvm.functions.Function8) {
                objArity = 8;
            } else if (obj instanceof kotlin.jvm.functions.Function9) {
                objArity = 9;
            } else if (obj instanceof kotlin.jvm.functions.Function10) {
                objArity = 10;
            } else if (obj instanceof kotlin.jvm.functions.Function11) {
                objArity = 11;
            } else if (obj instanceof kotlin.jvm.functions.Function12) {
                objArity = 12;
            } else if (obj instanceof kotlin.jvm.functions.Function13) {
                objArity = 13;
            } else if (obj instanceof kotlin.jvm.functions.Function14) {
                objArity = 14;
            } else if (obj instanceof kotlin.jvm.functions.Function15) {
                objArity = 15;
            } else if (obj instanceof kotlin.jvm.functions.Function16) {
                objArity = 16;
            } else if (obj instanceof kotlin.jvm.functions.Function17) {
                objArity = 17;
            } else if (obj instanceof kotlin.jvm.functions.Function18) {
                objArity = 18;
            } else if (obj instanceof kotlin.jvm.functions.Function19) {
                objArity = 19;
            } else if (obj instanceof kotlin.jvm.functions.Function20) {
                objArity = 20;
            } else if (obj instanceof kotlin.jvm.functions.Function21) {
                objArity = 21;
            } else if (obj instanceof kotlin.jvm.functions.Function22) {
                objArity = 22;
            } else {
                // A Function matching none of these gets -1, which equals the requested arity only
                // when -1 itself is asked for.
                objArity = -1;
            }
            return objArity == arity;
        } else {
            return false;
        }
    }

    public static void throwCce(Object obj, String className) {
        // The message names the runtime class, or "null" for a null object; the exception goes to
        // Intrinsics.sanitizeStackTrace with this class's name before being thrown.
        ClassCastException exception = new ClassCastException((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + className);
        Intrinsics.sanitizeStackTrace(exception, TypeIntrinsics.class.getName());
        throw exception;
    }
}
