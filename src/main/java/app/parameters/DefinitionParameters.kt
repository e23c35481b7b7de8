package app.parameters

class DefinitionParameters(val _values: MutableList<Any> = ArrayList()) {

    /**
     * Prints a copy of the values, e.g. DefinitionParameters[1, a].
     */
    override fun toString() = "DefinitionParameters${_values.toList()}"
}
