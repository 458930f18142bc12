/*
 * Holds one reimbursement's detail in a form Android can pass through a Parcel, and builds it from
 * a ReimbursementDetailEntity. from searches the source's typologies for three names. It turns
 * each match into refusal, discount, ceiling and act values and wraps each set in an
 * OperationsDetail, passed as accident, disease and prevent. writeToParcel and the Parcel
 * constructor must visit fields in the same order with matching calls, because a Parcel carries no
 * field names. CREATOR.createFromParcel rebuilds instances through that constructor.
 */
package com.garrobex.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Nullable boxed fields (Int?, Float?, Boolean?) go through writeValue/readValue so a null
 * survives the round trip, while non-null Int fields use writeInt/readInt.
 */
data class AppReimbursementDetailEntity(
    val contractId: Int,
    val clinicId : Int?,
    val clinicName : String?,
    val id: Int,
    val originId: Int,
    val accident: OperationsDetail?,
    val disease: OperationsDetail?,
    val prevent: OperationsDetail?,
    val sinisterNotificationId: String?,
    val type: Int,
    val status: Int,
    val amountSpent: Float?,
    val amountReimbursed: Float?,
    val visitReason: String?,
    val sinisterDate: String?,
    val transferDate: String?,
    val receptionDate: String?,
    val entryDate: String?,
    val nextDebitDate: String?,
    val veterinaryActionDate: String?,
    val correspondenceId: String?,
    val outstandingAmount: Float?,
    val hasSchedule: Boolean?,
    val coverageId: Int?
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side only shifts every later read onto the wrong data. The as? casts turn a null read
     * into a null field instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(OperationsDetail::class.java.classLoader),
        parcel.readParcelable(OperationsDetail::class.java.classLoader),
        parcel.readParcelable(OperationsDetail::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Flags are passed on to the nested writeParcelable calls for the three OperationsDetail
     * values, any of which may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contractId)
        parcel.writeValue(clinicId)
        parcel.writeString(clinicName)
        parcel.writeInt(id)
        parcel.writeInt(originId)
        parcel.writeParcelable(accident, flags)
        parcel.writeParcelable(disease, flags)
        parcel.writeParcelable(prevent, flags)
        parcel.writeString(sinisterNotificationId)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeValue(amountSpent)
        parcel.writeValue(amountReimbursed)
        parcel.writeString(visitReason)
        parcel.writeString(sinisterDate)
        parcel.writeString(transferDate)
        parcel.writeString(receptionDate)
        parcel.writeString(entryDate)
        parcel.writeString(nextDebitDate)
        parcel.writeString(veterinaryActionDate)
        parcel.writeString(correspondenceId)
        parcel.writeValue(outstandingAmount)
        parcel.writeValue(hasSchedule)
        parcel.writeValue(coverageId)
    }

    /**
     * Returns 0, flagging no special objects such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static CREATOR field it needs to rebuild instances; it
     * also hosts the from mapper.
     */
    companion object CREATOR : Parcelable.Creator<AppReimbursementDetailEntity> {

        override fun createFromParcel(parcel: Parcel): AppReimbursementDetailEntity {
            return AppReimbursementDetailEntity(parcel)
        }

        /**
         * Every slot starts null until the caller fills it.
         */
        override fun newArray(size: Int): Array<AppReimbursementDetailEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies scalar fields across and regroups typologies. A null typologies list or an absent
         * name leaves that group's refusal, discount and ceiling null and its act list empty. An
         * OperationsDetail with its fixed label is still built for all three groups.
         */
        fun from(it: ReimbursementDetailEntity): AppReimbursementDetailEntity {
            var accidentTypology: Typology?
            var discountAccident: AppDiscount? = null
            var refusalDetailAccident: Refusal? = null
            var acts = arrayListOf<AppAct>()
            var upperLimitAccident: AppUpperLimit? = null
            // find returns the first typology whose name equals "Accident" exactly, matching case
            // and spelling. Any later duplicate with the same name is ignored.
            it.typologies?.let { typologies ->
                accidentTypology =
                    typologies.find { typology -> typology.name == "Accident" }
                // A Refusal is created whenever the typology exists, even if nonConformities is
                // null, in which case both of its fields are null.
                accidentTypology?.let { typology ->
                    refusalDetailAccident =
                        Refusal(
                            typology.nonConformities?.description, typology.nonConformities?.name
                        )

                    // quantity falls back to 0.0 when discount or its quantity is null, so a
                    // typology with no discount yields AppDiscount(null, null, 0.0).
                    discountAccident = AppDiscount(
                        typology.discount?.description,
                        typology.discount?.code, typology.discount?.quantity ?: 0.0
                    )
                    upperLimitAccident = AppUpperLimit(
                        typology.upperLimit.basicCeiling,
                        typology.upperLimit.remainingCeiling
                    )
                    // Each act is mapped through AppAct.from and appended in source order; a null
                    // acts list leaves the group's list empty.
                    typology.acts?.let { act ->
                        acts.addAll(act.map { AppAct.from(it) })
                    }
                }
            }

            var preventTypology: Typology?
            var discountPrevent: AppDiscount? = null
            var refusalDetailPrevent: Refusal? = null
            var acts_prev = arrayListOf<AppAct>()
            var upperLimitPrevent: AppUpperLimit? = null
            // Repeats the accident steps but matches "Prévention" with the accented é; a name
            // spelled without the accent finds nothing and leaves this group empty.
            it.typologies?.let { typologies ->
                preventTypology = typologies.find { typology -> typology.name == "Prévention" }
                preventTypology?.let { typology ->
                    refusalDetailPrevent =
                        Refusal(
                            typology.nonConformities?.description, typology.nonConformities?.name
                        )

                    discountPrevent = AppDiscount(
                        typology.discount?.description,
                        typology.discount?.code, typology.discount?.quantity ?: 0.0
                    )
                    upperLimitPrevent = AppUpperLimit(
                        typology.upperLimit.basicCeiling,
                        typology.upperLimit.remainingCeiling
                    )
                    typology.acts?.let { act ->
                        acts_prev.addAll(act.map { AppAct.from(it) })
                    }
                }
            }

            var maladieTypology: Typology?
            var refusalDetailMaladie: Refusal? = null
            var discountMaladie: AppDiscount? = null
            var upperLimitMaladie: AppUpperLimit? = null
            var acts_Maladie = arrayListOf<AppAct>()
            // Matches "Maladie"; the values collected here end up in the disease property.
            it.typologies?.let { typologies ->
                maladieTypology = typologies.find { typology -> typology.name == "Maladie" }
                maladieTypology?.let { typology ->
                    refusalDetailMaladie =
                        Refusal(
                            typology.nonConformities?.description, typology.nonConformities?.name
                        )
                    discountMaladie = AppDiscount(
                        typology.discount?.description,
                        typology.discount?.code, typology.discount?.quantity ?: 0.0
                    )
                    upperLimitMaladie = AppUpperLimit(
                        typology.upperLimit.basicCeiling,
                        typology.upperLimit.remainingCeiling
                    )
                    typology.acts?.let { act ->
                        acts_Maladie.addAll(act.map { AppAct.from(it) })

                    }
                }

            }

            // Arguments are positional: accident, then disease, then prevent. The MALADIE detail
            // therefore sits second and fills disease, and PREVENT fills prevent. The labels
            // "ACCIDENT", "MALADIE" and "PREVENT" are fixed whether or not a typology matched.
            return AppReimbursementDetailEntity(
                it.contractId,
                it.clinic?.id,
                it.clinic?.name,
                it.id,
                it.originId,
                OperationsDetail(
                    "ACCIDENT", refusalDetailAccident, discountAccident, acts, upperLimitAccident
                ),
                OperationsDetail(
                    "MALADIE",
                    refusalDetailMaladie, discountMaladie, acts_Maladie, upperLimitMaladie
                ),
                OperationsDetail(
                    "PREVENT",
                    refusalDetailPrevent, discountPrevent, acts_prev, upperLimitPrevent
                ),
                it.sinisterNotificationId,
                it.type,
                it.status,
                it.amountSpent,
                it.amountReimbursed,
                it.visitReason,
                it.sinisterDate,
                it.transferDate,
                it.receptionDate,
                it.entryDate,
                it.nextDebitDate,
                it.veterinaryActionDate,
                it.correspondenceId,
                it.outstandingAmount,
                it.hasSchedule,
                it.coverageId
            )
        }
    }
}
