/*
 * Runs a full-screen dialog that edits card appearance. Segmented chip groups map each chip to an
 * integer level, and switches hold the show flags; collect and applyLook convert both to and from
 * a CardAppearance.Look. onCreateView builds the chip maps and wires their clicks to select, then
 * fills the controls from the saved state or from CardAppearance.current(). Apply commits the
 * selection through CardAppearance.apply, posts an empty result under REQUEST_KEY and dismisses,
 * while reset only refills the controls. Picking a columns chip also decides whether the size
 * controls are shown, and the change is animated once the layout is live.
 */
package com.garvimex.ble_sensor.ui.devices

import android.app.Dialog
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.example.liquidglass.LiquidGlassView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.DialogCardAppearanceBinding
import com.garvimex.ble_sensor.global.CardAppearance
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.ZoneGrid
import com.garvimex.ble_sensor.ui.widget.LiquidGlassStyle
import com.garvimex.ble_sensor.ui.widget.NavGlassDrawable

/**
 * Полноэкранный диалог оформления карточек.
 */
class CardAppearanceDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, and every method that needs it returns
     * early while it is null.
     */
    private var binding: DialogCardAppearanceBinding? = null

    /**
     * Each map pairs a chip with the value it stands for. select keeps at most one chip per map
     * selected, and selected reads that chip's value back.
     */
    private lateinit var columnChips: Map<TextView, Int>
    private lateinit var densityChips: Map<TextView, Int>
    private lateinit var heightChips: Map<TextView, Int>
    private lateinit var fontChips: Map<TextView, Int>
    private lateinit var valueChips: Map<TextView, Int>
    private lateinit var alignChips: Map<TextView, Int>
    /**
     * Holds the last visibility given to the size controls, with null meaning none yet, so the
     * first showLayoutControls call is never skipped. It is cleared with the view so a recreated
     * view starts fresh.
     */
    private var layoutControlsShown: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_BleSensor_FullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Touches outside the dialog do not dismiss it.
            setCanceledOnTouchOutside(false)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = DialogCardAppearanceBinding.inflate(inflater, container, false)
        binding = b

        // Колонки только тех режимов, что доступны текущей геометрии.
        val maxColumns = ZoneGrid.maxColumns(Current.isTablet())
        b.chipColThree.isVisible = maxColumns == 3
        // Chips beyond the geometry's limit are dropped from the map, not only hidden. With
        // maxColumns 2, for example, the three-column chip is never selected or read.
        columnChips = mapOf(
            b.chipColAuto to 0,
            b.chipColOne to 1,
            b.chipColTwo to 2,
            b.chipColThree to 3
        ).filterValues { it <= maxColumns }
        densityChips = mapOf(
            b.chipDensityCompact to 0,
            b.chipDensityNormal to 1,
            b.chipDensitySpacious to 2
        )
        heightChips = mapOf(
            b.chipHeightCompact to 0,
            b.chipHeightNormal to 1,
            b.chipHeightTall to 2
        )
        // Высота одиночной карточки настраивается только на телефоне.
        b.cardHeightControls.isVisible = !Current.isTablet()
        fontChips = mapOf(
            b.chipFontSmall to 0,
            b.chipFontNormal to 1,
            b.chipFontLarge to 2
        )
        valueChips = mapOf(
            b.chipValueSmall to 0,
            b.chipValueNormal to 1,
            b.chipValueLarge to 2
        )
        alignChips = mapOf(
            b.chipAlignTop to 0,
            b.chipAlignCenter to 1
        )

        val chipGroups = arrayOf(
            columnChips, heightChips, densityChips,
            fontChips, valueChips, alignChips
        )
        // Каждой группе сегментов — стеклянная подложка и стеклянный
        // передний план, как у нижней панели.
        chipGroups.forEach { group ->
            val shell = group.keys.first().parent as View // строка кнопок
            (shell.parent as LiquidGlassView).apply {
                LiquidGlassStyle.apply(this, b.root)
                foreground = NavGlassDrawable(requireContext())
            }
            // A click selects the value within its own group only. For the columns group, select
            // also rechecks the size controls.
            group.forEach { (chip, value) -> chip.setOnClickListener { select(group, value) } }
        }

        // A missing argument means the columns block is shown. A hidden block still keeps its
        // chips in the map, so collect still reports a column value.
        b.columnsBlock.isVisible = arguments?.getBoolean(ARG_SHOW_COLUMNS, true) ?: true
        // A tap anywhere on the row toggles its switch.
        b.rowShowTime.bindSwitchRow(b.chipShowTime)
        b.rowShowBattery.bindSwitchRow(b.chipShowBattery)
        b.rowShowSignal.bindSwitchRow(b.chipShowSignal)
        b.rowShowCloud.bindSwitchRow(b.chipShowCloud)
        b.rowShowConnect.bindSwitchRow(b.chipShowConnect)
        b.rowShowLimits.bindSwitchRow(b.chipShowLimits)

        // Сохранённый выбор важнее текущего оформления.
        val look = savedInstanceState?.getBundle(STATE)?.let { read(it) }
            ?: CardAppearance.current()
        // Runs after all maps exist, because applyLook reads every lateinit map.
        applyLook(look)

        b.btnClose.setOnClickListener { dismiss() }
        b.filterActions.btnReset.setText(R.string.card_appearance_reset)
        b.filterActions.btnReset.setOnClickListener {
            // Сброс к значениям по умолчанию.
            applyLook(CardAppearance.Look())
        }
        b.filterActions.btnApply.setOnClickListener {
            CardAppearance.apply(collect())
            // The result carries no data, so a listener must read the new settings from
            // CardAppearance itself.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf())
            dismiss()
        }
        return b.root
    }

    override fun onStart() {
        super.onStart()
        // Диалог занимает весь экран.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Снимок текущего выбора.
        outState.putBundle(STATE, write(collect()))
    }

    override fun onDestroyView() {
        binding = null
        layoutControlsShown = null
        super.onDestroyView()
    }

    private fun applyLook(look: CardAppearance.Look) {
        val b = binding ?: return
        // Clamps a stored mode to the modes this geometry offers. A stored 3 on a device whose
        // maximum is 2 becomes 2, so a chip exists for it.
        select(columnChips, look.columns.coerceIn(0, ZoneGrid.maxColumns(Current.isTablet())))
        select(densityChips, look.density)
        select(heightChips, look.singleColumnHeight)
        select(fontChips, look.fontLevel)
        select(valueChips, look.valueLevel)
        select(alignChips, look.valueAlign)
        b.chipShowTime.isChecked = look.showTime
        b.chipShowBattery.isChecked = look.showBattery
        b.chipShowSignal.isChecked = look.showSignal
        b.chipShowCloud.isChecked = look.showCloud
        b.chipShowConnect.isChecked = look.showConnect
        b.chipShowLimits.isChecked = look.showLimits
    }

    private fun collect(): CardAppearance.Look {
        val b = binding ?: return CardAppearance.current()
        // The fallbacks apply when no chip in a group is selected, which happens when the value
        // given to select matched no chip: columns fall back to 0, every other level to 1.
        return CardAppearance.Look(
            columns = selected(columnChips, 0),
            density = selected(densityChips, 1),
            fontLevel = selected(fontChips, 1),
            valueLevel = selected(valueChips, 1),
            valueAlign = selected(alignChips, 1),
            showTime = b.chipShowTime.isChecked,
            showBattery = b.chipShowBattery.isChecked,
            showSignal = b.chipShowSignal.isChecked,
            showCloud = b.chipShowCloud.isChecked,
            showConnect = b.chipShowConnect.isChecked,
            showLimits = b.chipShowLimits.isChecked,
            singleColumnHeight = selected(heightChips, 1)
        )
    }

    private fun select(chips: Map<TextView, Int>, value: Int) {
        // A value that matches no chip leaves the whole group unselected.
        chips.forEach { (chip, chipValue) -> chip.isSelected = chipValue == value }
        // The identity check limits the layout recheck to the columns group.
        if (chips !== columnChips) return
        // Resolves the mode against the current object count. On a phone the size controls are
        // hidden only when this gives exactly two columns.
        val resolvedColumns = ZoneGrid.columns(
            preference = value,
            count = Current.objectList.size,
            tablet = Current.isTablet()
        )
        showLayoutControls(Current.isTablet() || resolvedColumns != 2)
    }

    /**
     * Прячет размерные настройки, когда на телефоне выходят две колонки.
     */
    private fun showLayoutControls(visible: Boolean) {
        val b = binding ?: return
        // An unchanged visibility returns here, so repeated clicks do not restart the transition.
        if (layoutControlsShown == visible) return

        val content = b.cardAppearanceContent
        val layoutControls = b.cardLayoutControls
        // During onCreateView the content is not yet laid out, so the first call just sets
        // visibility with no animation.
        if (content.isLaidOut && content.isAttachedToWindow) {
            val resize = ChangeBounds().apply {
                duration = 210L
                interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
                // Сдвигаются только блоки ниже настроек.
                addTarget(b.cardShowTitle)
                addTarget(b.cardShowOptions)
                addTarget(b.cardShowHint)
            }
            val fade = Fade(if (visible) Fade.IN else Fade.OUT).apply {
                duration = 95L
                addTarget(layoutControls)
            }
            // When showing, the lower blocks first move down for 210 ms to make room, then the
            // controls fade in over 95 ms. When hiding, the controls fade out first and the blocks
            // then close the gap.
            val animation = TransitionSet().apply {
                ordering = TransitionSet.ORDERING_SEQUENTIAL
                if (visible) {
                    addTransition(resize)
                    addTransition(fade)
                } else {
                    addTransition(fade)
                    addTransition(resize)
                }
            }
            // Must come before the visibility change below, so the transition captures the bounds
            // before and after it.
            TransitionManager.beginDelayedTransition(content, animation)
        }
        layoutControls.isVisible = visible
        layoutControlsShown = visible
    }

    /**
     * Takes the first selected entry, or the fallback when none is selected.
     */
    private fun selected(chips: Map<TextView, Int>, fallback: Int): Int =
        chips.entries.firstOrNull { it.key.isSelected }?.value ?: fallback

    private fun View.bindSwitchRow(chip: SwitchCompat) {
        setOnClickListener { chip.toggle() }
    }

    companion object {
        const val TAG = "card_appearance"
        const val REQUEST_KEY = "card_appearance_applied"
        private const val ARG_SHOW_COLUMNS = "show_columns"
        private const val STATE = "selection"

        /**
         * The flag lands in the arguments and is read by onCreateView as the visibility of the
         * columns block.
         */
        fun newInstance(showColumns: Boolean): CardAppearanceDialog =
            CardAppearanceDialog().apply {
                arguments = bundleOf(ARG_SHOW_COLUMNS to showColumns)
            }

        /**
         * The keys must match those in read, since the two together carry the selection across
         * recreation.
         */
        fun write(look: CardAppearance.Look): Bundle = bundleOf(
            "columns" to look.columns,
            "density" to look.density,
            "font" to look.fontLevel,
            "value" to look.valueLevel,
            "align" to look.valueAlign,
            "time" to look.showTime,
            "battery" to look.showBattery,
            "signal" to look.showSignal,
            "cloud" to look.showCloud,
            "connect" to look.showConnect,
            "limits" to look.showLimits,
            "height" to look.singleColumnHeight
        )

        /**
         * A missing int key reads as 0 and a missing boolean as false, except height, which
         * defaults to 1.
         */
        fun read(bundle: Bundle) = CardAppearance.Look(
            columns = bundle.getInt("columns"),
            density = bundle.getInt("density"),
            fontLevel = bundle.getInt("font"),
            valueLevel = bundle.getInt("value"),
            valueAlign = bundle.getInt("align"),
            showTime = bundle.getBoolean("time"),
            showBattery = bundle.getBoolean("battery"),
            showSignal = bundle.getBoolean("signal"),
            showCloud = bundle.getBoolean("cloud"),
            showConnect = bundle.getBoolean("connect"),
            showLimits = bundle.getBoolean("limits"),
            singleColumnHeight = bundle.getInt("height", 1)
        )
    }
}
