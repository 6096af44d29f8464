/*
 * Stand-in for the RuStore app-update SDK (see RuStoreAppUpdateManagerFactory): the update info a
 * check returns, and the options of an update flow.
 */
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(
    val updateAvailability: Int,
    val availableVersionName: String,
    val availableVersionCode: Long,
) {
    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
    }
}

class AppUpdateOptions private constructor() {
    class Builder {
        fun build(): AppUpdateOptions = AppUpdateOptions()
    }
}
