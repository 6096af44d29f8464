/*
 * Turns each BleDevice in a diffed list into a card on the main grid. It sizes rows from
 * Current.toolbarHeight and Current.rowsCount, scales text and icons by Current.globalScaling, and
 * fills value channels according to the device type. onBindViewHolder does all the work for a row
 * in a fixed order: it resets sizes and colours, cancels any leftover memory-icon animator, and
 * then runs the branches for channels, door/alarm/leak state, the medical maximum, NVS memory
 * status and the GATT connection badge. State that outlives a bind is kept in two places: a view
 * tag that holds the blinking animator, and the BleDevice item, whose alarm flags the click
 * listeners change or which they hand to Current before navigating.
 */
package com.garvimex.ble_sensor.adapters

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.bluetooth.GattManager
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.databinding.HolderDeviceMainBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.UIUtility

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Rows are diffed with SearchAdapter.SearchDiffCallback, so whether a changed BleDevice is rebound
 * depends on that callback's identity and content rules.
 */
class DeviceAdapter : ListAdapter<BleDevice, DeviceAdapter.DeviceViewHolder>(SearchAdapter.SearchDiffCallback()) {
    /**
     * The holder only carries the generated binding, and every child view is reached through it.
     */
    class DeviceViewHolder(val binding: HolderDeviceMainBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Fixes each row's height once, when the row is created, so rebinding never changes the grid
     * geometry.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder
    {
        val binding = HolderDeviceMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val vh = DeviceViewHolder(binding)

        val lp = vh.itemView.layoutParams
        val wm: WindowManager = vh.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Height is the toolbar height shared equally among rowsCount rows, minus the row's bottom
        // margin. For example, 1200 px with 4 rows and an 8 px margin gives 1200/4 - 8 = 292 px.
        // Integer division needs rowsCount to be non-zero.
        lp.height = Current.toolbarHeight / Current.rowsCount - ((vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        vh.itemView.layoutParams = lp
        vh.itemView.findViewById<TextView>(R.id.value1)

        return vh
    }

    /**
     * Runs inside post() so that it executes after layout, when view.height and width hold
     * measured values. The ConstraintLayout.LayoutParams cast applies to every view passed in,
     * TextViews included.
     */
    fun resizeView(view: View, context: Context) {
        view.post {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            if (view is TextView) {
                    // textSize is in px. Dividing by fontScale and by density gives a value that
                    // setTextSize (sp units) turns back into textSize*globalScaling px. For
                    // example, 30 px at scaling 1.2 becomes 36 px. Each call scales the current
                    // size again, so repeated calls compound.
                    val txtSize = pxToDp(view.textSize * Current.globalScaling / context.resources.configuration.fontScale, context)
                    view.setTextSize(
                        txtSize
                    )
            }
            else if (view is ImageView) {
                    // Width and height are multiplied by the measured size, so a 48 px icon at
                    // scaling 1.5 becomes 72 px. This also compounds if called twice.
                    params.height = (view.height * Current.globalScaling).toInt()
                    params.width = (view.width * Current.globalScaling).toInt()
                    view.layoutParams = params
            }
        }
    }

    /**
     * Walks the tree depth-first and resizes only leaf views, never the ViewGroups themselves.
     * Each leaf is handed its direct parent's context.
     */
    fun recursiveLoopChildren(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewGroup) {
                recursiveLoopChildren(child)
            } else if (child != null) {
                resizeView(child, parent.context)
            }
        }
    }

    /**
     * densityDpi/160 is the density factor. On a 480 dpi screen the factor is 3, so 90 px becomes
     * 30.
     */
    fun pxToDp(px: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return px / (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Sets an absolute size rather than scaling the current one, so repeated binds do not
     * compound. Dividing by fontScale cancels the system font scale that sp adds back. For
     * example, 9.75 at fontScale 1.3 is set as 7.5 sp and renders as 9.75 dp.
     */
    fun resetTextSize(textView: TextView, size: Float) {
        textView.setTextSize(Current.globalScaling * size / MainApp.context.resources.configuration.fontScale)
    }
    /**
     * Converts a dp base size to px and applies globalScaling and a fixed 0.6 factor. For example,
     * 20 dp at density 3 and scaling 1 gives 60*0.6 = 36 px for both sides. The view must sit in a
     * ConstraintLayout.
     */
    fun resetIconParams(iv: ImageView, size: Float)
    {
        val params = iv.layoutParams as ConstraintLayout.LayoutParams
        params.height = (dpToPx(size) * Current.globalScaling * 0.6).toInt()
        params.width = (dpToPx(size) * Current.globalScaling * 0.6).toInt()
        iv.layoutParams = params
    }

    fun changeAllTextViews(binding: HolderDeviceMainBinding, device: BleDevice)
    {
        // Phones laid out in two columns get the smaller 0.55 coefficient. Tablets, and phones
        // with any other column count, get 0.65.
        val calcTextCoff = if (!Current.isTablet && Current.maxCols == 2) 0.55f else 0.65f
        resetTextSize(binding.name, 15f * calcTextCoff)
        resetTextSize(binding.time, 14f * calcTextCoff)
        // WT50 shows a second large maximum value, so its main value uses 33 instead of 50 to make
        // room.
        resetTextSize(binding.value1, if (device.deviceName == "WT50") 33f * calcTextCoff else 50f * calcTextCoff)
        resetTextSize(binding.value2, 50f * calcTextCoff)
        resetTextSize(binding.value3, 50f * calcTextCoff)
        resetTextSize(binding.value4, 50f * calcTextCoff)
        resetTextSize(binding.valLow, 16f * calcTextCoff)
        resetTextSize(binding.valLow2, 16f * calcTextCoff)
        resetTextSize(binding.valLow3, 16f * calcTextCoff)
        resetTextSize(binding.valLow4, 16f * calcTextCoff)
        resetTextSize(binding.valHigh, 16f * calcTextCoff)
        resetTextSize(binding.valHigh2, 16f * calcTextCoff)
        resetTextSize(binding.valHigh3, 16f * calcTextCoff)
        resetTextSize(binding.valHigh4, 16f * calcTextCoff)
        resetTextSize(binding.maxValue, 50f * calcTextCoff)
        resetTextSize(binding.iconMax, 14f * calcTextCoff)
        resetTextSize(binding.unit1, 18f * calcTextCoff)
        resetTextSize(binding.unit2, 18f * calcTextCoff)
        resetTextSize(binding.unit3, 18f * calcTextCoff)
        resetTextSize(binding.unit4, 18f * calcTextCoff)
        resetTextSize(binding.maxUnit, 18f * calcTextCoff)
    }

    /**
     * Base icon sizes in dp. All of them pass through resetIconParams, so the rendered size is 60%
     * of these values times globalScaling.
     */
    fun changeAllImageViews(binding: HolderDeviceMainBinding, device: BleDevice)
    {
        resetIconParams(binding.bell, 20f)
        resetIconParams(binding.chart, 30f)
        resetIconParams(binding.settings, 30f)
        resetIconParams(binding.rssi, 20f)
        resetIconParams(binding.saveData, 20f)
        resetIconParams(binding.connected, 20f)
        resetIconParams(binding.medRefresh, 25f)
        resetIconParams(binding.medShutdown, 25f)
        resetIconParams(binding.iconDoor, 60f)
        resetIconParams(binding.icAlarmDoor, 40f)
        resetIconParams(binding.cloud, 25f)
        resetIconParams(binding.battery, 24f)
    }

    /**
     * Uses the application context's display metrics, not the row's context.
     */
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp,
            MainApp.context.getResources().getDisplayMetrics())
    }

    /**
     * Produces the age label shown in the row's time field. An age of exactly 60 s still counts as
     * "now", and a negative age (a timestamp in the future) also reads as "now".
     */
    fun convertTimeToStr(time: Long, bleDevice: BleDevice):String
    {

        var dTime = System.currentTimeMillis() - time

        // WT50 and WT51 only ever show "now" or dashes, and never a minute count.
        return when(bleDevice.deviceName) {
            "WT50" -> {
                when {
                    (dTime > 1000 * 60) ->  "-----"
                    else -> "сейчас"
                }
            }
            "WT51" -> {
                when {
                    (dTime > 1000 * 60) ->  "-----"
                    else -> "сейчас"
                }
            }
            else -> {
                when {
                    (dTime > 1000 * 60) ->  {
                        // Ages between 60 s and 10 min give whole minutes by integer division, so
                        // 150000 ms gives 2. From 600000 ms onward both remaining cases return the
                        // same dashes.
                        when {
                            (dTime > 1000 * 60 ) && (dTime < 60  * 10 * 1000) -> "${dTime / 1000 / 60} мин. назад"
                            (bleDevice.rh == 0f && bleDevice.temp == 0f) -> "-----"
                            else -> "-----"
                        }
                    }
                    else -> "сейчас"
                }
            }
        }

    }

    /**
     * Returns dashes for a device that has never reported (time, temp and rh all zero) or whose
     * reading is older than 10 minutes. Otherwise it returns the plain Float text.
     */
    fun correctValue(device: BleDevice, value: Float) :String
    {
        if ((device.time == 0L) && (device.temp == 0f) && (device.rh == 0f)) return "---"
        if (System.currentTimeMillis() - device.time > 1000 * 60 * 10) return "---"
        return value.toString()
    }

    /**
     * Tints every TextView and ImageView in the row white. This has to run before the per-channel
     * code in onBindViewHolder, which later recolours values red and the bell by alarm state. The
     * modulo needs UIUtility.colorList to be non-empty.
     */
    fun setNewColors(holder: DeviceViewHolder, position: Int)
    {
        val listpos = position % UIUtility.colorList.size
        Color.parseColor(UIUtility.colorList[listpos].backgroundColor)
        val mainColor = MainApp.context.getColor(R.color.white)
        holder.itemView.allViews.forEach {
            if (it is TextView)
            {
                it.setTextColor(mainColor)
            }
            else if (it is ImageView)
            {
                it.setColorFilter(mainColor)
            }
        }
        holder.binding.name.setTextColor(mainColor)
    }

    /**
     * Builds the packet line: the average, four spaces, then packetList newest first, separated by
     * spaces. For example, avg 5 and list [1,2,3] gives "5    3 2 1". dropLast removes the
     * trailing space. With an empty list it removes one of the four spaces instead.
     */
    fun packetToString(device: BleDevice) : String
    {
        val str = StringBuilder()
        str.append("${device.avgPacket}    ")
        for (item in device.packetList.reversed()) {
            str.append("$item ")
        }
        return str.dropLast(1).toString()
    }

    /**
     * Rebinds the whole row every time. Holders are reused across device types, so every view a
     * branch might show is either reset here or set explicitly in each branch.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding // биндинг удобно получать

        changeAllImageViews(binding, item)
        changeAllTextViews(binding, item)
        setNewColors(holder, position)
        // Must come before the NVS branch. A holder recycled from a recording WSA5 row may still
        // carry a running infinite animator in its tag.
        stopMemoryAnimator(binding)

        binding.name.text = item.objectName
        binding.position.text = item.listPosition.toString()
        // The name is capped at 40 dp on two-column phones and at 150 dp otherwise.
        binding.name.setMaxWidth(dpToPx(if (!Current.isTablet && Current.maxCols == 2) 40f else 150f).toInt() )
        // Overrides the size changeAllTextViews just gave the name, using 15 without the layout
        // coefficient.
        binding.name.setTextSize(15f * Current.globalScaling / MainApp.context.resources.configuration.fontScale)

        binding.card.setCardBackgroundColor(MainApp.context.getColor(if (item.isValuesOutdated) R.color.colorMainCardInactive else R.color.colorMainCardActive))
        // Theme "day" selects the day pair of colours and any other value selects the night pair.
        // Within a pair, isValuesOutdated selects the inactive colour.
        binding.card.setCardBackgroundColor(MainApp.context.getColor(
            if (Settings.theme == "day") {if (item.isValuesOutdated) R.color.cardInactiveDay else R.color.cardActiveDay}
            else {if (item.isValuesOutdated) R.color.cardInactiveNight else R.color.cardActiveNight}))
        // срок актуальности данных: 10 с для подключаемых устройств, 10 минут для остальных
        val freshnessWindowMs = if (item.isConnectable) (10000) else (10 * 60 * 1000)


        // One Animation instance is loaded per bind and shared by every channel that starts
        // blinking in this bind.
        val alarm = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.alarm)

        // Snapshots of up to four alarm channels. alarmList must hold at most four entries, or the
        // copy below indexes past these lists.
        val startAnim = arrayListOf<Boolean>(false, false, false, false)
        val crossNew = arrayListOf<Boolean>(false, false, false, false)
        val crossed = arrayListOf<Boolean>(false, false, false, false)

        // The click listeners capture these snapshots, so a tap acts on the alarm state as of the
        // last bind, not the current state.
        for (i in 0 until item.alarmList.size)
        {
            crossNew[i] = item.alarmList[i].isAlarmNow
            crossed[i] = item.alarmList[i].isAlarmCrossedOnce
            startAnim[i] = item.alarmList[i].startAnimation
        }

        // Channel 0 is the state text for R, L and A devices and the numeric value1 for every
        // other type.
        val valueLists = arrayListOf<View>(if (item.deviceType == GarvimexProfile.TYPES.R || item.deviceType == GarvimexProfile.TYPES.L || item.deviceType == GarvimexProfile.TYPES.A) binding.doorText else binding.value1,  binding.value2, binding.value3, binding.value4)

        for (i in 0 until item.alarmList.size)
        {
            // A tap acknowledges a channel only if it was alarming at bind time. It resets
            // timesSendAlarm, clears that channel's crossed-once flag, recomputes item.alarm from
            // the remaining channels and asks Current to stop the sound.
            valueLists[i].setOnClickListener {
                if (crossNew[i]) {
                    item.timesSendAlarm = 0
                    item.alarmList[i].isAlarmCrossedOnce = false
                    item.alarm = item.checkAlarmIsCrossedOnce()
                    Current.checkForStopAlarm()
                    it.clearAnimation()
                }
            }
        }
        // Blinking follows the crossed-once flag, not the live alarm. A channel that crossed once
        // but is no longer alarming keeps blinking, and its tap does nothing because crossNew is
        // false.
        for (i in 0 until item.alarmList.size)
        {
            if (crossed[i]) {
                startAnim[i] = true

                valueLists[i].startAnimation(alarm)
                println("START ANIMATION "  + item.deviceType)
            }
            else if (!crossed[i])
            {
                println("CLEAR ANIMATION "  + item.deviceType)
                valueLists[i].clearAnimation()
                startAnim[i] = false
            }
        }

        // Attached devices get the full card. Detached ones fall to the else branch, which hides
        // almost everything.
        if (item.isAttached) {
            binding.saveData.visibility = if (item.isWriteCheck) View.VISIBLE else View.GONE
            binding.chart.visibility = View.VISIBLE
            binding.time.visibility = View.VISIBLE
            binding.rssi.visibility = View.VISIBLE
            binding.battery.visibility = View.VISIBLE
            // The cloud icon needs both the enable flag and a non-blank serial. Its drawable
            // reflects the global Current.cloudRequestOk, not a per-device result.
            binding.cloud.visibility = if (item.cloudEnable && item.cloudSN.isNotBlank() && item.cloudSN.length > 0) View.VISIBLE else View.GONE
            binding.cloud.setImageDrawable(holder.itemView.resources.getDrawable(if (!Current.cloudRequestOk) R.drawable.ic_cloud_off  else R.drawable.ic_cloud))
            // Resets the optional channels and door icons to their defaults. The type branches
            // below re-show what they need, so a reused holder does not keep another type's
            // layout.
            binding.channel2.visibility  = View.GONE
            binding.iconDoor.visibility  = View.GONE
            binding.channel1.visibility  = View.VISIBLE
            binding.icAlarmDoor.visibility  = View.GONE

            // These types show humidity from rh on channel 2 with alarmList[1] limits, so
            // alarmList must have at least two entries.
            if (item.deviceType == GarvimexProfile.TYPES.RHT || item.deviceType == GarvimexProfile.TYPES.HTC || item.deviceType == GarvimexProfile.TYPES.HTCPm) {
                binding.channel2.visibility  = View.VISIBLE
                binding.value2.text = if (item.isValuesOutdated) "---" else item.rh.toString()
                binding.unit2.text = if (item.isValuesOutdated) "" else "%"
                binding.valHigh2.text = item.alarmList[1].limitHigh.toInt().toString()
                binding.valLow2.text = item.alarmList[1].limitLow.toInt().toString()
                // Limit labels appear only when canVisible() is true and that channel's alarm is
                // armed.
                binding.valLow2.visibility =  if (item.alarmList[1].isAlarmCheck && canVisible()) View.VISIBLE else View.GONE
                binding.valHigh2.visibility =  if (item.alarmList[1].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                binding.value2.setTextColor(MainApp.context.getColor( if (crossNew[1]) R.color.red else R.color.white))
            }
            // For QT the rh field holds an illuminance reading, shown as an integer in lux.
            if (item.deviceType == GarvimexProfile.TYPES.QT) {
                binding.channel2.visibility  = View.VISIBLE
                binding.value2.text = if (item.isValuesOutdated) "---" else item.rh.toInt().toString()
                binding.unit2.text = if (item.isValuesOutdated) "" else "лк"
                binding.valHigh2.text = item.alarmList[1].limitHigh.toInt().toString()
                binding.valLow2.text = item.alarmList[1].limitLow.toInt().toString()
                binding.valLow2.visibility =  if (item.alarmList[1].isAlarmCheck && canVisible()) View.VISIBLE else View.GONE
                binding.valHigh2.visibility =  if (item.alarmList[1].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                binding.value2.setTextColor(MainApp.context.getColor( if (crossNew[1]) R.color.red else R.color.white))

                // Readings of 65000 or more blink channel 2 whatever the alarm state, for example
                // 65535. Below that, a blink started by the crossed-once loop is cleared again
                // unless isViolationNow is set.
                if (item.rh >= 65000f && startAnim[1] == false) {
                    startAnim[1] = true
                    valueLists[1].startAnimation(alarm)
                }
                else if ((item.rh < 65000f && startAnim[1] == true) && !item.isViolationNow) {
                    startAnim[1] = false
                    valueLists[1].clearAnimation()
                }
            }

            if( item.deviceType == GarvimexProfile.TYPES.R || item.deviceType == GarvimexProfile.TYPES.L || item.deviceType == GarvimexProfile.TYPES.A ) {

            }
            else {
                // Numeric types show channel 0 limits and hide the state text that R, L and A use.
                binding.valHigh.text = item.alarmList[0].limitHigh.toInt().toString()
                binding.valLow.text = item.alarmList[0].limitLow.toInt().toString()
                binding.doorText.visibility = View.GONE
            }
            if (item.deviceType == GarvimexProfile.TYPES.R)
            {
                binding.doorText.visibility = View.VISIBLE
                // The state text appears only while the reading is within freshnessWindowMs (10 s for
                // connectable devices, 10 min for others). temp carries the state, and 1 is the
                // active state.
                binding.doorText.text = if (System.currentTimeMillis() - item.time <= freshnessWindowMs) if(item.temp == 1f) "открыто" else "закрыто" else "---"
                binding.doorText.setTextColor(MainApp.context.getColor( if (crossNew[0]) R.color.red else R.color.white))

                resetIconParams(binding.iconDoor, 60f)
                binding.iconDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                // The drawable follows temp even for stale data, but the icon is hidden below
                // whenever isValuesOutdated.
                binding.iconDoor.setImageDrawable(holder.itemView.resources.getDrawable(if (item.temp == 1f) R.drawable.ic_door_open  else R.drawable.ic_door_closed))
                binding.value1.text = if (item.isValuesOutdated) "---" else ""
                binding.iconDoor.visibility = if (item.isValuesOutdated) View.GONE else View.VISIBLE
                binding.unit1.text = ""

                // The small alarm-state icon needs an armed channel-0 alarm, a reading inside
                // freshnessWindowMs and canVisible().
                binding.icAlarmDoor.visibility =  if ((item.alarmList[0].isAlarmCheck && (System.currentTimeMillis() - item.time <= freshnessWindowMs) && canVisible())) View.VISIBLE else View.GONE

                binding.icAlarmDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                // limitHigh equal to 1 selects the open-door drawable for the alarm icon, and any
                // other value selects the closed-door drawable.
                binding.icAlarmDoor.setImageDrawable(holder.itemView.resources.getDrawable(if (item.alarmList[0].limitHigh == 1f) R.drawable.ic_door_open else R.drawable.ic_door_closed))
            }

            // Same layout as the R branch, with on/off labels and alarm drawables keyed on temp ==
            // 1.
            if (item.deviceType == GarvimexProfile.TYPES.A)
            {
                binding.doorText.visibility = View.VISIBLE
                binding.doorText.text = if (System.currentTimeMillis() - item.time <= freshnessWindowMs) if(item.temp == 1f) "включено" else "выключено" else "---"
                binding.doorText.setTextColor(MainApp.context.getColor( if (crossNew[0]) R.color.red else R.color.white))

                resetIconParams(binding.iconDoor, 60f)
                binding.iconDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                binding.iconDoor.setImageDrawable(holder.itemView.resources.getDrawable(if (item.temp == 1f) R.drawable.alarm_on  else R.drawable.alarm_off))
                binding.value1.text = if (item.isValuesOutdated) "---" else ""
                binding.iconDoor.visibility = if (item.isValuesOutdated) View.GONE else View.VISIBLE
                binding.unit1.text = ""

                binding.icAlarmDoor.visibility =  if ((item.alarmList[0].isAlarmCheck && (System.currentTimeMillis() - item.time <= freshnessWindowMs) && canVisible())) View.VISIBLE else View.GONE

                binding.icAlarmDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                binding.icAlarmDoor.setImageDrawable(holder.itemView.resources.getDrawable(if (item.alarmList[0].limitHigh == 1f) R.drawable.alarm_on else R.drawable.alarm_off))
            }

            // Leak devices take their labels from getLeakStateForAdapter with 1 or 0. The icon is
            // keyed on leakType 0, 1 or 2, and unknown types fall back to the leak drawables.
            if (item.deviceType == GarvimexProfile.TYPES.L)
            {
                binding.doorText.visibility = View.VISIBLE
                binding.doorText.text = if (System.currentTimeMillis() - item.time <= freshnessWindowMs) if(item.temp == 1f) item.getLeakStateForAdapter(1).lowercase() else item.getLeakStateForAdapter(0).lowercase() else "---"
                binding.doorText.setTextColor(MainApp.context.getColor( if (crossNew[0]) R.color.red else R.color.white))

                // Uses a 100 dp base size, so the icon is larger than the 60 dp door and alarm
                // icons.
                resetIconParams(binding.iconDoor, 100f)
                binding.iconDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                binding.iconDoor.setImageDrawable(
                    if (item.temp == 1f)
                        when (item.leakType)
                        {
                            0 -> {holder.itemView.resources.getDrawable(R.drawable.ic_leak)}
                            1 -> {holder.itemView.resources.getDrawable(R.drawable.ic_water_high)}
                            2 -> {holder.itemView.resources.getDrawable(R.drawable.contact_yes)}
                            else -> {holder.itemView.resources.getDrawable(R.drawable.ic_leak)}
                        }
                        else
                        when (item.leakType)
                        {
                            0 -> {holder.itemView.resources.getDrawable(R.drawable.ic_no_leak)}
                            1 -> {holder.itemView.resources.getDrawable(R.drawable.ic_water_low)}
                            2 -> {holder.itemView.resources.getDrawable(R.drawable.ic_contact_no)}
                            else -> {holder.itemView.resources.getDrawable(R.drawable.ic_no_leak)}
                        }
                )
                binding.value1.text = if (item.isValuesOutdated) "---" else ""
                binding.iconDoor.visibility = if (item.isValuesOutdated) View.GONE else View.VISIBLE
                binding.unit1.text = ""
                binding.icAlarmDoor.setColorFilter(MainApp.context.getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                binding.icAlarmDoor.visibility =  if ((item.alarmList[0].isAlarmCheck && (System.currentTimeMillis() - item.time <= freshnessWindowMs) && canVisible())) View.VISIBLE else View.GONE
                // Uses the same leakType mapping as the main icon, but switched by limitHigh == 1
                // instead of temp.
                binding.icAlarmDoor.setImageDrawable(holder.itemView.resources.getDrawable(
                    if (item.alarmList[0].limitHigh == 1f)
                        when (item.leakType)
                        {
                            0 -> {R.drawable.ic_leak}
                            1 -> {R.drawable.ic_water_high}
                            2 -> {R.drawable.contact_yes}
                            else -> {R.drawable.ic_leak}
                        }
                        else
                        when (item.leakType)
                        {
                            0 -> {R.drawable.ic_no_leak}
                            1 -> {R.drawable.ic_water_low}
                            2 -> {R.drawable.ic_contact_no}
                            else -> {R.drawable.ic_no_leak}
                        }))
            }

            // Numeric devices show temp with °C. A disconnected medical device shows dashes even
            // when its last reading is still fresh.
            if (item.deviceType !=  GarvimexProfile.TYPES.R &&  item.deviceType != GarvimexProfile.TYPES.L && item.deviceType != GarvimexProfile.TYPES.A) {
                binding.value1.setTextColor(MainApp.context.getColor( if (crossNew[0]) R.color.red else R.color.white))
                binding.value1.text = if (item.isValuesOutdated || ((item.isMedicalDevice && item.connectProfile.state == GattManager.STATE_DISCONNECTED)))  "---" else item.temp.toString()
                binding.unit1.text = if (item.isValuesOutdated || ((item.isMedicalDevice && item.connectProfile.state == GattManager.STATE_DISCONNECTED)))  "" else "°C"
            }


            // Channels 3 and 4 exist only for HTC types. Channel 4 (particulate value) is shown
            // only for HTCPm, so alarmList needs three or four entries respectively.
            if (item.deviceType == GarvimexProfile.TYPES.HTC || item.deviceType == GarvimexProfile.TYPES.HTCPm) {
                binding.llChannels34.visibility  = View.VISIBLE
                binding.channel4.visibility  = if (item.deviceType == GarvimexProfile.TYPES.HTCPm) View.VISIBLE else View.GONE
                binding.value3.text = if (item.isValuesOutdated || item.co2 == 0) "---" else item.co2.toString()
                binding.unit3.text = if (item.isValuesOutdated) "" else "ppm"

                binding.valHigh3.text = item.alarmList[2].limitHigh.toInt().toString()
                binding.valLow3.text = item.alarmList[2].limitLow.toInt().toString()
                binding.valLow3.visibility =  if (item.alarmList[2].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                binding.valHigh3.visibility =  if (item.alarmList[2].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                binding.value3.setTextColor(MainApp.context.getColor( if (crossNew[2]) R.color.red else R.color.white))


                if (item.deviceType == GarvimexProfile.TYPES.HTCPm) {
                    binding.value4.text = if (item.isValuesOutdated) "---" else item.pmValue.toString()
                    binding.unit4.text = if (item.isValuesOutdated) "" else "мкг/\nм3"

                    binding.valHigh4.text = item.alarmList[3].limitHigh.toInt().toString()
                    binding.valLow4.text = item.alarmList[3].limitLow.toInt().toString()
                    binding.valLow4.visibility =  if (item.alarmList[3].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                    binding.valHigh4.visibility =  if (item.alarmList[3].isAlarmCheck  && canVisible()) View.VISIBLE else View.GONE
                    binding.value4.setTextColor(MainApp.context.getColor( if (crossNew[3]) R.color.red else R.color.white))
                }
            }
            else binding.llChannels34.visibility  = View.GONE



            // Signal and battery use the time window rather than isValuesOutdated. A stale reading
            // forces level 125 for rssi and 0 for battery, and a fresh rssi of -67 becomes level
            // 67.
            binding.rssi.setImageLevel(if (System.currentTimeMillis() - item.time > freshnessWindowMs ) 125 else abs(item.rssi))
            binding.battery.setImageLevel(if (System.currentTimeMillis() - item.time > freshnessWindowMs ) 0 else abs(item.battery.toInt()))

            binding.time.text = convertTimeToStr(item.time, item)
            binding.packet.text = packetToString(item)
            // Channel 0 limits are shown only for numeric types, only when canVisible() is true
            // and only when that alarm is armed.
            binding.valLow.visibility = if (canVisible() && item.alarmList[0].isAlarmCheck && item.deviceType != GarvimexProfile.TYPES.R && item.deviceType != GarvimexProfile.TYPES.L && item.deviceType != GarvimexProfile.TYPES.A) View.VISIBLE else View.GONE
            binding.valHigh.visibility = if (canVisible() && item.alarmList[0].isAlarmCheck  && item.deviceType != GarvimexProfile.TYPES.R && item.deviceType != GarvimexProfile.TYPES.L && item.deviceType != GarvimexProfile.TYPES.A) View.VISIBLE else View.GONE

            binding.bell.visibility = if (item.isAlarmCheck) View.VISIBLE else View.GONE


            // The maximum-value row is visible only for WT50, although the text below is filled
            // for any medical device.
            binding.maxValue.visibility = if (item.deviceName == "WT50") View.VISIBLE else View.GONE
            binding.iconMax.visibility = if (item.deviceName == "WT50") View.VISIBLE else View.GONE
            binding.maxUnit.visibility = if (item.deviceName == "WT50") View.VISIBLE else View.GONE
            if(item.isMedicalDevice) {
                // Dashes appear when the reading is stale, when temp and rh are both zero, when
                // the device is disconnected or when the profile's maximum is NaN.
                binding.maxValue.text = if (System.currentTimeMillis() - item.time > freshnessWindowMs || ((item.temp == 0f) && (item.rh == 0f)) || (item.connState == GattManager.STATE_DISCONNECTED))  "---" else item.connectProfile.maxValue.let { if (it.isNaN()) {"---"} else it.toString()}
            }
            binding.maxValue.setTextColor(MainApp.context.getColor( R.color.red))

            // The shutdown tap passes the item to Current.shutDownPoster, and only for connectable
            // devices.
            binding.medShutdown.setOnClickListener {
                if(item.isConnectable) {
                    Current.shutDownPoster.onNext(item)
                }
            }
            // The refresh tap clears the tracked min/max on the device's connect profile. The new
            // value appears on a later bind.
            binding.medRefresh.setOnClickListener {
                item.connectProfile.resetMinMaxValueTemperature()

            }
            binding.medCross.visibility = if (item.isMedicalDevice && item.deviceName == "WT50") View.VISIBLE else View.GONE
            binding.medCross.setColorFilter(MainApp.context.getColor( R.color.gray))
            // Refresh needs WT50 plus an active connection. Shutdown needs a medical device plus
            // an active connection.
            binding.medRefresh.visibility = if (item.deviceName == "WT50" && item.connState == GattManager.STATE_CONNECTED) View.VISIBLE else View.GONE
            binding.medShutdown.visibility = if (item.isMedicalDevice && item.connState == GattManager.STATE_CONNECTED) View.VISIBLE else View.GONE

            binding.connectCheck.visibility = if (item.isConnectCheck) View.VISIBLE else View.GONE
            // WSA5T and WSA5HT show a memory icon whose image, alpha and timer text depend on
            // statusNVS.
            if (item.deviceName == "WSA5T" || item.deviceName == "WSA5HT") {
                // Установка видимости
                binding.memoryDevice.visibility = View.VISIBLE
                // Сброс анимации перед обновлением состояния
                binding.memoryDevice.clearAnimation()
                // Управление текстовым таймером
                binding.txtNvsTimer.visibility = View.GONE

                // Получение данных из item
                val currentState = item.statusNVS
                val currentNvsTimer = item.nvsAirDataValue

                // The blinking animator was already cancelled by stopMemoryAnimator at the top of the bind.
                binding.memoryDevice.clearAnimation() // Финальная очистка Animation

                when (currentState) {
                    0 -> { // Ничего не пишет (из NVS_Status)
                        binding.memoryDevice.setImageResource(R.drawable.memorydevice)
                        binding.memoryDevice.setAlpha(1.0f) // Полная видимость
                    }

                    1 -> { // Режим запуска (из NVS_Status)
                        binding.memoryDevice.setImageResource(R.drawable.memorydevice)
                        binding.memoryDevice.setAlpha(1.0f)

                        val timerTextViewExistsForStartDate = holder.binding.root.findViewById<TextView?>(R.id.txtNvsTimer) != null
                        if (timerTextViewExistsForStartDate) {
                            binding.txtNvsTimer.visibility = View.VISIBLE
                            // Values up to 60 are read as minutes until the start. Larger values
                            // switch to the stored target date instead.
                            if (currentNvsTimer <= 60) { // nvsAirDataValue под время до старта в минутах
                                binding.txtNvsTimer.text = "через $currentNvsTimer мин"
                            } else {
                                val rawDate = item.targetStartDateStr
                                // The date string must be exactly 10 characters in day, month,
                                // year, hour, minute order. For example, "2503251430" is shown as
                                // "Старт: 14:30 25.03.2025". Null or another length shows a
                                // placeholder.
                                if (rawDate.isNullOrEmpty() || rawDate.length != 10) {
                                    binding.txtNvsTimer.text = "Старт: ??.??"
                                } else {
                                    val day = rawDate.substring(0, 2); val month = rawDate.substring(2, 4); val year = rawDate.substring(4, 6)
                                    val hour = rawDate.substring(6, 8); val minute = rawDate.substring(8, 10)
                                    binding.txtNvsTimer.text = "Старт: $hour:$minute $day.$month.20$year"
                                }
                            }
                        }
                    }

                    2 -> { // Идет запись (из NVS_Status)
                        binding.memoryDevice.setImageResource(R.drawable.memorydevice)
                        val timerTextViewExists = holder.binding.root.findViewById<TextView?>(R.id.txtNvsTimer) != null // Проверка, не null ли TextView
                        if (timerTextViewExists) {
                            // A remaining count of 0 hides the text. Any other value shows the
                            // number of points left.
                            if (currentNvsTimer == 0) {
                                binding.txtNvsTimer.visibility = View.GONE
                                binding.txtNvsTimer.text = "" // Сброс текста
                            } else {
                                binding.txtNvsTimer.visibility = View.VISIBLE
                                binding.txtNvsTimer.text = "Осталось: $currentNvsTimer точ."
                            }
                        }

                        // Создание НОВОЙ анимации, если нужно для значка НКВ
                        if ((binding.memoryDevice.getTag(R.drawable.memorydevice) as? ObjectAnimator) == null) {
                            // The tag is keyed by the drawable id. stopMemoryAnimator clears it at
                            // the top of every bind, so a new animator is built on each bind while
                            // the status stays 2.
                            val memoryDeviceAnimator = ObjectAnimator.ofFloat(
                                binding.memoryDevice, "alpha", /* startValue = */ 0.01f, /* endValue = */ 1.0f
                            )
                            memoryDeviceAnimator.apply {
                                duration = 2000 // анимация длится 2 секунды
                                repeatMode = ObjectAnimator.RESTART
                                repeatCount = ObjectAnimator.INFINITE
                                // A step interpolator. For the first 940 ms of each 2000 ms cycle
                                // alpha sits at 1.0. For the rest it sits at 0.01+0.99*0.01 ≈
                                // 0.02, so the icon flashes rather than fades.
                                interpolator = TimeInterpolator { fraction ->
                                    // Первые 47% времени анимации - непрозрачный (1f), остальное - практически прозрачный (0.01f)
                                    if (fraction < 0.47f) {
                                        1.0f
                                    } else {
                                        0.01f
                                    }
                                }
                            }

                            // Storing the animator in the tag is how stopMemoryAnimator later
                            // finds and cancels it, both on rebind and on recycle.
                            binding.memoryDevice.setTag(R.drawable.memorydevice, memoryDeviceAnimator) // Сохраняем анимацию в теге ImageView
                            memoryDeviceAnimator.start() // Запускаем анимацию
                        }
                    }

                    3 -> { // запись остановлена (из NVS_Status)
                        binding.memoryDevice.setImageResource(R.drawable.ic_memorydevice_crossed)
                        binding.memoryDevice.setAlpha(1.0f)
                    }

                    else -> {
                        // Обработка других значений NVS_Status или null
                        binding.memoryDevice.setImageResource(R.drawable.memorydevice)
                        // Unknown status values dim the icon to 40% rather than hiding it.
                        binding.memoryDevice.setAlpha(0.4f)
                    }
                }
            }
            // Queries the system for connected GATT devices on every bind. On recent Android
            // versions this call needs the Bluetooth connect permission.
            val bManager: BluetoothManager = holder.itemView.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val devicesGatt = bManager.getConnectedDevices(BluetoothProfile.GATT)

                // The badge is on only when a connected device's address equals the item's
                // macAddress.
                if (devicesGatt.toList().any { it.address == item.macAddress }){
                    binding.connectCheck.setImageResource(R.drawable.copyright)
                }else {
                    binding.connectCheck.setImageResource(R.drawable.copyright_off)
                }

                // The bell turns red while a violation is active and is white otherwise.
                binding.bell.setColorFilter(holder.itemView.context.getColor(if (item.isViolationNow)  R.color.red else R.color.white))
        }
        else {
            // Signal and save icons use INVISIBLE so they keep their space in the row. The other
            // views collapse with GONE.
            binding.cloud.visibility = View.GONE
            binding.saveData.visibility = View.INVISIBLE
            binding.rssi.visibility = View.INVISIBLE
            binding.chart.visibility = View.GONE
            binding.bell.visibility = View.GONE
            binding.channel1.visibility  = View.GONE
            binding.connected.visibility = View.GONE
            binding.medCross.visibility = View.GONE
            binding.medRefresh.visibility = View.GONE
            binding.medShutdown.visibility = View.GONE
            binding.channel2.visibility  = View.GONE
            binding.llChannels34.visibility  = View.GONE
            binding.time.visibility = View.GONE
            binding.battery.visibility = View.GONE

        }

        // Stores the item in Current.selectedDevice before navigating, so the selection is set
        // before the settings screen opens.
        binding.settings.setOnClickListener()
        {
            Current.selectedDevice = item
            holder.itemView.findNavController().navigate(R.id.settingsScreen)
        }
        // The bell silences the device: it shows a snackbar only if isOnFired, clears item.alarm,
        // asks Current to stop and resets the send counter. Unlike a channel tap, it leaves the
        // crossed-once flags and therefore the blinking untouched.
        binding.bell.setOnClickListener() {
            if(item.isOnFired) {
                UIUtility.notifySB(holder.itemView.rootView, "Звуковое оповещение снято")
            }

            item.alarm  = false
            Current.checkForStopAlarm()
            item.timesSendAlarm = 0


        }
        // Opens the chart for this device with dataType reset to 0.
        binding.chart.setOnClickListener()
        {
            Current.selectedDevice = item
            Current.dataType = 0
            holder.itemView.findNavController().navigate(R.id.action_go_chart)
        }
    }
    /**
     * Cancels the memory animator when the row leaves the screen, so an infinite animator never
     * outlives its row.
     */
    override fun onViewRecycled(holder: DeviceViewHolder) {
        super.onViewRecycled(holder)
        stopMemoryAnimator(holder.binding)
    }

    /**
     * Does nothing when no animator is tagged. After cancelling it, alpha is set back to 1,
     * because cancel leaves the property at whatever value it had reached.
     */
    private fun stopMemoryAnimator(binding: HolderDeviceMainBinding) {
        val animator = binding.memoryDevice.getTag(R.drawable.memorydevice) as? ObjectAnimator ?: return
        animator.cancel()
        binding.memoryDevice.setTag(R.drawable.memorydevice, null)
        binding.memoryDevice.alpha = 1.0f
    }

    /**
     * Limit labels and alarm icons fit only on tablets or in a single-column layout.
     */
    private fun canVisible():Boolean{
        return Current.isTablet || Current.maxCols == 1 }

    /**
     * Joins stackList[number] with a comma after each value, then "||" and avgList[number] rounded
     * to one decimal place. For example, 23.46 gives 234.6, which rounds to 235 and is shown as
     * 23.5.
     */
    private fun printValues(device: BleDevice, number: Int) : StringBuilder
    {
        val str = StringBuilder()
        device.stackList[number].forEach { value -> str.append(value).append(",") }
        str.append("||").append((device.avgList[number] * 10).roundToInt() / 10.0f)
        return str
    }

}
