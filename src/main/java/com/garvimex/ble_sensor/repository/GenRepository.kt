/*
 * Stores and reads general settings profiles, passing each call straight through to the settings
 * DAO.
 */
package com.garvimex.ble_sensor.repository

import com.garvimex.ble_sensor.model.GenSettings
import com.garvimex.ble_sensor.persistence.GenSettingsDao

import javax.inject.Inject

class GenRepository @Inject constructor(private val genSettingsDao: GenSettingsDao){

    fun addGenSettings(genSettings: GenSettings) = genSettingsDao.addSettingsProfile(genSettings)

    fun getSettings() = genSettingsDao.getSettings()

}
