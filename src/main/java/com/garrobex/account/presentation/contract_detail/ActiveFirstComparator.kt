/*
 * Casts both items to Contract and compares their negated isActive flags, because false sorts
 * before true; a null or non-Contract item fails the cast.
 */
package com.garrobex.account.presentation.contract_detail

import com.garrobex.common.domain.model.Contract

// Orders active contracts before inactive ones.
class ActiveFirstComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues((o1 as Contract).isActive.not(), (o2 as Contract).isActive.not())
    }
}
