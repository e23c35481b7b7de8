/*
 * Builds a setter reference from the Java class inside a ClassReference container, with no bound
 * receiver and flags 0; any other container type fails the cast.
 */
package reflect.impl;

import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KDeclarationContainer;

public class PropertySetterReference extends PropertySetterImpl {
    @SuppressWarnings("unchecked")
    public PropertySetterReference(KDeclarationContainer container, String name, String signature) {
        super(NoReceiver.noReceiver, ((ClassReference) container).getJClass(), name, signature, 0);
    }
}
