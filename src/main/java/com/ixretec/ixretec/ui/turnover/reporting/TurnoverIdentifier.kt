/*
 * A scheme id plus period key that can be passed through Android Parcels. Fields are written by
 * hand and rebuilt by CREATOR.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TurnoverIdentifier(val schemeId: String, val periodKey: String) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes schemeId first and periodKey second. createFromParcel reads them back in that same
     * order, so the two must stay aligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(schemeId)
        out.writeString(periodKey)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TurnoverIdentifier> {
            override fun createFromParcel(parcel: Parcel): TurnoverIdentifier {
                return TurnoverIdentifier(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<TurnoverIdentifier>(size)
        }
    }
}
