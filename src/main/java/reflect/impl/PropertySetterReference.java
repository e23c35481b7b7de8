package reflect.impl;

import reflect.DeclarationContainer;

public class PropertySetterReference extends PropertySetterImpl {
    @SuppressWarnings("unchecked")
    public PropertySetterReference(DeclarationContainer container, String name, String signature) {
        // The container must be a ClassReference, and its Java class becomes the owner. Flags 0
        // means not top-level.
        super(NoReceiver.noReceiver, ((ClassReference) container).getJavaClass(), name, signature, 0);
    }
}
