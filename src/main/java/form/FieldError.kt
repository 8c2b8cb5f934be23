package form

/**
 * A failed check of one form field: the field's view id and name, and the message to show.
 */
data class FieldError(
    val id: Int,
    val name: String,
    val description: String,
)
