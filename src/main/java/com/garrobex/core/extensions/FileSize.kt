/*
 * Converts a byte count into a value and unit for display, dividing by 1024 at each step along the
 * unit enum.
 */
package com.garrobex.core.extensions

/**
 * The units [fileSize] expresses a size in; [memory] is the unit's label.
 */
enum class MemoryUnit(val memory: String) {
    B("B"), KB("KB"), MB("MB"), GB("GB")
}

/**
 * A size in bytes as a whole number of the largest unit that keeps it at 1 or more, in steps of
 * 1024: 2048 gives 2 KB, 500 gives 500 B.
 */
fun fileSize(bytes: Long): Pair<Long, MemoryUnit> {
    var size = bytes
    var unit = MemoryUnit.B
    // Stops at GB, so 2 TB gives 2048 GB. Each division truncates, so 1536 gives 1 KB.
    while (size >= 1024 && unit != MemoryUnit.GB) {
        size /= 1024
        // Depends on the enum order B, KB, MB, GB.
        unit = MemoryUnit.entries[unit.ordinal + 1]
    }
    return size to unit
}
