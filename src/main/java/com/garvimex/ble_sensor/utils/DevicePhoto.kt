/*
 * Picks the drawable that marks a sensor's model in the search lists and sets it on the given
 * ImageView. A medical device gets the cross icon whatever its type. Any other device's icon
 * follows its deviceType.
 */
package com.garvimex.ble_sensor.utils

import android.widget.ImageView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.BleDevice

// картинка модели датчика в списках поиска
object DevicePhoto {

    fun bind(imageView: ImageView, device: BleDevice) {
        // The when is used as a value and has no else branch, so it compiles only while it names
        // every TYPES value. A type added there needs its own line here.
        val image = if (device.isMedicalDevice) R.drawable.ic_med_cross else when (device.deviceType) {
            GarvimexProfile.TYPES.T -> R.drawable.ic_zone_temperature
            GarvimexProfile.TYPES.RHT -> R.drawable.ic_zone_humidity
            GarvimexProfile.TYPES.QT -> R.drawable.ic_zone_light
            GarvimexProfile.TYPES.HTC -> R.drawable.ic_zone_co2
            GarvimexProfile.TYPES.HTCPm -> R.drawable.ic_zone_particles
            GarvimexProfile.TYPES.R -> R.drawable.ic_door_closed
            GarvimexProfile.TYPES.L -> R.drawable.ic_leak
            GarvimexProfile.TYPES.A -> R.drawable.alarm_off
        }
        imageView.setImageResource(image)
    }
}
