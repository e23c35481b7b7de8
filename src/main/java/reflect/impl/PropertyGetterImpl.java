/*
 * Property reference whose computeReflected returns this, so getReflected yields the object
 * itself. getGetter then finds no separate member and throws KotlinReflectionNotSupportedError,
 * and invoke, which goes through getGetter, fails the same way unless a subclass overrides
 * computeReflected.
 */
package reflect.impl;

import java.util.Objects;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import reflect.CallableMember;
import reflect.MutableProperty1;
import reflect.Property1;

public abstract class PropertyGetterImpl extends PropertyReferenceImpl implements MutableProperty1 {
    public PropertyGetterImpl(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object receiver) {
        return ((PropertyGetterReference)this).getGetter().call(receiver);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property1.Getter getGetter() {
        CallableMember reflected = getReflected();
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        } else {
            // When a subclass does supply a different member, its getter is taken from that member
            // cast to MutableProperty1.
            return ((MutableProperty1) reflected).getGetter();
        }
    }

    @Override
    public CallableMember computeReflected() {
        Objects.requireNonNull(Reflection.factory);
        return this;
    }
}
