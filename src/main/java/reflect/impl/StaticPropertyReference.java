/*
 * Property reference with an arity; the shorter constructor binds no receiver through the shared
 * NoReceiver value, the other forwards a given receiver.
 */
package reflect.impl;

public class StaticPropertyReference extends PropertyReferenceWithArity {
    public StaticPropertyReference(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity, CallableReference.NoReceiver.noReceiver,
                ownerClass, name, signature, flags);
    }

    public StaticPropertyReference(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(arity, receiver, ownerClass, name, signature, flags);
    }
}
