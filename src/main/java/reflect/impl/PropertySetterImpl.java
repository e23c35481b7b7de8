/*
 * Property1 reference on PropertyReferenceBase whose computeReflected returns this, so getGetter
 * throws KotlinReflectionNotSupportedError and invoke, routed through getGetter, fails the same
 * way. A subclass that returns a different member from computeReflected gets that member's getter
 * instead.
 */
package reflect.impl;

import java.util.Objects;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import reflect.CallableMember;
import reflect.Property1;

public abstract class PropertySetterImpl extends PropertyReferenceBase implements Property1 {

    public PropertySetterImpl(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object receiver) {
        return ((PropertySetterReference)this).getGetter().call(receiver);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property1.Getter getGetter() {
        CallableMember reflected = getReflected();
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        } else {
            return ((Property1) reflected).getGetter();
        }
    }

    @Override
    public CallableMember computeReflected() {
        Objects.requireNonNull(Reflection.factory);
        return this;
    }
}
