/*
 * Stand-in for the RuStore app-update SDK (see RuStoreAppUpdateManagerFactory): the manager answers
 * every check with "no update available", so there is never an update flow to start.
 */
package ru.rustore.sdk.appupdate.manager

import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

class RuStoreAppUpdateManager internal constructor(private val context: Context) {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task.success(
            AppUpdateInfo(
                updateAvailability = AppUpdateInfo.UPDATE_NOT_AVAILABLE,
                availableVersionName = "",
                availableVersionCode = 0L,
            )
        )

    fun startUpdateFlow(info: AppUpdateInfo, options: AppUpdateOptions): Task<Int> =
        Task.failure(IllegalStateException("No update available for ${context.packageName}"))
}
