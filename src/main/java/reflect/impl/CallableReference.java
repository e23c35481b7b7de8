/*
 * Abstract base for a reference to a callable member, holding its receiver, owning class, name,
 * signature and a top-level flag. Subclasses supply computeReflected; getReflected calls it on
 * first use and caches the result in a transient field, so after deserialization it is computed
 * again. getOwner turns the owning class into a package reference for top-level members, or a
 * class reference otherwise.
 */
package reflect.impl;

import java.io.Serializable;
import java.util.Objects;

import reflect.CallableMember;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KDeclarationContainer;

public abstract class CallableReference implements CallableMember, Serializable {
    /**
     * Receiver value meaning none is bound; readResolve swaps any deserialized copy for the single
     * shared instance, so identity stays the same.
     */
    public static class NoReceiver implements Serializable {
        public static final NoReceiver noReceiver = new NoReceiver();

        private Object readResolve() {
            return noReceiver;
        }
    }

    public final Object receiver;

    public abstract CallableMember computeReflected();

    public transient CallableMember reflected;

    public CallableReference(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Leaves owner class, name and signature null, so getOwner returns null for such an instance.
     */
    public CallableReference() {
        this.receiver = NoReceiver.noReceiver;
        this.ownerClass = null;
        this.name = null;
        this.signature = null;
        this.isTopLevel = false;
    }

    /**
     * A null cache triggers computeReflected; a non-null result is stored and reused on later
     * calls.
     */
    public CallableMember getReflected() {
        CallableMember result = reflected;
        if (result == null) {
            result = computeReflected();
            reflected = result;
        }
        return result;
    }

    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public KDeclarationContainer getOwner() {
        KDeclarationContainer result = null;
        if (ownerClass == null) {
            result = null;
        } else if (isTopLevel) {
            Objects.requireNonNull(Reflection.factory);
            result = new PackageReference(ownerClass, "");
        } else {
            result = Reflection.createKClass(ownerClass);
        }
        return result;
    }
}
