/*
 * Runs as a foreground service that scans BLE advertisements, keeps the in-memory device lists in
 * Current up to date from them, and runs two periodic jobs. onStartCommand starts both scans and
 * then begins two loops. A 1-second loop on the main thread rebuilds the notification, sends due
 * summaries, ages and filters object values, and reloads objects from the database when needed. A
 * single-thread executor runs every Settings.valInterval minutes: it writes averaged values to the
 * database, posts them to the UI stream and may start a cloud upload. Every scan result goes
 * through checkDevice, which updates the matching deviceList and objectList entries, handles limit
 * alarms, reads extra service data and feeds the averaging stacks. lastTime is shared: checkDevice
 * stamps it on each result, and the loop uses it for the title and the 30-minute restart check.
 */
package com.garvimex.ble_sensor

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.garvimex.ble_sensor.bluetooth.BleClient
import com.garvimex.ble_sensor.bluetooth.GattManager
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.global.Volley
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.FileHig
import com.garvimex.ble_sensor.repository.CloudRepository
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.eclipse.paho.android.service.MqttAndroidClient

@AndroidEntryPoint
class BleService : Hilt_BleService() {

    @Inject
    lateinit var devRep: DeviceRepository

    @Inject
    lateinit var cloudRep: CloudRepository

    @Inject
    lateinit var bleClient: BleClient

    @Inject
    lateinit var gattManager: GattManager

    lateinit var startDisposable: Disposable
    /**
     * Assigned in onStartCommand and disposed in onDestroy without an initialization check, so
     * onDestroy relies on onStartCommand having run at least once.
     */
    lateinit var shutDownDisp: Disposable
    lateinit var connDisp: Disposable

    /**
     * Replaced by a fresh empty map on every onStartCommand.
     */
    lateinit var mqttMap: HashMap<String, MqttAndroidClient>
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var currentLocation: Location? = null
    /**
     * These three are assigned only in createLocationService.
     */
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback : LocationCallback
    private lateinit var fusedLocationProviderClient : FusedLocationProviderClient

    /**
     * Built on the constructing thread's looper, which for a service is the main thread, so the
     * 1-second loop and everything it reads or writes in Current run there, while dataSaveRunnable
     * runs on backgroundExecutor's thread.
     */
    val handler = Handler()
    /**
     * One worker thread, so periodic save runs never overlap each other.
     */
    var backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
    val executor = ScheduledThreadPoolExecutor(1)

    /**
     * lastTime is stamped by checkDevice on every scan result and read by the notification title
     * and checkForRestartService; lastAvgTime marks the last once-a-minute pass of the 1-second
     * loop.
     */
    var lastTime = 0L
    var lastAvgTime = 0L

    override fun onCreate() {
        super.onCreate()
        // Registered here rather than in onStartCommand, so it happens once per service instance
        // even when the service is started repeatedly.
        registerReceiver()
    }

    /**
     * Each call repeats every step below, so another start command adds a second set of scans,
     * subscriptions, 1-second loop and scheduled save task beside those already running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Начинаем сканирование bluetooth
        startScan()
        // Создаем канал уведомлений
        createNotificationChannel()

        mqttMap = HashMap()

        // Seeding both with the start time matters: with lastTime left at 0, the first minute pass
        // would find now minus 0 above 30 minutes and broadcast a restart at once, and lastAvgTime
        // set to now delays that first pass by about 59 seconds.
        lastTime = System.currentTimeMillis()
        lastAvgTime = System.currentTimeMillis()

        // Devices emitted on connectPoster go to the GATT reconnect queue; devices on
        // shutDownPoster have their current GATT connection passed to switchOffSensor.
        connDisp = Current.connectPoster.subscribe {
            gattManager.reConnectQueue(it)
        }
        shutDownDisp = Current.shutDownPoster.subscribe {
            gattManager.switchOffSensor(it.connectProfile.gatt)
        }

        // Задача, которая обновляет уведомление и значения с датчиков каждую секунду
        val runnable = object : Runnable {
            override fun run() {

                // The channel id "ble_service" must match the one created in
                // createNotificationChannel, which runs before the first post. Since lastTime is
                // seeded in onStartCommand, the title shows the last scan-result time and the
                // fallback text appears only while it is 0.
                val notification = NotificationCompat.Builder(this@BleService, "ble_service")
                    .setContentTitle(
                        if (lastTime != 0L)
                            DateTimeUtility.convertFullDate(lastTime)
                        else
                            "GARVIMEX BLE SERVICE")
                    .setStyle(NotificationCompat.BigTextStyle().bigText(createNotificationText()))
                    .setSound(null)
                    .setVibrate(null)
                    .setSmallIcon(R.drawable.ic_launcher3)
                    .build()

                // Repeating startForeground with the same id 1 every second replaces the shown
                // notification with fresh text instead of stacking new ones.
                startForeground(1, notification)

                // When Current reports that the send period has come due for this timestamp, the
                // summary from Current.prepareCurrentData goes out through Volley.sendRequest.
                if (Current.checkTelegramPeriodForSend(System.currentTimeMillis()))
                {
                    // Отправляем текущие данные, если подошел период отправки
                    val message = Current.prepareCurrentData()
                    Volley.sendRequest(message)
                }


                // Objects whose lastTime2 is still 0 get the current time here; the minute pass
                // below then restamps every object.
                Current.objectList.forEach { it ->
                    if (it.lastTime2 == 0L) it.lastTime2 = System.currentTimeMillis()
                }

                // Раз в минуту проверяем устаревание значений объектов и фильтруем значения
               if (System.currentTimeMillis() - lastAvgTime >= 59000) {
                   // The check runs on 1-second ticks against a 59000 ms threshold, so the pass
                   // fires on the first tick at least 59 s after the previous one, about once a
                   // minute.
                   lastAvgTime = System.currentTimeMillis()
                   // No scan result for 30 minutes: BleReceiver restarts the service.
                   if (checkForRestartService()) sendBroadcast(Intent(BleReceiver.Action.RESTART_SERVICE_TIMEOUT.name).setPackage(packageName))

                   // Medical devices with outdated values get their connection state cleared; then
                   // every object, medical or not, gets lastTime2 restamped and filterValues
                   // applied.
                   Current.objectList.forEach { it ->
                       if (it.isMedicalDevice) {
                           // Таймаут опроса медицинского датчика
                           if (it.isValuesOutdated)
                           {
                               it.clearConnectionState()
                           }
                       }
                       it.lastTime2 = System.currentTimeMillis()
                       it.filterValues()
                   }
                }

                // Если список у нас пустой, а в настройках указано, что список не пустой, то читаем бд
                if (Current.objectList.isEmpty() && PrefUtility.getIntField("dev_count", 0) != 0)
                {
                    // Runs synchronously on the handler's thread; the dev_count preference is the
                    // only signal that a reload is needed, so an empty list with dev_count 0 stays
                    // empty. PrefUtility.getSettings follows the reload.
                    Current.objectList =  devRep.getDevices().toMutableList()
                    PrefUtility.getSettings()
                }
                // Rescheduling at the end makes the period 1 s plus the run's own duration; the
                // loop ends only when onDestroy removes the handler's callbacks.
                handler.postDelayed(this, 1000)
            }
        }

        // Задача, которая каждые Settings.valInterval минут собирает значения, записывает их в бд и отправляет в облако
        val dataSaveRunnable = object : Runnable {
            // Runs on backgroundExecutor. Under scheduleAtFixedRate, an exception that escapes run
            // cancels all later runs, so anything thrown here, such as by an index into avgList or
            // stackList, stops periodic saving for the life of the executor.
            override fun run() {

                // Строка с серийным номером облака и значениями объекта
                fun prepareMessage(listDevice: BleDevice): String {
                    val builder = StringBuilder()
                    builder.append(listDevice.cloudSN)
                    builder.append(" ")
                    builder.append(listDevice.temp)

                    if (listDevice.deviceType != TYPES.T) {
                        builder.append(" ")
                        builder.append(listDevice.rh)
                    }
                    if (listDevice.deviceType == TYPES.HTC) {
                        builder.append(" ")
                        builder.append(listDevice.co2)
                    }
                    return builder.toString()
                }

                if (Current.higIsWriting) {
                }

                if (Settings.timeHH != 0 || Settings.timeMM != 0) {
                    val higEndTime = Current.higStartTime + ((60 * Settings.timeHH) + Settings.timeMM) * 60 * 1000L
                }

                // Stays true only when every object is outdated; with an empty objectList it also
                // stays true, so the save block is skipped and only the cloud step can run.
                var allValuesOutdated = true

                Current.objectList.forEach {
                    allValuesOutdated = allValuesOutdated && it.isValuesOutdated
                }

                if (!allValuesOutdated) {

                    // A value is saved only for attached objects with fresh values that pass the
                    // first-time, name and stack-size checks; checkDevice fills avgList and
                    // stackList, and indexes 0 to 5 read here match its addValue(0) to
                    // addValue(5).
                    Current.objectList.forEach {  listDevice ->

                        if (listDevice.isAttached && !listDevice.isValuesOutdated && !listDevice.checkByFirstTime()
                            && !listDevice.checkInvalidName() && !listDevice.checkStackSize()) {

                            val avgValues = listDevice.avgList

                            // For R, L and A types the newest raw sample from stackList[0] is used
                            // instead of the average in avgList[0].
                            var value = if (listDevice.deviceType != TYPES.R && listDevice.deviceType != TYPES.L && listDevice.deviceType != TYPES.A)
                                avgValues[0]
                            else {
                                val listStack =    listDevice.stackList[0]
                                listStack.last()
                            }
                            var valueRh = avgValues[1]
                            // CO2 is kept as a whole number; the other channels are rounded to one
                            // decimal below.
                            var valueCO2 = avgValues[2].roundToInt()
                            var valuePm = avgValues[3]
                            var valuePm1 = avgValues[4]
                            val valuePm2Raw = avgValues[5]
                            var valuePm2 = 0f
                            // Each float is rounded to one decimal: 21.46 becomes 214.6, then 215,
                            // then 21.5. roundToInt throws on NaN, in which case the catch zeroes
                            // the values, and valuePm2 stays at its 0f start value whenever the
                            // throw happens at or before its line.
                            try {
                                value= (10f * value).roundToInt() / 10f
                                valueRh = (10f * valueRh).roundToInt() / 10f
                                valuePm = (10f * valuePm).roundToInt() / 10f
                                valuePm1 = (10f * valuePm1).roundToInt() / 10f
                                valuePm2 = (10f * valuePm2Raw).roundToInt() / 10f
                            } catch (e: Exception) {
                                value = 0f
                                valueRh = 0f
                                valueCO2 = 0
                                valuePm = 0f
                                valuePm1 = 0f
                            }

                            // The stored channel count depends on type: one value for R, A, T and
                            // L, two for RHT and QT, three for HTC and four for HTCPm.
                            val list = when (listDevice.deviceType) {
                                TYPES.R, TYPES.A, TYPES.T, TYPES.L -> arrayListOf(value)
                                TYPES.RHT -> arrayListOf(value, valueRh)
                                TYPES.HTC -> arrayListOf(value, valueRh, valueCO2.toFloat())
                                TYPES.HTCPm -> {
                                    // pmType 1 stores pm1 (avgValues[4]) and 2 stores pm2
                                    // (avgValues[5]) in the fourth slot; any other pmType keeps
                                    // avgValues[3].
                                    when (listDevice.pmType) {
                                        1 -> valuePm = valuePm1
                                        2 -> valuePm = valuePm2
                                    }
                                    arrayListOf(value, valueRh, valueCO2.toFloat(), valuePm)
                                }
                                TYPES.QT -> arrayListOf(value, valueRh)
                            }

                            // The type is stored as its enum ordinal, so the saved code follows
                            // the declaration order of TYPES and changes if that order changes.
                            val data = Data(listDevice.id, list, System.currentTimeMillis(), listDevice.deviceType.ordinal.toByte())

                            // Запись в бд
                            if (listDevice.isWriteCheck) devRep.addData(data)

                            // Отправка в интерфейс
                            Current.valuePoster.onNext(data)
                        }
                    }
                }

                        // Отправка в облако, если заданы логин и пароль объекта
                        if (Settings.objectLogin.isNotBlank() && Settings.objectLogin.isNotEmpty()
                            && Settings.objectPassword.isNotBlank() && Settings.objectPassword.isNotEmpty()) {

                            // The cloud upload does not depend on allValuesOutdated. It runs every
                            // cycle when the login and password are set and at least one attached
                            // object has cloud enabled with a non-blank cloudSN. The list is only
                            // checked for emptiness.
                            var objectsToLoad =  ArrayList<BleDevice>()
                            // Qualifying objects must be attached, cloud-enabled and have a
                            // non-blank cloudSN.
                            for (ob in Current.objectList) {
                                if (ob.isAttached && ob.cloudEnable && ob.cloudSN.isNotEmpty() && ob.cloudSN.isNotBlank()) {
                                    objectsToLoad.add( ob )
                                }
                            }
                            if (objectsToLoad.isNotEmpty())
                            {
                                // A new scope is created per cycle and not tied to the service, so
                                // an upload already started keeps running after onDestroy.
                                CoroutineScope(Dispatchers.IO).launch {

                                    // Errors from the flow mark the cloud request as failed in
                                    // Current and are printed; the empty collect only drives the
                                    // flow, and success is not reported from here.
                                    cloudRep.passValuesToCloud()
                                        .catch {
                                            Current.setCloudRequestOk(false)
                                            println("ERROR = ${it.message}")
                                        }.collect {

                                        }
                                }

                            }
                        }
            }
        }

        // post starts the 1-second loop immediately on the main thread.
        handler.post(runnable)
        // The first save runs 60 s after start, then every Settings.valInterval minutes read once
        // here, so later changes to the setting do not reschedule; with valInterval 5, runs fall
        // at 60 s, 360 s, 660 s and so on. A valInterval of 0 gives a non-positive period, which
        // scheduleAtFixedRate rejects with IllegalArgumentException.
        backgroundExecutor.scheduleAtFixedRate(dataSaveRunnable,
            60, Settings.valInterval * 60L, TimeUnit.SECONDS)
        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY
    }

    // Сохранение файла с данными с устройств
    fun saveHigFile(endTime: Long) {
        // Records a file entry spanning Current.higStartTime to endTime. It is named after the
        // organization, or the fallback word when that name is blank, followed by a trailing
        // space.
        var newTitle = ""

        newTitle = if (Settings.orgFirstName.isNotEmpty() && Settings.orgFirstName.isNotBlank()) {
            Settings.orgFirstName
        } else "организация"

        newTitle += " ";
        devRep.insertFile(FileHig(newTitle, Current.higStartTime, endTime))
    }


    fun registerReceiver()
    {
        // The action strings must equal the names used when broadcasting, for example
        // BleReceiver.Action.RESTART_SERVICE_TIMEOUT.name sent from the minute pass; a fresh
        // BleReceiver instance is registered on each call.
        val filer = IntentFilter()
        filer.addAction("TEST")
        filer.addAction("RESTART_SERVICE_TIMEOUT")
        filer.addAction("RESTART_SERVICE_DESTROYED")
        filer.addAction("UNREGISTER")
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(BleReceiver(), filer, RECEIVER_NOT_EXPORTED)
        else registerReceiver(BleReceiver(), filer)
    }

    /**
     * True only once more than 30 minutes (1,800,000 ms) have passed since the last scan result
     * from either scan, including results that checkDevice then drops by name.
     */
    fun checkForRestartService(): Boolean {
        return System.currentTimeMillis() - lastTime > TimeUnit.MINUTES.toMillis(30)
    }

    /**
     * Requests high-accuracy updates every 30 minutes, with delivery batched for up to 2 minutes,
     * and stores the fix time and a reverse-geocoded address in preferences. The client, request
     * and callback are assigned before the permission check, so without fine or coarse location
     * permission the method returns having built them but requested nothing.
     */
    fun createLocationService()
    {
        //объект, который взаимодействует с поставщиком услуг местоположения
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        locationRequest = LocationRequest.create().apply {
            interval = TimeUnit.MINUTES.toMillis(30)
            fastestInterval = TimeUnit.MINUTES.toMillis(30)
            maxWaitTime =  TimeUnit.MINUTES.toMillis(2)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY //высокая точность
        }
        //объект, который обрабатывает события
        locationCallback =
            object : LocationCallback(){
                // Callbacks arrive on the main looper passed to requestLocationUpdates, so the
                // Geocoder lookup below runs synchronously on the main thread.
                override fun onLocationResult(locationResult: LocationResult) {
                    // извлекаем последнее полученное местоположение
                    super.onLocationResult(locationResult)
                    val lastLocation: Location? = locationResult.lastLocation
                    val context = this@BleService
                    // The time is saved on every callback, even when lastLocation is null and no
                    // address is written.
                    PrefUtility.saveLongField("locationTime", System.currentTimeMillis())
                    if (lastLocation != null){
                        try{
                            // геокодер для перевода координат в адрес
                            val geocoder = Geocoder(context)
                            // Only the first match is requested and only its first address line is
                            // stored; the fallback text is saved when the geocoder returns no
                            // result.
                            val addresses = geocoder.getFromLocation(lastLocation.latitude, lastLocation.longitude, 1)
                            val address = addresses?.firstOrNull()?.getAddressLine(0)
                            PrefUtility.saveStringField("locationAddress", address?: "не опред.")
                        }catch (e: Exception){
                            // Any geocoding exception is printed, and the previously stored
                            // address stays in place.
                            e.printStackTrace()
                        }
                    }
                }
            }
        // проверка разрешения на получение координат
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                 ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
            {
                // нет разрешения, выходим
               return
            }
         // получить обновление локации
        fusedLocationProviderClient.requestLocationUpdates( locationRequest, locationCallback, Looper.getMainLooper())

    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    /**
     * Starts both scans. Each result is matched against deviceList by MAC address and passed to
     * checkDevice with the creator that selects the parser. Both error callbacks are empty.
     */
    @SuppressLint("CheckResult")
    fun startScan() {

        // Подписка на результаты сканирования: для каждого результата ищем устройство по MAC-адресу
        bleClient.startDeviceScan(
            {
                // firstOrNull gives null for an address not yet in deviceList, and checkDevice
                // then creates and appends a new entry.
                val dev = Current.deviceList.firstOrNull{ dev-> dev.macAddress == it.device.address }
                checkDevice(dev, it, GarvimexProfile.SENSORCREATOR.HARLASHKIN)
            },
            {
            })


        // Второе сканирование, результаты разбираются через parseResult2
        bleClient.startDeviceScan2(
            {
                val dev = Current.deviceList.firstOrNull{ dev-> dev.macAddress == it.device.address }
                checkDevice(dev, it, GarvimexProfile.SENSORCREATOR.PANKOV)
            },
            {
            })

    }


    /**
     * Joins bytes as two-digit lowercase hex separated by commas, reading each as unsigned: bytes
     * 0x0A and 0xFF give "0a,ff".
     */
    fun ByteArray.toHexString(): String {
        return joinToString(",") { it.toUByte().toString(16).padStart(2, '0') }
    }



    /**
     * Processes one scan result in stages: stamp lastTime, filter by name, update or create the
     * deviceList entry and sync the selected device. Only for MACs in objectList does it then
     * update the object, queue medical reconnects, store connectability, evaluate limit alarms,
     * read display service data and feed the averaging stacks. An early return at the name filter
     * or the objectList lookup skips every later stage.
     */
    fun checkDevice(dev: BleDevice?, result: ScanResult, type: GarvimexProfile.SENSORCREATOR) {

        // Stamped before any filtering, so even results dropped below keep checkForRestartService
        // from firing.
        lastTime = System.currentTimeMillis()

        // Results from the first scan are dropped unless the advertised name is WT50 or WT51,
        // compared case-insensitively; a null or empty name is dropped too.
        if (type== GarvimexProfile.SENSORCREATOR.HARLASHKIN) {
            with(result.scanRecord!!.deviceName) {
                if (this.isNullOrEmpty() || (!result.scanRecord!!.deviceName!!.equals("WT50", true) && !result.scanRecord!!.deviceName!!.equals("WT51", true))) {
                    return
                }
            }
        }

        // An address with no deviceList entry gets a new BleDevice appended before the result is
        // applied to it.
        val snDevice = dev ?: BleDevice("").also {
            Current.deviceList.add(it)
        }

        snDevice.setResult(result)
        snDevice.connectCheck = result.isConnectable

        // HARLASHKIN results go through parseResult and PANKOV results through parseResult2; the
        // same choice is repeated on the object instance below.
        when(type) {
            GarvimexProfile.SENSORCREATOR.HARLASHKIN -> { snDevice.parseResult() }
            GarvimexProfile.SENSORCREATOR.PANKOV -> { snDevice.parseResult2() }
        }

        if (Current.selectedDevice != null )
        {
            if (Current.selectedDevice!!.macAddress == snDevice.macAddress) {// Если нашли выбранный сенсор
                // The serial is copied only when it is non-empty and not "????". Reposting
                // connectionStatus with its own value, or false when unset, makes observers
                // refresh without changing the status.
                if (!snDevice.sn.isNullOrEmpty() && snDevice.sn != "????") {
                    Current.selectedDevice!!.sn = snDevice.sn

                    Current.selectedDevice!!.connectCheck = result.isConnectable
                    Current.connectionStatus.postValue(Current.connectionStatus.value ?: false)
                }
            }
        }

        // Devices not in objectList stop here, after their deviceList entry has been updated.
        val listDevice = Current.objectList.firstOrNull {it ->
            it.macAddress == snDevice.macAddress
        } ?: return


        // The object is a separate instance from the deviceList entry, so the result, serial,
        // connectability and parse are applied to it again.
        listDevice.setResult(result)

        listDevice.sn = snDevice.sn

        // Обновляем выбранное устройство
        if (Current.selectedDevice != null )
        {
            if (Current.selectedDevice!!.macAddress == listDevice.macAddress) Current.selectedDevice!!.connectCheck =
                result.isConnectable
        }


        listDevice.connectCheck = result.isConnectable
        when(type) {
            GarvimexProfile.SENSORCREATOR.HARLASHKIN -> { listDevice.parseResult() }
            GarvimexProfile.SENSORCREATOR.PANKOV -> { listDevice.parseResult2() }
        }

        // Only attached medical devices reconnect here. Every scan result asks again while the
        // device is not connected, and goToConnect is checked so a connection already under way is
        // not queued a second time.
        if (listDevice.isAttached && listDevice.isMedicalDevice) {

            println("GATT STATE = ${listDevice.connectProfile.state} go to connect = ${listDevice.connectProfile.goToConnect}")

            if (listDevice.connectProfile.state != GattManager.STATE_CONNECTED) {
                // Переподключаемся, если подключение еще не идет
                if (!listDevice.connectProfile.goToConnect) {
                    gattManager.reConnectQueue(listDevice)
                }
            }
        }

        // Обновляем признак подключаемости устройства в бд
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO coroutine launched per scan result; the stored connectCheck is updated
            // only when the address already exists in the database.
            val dbDevice = devRep.getDeviceByAddress(snDevice.macAddress)
            if (dbDevice != null)
            {
                dbDevice.connectCheck = result.isConnectable
                devRep.updateDevice(dbDevice)
            }

        }


        // Проверка на нарушение границ
        if (listDevice.isAttached && listDevice.checkFactLimitViolation()) {

            // A violation starts the global alarm and marks the object fired on every result that
            // still violates the limits; a message goes out only when sendPush is set.
            Current.startAlarm()
            listDevice.setOnFired(true)
            if (Settings.sendPush) {
                // Отправка сообщения в телеграм
                val message = listDevice.objectName + " - превышение границ.\n " +  when(listDevice.deviceType) {
                    TYPES.T -> { "${listDevice.temp}°C" }
                    TYPES.RHT -> { "${listDevice.temp}°C, ${listDevice.rh} %" }
                    TYPES.QT -> { "${listDevice.temp}°C, ${listDevice.rh} Лк" }
                    TYPES.HTC -> { "${listDevice.temp}°C, ${listDevice.rh} %, ${listDevice.co2} ppm" }
                    TYPES.L -> { listDevice.getLeakState(listDevice.temp.toInt()).lowercase(Locale.ROOT) }
                    TYPES.R -> { listDevice.doorState }
                    TYPES.A -> { listDevice.signalState }
                    TYPES.HTCPm -> { "${listDevice.temp}°C, ${listDevice.rh} %, ${listDevice.co2} ppm, ${listDevice.pmValue} мкг/м3" }
                }
                Volley.sendRequest(message)
                // timesSendAlarm drops by one per send, and the next send time becomes now plus
                // Current.alarm_period plus 60000, with alarm_period added directly to a
                // millisecond timestamp.
                listDevice.timesSendAlarm = listDevice.timesSendAlarm - 1
                listDevice.setNextTimeSendAlarm(System.currentTimeMillis() + Current.alarm_period + 60000)
            }
        } else {
            // Если не нарушил границы и флаг поднят
            if (!listDevice.checkAlarmIsCrossedOnce() && listDevice.isOnFired)
            {
                 // Reset happens only when the object was fired and the crossed check now returns
                 // false. setAlarm receives that same check's result again, and checkForStopAlarm
                 // lets Current decide whether the global alarm can stop.
                 listDevice.setOnFired(false)
                 listDevice.timesSendAlarm = 0
                 listDevice.setAlarm(listDevice.checkAlarmIsCrossedOnce())
                 Current.checkForStopAlarm()
            }
        }


        // Данные НВС дисплея

        val UUID_NVS_SER = ParcelUuid.fromString("00002112-0000-1000-8000-00805f9b34fb")
        // Two service-data UUIDs carry the display status and free-memory values; getServiceData
        // returns null when the advertisement lacks the entry.
        val UUID_NVS_MEM = ParcelUuid.fromString("00002212-0000-1000-8000-00805f9b34fb")

        val dataSer = result.scanRecord?.getServiceData(UUID_NVS_SER)

        // Остаток свободной памяти
        val memoryData = result.scanRecord?.getServiceData(UUID_NVS_MEM)
        if (dataSer != null && dataSer.isNotEmpty()) {
            // Первый байт пакета - код состояния
            val statusNvs = dataSer[0].toInt() and 0xFF
            listDevice.setStatusNVS(statusNvs)
            // Дополнительное значение из второго и третьего байтов
            if (dataSer != null && dataSer.size >= 3) {
                val low = dataSer[1].toInt() and 0xFF
                val high = dataSer[2].toInt() and 0xFF
                val dataValue = (high shl 8) or low
                listDevice.setNvsAirDataValue(dataValue)
            } else {
                listDevice.setNvsAirDataValue(0)
            }
        } else {
            // Данных нет, сбрасываем состояние
            listDevice.setStatusNVS(null)
            // Missing service data clears the status to null and the value to 0, so values from an
            // older advertisement do not linger.
            listDevice.setNvsAirDataValue(0)
        }

        if (memoryData != null && memoryData.isNotEmpty()) {
                    // Two bytes are read little-endian: [0xE8, 0x03] gives 1000 points. A one-byte
                    // payload gives 0, as does a missing one below.
                    val freeMemoryPoints = if (memoryData.size >= 2) {
                        val low = memoryData[0].toInt() and 0xFF
                        val high = memoryData[1].toInt() and 0xFF
                        low or (high shl 8)
                    } else {
                        // Если пакет короткий, кидаем в ноль
                        0
                    }
                    listDevice.setFreeMemoryNvs(freeMemoryPoints)
                    android.util.Log.d("BLE_AIR", "Радар поймал из воздуха остаток памяти: $freeMemoryPoints точек.")
        } else {
            // Если пакет пустой, кидаем в ноль
            listDevice.setFreeMemoryNvs(0)
        }




        // Заполняем списки значений и рассчитываем средние
        if (!(listDevice.checkByFirstTime() || listDevice.checkInvalidName()) && !listDevice.isMedicalDevice){
            // Averaging runs only for non-medical objects that pass the first-time and name
            // checks. Channel 0 is added for every type and channel 1 for all but T, R and L, so
            // A, RHT, QT, HTC and HTCPm all add it.
            listDevice.addAverage()
            listDevice.addValue(0)

            if (listDevice.deviceType != TYPES.T && listDevice.deviceType != TYPES.R && listDevice.deviceType != TYPES.L) {
                listDevice.addValue(1)


            }

            // CO2 (channel 2), and for HTCPm channels 3 to 5, are added at most once per 60 s
            // window measured from listDevice.lastTime.
            if ((listDevice.deviceType == TYPES.HTC || listDevice.deviceType == TYPES.HTCPm) && (System.currentTimeMillis() - listDevice.lastTime >= 60000)) {
                listDevice.addValue(2)
            }

            if (listDevice.deviceType == TYPES.HTCPm && (System.currentTimeMillis() - listDevice.lastTime >= 60000)) {
                listDevice.addValue(3)
                listDevice.addValue(4)
                listDevice.addValue(5)
            }


            // The reset uses a strict > while the adds above use >=, so at exactly 60000 ms the
            // slow channels are added but lastTime is not reset, letting the next result add them
            // again.
            if (System.currentTimeMillis() - listDevice.lastTime > 60000) {
                listDevice.lastTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Builds one line per attached object, showing "---" in place of values when they are
     * outdated. An RHT object gives "Name.T = 21.5°C, RH =40.0% " followed by a newline.
     * Unattached objects are skipped, so a list with none attached yields empty text.
     */
    fun createNotificationText(): String{
        val stringBuilder = StringBuilder()
        if (Current.objectList.isEmpty())stringBuilder.append("Список объектов пустой")
        Current.objectList.forEach { device ->
            if (device.isAttached){

                stringBuilder.append(device.objectName).append(".")
                if (device.deviceType != TYPES.R && device.deviceType != TYPES.L && device.deviceType != TYPES.A) stringBuilder.append("T = ${if (!device.isValuesOutdated) "${device.temp}°C" else "---"}").append(",")
                if (device.deviceType == TYPES.R) stringBuilder.append(if (!device.isValuesOutdated)device.doorState else "---")
                if (device.deviceType == TYPES.A) stringBuilder.append(if (!device.isValuesOutdated)device.signalState else "---")
                if (device.deviceType == TYPES.L) stringBuilder.append(if (!device.isValuesOutdated)device.getLeakState(device.temp.toInt()).lowercase(Locale.ROOT) else "---")
                if (device.deviceType == TYPES.RHT || device.deviceType == TYPES.HTC || device.deviceType == TYPES.HTCPm)stringBuilder.append(" RH =" + (if (!device.isValuesOutdated)device.rh else "---") + "% ")
                if (device.deviceType == TYPES.QT)stringBuilder.append(" Q =" + (if (!device.isValuesOutdated)device.rh else "---") + " лк ")
                if (device.deviceType == TYPES.HTC || device.deviceType == TYPES.HTCPm)stringBuilder.append(" ,Co2 =" + (if (!device.isValuesOutdated) device.co2 else "---") + " ppm ")
                if (device.deviceType == TYPES.HTCPm)stringBuilder.append(" ,Pm=" + (if (!device.isValuesOutdated) device.pmValue else "---") + " мкг/м3")
                stringBuilder.append('\n')
            }
        }
        return stringBuilder.toString()
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. IMPORTANCE_LOW with no sound keeps the per-second
        // updates silent, and later calls with the same id leave the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "ble_service", "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            serviceChannel.setSound(null, null)
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }



    /**
     * Releases the subscriptions and stops further scheduled saves, letting a save already running
     * finish. It also stops the device scan and removes the pending 1-second callback, which ends
     * the notification loop. Coroutines launched on IO scopes are not cancelled here.
     */
    override fun onDestroy() {
        super.onDestroy()

        connDisp.dispose()
        shutDownDisp.dispose()
        if (::startDisposable.isInitialized) startDisposable.dispose()

        backgroundExecutor.shutdown()

        bleClient.stopDeviceScan()
        handler.removeCallbacksAndMessages(null)
    }
}
