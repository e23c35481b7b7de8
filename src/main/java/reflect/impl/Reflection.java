/*
 * Holds one ReflectionFactory for the whole process, chosen once when the class initializes, and
 * creates class references.
 */
package reflect.impl;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {
    public static final ReflectionFactory factory = createReflectionFactory();
    public static final KClass[] emptyKClasses = new KClass[0];

    /**
     * Loads and instantiates the full reflection implementation by class name; if it is missing,
     * not a ReflectionFactory, or not instantiable, the exception is swallowed.
     */
    private static ReflectionFactory createReflectionFactory() {
        ReflectionFactory result = null;
        try {
            Class<?> factoryClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            result = (ReflectionFactory) factoryClass.newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e){
        } catch (IllegalAccessException e) {
        }
        // Falls back to a plain ReflectionFactory, so once initialization succeeds the factory is
        // not null.
        if (result == null) {
            result = new ReflectionFactory();
        }
        return result;
    }

    /**
     * Returns a new ClassReference on each call; the factory check only confirms it exists.
     */
    public static KClass createKClass(Class jClass) {
        Objects.requireNonNull(factory);
        return new ClassReference(jClass);
    }
}
