/*
 * Subclass of k_2 that passes 0 to k_2's constructor, behind a protected constructor.
 */
package base

import d3.k_2

class ZeroSizeBase protected constructor() : k_2(0)
