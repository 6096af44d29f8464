/*
 * Keeps Bluetooth LE GATT connections to sensor loggers, turns their notifications into fields on
 * the shared device models, and runs multi-step command sequences on the custom nvs service.
 * connect() opens a link with the single gattCallback. On STATE_CONNECTED, service discovery runs
 * after 600 ms. onServicesDiscovered builds a per-address queue of characteristics, and
 * processNextSubscription and onDescriptorWrite enable them one at a time. When the queue is
 * empty, the device name is read, and that read chains firmware revision, free memory and interval
 * reads. A successful write to nvsPassword starts one of four write chains, chosen by the pending
 * flags, each step started by the success callback of the one before. State lives in this object's
 * fields and in Current, and follow-up requests are posted to the main looper, often with a short
 * delay.
 */
package com.garvimex.ble_sensor.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.UUID
import kotlin.math.roundToInt

/**
 * As an object this is one process-wide instance, so every connection shares the callback, the
 * pending flags, the archive buffer and the error fields; none of them are kept per device.
 */
@SuppressLint("MissingPermission")
object BleManager {

    /**
     * The adapter may be null on hardware without Bluetooth, which is why connect() reaches it
     * with a safe call.
     */
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Keyed by the MAC string passed to connect(); the callback never touches it, and entries
     * leave only through disconnect().
     */
    val gattMap = mutableMapOf<String, BluetoothGatt>()
    var objectList: List<BleDevice> = arrayListOf()

    /**
     * Both references are set to the gatt of the most recent successful connection and cleared
     * only when that same gatt fails or disconnects; the firmware, memory and interval follow-up
     * reads use bluetoothGatt, so with several links they go to the last one connected.
     */
    var bluetoothGatt: BluetoothGatt? = null
    var currentBluetoothGatt: BluetoothGatt? = null

    //очереди для подписки, по MAC-адресу отдельно для каждого подключения
    private val subscriptionQueues = mutableMapOf<String, Queue<BluetoothGattCharacteristic>>()
    //Генеричные сервисы
    private val genericAttribute = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb")
    /**
     * These and the Generic Access UUIDs below are standard Bluetooth SIG 16-bit UUIDs written in
     * base-UUID form; of these groups, the code here reads only genericAccess/deviceName, after
     * all subscriptions are done.
     */
    private val serviceChanged = UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb")
    private val clientSupportedFeatures = UUID.fromString("00002b29-0000-1000-8000-00805f9b34fb")
    private val databaseHash = UUID.fromString("00002b2a-0000-1000-8000-00805f9b34fb")

    private val genericAccess = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
    private val deviceName = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb")
    private val appearance = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb")
    private val peripheralPreferredConnectionParameters = UUID.fromString("00002a04-0000-1000-8000-00805f9b34fb")

    //battery sevice
    private val batteryService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
    /**
     * Notifications from this characteristic are stored as one raw byte in device.battery.
     */
    private val batteryLevel = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

    //environmental sensing
    private val environmentalSensing = UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb")
    /**
     * Decoded in handleIncomingData as a signed 16-bit little-endian value in hundredths, rounded
     * to one decimal.
     */
    private val temperature = UUID.fromString("00002a6e-0000-1000-8000-00805f9b34fb")
    /**
     * Decoded as a signed 16-bit little-endian value in tenths; subscribed in preference to
     * temperature when the device offers both.
     */
    private val temperatureK = UUID.fromString("00002a1f-0000-1000-8000-00805f9b34fb")
    /**
     * Decoded as a 16-bit little-endian value in hundredths and truncated to one decimal.
     */
    private val humidity = UUID.fromString("00002a6f-0000-1000-8000-00805f9b34fb")
    private val illuminance = UUID.fromString("00002afb-0000-1000-8000-00805f9b34fb")
    /**
     * Decoded as a signed 16-bit little-endian integer.
     */
    private val co2 = UUID.fromString("00002b8c-0000-1000-8000-00805f9b34fb")
    /**
     * The three particle characteristics use consecutive custom 128-bit UUIDs under the standard
     * environmental sensing service and are each decoded as a signed 16-bit little-endian value in
     * tenths.
     */
    private val pm1 = UUID.fromString("cd697862-6e34-4406-ad8a-21912157f891")
    private val pm2_5 = UUID.fromString("cd697863-6e34-4406-ad8a-21912157f891")
    private val pm10 = UUID.fromString("cd697864-6e34-4406-ad8a-21912157f891")

    //Вскрытие
    private val doorCondStatus = UUID.fromString("00004632-0000-1000-8000-00805f9b34fb")
    private val doorCondStatus2 = UUID.fromString("00002a56-0000-1000-8000-00805f9b34fb")

    //Информация об устройстве DIS (device information service)
    private val deviceInformation = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
    /**
     * Of this service only firmwareRevisionString is requested, as the second read in the
     * post-subscription chain.
     */
    private val manufacturerNameString = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
    private val modelNumberString = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
    private val firmwareRevisionString = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")

    //Служба nvs
    val nvsConfig = UUID.fromString("80af2112-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Written twice over: as the last launch step with a uint16 little-endian delay in minutes,
     * and with bytes FF FF as the stop command; a successful write of either then triggers a read
     * of nvsEndWriteInMemory.
     */
    val nvsDelayStart = UUID.fromString("80af2113-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Written with the one-byte interval as launch step 1, and read back after the free-memory
     * read so intervalNvsWrite follows the device.
     */
    val nvsControl = UUID.fromString("80af2114-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Written with the uint16 duration as launch step 2; when read, its first two bytes are taken
     * as the little-endian count of free points.
     */
    val nvsEndWriteInMemory = UUID.fromString("80af2115-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Carries archive data by notification; writes of FF FF (clear) and 01 00 (start sending) are
     * commands, and a notification of exactly FF FF ends a download.
     */
    val nvsMassiveData = UUID.fromString("80af2116-fa9b-47e4-950c-2e371bc4e776")
    /**
     * A successful write to this characteristic is what onCharacteristicWrite treats as the start
     * of every command chain.
     */
    val nvsPassword = UUID.fromString("80af2117-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Receives the start date as the ddMMyyHHmm digits parsed to a number and sent as four
     * little-endian bytes.
     */
    val nvsDataTime = UUID.fromString("80af2118-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Notifies a uint16 little-endian record count that goes to rawCountNvs and liveCountNvs.
     */
    val nvsCountWrite = UUID.fromString("80af2119-fa9b-47e4-950c-2e371bc4e776")
    /**
     * Notifies three bytes: a status byte followed by a uint16 little-endian value, both written
     * to the selected device.
     */
    val nvsStatusData = UUID.fromString("80af211a-fa9b-47e4-950c-2e371bc4e776")
    /**
     * The standard Client Characteristic Configuration Descriptor; writing enable or disable
     * values to it turns a characteristic's notifications or indications on or off at the device.
     */
    val configDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")


    /**
     * Sent as launch step 1 with toByte(), so only the low 8 bits go out: 5 is sent as 0x05, 300
     * as 0x2C (44). handleIntervalNvs overwrites it with the value read back from the device.
     */
    var intervalNvsWrite: Int = 1 // вот он главный интервал
    /**
     * Used only when isDelayStartChecked is true and sent with toShort(), so values above 65535
     * lose their high bits, and 65535 itself produces the same FF FF bytes as the stop command.
     */
    var delayStartMinutes: Int = 0
    var isDelayStartChecked: Boolean = false // галка выставлена или нет
    /**
     * Sent as launch step 2 as two little-endian bytes of toShort(): 1440 minutes is 0x05A0, sent
     * as A0 05.
     */
    var durationMinutes: Int = 0
    var isRecordActive: Boolean = false
    var pdfFormatSelected: Boolean = false
    var passwordNvs: Int = 0
    /**
     * Checked third after the clear and download flags, so if one of those is also set this flag
     * survives and is acted on at a later password write.
     */
    var isStopLoggingPending = false // остановка логгера

    // --- ПЕРЕМЕННЫЕ ДЛЯ РАБОТЫ С ПАМЯТЬЮ ПЛАТЫ ---
    var isDownloadActionPending = false // Флаг ожидания старта скачивания
    /**
     * Has first priority in the password branch: when set, the clear command is sent and no other
     * pending action runs on that write.
     */
    var isClearArchivePending = false     // Флаг ожидания старта полной очистки
    /**
     * This object only clears it, after any successful write to nvsMassiveData, which covers both
     * the clear command and the 01 00 start command.
     */
    var isArchiveDownloadProcessing = false
    /**
     * Grows with every archive notification and is reset only through clearArchiveBuffer(); after
     * the end marker its bytes stay in place for whoever reads them.
     */
    val archiveOutputStream = ByteArrayOutputStream() // Буфер для накопления пакетов архива (nvsMassiveData)
    /**
     * Called just before subscribing to the archive, so a new download does not append to bytes
     * left from an earlier one.
     */
    fun clearArchiveBuffer() {
        archiveOutputStream.reset()
    }
    var currentDeviceInterval = 1
    /**
     * Set with postValue because notifications arrive on the GATT callback thread; postValue hands
     * the value to the main thread for observers.
     */
    val liveCountNvs = MutableLiveData<Int>(0) // Необработанный счетчик записей
    val liveRemainingPoints = MutableLiveData<Int>(0) // Остаток точек
    /**
     * Same count as liveCountNvs, but written immediately so it can be read synchronously from any
     * thread right after a notification.
     */
    var rawCountNvs: Int = 0


    var onStatusUpdated: ((String, Boolean) -> Unit)? = null

    /**
     * Called from onCharacteristicWrite on every failed write whose characteristic is known, with
     * the GATT status and that characteristic's UUID.
     */
    var errorListener: ((Int, UUID) -> Unit)? = null
    /**
     * Written from the callback thread and read elsewhere without a lock; code and UUID are stored
     * one after the other, not as a single update.
     */
    @Volatile var lastErrorCode: Int = 0
    @Volatile var lastErrorUuid: UUID? = null

    /**
     * Shared by all connections, so at most one RSSI read is issued per five seconds across every
     * device, not per device.
     */
    private var lastRssiReadTime = 0L



    /**
     * One callback object serves every connection; its methods tell devices apart only through
     * gatt.device.address.
     */
    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            // With no device address the fallback label matches no entry, so the list lookups
            // below change nothing and only the log shows it.
            val deviceAddress = gatt?.device?.address ?: "Неизвестно"

            // 1. СНАЧАЛА ПРОВЕРЯЕМ НА АППАРАТНЫЙ СБОЙ (GATT ERROR)
            // status != SUCCESS (0), если случился порыв соединения
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Any non-success status is treated as a broken link whatever newState says, so
                // this branch runs before newState is looked at.
                Log.e("BLE_MAN", "Сбой подключения к $deviceAddress. Аппаратный статус ошибки: $status")

                // 1. Помечаем устройство как отключённое
                Current.objectList.find { it.macAddress == deviceAddress }?.actuallyConnected = false
                // selectedDevice is updated separately because it can be a different object from
                // the list entry with the same address.
                if (Current.selectedDevice?.macAddress == deviceAddress) {
                    Current.selectedDevice?.actuallyConnected = false
                }

                // 2. Обязательно закрываем старый поврежденный ГАТТ-шлюз
                gatt?.disconnect()
                // After close() this gatt object can't be used again, so any retry must open a
                // fresh connection through connect().
                gatt?.close()

                // 3. Чистим локальные ссылки
                if (bluetoothGatt == gatt) bluetoothGatt = null
                // References are cleared only when they point at this gatt, so a failure on one
                // link leaves another link's references in place.
                if (currentBluetoothGatt == gatt) currentBluetoothGatt = null

                // 4. Ошибки 22, 133 и 147: повторное подключение
                if (status == 22 || status == 133 || status == 147) {
                    Log.w("BLE_MAN", "Поймали аппаратный сбой (Статус: $status). Очищаем кэш и запускаем автореконнект...")
                    // The captured gatt still has its device after close(), so the check passes
                    // whenever gatt was non-null, and connect() then stores a new gatt in gattMap
                    // under the same address.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (gatt != null && gatt.device != null) {
                            connect(deviceAddress)
                            Log.d("BLE_MAN", "Выполняется повторная лечебная попытка коннекта для сброса ошибки $status...")
                        }
                    }, 1500) // Передышка 1.5 сек для очистки эфира
                } else {
                    // Если это другая ошибка, просто гасим флаг
                    Current.connectionStatus.postValue(false)
                }
                // In the retry case connectionStatus is left unchanged and stays as the UI last
                // saw it until the new attempt reports.
                return // Прерываем выполнение, дальше код не идет
            }

            // 2. ЕСЛИ ОШИБКИ НЕТ, СМОТРИМ РЕАЛЬНЫЙ СТАТУС СОЕДИНЕНИЯ
            when (newState) {

                // A clean disconnect marks the device offline and closes the gatt, but its gattMap
                // entry and subscription queue stay until disconnect() or the next discovery
                // replace them.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Штатное отключение
                    Current.objectList.find { it.macAddress == deviceAddress }?.actuallyConnected = false

                    if (Current.selectedDevice?.macAddress == deviceAddress) {
                        Current.selectedDevice?.actuallyConnected = false
                    }

                    Current.connectionStatus.postValue(false)
                    gatt?.close() // Обязательно чистим шлюз

                    // Чистим ссылки
                    if (bluetoothGatt == gatt) bluetoothGatt = null
                    if (currentBluetoothGatt == gatt) currentBluetoothGatt = null
                }

                // References are set before the UI is told, so code reacting to connectionStatus
                // already finds bluetoothGatt filled in.
                BluetoothProfile.STATE_CONNECTED -> {

                    Log.d("BLE_MAN", "Успешно подключено к $deviceAddress. Записываем ссылки!")

                    bluetoothGatt = gatt
                    currentBluetoothGatt = gatt

                    Current.objectList.find { it.macAddress == deviceAddress }?.actuallyConnected = true

                    if (Current.selectedDevice?.macAddress == deviceAddress) {
                        Current.selectedDevice?.actuallyConnected = true
                    }

                    // И ТОЛЬКО ЗДЕСЬ сообщаем UI, что всё зеленое
                    Current.connectionStatus.postValue(true)

                    // Discovery is posted to the main looper 600 ms after the connect event rather
                    // than started inside the callback; the captured gatt is used even if the link
                    // has dropped by then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        gatt?.discoverServices()
                    }, 600)
                }
            }
        }

        // Drives the command chains: each successful write decides the next write by the UUID just
        // written. Launch runs password, nvsControl, nvsEndWriteInMemory, nvsDataTime,
        // nvsDelayStart, then a read of nvsEndWriteInMemory. A failed status at any step ends the
        // chain and reports through lastErrorCode, lastErrorUuid and errorListener.
        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt != null && characteristic != null) {
                    // If the device has no nvs service every getCharacteristic below yields null
                    // and the step logs at most, so the chain stops silently.
                    val nvsService = gatt.getService(nvsConfig)
                    val WRITE_TYPE_DEFAULT = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    //читаем пароль
                    if (characteristic.uuid == nvsPassword) {

                        // 1. ПРОВЕРКА: Если нажата STOP и пароль принят -> ОЧИСТИТЬ АРХИВ
                        if (isClearArchivePending) {
                            // The flag is cleared before sending, so the next password write falls
                            // through to the next pending action or to a launch.
                            isClearArchivePending = false
                            Log.d("BLE_LAUNCH", "Пароль принят! Выполняем команду тотальной ОЧИСТКИ АРХИВА...")

                            val nvsMassiveDataChar = nvsService?.getCharacteristic(nvsMassiveData)
                            if (nvsMassiveDataChar != null) {
                                // Пакет очистки: [0xFF, 0xFF]
                                val clearCommand = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                                    .putShort(0xFFFF.toShort())
                                    .array()

                                // From API 33 the value is passed in the write call; older
                                // versions store it on the characteristic first and then write it,
                                // the same pattern every write here follows.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    gatt.writeCharacteristic(nvsMassiveDataChar, clearCommand, WRITE_TYPE_DEFAULT)
                                } else {
                                    @Suppress("DEPRECATION")
                                    nvsMassiveDataChar.value = clearCommand
                                    @Suppress("DEPRECATION")
                                    nvsMassiveDataChar.writeType = WRITE_TYPE_DEFAULT
                                    @Suppress("DEPRECATION")
                                    gatt.writeCharacteristic(nvsMassiveDataChar)
                                }
                                Log.d("BLE_LAUNCH", "Команда очистки 0xFFFF успешно отправлена в nvsMassiveData!")
                            }
                        }

                        // 2. ПРОВЕРКА: Если ожидается скачивание архива и пароль принят -> ПОДПИСАТЬСЯ НА АРХИВ (ШАГ A)
                        else if (isDownloadActionPending) {
                            // Download takes two steps: this branch enables archive notifications
                            // (step A), and onDescriptorWrite, seeing the CCCD of nvsMassiveData
                            // confirmed, sends the 01 00 start command (step B).
                            isDownloadActionPending = false
                            Log.d("BLE_LAUNCH", "Пароль принят! Выполняем подписку на архив (Шаг A)...")

                            val targetChar = nvsService?.getCharacteristic(nvsMassiveData)
                            if (targetChar != null) {
                                // The buffer is emptied before the device can start sending, so
                                // the first chunk lands in an empty buffer.
                                clearArchiveBuffer()

                                // Enabling only locally is not enough; the device starts notifying
                                // only after the CCCD write below is confirmed.
                                gatt.setCharacteristicNotification(targetChar, true)
                                @Suppress("DEPRECATION")
                                val descriptor = targetChar.getDescriptor(configDescriptor)
                                if (descriptor != null) {
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                                    } else {
                                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                        @Suppress("DEPRECATION")
                                        gatt.writeDescriptor(descriptor)
                                    }
                                    Log.d("BLE_LAUNCH", "Шаг A: Запрос на подписку архива (NOTIFY) успешно отправлен на плату!")
                                }
                            }
                        }

                        // 3. ПРОВЕРКА: Если нажат STOP LOGGING и пароль принят -> ЗАПИСАТЬ 0xFFFF (ШАГ 4)
                        else if (isStopLoggingPending) {
                            // Stop reuses the delay characteristic, so its success lands in the
                            // nvsDelayStart branch and triggers the same free-memory read as a
                            // finished launch.
                            isStopLoggingPending = false
                            Log.d("BLE_LAUNCH", "Пароль принят! Выполняем команду ЖЕСТКОЙ ОСТАНОВКИ ЗАПИСИ РЕЙСА...")

                            val delayStartChar = nvsService?.getCharacteristic(nvsDelayStart)
                            if (delayStartChar != null) {
                                // Шлем реально два байта [0xFF, 0xFF]
                                val stopBytes = byteArrayOf(0xFF.toByte(), 0xFF.toByte())

                                if (Build.VERSION.SDK_INT >= 33) {
                                    gatt.writeCharacteristic(delayStartChar, stopBytes, WRITE_TYPE_DEFAULT)
                                } else {
                                    @Suppress("DEPRECATION")
                                    delayStartChar.value = stopBytes
                                    @Suppress("DEPRECATION")
                                    delayStartChar.writeType = WRITE_TYPE_DEFAULT
                                    @Suppress("DEPRECATION")
                                    gatt.writeCharacteristic(delayStartChar)
                                }

                                android.util.Log.w("BLE_LAUNCH", "🚀 БИНАРНЫЙ ЗАЛП! В характеристику задержки отправлен чистый беззнаковый СТОП [FF, FF] (65535)")
                            } else {
                                android.util.Log.e("BLE_LAUNCH", "Критическая ошибка: Характеристика nvsDelayStart не найдена для СТОПа!")
                            }
                        }


                        // 4. ИНАЧЕ: Обычный КОНВЕЙЕР ЗАПУСКА РЕЙСА (Шаги 1, 2, 3, 4) старт рейса
                        else {
                            // With no other flag pending, a password write starts the launch,
                            // whose first step sends the interval.
                            Log.d("BLE_LAUNCH", "Пароль принят! Запускаем Шаг 1 конвейера старта (Интервал)...")
                            val controlChar = nvsService?.getCharacteristic(nvsControl)
                            if (controlChar != null) {
                                // A one-byte buffer keeps only the low 8 bits of intervalNvsWrite,
                                // as the field's note shows with 300 sent as 44.
                                val intervalBytes = ByteBuffer.allocate(1).put(intervalNvsWrite.toByte()).array()
                                if (Build.VERSION.SDK_INT >= 33) {
                                    gatt.writeCharacteristic(controlChar, intervalBytes, WRITE_TYPE_DEFAULT)
                                } else {
                                    @Suppress("DEPRECATION")
                                    controlChar.value = intervalBytes
                                    @Suppress("DEPRECATION")
                                    controlChar.writeType = WRITE_TYPE_DEFAULT
                                    @Suppress("DEPRECATION")
                                    gatt.writeCharacteristic(controlChar)
                                }
                                Log.d("BLE_LAUNCH", "Шаг 1: Отправлен интервал записи: $intervalNvsWrite мин.")
                            }
                        }

                    }
                    // Шаг 1 -> Шаг 2 (Продолжительность рейса)
                    else if (characteristic.uuid == nvsControl) {
                        Log.d("BLE_LAUNCH", "Интервал принят. Переходим к Шагу 2 (Продолжительность)...")
                        val endWriteChar = nvsService?.getCharacteristic(nvsEndWriteInMemory)
                        if (endWriteChar != null) {
                            val lengthNumber = durationMinutes
                            // Little-endian uint16 of the duration: 90 minutes gives 5A 00.
                            val uint16LengthValue = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(lengthNumber.toShort()).array()
                            if (Build.VERSION.SDK_INT >= 33) {
                                gatt.writeCharacteristic(endWriteChar, uint16LengthValue, WRITE_TYPE_DEFAULT)
                            } else {
                                @Suppress("DEPRECATION")
                                endWriteChar.value = uint16LengthValue
                                @Suppress("DEPRECATION")
                                endWriteChar.writeType = WRITE_TYPE_DEFAULT
                                @Suppress("DEPRECATION")
                                gatt.writeCharacteristic(endWriteChar)
                            }

                            Log.d("BLE_LAUNCH", "Шаг 2: Отправлена продолжительность: $lengthNumber мин.")
                        }
                    }
                    // Шаг 2 -> Шаг 3 (Запись даты)
                    else if (characteristic.uuid == nvsEndWriteInMemory) {
                        Log.d("BLE_LAUNCH", "Продолжительность принята. Переходим к Шагу 3 (Запись даты)...")
                        val dataTimeChar = nvsService?.getCharacteristic(nvsDataTime)

                        if (dataTimeChar != null) {

                            // Дата в формате ддммггччмм
                            val selectedDevice = Current.selectedDevice
                            // targetStartDateStr has to hold digits only in ddMMyyHHmm order,
                            // since it is parsed straight to a number below.
                            var rawDateStr = selectedDevice?.targetStartDateStr

                            // фолбэк, если дата вдруг пуста
                            if (rawDateStr.isNullOrEmpty()) {
                                // With no stored date the phone's current time is used, in the
                                // same ddMMyyHHmm format.
                                val sdf = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())
                                rawDateStr = sdf.format(Date())
                            }

                            // преобразуем через toLongOrNull
                            val dateAsLong = rawDateStr.toLongOrNull() ?: 101260000L
                            // ddMMyyHHmm values can exceed Int.MAX_VALUE: 2503251430 becomes
                            // -1791715866 after toInt(), but the four bytes are still the low 32
                            // bits of 2503251430, so a device reading them as unsigned gets the
                            // original number; the largest possible value, 3112991159, still fits
                            // in 32 unsigned bits.
                            val dateBytes = ByteBuffer.allocate(4)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .putInt(dateAsLong.toInt())
                                .array()

                            if (Build.VERSION.SDK_INT >= 33) {
                                gatt.writeCharacteristic(dataTimeChar, dateBytes, WRITE_TYPE_DEFAULT)
                            } else {
                                @Suppress("DEPRECATION")
                                dataTimeChar.value = dateBytes
                                @Suppress("DEPRECATION")
                                dataTimeChar.writeType = WRITE_TYPE_DEFAULT
                                @Suppress("DEPRECATION")
                                gatt.writeCharacteristic(dataTimeChar)
                            }

                            Log.w("BLE_LAUNCH", "Шаг 3 УСПЕХ: В буфер nvsDataTime заложена дата ДДММГГЧЧММ: $rawDateStr")

                        } else {
                            Log.e("BLE_LAUNCH", "Критическая ошибка: Характеристика nvsDataTime не найдена!")
                        }
                    }
                    // Шаг 3 -> Шаг 4 (Запуск таймеров платы)
                    else if (characteristic.uuid == nvsDataTime) {
                        Log.d("BLE_LAUNCH", "Буфер даты заполнен. Переходим к финальному Шагу 4 (Запуск таймеров)...")
                        val delayStartChar = nvsService?.getCharacteristic(nvsDelayStart)
                        if (delayStartChar != null) {
                            // With the option unchecked a zero delay is sent whatever
                            // delayStartMinutes holds.
                            val delayMinutes = if (isDelayStartChecked) {
                                delayStartMinutes
                            } else {
                                0  // Галка не стоит -> пишем 0
                            }

                            // 30 minutes is sent as 1E 00.
                            val uint16DelayValue = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(delayMinutes.toShort()).array()
                            if (Build.VERSION.SDK_INT >= 33) {
                                gatt.writeCharacteristic(delayStartChar, uint16DelayValue, WRITE_TYPE_DEFAULT)
                            } else {
                                @Suppress("DEPRECATION")
                                delayStartChar.value = uint16DelayValue
                                @Suppress("DEPRECATION")
                                delayStartChar.writeType = WRITE_TYPE_DEFAULT
                                @Suppress("DEPRECATION")
                                gatt.writeCharacteristic(delayStartChar)
                            }

                            Log.w("BLE_LAUNCH", "Шаг 4 ФИНАЛ ОТПРАВЛЕН: Задержка запуска = $delayMinutes мин. Конвейер полностью запущен!")
                        } else {
                            Log.e("BLE_LAUNCH", "Критическая ошибка: Характеристика nvsDelayStart не найдена!")
                        }
                    }
                    // Шаг 4 Финал запуск таймеров
                    else if (characteristic.uuid == nvsDelayStart) {
                        // Воркер задержки принял переменную. Всё, логгер поехал!
                        Log.w("BLE_LAUNCH", "Финал запуска! Шаг 4 УСПЕХ: Таймеры платы взведены.")

                        //ОТСЫЛКА НА ЧТЕНИЕ ЭТОГО NVSENDINMEM

                        val endInMemCharToRead = nvsService?.getCharacteristic(nvsEndWriteInMemory)
                        // The read result arrives in onCharacteristicRead, goes to
                        // handleFreeMemoryNvsRead, which in turn reads nvsControl, so a finished
                        // launch or stop refreshes both free memory and interval.
                        if (endInMemCharToRead != null) {
                            // Уходит родной системный Read Request на плату
                            gatt.readCharacteristic(endInMemCharToRead)
                            Log.d("BLE_LAUNCH", "ОТК: Отправлен принудительный запрос на чтение свежего остатка свободной памяти.")
                        }

                    }

                    // Обработка записи в nvsMassiveData (выгрузка/очистка архива)
                    else if (characteristic.uuid == nvsMassiveData) {
                        // Reached after both the clear command and the 01 00 start command, so a
                        // successful write of either one clears isArchiveDownloadProcessing.
                        Log.d("BLE_MAN", "Действие (Выгрузка/Очистка архива) успешно завершено в nvsMassiveData.")
                        isArchiveDownloadProcessing = false

                        try {
                            val nvsService = gatt.getService(nvsConfig)
                            val nvsControlChar = nvsService?.getCharacteristic(nvsControl)
                        } catch (e: Exception) {
                            Log.e("BLE_MAN", "Ошибка чтения nvsControl по финишу: ${e.message}")
                        }
                    }

                }
            } else {
                // ЕСЛИ СТАТУС SUCCESS НЕ ПРИШЕЛ (Например, плата зависла или вышла за радиус)
                Log.e("BLE_LAUNCH", "Сбой транзакции BLE! Код статуса от платы: $status, UUID: ${characteristic?.uuid}")

                // Failures are stored even when the characteristic is null, in which case
                // lastErrorUuid becomes null and the listener is not called.
                lastErrorCode = status
                lastErrorUuid = characteristic?.uuid

                characteristic?.uuid?.let { errorListener?.invoke(status, it) }

            }
        }

        // Чтение характеристики (API < 33)
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // Before API 33 Android calls this form and the bytes come from characteristic.value;
            // a null value ends handling here.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val value = characteristic.value ?: return
                // UUID.toString() already gives lowercase hex, so comparing the lowercased strings
                // matches comparing the UUIDs.
                val charUuidStr = characteristic.uuid.toString().lowercase()
                val targetFwStr = firmwareRevisionString.toString().lowercase()
                val targetMemStr = nvsEndWriteInMemory.toString().lowercase()
                val targetControlStr = nvsControl.toString().lowercase()

                // The reads form one chain: device name leads to firmware revision, then free
                // memory, then interval; any other UUID goes to handleNameRead, which ignores all
                // but deviceName.
                when (charUuidStr) {
                    targetFwStr -> handleFirmwareRevisionRead(value)
                    targetMemStr -> handleFreeMemoryNvsRead(value)
                    targetControlStr -> handleIntervalNvs(value) // <--- Передаем только байты!
                    else -> handleNameRead(gatt, characteristic, value)
                }
            }
        }

        // From API 33 Android delivers the read bytes as a parameter; the dispatch is the same as
        // in the older form above.
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val charUuidStr = characteristic.uuid.toString().lowercase()
                val targetFwStr = firmwareRevisionString.toString().lowercase()
                val targetMemStr = nvsEndWriteInMemory.toString().lowercase()
                val targetControlStr = nvsControl.toString().lowercase()

                when (charUuidStr) {
                    targetFwStr -> handleFirmwareRevisionRead(value)
                    targetMemStr -> handleFreeMemoryNvsRead(value)
                    targetControlStr -> handleIntervalNvs(value) // <-- Отдаем только байты!
                    else -> handleNameRead(gatt, characteristic, value)
                }
            }
        }

        // Last link of the read chain: takes the interval the device reports and stores it where
        // launch step 1 reads it.
        private fun handleIntervalNvs(value: ByteArray) {
            // An empty reply leaves intervalNvsWrite unchanged.
            if (value.isEmpty()) return

            try {
                // 1. Берем первый байт из пакета и разворачиваем жесткий байт (UInt8 -> Int без минуса)
                val currentIntervalFromHardware = value[0].toInt() and 0xFF

                //СОХРАНЯЕМ ИНТЕРВАЛ В НАШУ ГЛОБАЛЬНУЮ ПЕРЕМЕННУЮ
                intervalNvsWrite = currentIntervalFromHardware

                Log.w("BLE_MAN", "🏆 ОТК УСПЕХ: Из кремния платы считан текущий рабочий интервал: $currentIntervalFromHardware мин.")

                // 3. Кидаем LiveData сигнал в Main Thread, чтобы вьюхи перерисовались
                Handler(Looper.getMainLooper()).post {
                    Current.connectionStatus.postValue(Current.connectionStatus.value ?: false)
                }

            } catch (e: Exception) {
                Log.e("BLE_MAN", "Ошибка парсинга байта интервала: ${e.message}")
            }
        }

        //остаток свободной памяти сразу пишет в выбранный девайс
        private fun handleFreeMemoryNvsRead(value: ByteArray) {
            // A reply shorter than two bytes is ignored and the interval read that would follow is
            // not sent.
            if (value.size >= 2) {
                try {
                    // Превращаем 2 байта в чистое 16-битное число без знака (UInt16)
                    val realFreePoints = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)

                    // Пишем число в текущий аппарат
                    Current.selectedDevice?.freeMemoryNvs = realFreePoints

                    Log.w("BLE_MAN", "Из платы nRF52 успешно считан остаток свободной памяти: $realFreePoints")

                    //ИНТЕРВАЛ СЧИТАЕМ ТУТ ПРОСТО
                    // Задержка 200 мс для освобождения шины
                    val gatt = bluetoothGatt ?: return // Берем текущий открытый шлюз
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            val nvsService = gatt.getService(nvsConfig)
                            val controlChar = nvsService?.getCharacteristic(nvsControl)

                            if (controlChar != null) {
                                val success = gatt.readCharacteristic(controlChar)
                                Log.w("BLE_MAN", "🚀 ЗАЛП ИНТЕРВАЛА: Запрос nvsControl отправлен на чтение, статус: $success")
                            }
                        } catch (e: Exception) {
                            Log.e("BLE_MAN", "Ошибка отправки запроса интервала: ${e.message}")
                        }
                    }, 200)


                } catch (e: Exception) {
                    Log.e("BLE_MAN", "Ошибка склейки байт свободной памяти: ${e.message}")
                }
            }
        }

        //Сохрание версии прошивки
        // пишем в модель чтобы в историю не нести
        private fun handleFirmwareRevisionRead(value: ByteArray) {
            // An empty reply ends the chain, so neither free memory nor interval is read.
            if (value.isEmpty()) return

            try {
                // 1. Собираем байты в строку UTF-8 и обрезаем пробелы по краям
                val fwVersion = String(value, Charsets.UTF_8).trim()

                // 2. Пишем напрямую в объект селектедднвайс чтобы не сохранять эту версию в бд
                Current.selectedDevice!!.firmwareVersion = fwVersion

                Log.w("BLE_MAN", "Из службы DIS успешно считана версия прошивки логгера: $fwVersion")

                // после версии читаем остаток свободной памяти

                val gatt = bluetoothGatt ?: return // Берем текущий открытый шлюз

                // самый главный поток и добавляем паузу в 200 мс,
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        val nvsService = gatt.getService(nvsConfig)
                        val endWriteChar = nvsService?.getCharacteristic(nvsEndWriteInMemory)

                        if (endWriteChar != null) {
                            val success = gatt.readCharacteristic(endWriteChar)
                            Log.w("BLE_MAN", "🚀 РОКЕТНЫЙ ЗАЛП ОТК: Запрос nvsEndWriteInMemory отправлен на чтение, статус: $success")
                        } else {
                            Log.e("BLE_MAN", "Ошибка: Характеристика nvsEndWriteInMemory не найдена в nvsConfig!")
                        }
                    } catch (e: Exception) {
                        Log.e("BLE_MAN", "Ошибка отправки запроса памяти: ${e.message}")
                    }
                }, 200) // Ровно 200 мс задержки

            } catch (e: Exception) {
                Log.e("BLE_MAN", "Ошибка декодирования строки версии прошивки: ${e.message}")
            }
        }

        //ЧТЕНИЕ ИМЕНИ
        private fun handleNameRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // The name is only logged; reading it serves as the trigger for the firmware revision
            // read that follows.
            if (characteristic.uuid == deviceName) {
                try {
                    val name = String(value, Charsets.UTF_8).trim()
                    Log.i("BLE_MAN", "Имя устройства получено: $name")

                    // после имени запускаем чтение версии прошивки
                    Handler(Looper.getMainLooper()).post {
                        val disService = gatt.getService(deviceInformation)
                        val fwRevChar = disService?.getCharacteristic(firmwareRevisionString)

                        if (fwRevChar != null) {
                            val success = gatt.readCharacteristic(fwRevChar)
                            Log.w("BLE_MAN", "Запрос на чтение версии прошивки: $success")
                        } else {
                            Log.e("BLE_MAN", "Характеристика версии 0x2A26 не найдена в DIS!")
                        }
                    }

                } catch (e: Exception) {
                    Log.e("BLE_MAN", "Ошибка декодирования имени устройства: ${e.message}")
                }
            }
        }

        //Подключение к сервисам и далее подписка на сервисы
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            // A failed discovery leaves subscriptions and reads unstarted, and nothing here
            // retries it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt != null) {

                    //Проверяем что имеет интересные нам характеристики (окружающей среды, батарейка)
                    //Работаем по списку
                    val subscribtionQueue: Queue<BluetoothGattCharacteristic> = LinkedList()

                    // Queue order below is the subscription order. A new queue is made just
                    // above for this connection, so a repeated discovery starts fresh.
                    val batteryGattService = gatt.getService(batteryService)
                    batteryGattService?.getCharacteristic(batteryLevel)?.let { subscribtionQueue.add(it) }

                    // temperatureK, а если её нет — обычная температура
                    val envService = gatt.getService(environmentalSensing)
                    // add() on a LinkedList returns true, so the let result is never null and the
                    // temperature fallback runs only when temperatureK is missing.
                    envService?.getCharacteristic(temperatureK)?.let { subscribtionQueue.add(it) }
                        ?: gatt.getService(environmentalSensing)?.getCharacteristic(temperature)?.let { subscribtionQueue.add(it) }

                    // Each characteristic the device lacks is skipped, so the queue holds only
                    // what exists, in this order.
                    gatt.getService(environmentalSensing)?.getCharacteristic(humidity)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(illuminance)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(co2)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(pm1)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(pm2_5)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(pm10)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(doorCondStatus)?.let { subscribtionQueue.add(it)}
                    gatt.getService(environmentalSensing)?.getCharacteristic(doorCondStatus2)?.let { subscribtionQueue.add(it)}

                    gatt.getService(nvsConfig)?.getCharacteristic(nvsCountWrite)?.let { subscribtionQueue.add(it) }
                    gatt.getService(nvsConfig)?.getCharacteristic(nvsStatusData)?.let { subscribtionQueue.add(it) }


                    // Subscriptions are written one at a time, and onDescriptorWrite takes the
                    // next item, because Android accepts only one outstanding GATT operation per
                    // connection. Each connection keeps its own queue, keyed by device address.
                    synchronized(subscriptionQueues) {
                        // Replaces any earlier queue for this address.
                        subscriptionQueues[gatt.device.address] = subscribtionQueue
                    }
                    // Starts the chain; every later step comes from onDescriptorWrite or the
                    // retries in processNextSubscription.
                    processNextSubscription(gatt)
                }

            }
        }

        // Обновляем RSSI
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            // RSSI from devices not in Current.objectList is ignored, and a failed read keeps the
            // old value.
            Current.objectList.find { it.macAddress == gatt.device.address } ?: return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                (Current.objectList.find { it.macAddress == gatt.device.address })!!.rssi = rssi
            }
        }


        //Когда получаем пакет (API < 33)
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
        ) {
            // Before API 33 the bytes come from characteristic.value, which can be null;
            // handleIncomingData drops null.
            val value = characteristic.value
            handleIncomingData(gatt, characteristic, value)
        }
        //Когда получаем пакет (API 33+)
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            handleIncomingData(gatt, characteristic, value)
        }

        //Общая обработка входящих пакетов
        private fun handleIncomingData(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray?
        ) {

            // Empty or null packets are dropped before the timestamp is touched.
            if (value == null || value.isEmpty()) return

            // Packets from a device missing from Current.objectList are dropped entirely,
            // including archive chunks.
            val device = Current.objectList.find { it.macAddress == gatt.device.address } ?: return
            // Every accepted packet of any kind refreshes the device's last-seen time.
            device.time = System.currentTimeMillis()

            when (characteristic.uuid) {

                //Прием чанков
                nvsMassiveData -> {
                    // Проверяем на системный сигнал отключения флага 0xFF 0xFF
                    if (value.size == 2 && (value[0].toInt() and 0xFF) == 0xFF && (value[1].toInt() and 0xFF) == 0xFF) {

                        // 1. Мгновенно выключаем "телефонный слух" (снимаем подписку)
                        gatt.setCharacteristicNotification(characteristic, false)
                        @Suppress("DEPRECATION")
                        val descriptor = characteristic.getDescriptor(configDescriptor)
                        if (descriptor != null) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                            } else {
                                @Suppress("DEPRECATION")
                                descriptor.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                                @Suppress("DEPRECATION")
                                gatt.writeDescriptor(descriptor)
                            }
                            Log.d("BLE_MAN", "Системный пакет DISABLE_NOTIFICATION успешно улетел в прибор.")
                        }
                        return // Выходим, на этом работа с пакетом закончена!
                    }

                    // Любой другой пакет — данные архива
                    // Сыпем байты прямо в наш буфер
                    archiveOutputStream.write(value)
                    Log.d("BLE_MAN", "Принята пачка логов: ${value.size} байт. Буфер: ${archiveOutputStream.size()} байт.")
                    // Archive chunks return here, so they never trigger the RSSI read at the end.
                    return
                }

                // Количество записей во флеш-памяти прибора
                nvsCountWrite -> {
                    // Собираем два байта в UInt16 (little-endian)
                    val lowByte = value[0].toInt() and 0xFF
                    val highByte = value[1].toInt() and 0xFF
                    // Low byte first: E8 03 gives 0x03E8 = 1000 records.
                    val actualPointsCount = (highByte shl 8) or lowByte
                    rawCountNvs = actualPointsCount
                    // Передаём сырое число в LiveData
                    liveCountNvs.postValue(actualPointsCount)
                }

                // Статус записи: пакет 3 байта (статус, data1, data2)
                nvsStatusData -> {
                    // Needs at least three bytes; the status is the first byte as an unsigned
                    // value 0..255.
                    val currentStatus = value[0].toInt() and 0xFF

                    // Наш lowByte идет вторым (индекс 1),
                    //а highByte — третьим (индекс 2).
                    // Нам нужно соединить их в 16-битное значение
                    val lowByte = value[1].toInt() and 0xFF
                    val highByte = value[2].toInt() and 0xFF

                    // UInt16 little-endian
                    val realDataValue = (highByte shl 8) or lowByte

                    // This local device is Current.selectedDevice and hides the list entry found
                    // above, so status goes to the selected device whichever device sent it.
                    val device = Current.selectedDevice
                    if (device != null) {
                        device.statusNVS = currentStatus
                        device.nvsAirDataValue = realDataValue
                        Log.d("BLE_REACTIVE", "Notify Статус! MAC: ${device.macAddress}, Статус=$currentStatus, Данные=$realDataValue")
                    }
                }

                // Измерения
                batteryLevel -> { device.battery = value[0] } // голый uint8
                temperature -> {
                    // Little-endian assembly, then toShort() restores the sign.
                    val rawTemp = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    // Bytes 0A 09 give 2314, then 23.14, times 10 is 231.4, rounded to 231, so
                    // 23.1; FF FF gives -1, then -0.01, rounded to 0.0.
                    val finalTemp = (rawTemp.toShort() / 100.0f * 10).roundToInt() / 10f
                    device.temp = finalTemp
                }
                temperatureK -> {
                    val rawTemp = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    // Bytes EB 00 give 235, so 23.5; 9C FF give -100 as a Short, so -10.0.
                    val finalTemp = rawTemp.toShort() / 10f
                    device.temp = finalTemp
                }
                humidity -> {
                    val rawHum = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    // Bytes D7 11 give 4567, so 45.67.
                    val finalHum = rawHum.toShort() / 100f
                    // Truncation toward zero rather than rounding: 45.67 becomes 45.6.
                    device.rh = (finalHum * 10).toInt() / 10f
                }
                illuminance -> {
                    val rawIlluminance = (value[1].toInt() and 0xFF) or ((value[0].toInt() and 0xFF) shl 8)
                    device.rh = rawIlluminance.toShort().toFloat()
                }
                co2 -> {
                    val rawco2 = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    // toShort() then toInt() keeps the sign, so FF FF is stored as -1.
                    device.co2 = rawco2.toShort().toInt()
                }
                pm1 -> {
                    val rawPm1 = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    // Bytes 7B 00 give 123, so 12.3; the same decoding applies to pm2_5 and pm10.
                    device.pm1 = rawPm1.toShort() / 10f
                }
                pm2_5 -> {
                    val rawPm2_5 = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    device.pm2_5 = rawPm2_5.toShort() / 10f
                }
                pm10 -> {
                    val rawPm10 = (value[0].toInt() and 0xFF) or ((value[1].toInt() and 0xFF) shl 8)
                    device.pm10 = rawPm10.toShort() / 10f
                }
                doorCondStatus -> {
                    device.temp = value[0].toFloat()
                }
                doorCondStatus2 -> {
                    device.temp = value[0].toFloat()
                }
            }

            // RSSI читаем не чаще раза в 5 секунд
            if (System.currentTimeMillis() - lastRssiReadTime > 5000) {
                lastRssiReadTime = System.currentTimeMillis()
                gatt.readRemoteRssi()
            }
        }

        // Advances the subscription queue after each CCCD write, successful or not, so one
        // rejected subscription doesn't block the rest. The one exception is a successful write on
        // nvsMassiveData, which continues the archive download instead.
        @Suppress("DEPRECATION")
        @SuppressLint("MissingPermission")
        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            // 1. Проверяем успех системной записи дескриптора
            if (status == BluetoothGatt.GATT_SUCCESS && gatt != null && descriptor != null) {
                // Check made on the characteristic that owns the descriptor, so it covers any CCCD
                // write made for nvsMassiveData.
                Log.d("BLE_MAN", "Дескриптор успешно записан для: ${descriptor.characteristic.uuid}")

                // 2. ШАГ Б: ПИНАЕМ ПЕРИФЕРИЮ (Пушим стартовый пакет 0x0001)
                // Если запись в дескриптор прошла для характеристики архива nvsMassiveData
                if (descriptor.characteristic.uuid == nvsMassiveData) {
                    Log.d("BLE_MAN", "Шаг Б: Подписка на архив подтверждена. Шлем пусковую команду 0x0001...")

                    val nvsService = gatt.getService(nvsConfig)
                    val nvsMassiveDataChar = nvsService?.getCharacteristic(nvsMassiveData)

                    if (nvsMassiveDataChar != null) {
                        // Байты 0x0001 в формате UInt16 LittleEndian
                        val startArchiveData = byteArrayOf(0x01, 0x00)
                        val WRITE_TYPE_DEFAULT = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

                        if (Build.VERSION.SDK_INT >= 33) {
                            gatt.writeCharacteristic(nvsMassiveDataChar, startArchiveData, WRITE_TYPE_DEFAULT)
                        } else {
                            @Suppress("DEPRECATION")
                            nvsMassiveDataChar.value = startArchiveData
                            @Suppress("DEPRECATION")
                            nvsMassiveDataChar.writeType = WRITE_TYPE_DEFAULT
                            @Suppress("DEPRECATION")
                            gatt.writeCharacteristic(nvsMassiveDataChar)
                        }
                        Log.d("BLE_MAN", "Пусковой пакет 0x0001 ушел в эфир! Логгер начинает пулеметить архивом.")
                        // Returning here leaves the subscription queue untouched.
                        return
                    }
                }
            } else {
                Log.e("BLE_MAN", "Ошибка записи дескриптора: $status")
            }

            // Во всех остальных случаях запускаем машинку очереди дальше
            if (gatt != null) {
                processNextSubscription(gatt)
            }
        }

    }


    /**
     * Opens a direct (autoConnect false) LE connection; results arrive only through gattCallback,
     * and discovery and subscriptions start from there.
     */
    fun connect(macAddress: String) {
        val device = bluetoothAdapter?.getRemoteDevice(macAddress)
        if (device == null) {
            Log.e("BLE_MAN", "Устройство с MAC $macAddress не найдено")
            return
        }

        Log.e("BLE_MAN", "Попытка подключения к ${device.address}")
        val gatt = device.connectGatt(
            MainApp.context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        )
        // An earlier gatt stored for the same address is replaced in the map; the reconnect path
        // in onConnectionStateChange also comes through here.
        gattMap[macAddress] = gatt
    }

    /**
     * Only asks the link to drop; closing the gatt and clearing bluetoothGatt happen when
     * STATE_DISCONNECTED arrives in the callback.
     */
    fun disconnect(macAddress: String) {
        val gatt = gattMap[macAddress]

        if (gatt != null) {
            gatt.disconnect()
            gattMap.remove(macAddress)
            Log.d("BLE_MAN", "Отключено устройство с MAC $macAddress")
            // Resets the selected device's free memory, whichever address was disconnected.
            Current.selectedDevice?.freeMemoryNvs = 0 // Сброс при отключении
        } else {
            Log.e("BLE_MAN", "Нет активного соединения с MAC $macAddress")
        }
    }

    //подписываемся при коннекте
    @SuppressLint("MissingPermission")
    private fun processNextSubscription(gatt: BluetoothGatt) {

        // Takes the next characteristic under the lock, because discovery and descriptor callbacks
        // touch the same map. A null result means the queue is empty or missing, and after one
        // second the device name read starts the firmware, memory and interval chain.
        val characteristic = synchronized(subscriptionQueues) {
            subscriptionQueues[gatt.device.address]?.poll()
        }
        if (characteristic == null) {
            Log.d("BLE_MAN", "Все подписки оформлены, читаем имя через 1 сек...")
            // Ждем секунду чтобы BLE обработал все подписки
            Handler(Looper.getMainLooper()).postDelayed({
                val gattService = gatt.getService(genericAccess)
                val nameChar = gattService?.getCharacteristic(deviceName)
                if (nameChar != null) {
                    val success = gatt.readCharacteristic(nameChar)
                    Log.d("BLE_MAN", "Запрос на чтение имени: $success")
                }
            }, 1000)
            return
        }

        // Шаг 1: Включаем слух на телефоне
        val success = gatt.setCharacteristicNotification(characteristic, true)
        if (!success) {
            Log.e("BLE_MAN", "Ошибка setCharacteristicNotification")
            processNextSubscription(gatt)
            return
        }

        // Шаг 2: Пишем в дескриптор CCCD
        val descriptor = characteristic.getDescriptor(configDescriptor)
        if (descriptor != null) {
            // Notify wins when both properties are set; with neither, the characteristic is
            // skipped.
            val payload = when {
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                else -> null
            }

            if (payload != null) {
                // The API 33 call returns a status code where 0 means the request was accepted;
                // the older boolean result is mapped to 0 or 1 so both give the same check.
                val writeStatus = if (Build.VERSION.SDK_INT >= 33) {
                    gatt.writeDescriptor(descriptor, payload)
                } else {
                    @Suppress("DEPRECATION") descriptor.value = payload
                    @Suppress("DEPRECATION") if (gatt.writeDescriptor(descriptor)) 0 else 1
                }

                // The 100 ms wait continues with the next queued characteristic; the one just
                // taken is not queued again. When the write is accepted nothing more happens here,
                // and onDescriptorWrite continues the queue.
                if (writeStatus != 0) {
                    Log.e("BLE_MAN", "Ошибка вызова writeDescriptor (стек занят)")
                    Handler(Looper.getMainLooper()).postDelayed({
                        processNextSubscription(gatt)
                    }, 100)
                }
            } else {
                processNextSubscription(gatt)
            }
        } else {
            processNextSubscription(gatt)
        }
    }

    // Разбор данных характеристик
    private fun parseData(uuid: UUID, data: ByteArray) {
        when (uuid) {
            batteryLevel -> {
                // 1 байт - Заряд в процентах
                val level = data[0].toInt()
                Log.d("BLE_MAN", "Заряд батареи: $level%")
            }

            temperature -> {
                // 2 байта - Температура (Сint16) в сотых долях градуса
                // Склеиваем 2 байта (Little Endian)
                val temp = (data[1].toInt() shl 8) or (data[0].toInt() and 0xFF)
                Log.d("BLE_MAN", "Температура: $temp C")
            }

        }
    }


}
