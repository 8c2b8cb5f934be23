/*
 * Receives a company when its row image is tapped, checked or unchecked.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import com.ixretec.ixretec.api.model.Company

interface CompanyCheckListener {
    fun onCompanyClicked(company: Company)
    fun onCompanyChecked(company: Company)
    fun onCompanyUnchecked(company: Company)
}
