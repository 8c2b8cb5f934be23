/*
 * Declares one callback per form input kind, each receiving the question and a typed input object,
 * so one implementer can handle every input kind separately.
 */
package app.form

interface FormItemVisitor {

    fun visitSlider(question: FormQuestion, input: RadioButtonInput)

    fun visitDate(question: FormQuestion, input: DateRangeInput)

    fun visitNumeric(question: FormQuestion, input: OpenTextInput)

    fun visitTime(question: FormQuestion, input: MoneyInput)

    fun visitText(question: FormQuestion, input: StarInput)

    fun visitCheckbox(question: FormQuestion, input: CheckboxInput)

    fun visitPhoto(question: FormQuestion, input: UploadInput)

    fun visitChoice(question: FormQuestion, input: DateInput)
}
