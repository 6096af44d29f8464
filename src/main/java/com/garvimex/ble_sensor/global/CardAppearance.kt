/*
 * Keeps the card look as integer codes in Settings, turns them into pixel sizes and scale factors,
 * and stores changes with PrefUtility. Writers clamp each code into its range, assign it to
 * Settings, then save that same value under a preference key. After any column change,
 * applyColumns must run to derive the grid size and scaling in Current from Settings.cardColumns
 * and the object count; saveColumns and apply already call it. Readers such as current, paddingPx
 * and the scale functions read Settings directly, so they see new values at once.
 */
package com.garvimex.ble_sensor.global

import android.content.res.Resources

import androidx.fragment.app.Fragment

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.ui.devices.CardAppearanceDialog
import com.garvimex.ble_sensor.utils.PrefUtility

/**
 * Визуальные настройки карточек: плотность, шрифты, состав полей и сетка колонок.
 * Значения хранятся в [Settings] и сохраняются через [PrefUtility].
 */
object CardAppearance {

    // --- коды плотности ---
    const val DENSITY_COMPACT = 0
    const val DENSITY_NORMAL = 1
    const val DENSITY_SPACIOUS = 2

    // --- коды размеров шрифта ---
    const val FONT_SMALL = 0
    const val FONT_NORMAL = 1
    const val FONT_LARGE = 2

    // --- коды выравнивания показаний ---
    const val ALIGN_TOP = 0
    const val ALIGN_CENTER = 1

    // --- коды высоты одной карточки и значения "авто" ---
    const val HEIGHT_COMPACT = 0
    const val HEIGHT_NORMAL = 1
    const val HEIGHT_TALL = 2
    /**
     * Auto is 0, the lower end of the range that saveColumns and apply clamp to, so a fixed count
     * is any value from 1 up to ZoneGrid.maxColumns.
     */
    const val COLUMNS_AUTO = 0

    // --- фиксированное число колонок, если оно задано вручную ---
    const val COLUMNS_ONE = 1
    const val COLUMNS_TWO = 2
    const val COLUMNS_THREE = 3

    /** Снимок настроек вида карточек. */
    data class Look(
        val columns: Int = COLUMNS_AUTO,
        val density: Int = DENSITY_NORMAL,
        val fontLevel: Int = FONT_NORMAL,
        val valueLevel: Int = FONT_NORMAL,
        val valueAlign: Int = ALIGN_CENTER,
        val showTime: Boolean = true,
        val showBattery: Boolean = true,
        val showSignal: Boolean = true,
        val showCloud: Boolean = true,
        val showConnect: Boolean = true,
        val showLimits: Boolean = true,
        val singleColumnHeight: Int = HEIGHT_NORMAL
    )

    /**
     * Arguments are passed by position in the order of Look's constructor, so reordering Look's
     * fields requires reordering these too.
     */
    fun current(): Look = Look(
        Settings.cardColumns, Settings.cardDensity, Settings.cardFontLevel,
        Settings.cardValueLevel, Settings.cardValueAlign,
        Settings.cardShowTime, Settings.cardShowBattery, Settings.cardShowSignal,
        Settings.cardShowCloud, Settings.cardShowConnect, Settings.cardShowLimits,
        Settings.singleColumnCardHeight
    )

    /** Выровнены ли показания по центру карточки. */
    fun valuesCentered(): Boolean = Settings.cardValueAlign == ALIGN_CENTER

    // --- отступ внутри зоны (px) с учётом плотности ---
    fun paddingPx(resources: Resources, density: Int = Settings.cardDensity): Int {
        val base = resources.getDimensionPixelSize(R.dimen.zone_card_padding)
        // Example: a 16 px base with compact density gives 16 * 0.7 = 11.2, truncated to 11; the
        // result is never below 4 px.
        return (base * densityPaddingFactor(density)).toInt().coerceAtLeast(4)
    }

    // --- минимальная высота строки-зоны с учётом плотности (px) ---
    fun minHeightPx(resources: Resources): Int {
        val base = resources.getDimensionPixelSize(R.dimen.zone_card_min_height)
        // Always uses the stored density; example: a 120 px base in compact mode gives 120 * 0.82
        // = 98.4, truncated to 98, and anything under 96 is raised to 96.
        return (base * densityMinHeightFactor()).toInt().coerceAtLeast(96)
    }

    fun singleColumnHeightPx(resources: Resources): Int {
        // Any code other than compact or tall falls back to the normal height.
        val rawHeight = when (Settings.singleColumnCardHeight) {
            HEIGHT_COMPACT -> R.dimen.zone_card_height_compact
            HEIGHT_TALL -> R.dimen.zone_card_height_tall
            else -> R.dimen.zone_card_height
        }
        // The chosen height never drops below the density-adjusted minimum, so a compact height
        // under spacious density may be raised to minHeightPx.
        return resources.getDimensionPixelSize(rawHeight).coerceAtLeast(minHeightPx(resources))
    }

    fun saveFontLevel(level: Int) {
        // Out-of-range levels are clamped before storing, e.g. 5 becomes FONT_LARGE and -1 becomes
        // FONT_SMALL.
        Settings.cardFontLevel = level.coerceIn(FONT_SMALL, FONT_LARGE)
        PrefUtility.saveIntField("cardFontLevel", Settings.cardFontLevel)
    }

    /** Записывает fixed/auto-колонки и сразу пересчитывает сетку. */
    fun saveColumns(columns: Int) {
        // The upper bound depends on tablet mode, so the same request may be stored differently on
        // a phone and a tablet.
        val maxColumns = ZoneGrid.maxColumns(Current.isTablet)
        Settings.cardColumns = columns.coerceIn(COLUMNS_AUTO, maxColumns)
        PrefUtility.saveIntField("col_count", Settings.cardColumns)
        // Recomputes the grid right away so Current matches the new column setting.
        applyColumns()
    }

    /** Применяет и сохраняет весь набор настроек разом. */
    fun apply(look: Look) {
        val maxColumns = ZoneGrid.maxColumns(Current.isTablet)
        Settings.cardColumns = look.columns.coerceIn(COLUMNS_AUTO, maxColumns)
        Settings.cardDensity = look.density.coerceIn(DENSITY_COMPACT, DENSITY_SPACIOUS)
        Settings.cardFontLevel = look.fontLevel.coerceIn(FONT_SMALL, FONT_LARGE)
        Settings.cardValueLevel = look.valueLevel.coerceIn(FONT_SMALL, FONT_LARGE)
        // Every code other than ALIGN_TOP, including out-of-range ones, becomes ALIGN_CENTER.
        Settings.cardValueAlign =
            if (look.valueAlign == ALIGN_TOP) ALIGN_TOP else ALIGN_CENTER
        Settings.cardShowTime = look.showTime
        Settings.cardShowBattery = look.showBattery
        Settings.cardShowSignal = look.showSignal
        Settings.cardShowCloud = look.showCloud
        Settings.cardShowConnect = look.showConnect
        Settings.cardShowLimits = look.showLimits
        Settings.singleColumnCardHeight = look.singleColumnHeight.coerceIn(
            HEIGHT_COMPACT,
            HEIGHT_TALL
        )

        // These keys match those in saveColumns and saveFontLevel, so both paths overwrite the
        // same stored values.
        PrefUtility.saveIntField("col_count", Settings.cardColumns)
        PrefUtility.saveIntField("cardFontLevel", Settings.cardFontLevel)
        PrefUtility.saveIntField("card_density", Settings.cardDensity)
        PrefUtility.saveIntField("single_column_card_height", Settings.singleColumnCardHeight)
        PrefUtility.saveIntField("card_value_level", Settings.cardValueLevel)
        PrefUtility.saveIntField("card_value_align", Settings.cardValueAlign)
        PrefUtility.saveBooleanField("card_show_time", Settings.cardShowTime)
        PrefUtility.saveBooleanField("card_show_battery", Settings.cardShowBattery)
        PrefUtility.saveBooleanField("card_show_signal", Settings.cardShowSignal)
        PrefUtility.saveBooleanField("card_show_cloud", Settings.cardShowCloud)
        PrefUtility.saveBooleanField("card_show_connect", Settings.cardShowConnect)
        PrefUtility.saveBooleanField("card_show_limits", Settings.cardShowLimits)

        // Runs after Settings.cardColumns is assigned, so the grid uses the clamped value.
        applyColumns()
    }

    /** Пересчитывает maxCols/maxRows/globalScaling в Current по настройке колонок. */
    fun applyColumns() {
        // Rows depend on the column count and scaling on both, so these three assignments must
        // stay in this order.
        Current.maxCols = ZoneGrid.columns(
            Settings.cardColumns, Current.objectList.size, Current.isTablet
        )
        Current.maxRows = ZoneGrid.rows(Current.objectList.size, Current.maxCols)
        Current.globalScaling = ZoneGrid.scale(Current.maxCols, Current.maxRows)
    }

    /**
     * Открывает диалог настроек вида.
     *
     * @param showColumns показывать ли в диалоге выбор числа колонок.
     */
    fun showEditor(fragment: Fragment, showColumns: Boolean) {
        // The dialog is shown through the fragment's child fragment manager under the tag
        // card_appearance.
        CardAppearanceDialog.newInstance(showColumns)
            .show(fragment.childFragmentManager, "card_appearance")
    }

    /**
     * Unknown density codes act as normal, with factor 1.0.
     */
    fun densityPaddingFactor(density: Int = Settings.cardDensity): Float = when (density) {
        DENSITY_COMPACT -> 0.7f
        DENSITY_SPACIOUS -> 1.4f
        else -> 1.0f
    }

    fun densityMinHeightFactor(density: Int = Settings.cardDensity): Float = when (density) {
        DENSITY_COMPACT -> 0.82f
        DENSITY_SPACIOUS -> 1.18f
        else -> 1.0f
    }

    /**
     * Example: a base size of 14 at FONT_LARGE becomes 14 * 1.22 = 17.08; unknown levels leave it
     * unchanged.
     */
    fun fontScale(level: Int = Settings.cardFontLevel): Float = when (level) {
        FONT_SMALL -> 0.88f
        FONT_LARGE -> 1.22f
        else -> 1.0f
    }

    /** Множитель размера крупных показаний. */
    fun valueScale(level: Int = Settings.cardValueLevel): Float = when (level) {
        // Compared with fontScale, values shrink more at the small level (0.82 vs 0.88) and grow
        // slightly less at the large level (1.20 vs 1.22).
        FONT_SMALL -> 0.82f
        FONT_LARGE -> 1.20f
        else -> 1.0f
    }
}
