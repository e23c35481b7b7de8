package sd

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/** R8's names for Koin's instance factories. */
typealias a_2<T> = FactoryInstanceFactory<T>
typealias b_2<T> = InstanceFactory<T>
typealias c_2<T> = SingleInstanceFactory<T>

/** beanDefinition */
val InstanceFactory<*>.a: BeanDefinition<*> get() = beanDefinition
