/*
 * Shared no-op callback, used as GroupChipAdapter's default defaultProvider.
 */
package groupselect

object UnitSupplier: Function0<Unit> {
   override fun invoke() {}
}
