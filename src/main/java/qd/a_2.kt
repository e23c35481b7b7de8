package qd

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier

/** R8's names for Koin's bean definition, its kind and the members the inlined module code reads. */
typealias a_2<T> = BeanDefinition<T>
typealias c_2 = Kind

/** primaryType */
val BeanDefinition<*>.b: KClass<*> get() = primaryType

/** primaryType (getter form) */
fun BeanDefinition<*>.a(): KClass<*> = primaryType

/** qualifier */
val BeanDefinition<*>.c: Qualifier? get() = qualifier

/** scopeQualifier */
val BeanDefinition<*>.a_5: Qualifier get() = scopeQualifier

/** secondaryTypes */
var BeanDefinition<*>.f: List<KClass<*>>
    get() = secondaryTypes
    set(value) {
        secondaryTypes = value
    }
