/*
 * Asks the RuStore SDK for update info. When the SDK reports an update and AppUpdateVersion finds
 * it newer than the fixed installed name and code, a dialog is shown whose positive button starts
 * the SDK update flow. A failed check and anything thrown during setup are ignored, so the app
 * keeps running.
 */
package com.garvimex.ble_sensor.store

import android.app.Activity
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.ui.widget.AppDialogBuilder
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateOptions

/**
 * Проверка обновлений через RuStore SDK; ошибки SDK не прерывают работу приложения.
 */
internal object RuStoreUpdateHelper {

    /**
     * The activity is both the SDK context and the dialog owner, and the listener runs later, by
     * which time the activity may be finishing.
     */
    fun checkAndOffer(activity: Activity) {
        try {
            val manager = RuStoreAppUpdateManagerFactory.create(activity)

            // The result arrives asynchronously, so the surrounding try covers only manager
            // creation and listener registration, not code that runs inside the listeners.
            manager.appUpdateInfo
                .addOnSuccessListener { info ->
                    // 2 — обновление доступно
                    if (info.updateAvailability != 2
                        || !AppUpdateVersion.isNewer(
                            availableName = info.availableVersionName,
                            availableCode = info.availableVersionCode,
                            installedName = "1.5.2",
                            installedCode = 28,
                        ) || activity.isFinishing
                    ) return@addOnSuccessListener

                    // The manager captured here is reused when the user accepts, so the flow
                    // starts with the same info object.
                    AppDialogBuilder(activity)
                        .setTitle(R.string.rustore_update_title)
                        .setMessage(R.string.rustore_update_message)
                        .setNegativeButton(R.string.rustore_update_later, null)
                        .setPositiveButton(R.string.rustore_update_now) { _, _ ->
                            manager.startUpdateFlow(info, AppUpdateOptions.Builder().build())
                        }
                        .show()
                }
                .addOnFailureListener { /* ошибка проверки игнорируется */ }
        } catch (_: Throwable) {
            // Ошибки RuStore SDK игнорируем.
        }
    }
}
