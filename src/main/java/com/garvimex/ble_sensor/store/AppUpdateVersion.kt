/*
 * Decides whether an offered release is newer than the installed one. Both names must pass
 * isReleaseName and the offered code must be higher, and then the split name parts are compared as
 * numbers.
 */
package com.garvimex.ble_sensor.store

import java.math.BigInteger

internal object AppUpdateVersion {
    private val releaseNamePattern = Regex("")

    fun isReleaseName(name: String): Boolean {
        return releaseNamePattern.matches(name)
    }

    fun isNewer(
        availableName: String,
        availableCode: Long,
        installedName: String,
        installedCode: Int,
    ): Boolean {
        // Any trailing -demo is removed, so a demo build is compared by its base name.
        val installed = installedName.removeSuffix("-demo")
        if (availableCode <= installedCode || !isReleaseName(availableName) || !isReleaseName(installed)) {
            return false
        }
        val available = availableName.split(*charArrayOf())
        val current = installed.split(*charArrayOf())
        for (index in available.indices) {
            // The first unequal part decides the result, so earlier parts weigh most.
            val compare = BigInteger(available[index]).compareTo(BigInteger(current[index]))
            if (compare != 0) {
                return compare > 0
            }
        }
        // Equal names reach this line only when the code is higher, so the release counts as
        // newer.
        return true
    }
}
