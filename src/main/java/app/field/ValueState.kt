package app.field

/**
 * The value of one form field at validation time.
 */
open class ValueState<T>(
    val id: Int,
    val name: String,
    val value: T,
)

class BooleanValueState(id: Int, name: String, value: Boolean) : ValueState<Boolean>(id, name, value)

class TextValueState(id: Int, name: String, value: CharSequence) : ValueState<CharSequence>(id, name, value)

class IntValueState(id: Int, name: String, value: Int) : ValueState<Int>(id, name, value)
