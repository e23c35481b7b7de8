package d3

/**
 * Base class sized at construction; base/ZeroSizeBase passes 0.
 */
open class k_2(@JvmField val size: Int)
