/*
 * Shows a full-screen dialog where the user edits a device search query as chips, and sends the
 * edited query back to the parent fragment manager under REQUEST_KEY. A query enters as argument
 * bundles made by write, is decoded by read and pushed into the chips by Controls.show. On Apply
 * it comes back out through Controls.collect and write. Controls exist only while the view does,
 * and onSaveInstanceState snapshots the current chips so that a recreated dialog restores the
 * user's unsaved edits instead of the original arguments.
 */
package com.garvimex.ble_sensor.ui.devices

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.databinding.DialogSearchFiltersBinding
import com.garvimex.ble_sensor.ui.devices.DeviceSearch.Query

/**
 * Full screen search filters dialog that edits a [DeviceSearch.Query].
 */
class SearchFiltersDialog : DialogFragment() {

    /**
     * Holds the chip groups between onCreateView and onDestroyView; null outside that window,
     * which is why onSaveInstanceState uses a safe call.
     */
    private var controls: Controls? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to run here rather
        // than in onCreateDialog or later.
        setStyle(STYLE_NO_TITLE, R.style.Theme_BleSensor_FullScreenDialog)
    }

    /**
     * Touching outside never dismisses, so edits are left only through the close button, back, or
     * Apply.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(false) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DialogSearchFiltersBinding.inflate(inflater, container, false)
        val groups = binding.filterGroups

        // Inflates one titled ChipGroup section, adds one chip per option in the map's iteration
        // order, appends it to filterGroups and returns a typed wrapper keyed by option value. The
        // order of the addChoices calls below is therefore the order of sections on screen.
        fun <T> addChoices(
            title: Int, options: Map<T, Int>, single: Boolean = true
        ): Choices<T> {
            val group = inflater.inflate(R.layout.item_search_filter_group, groups, false)
            group.findViewById<TextView>(R.id.filter_group_title)
                .apply { setText(title); ViewCompat.setAccessibilityHeading(this, true) }
            val chips = group.findViewById<ChipGroup>(R.id.filter_group_choices).apply {
                isSingleSelection = single
                // In single mode exactly one chip stays checked, so the user cannot clear a
                // radio-style section; multi-select sections allow an empty selection.
                isSelectionRequired = single
            }
            // A linked map keeps the chip order equal to the order given in options.
            val map = linkedMapOf<T, Chip>()
            options.forEach { (value, label) ->
                map[value] = (inflater.inflate(R.layout.item_search_filter_choice, chips, false) as Chip)
                    .apply { id = View.generateViewId(); setText(label) }
                    .also(chips::addView)
            }
            groups.addView(group)
            return Choices(chips, map)
        }

        val controls = Controls(
            addChoices(
                R.string.search_sort_title, linkedMapOf(
                    DeviceSearch.Sort.DISCOVERY to R.string.search_sort_discovery,
                    DeviceSearch.Sort.NAME to R.string.search_sort_name,
                    DeviceSearch.Sort.MAC to R.string.search_sort_mac,
                    DeviceSearch.Sort.SIGNAL to R.string.search_sort_signal
                )
            ),
            addChoices(
                R.string.search_attachment_title, linkedMapOf(
                    DeviceSearch.Attachment.ALL to R.string.search_filter_all,
                    DeviceSearch.Attachment.FREE to R.string.search_attachment_free,
                    DeviceSearch.Attachment.ATTACHED to R.string.search_attachment_attached
                )
            ),
            addChoices(
                R.string.search_filter_section_mode, linkedMapOf(
                    DeviceSearch.Archive.ALL to R.string.search_filter_all,
                    DeviceSearch.Archive.WITH to R.string.search_filter_archive,
                    DeviceSearch.Archive.WITHOUT to R.string.search_filter_broadcast
                )
            ),
            addChoices(
                R.string.search_logger_state_title, linkedMapOf(
                    DeviceSearch.LoggerState.ALL to R.string.search_filter_all,
                    DeviceSearch.LoggerState.EMPTY to R.string.search_logger_empty,
                    DeviceSearch.LoggerState.WAITING to R.string.search_logger_waiting,
                    DeviceSearch.LoggerState.RECORDING to R.string.search_logger_recording,
                    DeviceSearch.LoggerState.STOPPED to R.string.search_logger_stopped
                )
            ),
            addChoices(
                R.string.search_filter_section_type, linkedMapOf(
                    GarvimexProfile.TYPES.T to R.string.search_filter_type_t,
                    GarvimexProfile.TYPES.RHT to R.string.search_filter_type_ht,
                    GarvimexProfile.TYPES.HTC to R.string.search_filter_type_htc,
                    GarvimexProfile.TYPES.QT to R.string.search_filter_type_qt,
                    GarvimexProfile.TYPES.HTCPm to R.string.search_filter_type_pm,
                    GarvimexProfile.TYPES.R to R.string.search_filter_type_door,
                    GarvimexProfile.TYPES.L to R.string.search_filter_type_leak,
                    GarvimexProfile.TYPES.A to R.string.search_filter_type_alarm
                ), false
            ),
            addChoices(
                R.string.search_filter_section_channels,
                channelOptions, false
            ),
            addChoices(
                R.string.search_filter_section_signal, linkedMapOf(
                    DeviceSearch.Signal.ALL to R.string.search_filter_all,
                    DeviceSearch.Signal.STRONG to R.string.search_filter_rssi_strong,
                    DeviceSearch.Signal.MEDIUM to R.string.search_filter_rssi_mid,
                    DeviceSearch.Signal.WEAK to R.string.search_filter_rssi_weak
                )
            )
        )
        this.controls = controls
        // Saved state wins over arguments, so a rotation keeps in-progress edits; requireArguments
        // throws if the dialog was not created through newInstance.
        controls.show(read(savedInstanceState?.getBundle(STATE_SELECTION) ?: requireArguments()))

        binding.btnClose.setOnClickListener { dismiss() }
        binding.filterActions.btnReset.setOnClickListener {
            // Reset only redraws the chips with a default Query; nothing reaches the caller until
            // Apply.
            controls.show(Query())
        }
        binding.filterActions.btnApply.setOnClickListener {
            // The result bundle uses the same write format as the arguments, so the receiver can
            // decode it with read.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, write(controls.collect()))
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start so the window stretches to the full screen in both directions.
        dialog?.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroyView() {
        // Drop the chip references together with the view.
        controls = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the live chip state, not the arguments, so it can be fed straight back into read
        // on recreation.
        controls?.let { outState.putBundle(STATE_SELECTION, write(it.collect())) }
    }

    /**
     * Maps option values to their chips so callers work with values and never with view ids.
     */
    private class Choices<T>(
        private val group: ChipGroup,
        private val options: Map<T, Chip>
    ) {
        /**
         * getValue throws NoSuchElementException for a value that has no chip; check relies on the
         * generated chip ids being unique.
         */
        fun select(value: T) = group.check(options.getValue(value).id)
        /**
         * Sets every chip, unchecking ones not in values, so a previous selection never leaks
         * through.
         */
        fun selectAll(values: Set<T>) = options.forEach { (value, chip) ->
            chip.isChecked = value in values
        }

        fun selected(): Set<T> = options.filterValues(Chip::isChecked).keys
        /**
         * For single-select groups returns the checked value, or fallback when nothing is checked
         * yet.
         */
        fun selectedOr(fallback: T): T = selected().firstOrNull() ?: fallback
    }

    /**
     * Groups one Choices per query field and converts between a whole Query and the chip state.
     */
    private data class Controls(
        val sort: Choices<DeviceSearch.Sort>,
        val attachment: Choices<DeviceSearch.Attachment>,
        val archive: Choices<DeviceSearch.Archive>,
        val logger: Choices<DeviceSearch.LoggerState>,
        val types: Choices<GarvimexProfile.TYPES>,
        val channels: Choices<Set<GarvimexProfile.CHANNEL>>,
        val signal: Choices<DeviceSearch.Signal>
    ) {
        fun show(query: Query) {
            sort.select(query.sort)
            attachment.select(query.attachment)
            archive.select(query.archive)
            logger.select(query.loggerState)
            types.selectAll(query.types)
            // A channel chip is checked only when the query holds every channel of its set. For
            // example, channels {R, L, A} check the discrete chip, while {R, L} leave it
            // unchecked.
            channels.selectAll(channelOptions.keys.filter { query.channels.containsAll(it) }.toSet())
            signal.select(query.signal)
        }

        /**
         * Text is not collected here and stays at the Query default; multi-select fields may come
         * out empty, while single-select ones fall back to their ALL or DISCOVERY value.
         */
        fun collect() = Query(
            sort = sort.selectedOr(DeviceSearch.Sort.DISCOVERY),
            attachment = attachment.selectedOr(DeviceSearch.Attachment.ALL),
            archive = archive.selectedOr(DeviceSearch.Archive.ALL),
            loggerState = logger.selectedOr(DeviceSearch.LoggerState.ALL),
            types = types.selected(),
            channels = channels.selected().flatten().toSet(),
            signal = signal.selectedOr(DeviceSearch.Signal.ALL)
        )
    }

    companion object {
        const val REQUEST_KEY = "search_filters"
        private const val STATE_SELECTION = "selection"

        /**
         * Each chip stands for a set of channels; the last chip groups R, L and A under one label,
         * and collect flattens the chosen sets into one channel set.
         */
        private val channelOptions = linkedMapOf(
            setOf(GarvimexProfile.CHANNEL.T) to R.string.search_filter_ch_t,
            setOf(GarvimexProfile.CHANNEL.RH) to R.string.search_filter_ch_rh,
            setOf(GarvimexProfile.CHANNEL.CO2) to R.string.search_filter_ch_co2,
            setOf(GarvimexProfile.CHANNEL.Q) to R.string.search_filter_ch_q,
            setOf(GarvimexProfile.CHANNEL.Pm) to R.string.search_filter_ch_pm,
            setOf(GarvimexProfile.CHANNEL.R, GarvimexProfile.CHANNEL.L, GarvimexProfile.CHANNEL.A)
                to R.string.search_filter_ch_disc
        )

        /**
         * Arguments use the same bundle layout that read expects.
         */
        fun newInstance(query: Query) = SearchFiltersDialog().apply { arguments = write(query) }

        /**
         * Enums are stored by name, and sets become string arrays, because Bundle has no direct
         * slot for these enum sets.
         */
        fun write(query: Query) = bundleOf(
            "archive" to query.archive.name,
            "signal" to query.signal.name,
            "sort" to query.sort.name,
            "attachment" to query.attachment.name,
            "logger_state" to query.loggerState.name,
            "types" to query.types.map { it.name }.toTypedArray(),
            "channels" to query.channels.map { it.name }.toTypedArray()
        )

        /**
         * Inverse of write. A missing key or unknown name falls back to the default for single
         * fields and is dropped from sets. For example, sort "FOO" makes valueOf throw,
         * runCatching turns that into null, and the sort becomes DISCOVERY. Text is not stored in
         * the bundle and comes from keepText instead.
         */
        fun read(bundle: Bundle, keepText: String = "") = Query(
            text = keepText,
            archive = bundle.getString("archive")?.let { runCatching { DeviceSearch.Archive.valueOf(it) }.getOrNull() }
                ?: DeviceSearch.Archive.ALL,
            types = bundle.getStringArray("types")?.mapNotNull {
                // mapNotNull drops names that are no longer enum constants, so the rest of the set
                // still loads.
                runCatching { GarvimexProfile.TYPES.valueOf(it) }.getOrNull()
            }?.toSet().orEmpty(),
            channels = bundle.getStringArray("channels")?.mapNotNull {
                runCatching { GarvimexProfile.CHANNEL.valueOf(it) }.getOrNull()
            }?.toSet().orEmpty(),
            signal = bundle.getString("signal")?.let { runCatching { DeviceSearch.Signal.valueOf(it) }.getOrNull() }
                ?: DeviceSearch.Signal.ALL,
            sort = bundle.getString("sort")?.let { runCatching { DeviceSearch.Sort.valueOf(it) }.getOrNull() }
                ?: DeviceSearch.Sort.DISCOVERY,
            attachment = bundle.getString("attachment")?.let { runCatching { DeviceSearch.Attachment.valueOf(it) }.getOrNull() }
                ?: DeviceSearch.Attachment.ALL,
            loggerState = bundle.getString("logger_state")?.let { runCatching { DeviceSearch.LoggerState.valueOf(it) }.getOrNull() }
                ?: DeviceSearch.LoggerState.ALL
        )
    }
}
