/*
 * Gives property references equality, hashing and a text form built from owner, name, signature
 * and receiver.
 */
package reflect.impl;

import reflect.CallableMember;
import reflect.Property;
import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyReferenceBase extends CallableReference implements Property {

    public PropertyReferenceBase(Object receiver, Class ownerClass, String name, String signature, int flags) {
        // Only bit 0 of flags is used, as the top-level flag: flags 3 gives 3 & 1 = 1, so true;
        // flags 2 gives 0, so false.
        super(receiver, ownerClass, name, signature, (flags & 1) == 1);
    }

    public PropertyReferenceBase() { }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // References in this family are equal when owner, name, signature and receiver match, the
        // receiver compared null-safely; any other Property is asked to compare itself with this
        // reference's reflected form.
        if (other instanceof  PropertyReferenceBase) {
            PropertyReferenceBase that = (PropertyReferenceBase) other;
            return
                    getOwner().equals(that.getOwner()) &&
                    name.equals(that.name) &&
                    signature.equals(that.signature) &&
                    Intrinsics.areEqual(receiver, that.receiver);
        } else if (other instanceof Property) {
            return other.equals(getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The receiver is left out, so references differing only by receiver share a hash while
        // equals still tells them apart.
        return (((getOwner().hashCode() * 31) + name.hashCode()) * 31) + signature.hashCode();
    }

    @Override
    public String toString() {
        // Uses the reflected member's text when it is a separate object, otherwise a fallback
        // naming the property.
        CallableMember reflected = getReflected();
        if (reflected != this) {
            return reflected.toString();
        } else {
            return "property " + name + " (Kotlin reflection is not available)";
        }
    }
}
