package com.garvimex.ble_sensor.bluetooth

/**
 * Each queued TxQueueItem holds one of these kinds in its type field, and its name shows in that
 * item's log text.
 */
enum class TxQueueItemType {
    /** Чтение с устройства с помощью [BluetoothGattCharacteristic]*/
    ReadCharacteristic,

    /** Запись на устройство с помощью [BluetoothGattCharacteristic]*/
    WriteCharacteristic,

    /** Запись [BluetoothGattDescriptor]*/
    WriteDescriptor,

    /** Обнаружить сервисы Gatt в протоколе BLE*/
    DiscoverServices,

    /** Подключиться к сенсору*/
    Connect,

    /** Закрыть соединение*/
    CloseGatt,

    /** Таймер*/
    Timer,

    /** Считать с устройства RSSI*/
    ReadRSSI,

    /** Запустить LeScanCallback*/
    StartLeScanCallback,

    /** Остановить LeScanCallback*/
    StopLeScanCallback,

    ConnectOldGatt
}
