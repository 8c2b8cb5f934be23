/*
 * Holds a reusable Compose row content lambda that renders the localized my-discounts label, for
 * use as a button's RowScope content.
 */
package com.ixretec.ixretec.ui.discounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.chainelsbv.ixretec.geldersepoort.R

object MyDiscountButtonComposables {
    val myDiscountButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.my_discount_button_text))
    }
}
