/*
 * Passes every constructor argument straight to PropertyReferenceBase and adds no behaviour.
 */
package reflect.impl;

public abstract class PropertyReferenceImpl extends PropertyReferenceBase {

    public PropertyReferenceImpl(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
