/*
 * Filters and orders scanned BLE devices for a device search. A Query holds the search text, one
 * enum or set per filter criterion, and a sort choice. apply passes each device through a lazy
 * chain of filters, one per criterion, and then sorts the devices that pass. DiscoverySession
 * keeps devices across scans in a MAC-keyed map, so a repeated device replaces its earlier entry
 * without changing its position, and removeStale drops devices that report themselves stale.
 */
package com.garvimex.ble_sensor.ui.devices

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.BleDevice

object DeviceSearch {
	enum class Archive { ALL, WITH, WITHOUT }
	enum class Attachment { ALL, FREE, ATTACHED }
	enum class LoggerState { ALL, EMPTY, WAITING, RECORDING, STOPPED }
	enum class Signal { ALL, STRONG, MEDIUM, WEAK }
	enum class Sort { DISCOVERY, NAME, MAC, SIGNAL }

	data class Query(
		val text: String = "",
		val archive: Archive = Archive.ALL,
		val types: Set<GarvimexProfile.TYPES> = emptySet(),
		val channels: Set<GarvimexProfile.CHANNEL> = emptySet(),
		val signal: Signal = Signal.ALL,
		val sort: Sort = Sort.DISCOVERY,
		val attachment: Attachment = Attachment.ALL,
		val loggerState: LoggerState = LoggerState.ALL,
		) {
		/**
		 * Counts only the filter criteria; isActive also counts non-blank text, and hasOptions
		 * also counts a non-default sort.
		 */
		val hasFilters: Boolean
			get() = archive != Archive.ALL ||
				types.isNotEmpty() ||
				channels.isNotEmpty() ||
				signal != Signal.ALL ||
				attachment != Attachment.ALL ||
				loggerState != LoggerState.ALL

		val hasOptions: Boolean get() = hasFilters || sort != Sort.DISCOVERY

		fun isActive(): Boolean = text.isNotBlank() || hasFilters
	}

	class DiscoverySession {
		/**
		 * Keys are uppercased MACs, so one address in mixed case maps to a single entry; the
		 * linked map keeps first-seen order when a value is replaced.
		 */
		private val devices = linkedMapOf<String, BleDevice>()

		fun remember(incoming: List<BleDevice>): List<BleDevice> {
			// Devices with a blank MAC have no usable key and are never stored.
			incoming.filter { it.macAddress.isNotBlank() }.forEach { device ->
				devices[device.macAddress.uppercase()] = device
			}
			// Returns a copy, so later calls to remember or removeStale do not change a list
			// already handed out.
			return devices.values.toList()
		}

		fun removeStale() {
			devices.entries.removeAll { (_, device) -> device.isSearchStale() }
		}
	}

	fun apply(
		devices: List<BleDevice>,
		query: Query,
		attachedMacs: Set<String> = emptySet(),
		includeStale: Boolean = false,
		): List<BleDevice> {
		// Uppercased so the check below ignores the case of both MACs.
		val attachedMacsUpper = attachedMacs.map(String::uppercase).toSet()
		val filtered = devices
			.asSequence()
			.filter { includeStale || !it.isSearchStale() }
			.filter { it.matchesText(query.text) }
			.filter { it.matchesArchive(query.archive) }
			.filter { query.types.isEmpty() || it.deviceType in query.types }
			.filter { it.matchesChannels(query.channels) }
			.filter { it.matchesSignal(query.signal) }
			.filter { device ->
				val attached = device.isAttached || device.macAddress.uppercase() in attachedMacsUpper
				when (query.attachment) {
					Attachment.ALL -> true
					Attachment.FREE -> !attached
					Attachment.ATTACHED -> attached
				}
			}
			.filter { device ->
				when (query.loggerState) {
					LoggerState.ALL -> true
					// A specific state never matches a non-logger device, and a statusNVS outside
					// 0 to 3 matches only ALL.
					LoggerState.EMPTY -> device.isLoggerDevice && device.statusNVS == 0
					LoggerState.WAITING -> device.isLoggerDevice && device.statusNVS == 1
					LoggerState.RECORDING -> device.isLoggerDevice && device.statusNVS == 2
					LoggerState.STOPPED -> device.isLoggerDevice && device.statusNVS == 3
				}
			}
			.toList()

		return when (query.sort) {
			// The sorts below are stable, so devices with equal keys stay in discovery order.
			Sort.DISCOVERY -> filtered
			Sort.NAME -> filtered.sortedBy { it.documentName.lowercase() }
			Sort.MAC -> filtered.sortedBy { it.macAddress.uppercase() }
			// The strongest signal comes first: -50 sorts before -70.
			Sort.SIGNAL -> filtered.sortedByDescending { it.rssiOf() }
		}
	}

	private fun BleDevice.matchesText(raw: String): Boolean {
		val text = raw.trim()
		// Empty or blank text matches every device.
		if (text.isEmpty()) return true
		val needle = text.lowercase()
		// The needle is searched as a substring of all fields joined by spaces, so a MAC fragment
		// or part of a serial number also matches.
		val haystack = buildString {
			append(deviceName).append(' ')
			append(macAddress).append(' ')
			append(sn).append(' ')
			append(documentName).append(' ')
			append(deviceType.name)
			// Lets logger devices be found by these keywords
			if (isLoggerDevice) append(" архив регистратор logger")
		}.lowercase()
		return haystack.contains(needle)
	}

	private fun BleDevice.matchesArchive(archive: Archive): Boolean = when (archive) {
		Archive.ALL -> true
		Archive.WITH -> isLoggerDevice
		Archive.WITHOUT -> !isLoggerDevice
	}

	private fun BleDevice.matchesChannels(channels: Set<GarvimexProfile.CHANNEL>): Boolean {
		if (channels.isEmpty()) return true
		val type = deviceType
		// The selected channels are combined with OR: selecting RH and Pm lets RHT, HTC and HTCPm
		// devices pass.
		return channels.any { channel ->
			when (channel) {
				GarvimexProfile.CHANNEL.T -> type in setOf(
					GarvimexProfile.TYPES.T,
					GarvimexProfile.TYPES.RHT,
					GarvimexProfile.TYPES.QT,
					GarvimexProfile.TYPES.HTC,
					GarvimexProfile.TYPES.HTCPm)
				GarvimexProfile.CHANNEL.RH -> type in setOf(
					GarvimexProfile.TYPES.RHT,
					GarvimexProfile.TYPES.HTC,
					GarvimexProfile.TYPES.HTCPm)
				GarvimexProfile.CHANNEL.Q -> type == GarvimexProfile.TYPES.QT
				GarvimexProfile.CHANNEL.CO2 -> type in setOf(
					GarvimexProfile.TYPES.HTC,
					GarvimexProfile.TYPES.HTCPm)
				GarvimexProfile.CHANNEL.Pm -> type == GarvimexProfile.TYPES.HTCPm
				GarvimexProfile.CHANNEL.R -> type == GarvimexProfile.TYPES.R
				GarvimexProfile.CHANNEL.L -> type == GarvimexProfile.TYPES.L
				GarvimexProfile.CHANNEL.A -> type == GarvimexProfile.TYPES.A
			}
		}
	}

	private fun BleDevice.matchesSignal(signal: Signal): Boolean {
		val rssi = rssiOf()
		return when (signal) {
			Signal.ALL -> true
			// The bands do not overlap: -72 is medium, -81 is weak, and 0 counts as strong.
			Signal.STRONG -> rssi >= -65
			Signal.MEDIUM -> rssi in -80..-66
			Signal.WEAK -> rssi < -80
		}
	}

	// Prefers the scan result's RSSI, falling back to the device's own when it is 0
	private fun BleDevice.rssiOf(): Int {
		// With result.rssi 0 and rssi -70, the result is -70.
		val resultRssi = if (isResultInit) result.rssi else rssi
		return if (resultRssi != 0) resultRssi else rssi
	}
}
