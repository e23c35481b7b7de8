package list

/**
 * Default onCreate hook; holders are returned with no extra setup.
 */
object NoopHolderBinder: (ItemViewHolder<*>, Int) -> Unit {
    override fun invoke(holder: ItemViewHolder<*>, viewType: Int) {
        // No setup by default.
    }
}
