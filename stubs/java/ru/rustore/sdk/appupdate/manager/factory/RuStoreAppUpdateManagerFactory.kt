/*
 * Stand-in for the RuStore app-update SDK (ru.rustore.sdk:appupdate), which no reachable Maven
 * repository serves. It holds only the members store/RuStoreUpdateHelper.kt calls, and its manager
 * always reports that no update is available, as a store that has no newer version would.
 */
package ru.rustore.sdk.appupdate.manager.factory

import android.content.Context
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager

object RuStoreAppUpdateManagerFactory {
    fun create(context: Context): RuStoreAppUpdateManager = RuStoreAppUpdateManager(context.applicationContext)
}
