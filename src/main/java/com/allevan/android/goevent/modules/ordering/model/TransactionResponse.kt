package com.allevan.android.goevent.modules.ordering.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the ordering back-end answered for a paid order: its transaction and the tender whose
 * receipt can be shown.
 */
@Parcelize
data class TransactionResponse(val transactionId: String?, val tenderId: String?) : Parcelable
