package com.ixretec.ixretec.util.validation

import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter

/**
 * Lets Saripaar validate a [TextInputLayout] by the text of its edit text, so rules such as
 * `@Password` and `@ConfirmPassword` can annotate the layout, which then shows the error.
 */
class TextInputLayoutAdapter : ViewDataAdapter<TextInputLayout, String> {

    override fun getData(view: TextInputLayout): String = view.editText?.text?.toString() ?: ""
}
