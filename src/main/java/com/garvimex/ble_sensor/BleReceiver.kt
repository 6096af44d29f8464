/*
 * Handles broadcasts whose action string equals a name in the nested Action enum. Only the two
 * restart actions do anything: they stop BleService, start it again as a foreground service, and
 * may pass a text message to Volley.sendRequest. Senders must set the intent action to exactly
 * Action.X.name, because the match is a plain string comparison.
 */
package com.garvimex.ble_sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.global.Volley
import com.garvimex.ble_sensor.utils.PrefUtility

class BleReceiver : BroadcastReceiver() {

    /**
     * Does nothing when the context, the intent or its action is null; the labelled return exits
     * onReceive from inside the nested let lambdas.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {c ->
            intent?.let { i ->
                if (i.action==null) return@onReceive
                when(i.action){
                    Action.RESTART_SERVICE_DESTROYED.name->{
                        restartService(c, "Service was destroyed. Restarting service...")
                    }
                    Action.TEST.name -> {

                    }

                    Action.RESTART_SERVICE_TIMEOUT.name->{
                        restartService(c, "Timeout service 30 min. Restarting service...")
                    }

                    Action.UNREGISTER.name->{

                    }
                }

            }
        }
    }

    /**
     * BleService is stopped before it is started, so the start creates a new instance rather than
     * reusing the running one. On Android 8 and later, startForegroundService obliges the service
     * to call startForeground shortly after it starts.
     */
    fun restartService(context: Context, message: String) {
        context.stopService(Intent(context, BleService::class.java))
        ContextCompat.startForegroundService(context, Intent(context, BleService::class.java))
        // Called before the Settings fields are read below, so the push check sees whatever this
        // call leaves in them.
        PrefUtility.getSettings()
        // Push notification is sent only when a Telegram link is configured and pushes are enabled
        if (Settings.telegramLink.isNotEmpty() && Settings.telegramLink.isNotBlank() && Settings.sendPush) {
            Volley.sendRequest(message)
        }
    }



    override fun peekService(myContext: Context?, service: Intent?): IBinder {
        return super.peekService(myContext, service)
    }

    enum class Action{
        TEST,
        RESTART_SERVICE_DESTROYED,
        RESTART_SERVICE_TIMEOUT,
        UNREGISTER
    }

}
