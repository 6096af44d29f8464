/*
 * Shows one device's readings as up to four MPAndroidChart line charts or as a table, and the tab
 * button switches between the two views. onCreateView styles the charts and has ChartViewModel
 * load devices and data for Current.dataType. It then builds the table and the device spinner.
 * Picking a spinner item loads that device's data sets into the charts, draws alarm limit lines
 * and rescales the axes. When Current.dataType is 0, each live value from Current.valuePoster for
 * the selected device is appended to the charts, the view model's lists and the table. Chart index
 * 0, 1 and 3 map to chart, chart2 and chart4, and any other index maps to chart3. X values are
 * minutes counted from chartViewModel.xOffset.
 */
package com.garvimex.ble_sensor.ui.chart

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.color.MaterialColors
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.DataAdapter
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.databinding.FragmentChartBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.pdf.Row
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ChartViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
class ChartFragment : Hilt_ChartFragment() {

	val chartViewModel: ChartViewModel by viewModels()
	private lateinit var binding: FragmentChartBinding
	/**
	 * True shows the charts and their controls, false shows the table; the tabGraph button flips
	 * it and checkVisibility applies it.
	 */
	var isChart = true //chart, table
	/**
	 * Live-value subscription; it is disposed before resubscribing and again in onDestroy, so no
	 * value reaches a destroyed view.
	 */
	var valDisposable: Disposable? = null
	/**
	 * Both are assigned only in updateRecycler; the live subscription uses them, so updateRecycler
	 * must run before the first live value arrives or the access throws.
	 */
	lateinit var linearLayoutManager: LinearLayoutManager
	lateinit var adapter: DataAdapter


	val handler = Handler(Looper.getMainLooper())

	override fun onDestroy() {
		super.onDestroy()

		handler.removeCallbacksAndMessages(null)
		valDisposable?.dispose()
	}

	/**
	 * Alarm profiles of the selected device, indexed like the charts; addLimitLines and
	 * feetScreenRealTime read alarmList[num], so it needs an entry for every chart that holds
	 * data.
	 */
	var alarmList: List<AlarmProfile> = ArrayList()

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {

		binding = FragmentChartBinding.inflate(inflater, container, false)


		// Each setChart call also reinstalls the same touch and selection listeners on all four
		// charts, so repeating it is harmless.
		setChart(binding.chart)
		setChart(binding.chart2)
		setChart(binding.chart3)
		setChart(binding.chart4)

		checkVisibility()
		setOnClickListeners()
		// Both lists must be loaded first, because the table, header and spinner below read them.
		chartViewModel.getDeviceList(Current.dataType)
		chartViewModel.getDataByType(Current.dataType)
		// Archive mode fills the table here; live mode fills it when a spinner item is selected.
		if (Current.dataType == 1) {
			//create table

			updateRecycler(chartViewModel.allDataList)
		}
		createTableHeader(chartViewModel.getHeaderRow(null))

		setDeviceSpinner()
		//Clear all chart data
		if (binding.chart.data != null)
			binding.chart.data = null
		if (binding.chart2.data != null)
			binding.chart2.data = null
		if (binding.chart3.data != null)
			binding.chart3.data = null
		if (binding.chart4.data != null)
			binding.chart4.data = null

		// Falls back to black when the theme has no colorOnSecondary.
		val axisTextColor = MaterialColors.getColor(
				requireContext(),
				com.google.android.material.R.attr.colorOnSecondary,
				resources.getColor(R.color.black)
		)
		binding.chart.axisLeft.textColor = (axisTextColor)
		binding.chart2.axisLeft.textColor = (axisTextColor)
		binding.chart3.axisLeft.textColor = (axisTextColor)
		binding.chart4.axisLeft.textColor = (axisTextColor)
		if (Current.dataType == 0) {
			valDisposable?.dispose()
			// Current.selectedDevice must be non-null here, or the filter throws. Readings go to
			// dataList at index 0, so the table stays newest first, and to chartList at the end,
			// so its first and last items give the x range.
			valDisposable = Current.valuePoster
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(AndroidSchedulers.mainThread())
					.filter {
						it.objectId == Current.selectedDevice!!.id
					}
					.subscribe({
						addLastEntryPoint(it)
						chartViewModel.dataList.add(0, it)
						chartViewModel.chartList.add(it)
						adapter.notifyDataSetChanged()
						linearLayoutManager.scrollToPositionWithOffset(0, 0)

						// feetScreenRealTime also returns early when chartList has fewer than two
						// items.
						if (chartViewModel.dataList.size > 2) {
							// One chart per sensor, as in addLastEntryPoint.
							for (sensNum in 0 until Current.selectedDevice!!.sensorsNum) {
								feetScreenRealTime(sensNum)
								refreshXminXmax(sensNum)
							}
						}
					}, {
						it.printStackTrace()
					})

		}
		binding.buttons.bringToFront()
		// Bound to viewLifecycleOwner at RESUMED, so the menu goes away with the view. Export
		// copies the device's period entries into Current, sets isExport and opens settingsScreen.
		// Every item returns true.
		requireActivity().addMenuProvider(object : MenuProvider {

			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				menuInflater.inflate(R.menu.menu, menu)
			}

			override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
				if (menuItem.itemId == R.id.exportreport) {
					Current.entryList = Current.selectedDevice!!.entryListInPeriod
					Current.isExport = true
					findNavController().navigate(R.id.settingsScreen)
				}
				return true
			}
		}, viewLifecycleOwner, Lifecycle.State.RESUMED)
		return binding.root
	}


	/**
	 * Rebuilds the header row from scratch. The first column is 300 px wide, the others 150 px,
	 * each with a 50 px right margin. For the later columns the text is replaced after layout with
	 * the part before the first comma, a line break and the part after it, so "T,°С" becomes "T"
	 * above "°С". Each such cell needs a comma, or list[1] throws.
	 */
	fun createTableHeader(row: Row) {

		binding.header.card.removeAllViews()
		for (ind in 0 until row.cellList.size) {

			val tv = TextView(binding.root.context)
			val list: List<String> = row.cellList[ind].value.split(",")
			tv.setText(row.cellList[ind].value)
			tv.setTypeface(Typeface.create("calibrii", Typeface.NORMAL))
			tv.layoutParams = LinearLayout.LayoutParams(if (ind == 0) 300 else 150, LinearLayout.LayoutParams.MATCH_PARENT)
					.apply {
						this.rightMargin = 50
					}
			binding.header.card.setBackgroundColor(requireContext().getColor(R.color.primary_light))
			binding.header.card.addView(tv)
			if (ind != 0)
				tv.post {
					tv.setText(
							StringBuilder().append(list[0]).also {
								println("TV LINECOUNT ${tv.lineCount}")
								if (tv.lineCount > 3) tv.lineCount - 1
								it.append("\n")
							}.append(list[1]).toString()
					)
				}
		}
	}

	fun setOnClickListeners() {

		// Resets zoom on chart and on each further chart the device type uses: RHT, QT, HTC and
		// HTCPm add chart2; HTC and HTCPm add chart3; HTCPm adds chart4. The time labels are
		// refreshed because the visible range changed.
		binding.fitscreen.setOnClickListener {
			binding.chart.fitScreen()
			refreshXminXmax(0)


			if (Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.RHT || Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.QT
					|| Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.HTC || Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.HTCPm) {
				binding.chart2.fitScreen()
				refreshXminXmax(1)
			}
			if (Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.HTC || Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.HTCPm) {
				binding.chart3.fitScreen()
				refreshXminXmax(2)
			}
			if (Current.selectedDevice?.deviceType == GarvimexProfile.TYPES.HTCPm) {
				binding.chart4.fitScreen()
				refreshXminXmax(3)

			}

		}

		binding.tabGraph.setOnClickListener {
			isChart = !isChart
			checkVisibility()
		}

	}


	/**
	 * Shows the view model's four chart data objects. Containers two to four stay visible only
	 * when the matching entry list has points. The toolbar title is the device name with an
	 * archive or today suffix, and the first header names the unit or the binary meaning for
	 * alarm, door and leak devices.
	 */
	fun switchUI() {

		binding.chart.data = chartViewModel.chartData
		binding.chart.notifyDataSetChanged()
		binding.chart2.data = chartViewModel.chartData2
		binding.chart2.notifyDataSetChanged()
		binding.chart3.data = chartViewModel.chartData3
		binding.chart3.notifyDataSetChanged()
		binding.chart4.data = chartViewModel.chartData4
		binding.chart4.notifyDataSetChanged()
		binding.rlChart2.visibility = if (chartViewModel.entryList2.isNotEmpty()) View.VISIBLE else View.GONE
		binding.rlChart3.visibility = if (chartViewModel.entryList3.isNotEmpty()) View.VISIBLE else View.GONE

		binding.rlChart4.visibility = if (chartViewModel.entryList4.isNotEmpty()) View.VISIBLE else View.GONE

		UIUtility.setupToolbar(Current.selectedDevice!!.objectName + if (Current.dataType == 1) " АРХИВ" else ",сегодня", true, requireActivity() as AppCompatActivity)
		binding.grapgHeader.text = (when {
			(Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) -> "Сигнализация, 1-вкл, 0-выкл"
			Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R -> "Дверь, 1-откр, 0 -закр."
			Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L -> "1 - ${Current.selectedDevice!!.getLeakState(1)}, 0 - ${Current.selectedDevice!!.getLeakState(0)}"
			else -> "T,°С"
		})
	}

	/**
	 * Chart one always gets limit lines from alarmList[0]. The others get them only when their
	 * entry list has points, and each chart that gets lines is also rescaled. All four range
	 * labels are refreshed afterwards, whether or not their charts are shown.
	 */
	fun addLimitLines() {
		val chart = binding.chart
		addLimitLineOnChart(chart, alarmList[0], R.color.red)
		feetScreenRealTime(0)
		if (chartViewModel.entryList2.isNotEmpty()) {
			val chart = binding.chart2

			addLimitLineOnChart(
					chart,
					alarmList[1],
					when (Current.selectedDevice!!.deviceType) {
						GarvimexProfile.TYPES.QT -> R.color.primary
						else -> R.color.primary
					}
			)
			feetScreenRealTime(1)
		}

		if (chartViewModel.entryList3.isNotEmpty()) {

			val chart = binding.chart3
			addLimitLineOnChart(chart, alarmList[2], R.color.red)
			feetScreenRealTime(2)
		}
		if (chartViewModel.entryList4.isNotEmpty()) {
			val chart = binding.chart4
			addLimitLineOnChart(chart, alarmList[3], R.color.red)
			feetScreenRealTime(3)
		}
		refreshXminXmax(0)
		refreshXminXmax(1)
		refreshXminXmax(2)
		refreshXminXmax(3)
	}


	/**
	 * Names are added in deviceList order, so the spinner position equals the deviceList index
	 * that switchDeviceData receives.
	 */
	fun setDeviceSpinner() {
		var adapter: ArrayAdapter<String>

		val dataForAdapter: MutableList<String> = ArrayList()
		for (device in chartViewModel.deviceList) {
			dataForAdapter.add(device.objectName)
		}
		adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, dataForAdapter)

		binding.spinner.adapter = adapter
		if (Current.dataType == 0)
			// In live mode the current device is preselected; indexOf gives -1 when it is not in
			// the list.
			binding.spinner.setSelection(chartViewModel.deviceList.indexOf( Current.selectedDevice))
		binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Order matters: alarmList and every later step read Current.selectedDevice only
				// after switchDeviceData, and createSetFromDeviceData2 must build the chart data
				// before switchUI assigns it. Limit lines are drawn only for attached devices.
				chartViewModel.switchDeviceData(position)
				alarmList = Current.selectedDevice!!.alarmList
				chartViewModel.createSetFromDeviceData2()
				switchUI()

				if (Current.selectedDevice!!.isAttached) {
					addLimitLines()
				}
				if (Current.dataType == 0)
					updateRecycler(chartViewModel.allDataList)
				if (Current.dataType == 0) createTableHeader(chartViewModel.getHeaderRow(Current.selectedDevice!!))

				binding.graphHeader2.setText(
						when (Current.selectedDevice!!.deviceType) {
							GarvimexProfile.TYPES.RHT -> "Rh, %"
							GarvimexProfile.TYPES.HTC -> "Rh, %"
							GarvimexProfile.TYPES.HTCPm -> "Rh, %"
							GarvimexProfile.TYPES.QT -> "Q, лк"
							else -> ""
						})
				binding.graphHeader3.setText(
						when (Current.selectedDevice!!.deviceType) {
							else -> "Co2, ppm"
						})
				binding.graphHeader4.setText(
						when (Current.selectedDevice!!.deviceType) {
							else -> "Pm, мкг/м3"
						}
				)
				// Each header takes the first color of its chart's data, but only for charts
				// covered by sensorsNum whose data has a color.
				if (Current.selectedDevice!!.sensorsNum > 0) {
					if (chartViewModel.chartData.colors.isNotEmpty()) {
						binding.grapgHeader.setTextColor(chartViewModel.chartData.colors[0])
					}
				}
				if (Current.selectedDevice!!.sensorsNum > 1) {
					if (chartViewModel.chartData2.colors.isNotEmpty()) {
						binding.graphHeader2.setTextColor(chartViewModel.chartData2.colors[0])
					}
				}
				if (Current.selectedDevice!!.sensorsNum > 2) {
					if (chartViewModel.chartData3.colors.isNotEmpty()) {
						binding.graphHeader3.setTextColor(chartViewModel.chartData3.colors[0])
					}
				}

				if (Current.selectedDevice!!.sensorsNum > 3) {
					if (chartViewModel.chartData4.colors.isNotEmpty()) {
						binding.graphHeader4.setTextColor(chartViewModel.chartData4.colors[0])
					}
				}

			}

			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}
	}


	/**
	 * Existing limit lines are removed first, so repeated calls do not stack, and the chart stays
	 * bare when alarm checking is off. Leak, door and alarm devices plot 0 or 1, so only one line
	 * is drawn: at 0.1 with the low label when limitHigh is 0, otherwise at 0.9 with the high
	 * label. Other types get both lines, for example limitLow 2 and limitHigh 8 give lines at 2
	 * and 8.
	 */
	fun addLimitLineOnChart(chart: LineChart, profile: AlarmProfile, color: Int) {
		chart.axisLeft.removeAllLimitLines()
		if (!profile.isAlarmCheck) return
		val limMin = if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A)
			.1f
		else
			profile.limitLow
		val limMax = if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) .9f else profile.limitHigh
		if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) {
			if (profile.limitHigh == 0f)
				chart.axisLeft.addLimitLine(initLimit(limMin, createLimitLineStrings(Current.selectedDevice!!, false),
						LimitLine.LimitLabelPosition.LEFT_TOP, color))
			else
				chart.axisLeft.addLimitLine(initLimit(limMax, createLimitLineStrings(Current.selectedDevice!!, true),
						LimitLine.LimitLabelPosition.LEFT_BOTTOM, color))

		} else {
			chart.axisLeft.addLimitLine(initLimit(limMin, createLimitLineStrings(Current.selectedDevice!!, false),
					LimitLine.LimitLabelPosition.LEFT_TOP, color))
			chart.axisLeft.addLimitLine(initLimit(limMax, createLimitLineStrings(Current.selectedDevice!!, true),
					LimitLine.LimitLabelPosition.LEFT_BOTTOM, color))
		}

	}


	/**
	 * Labels the limit line by device type and high or low side. Leak devices choose a word pair
	 * by leakType 0, 1 or 2 and fall back to an error word for any other value.
	 */
	fun createLimitLineStrings(dev: BleDevice, isHigh: Boolean): String {
		return when (dev.deviceType) {
			GarvimexProfile.TYPES.L -> when (dev.leakType) {
				0 -> if (isHigh) "есть" else "нет"
				1 -> if (isHigh) "выше" else "ниже"
				2 -> if (isHigh) "замкнут" else "разомкнут"
				else -> "ошибка"
			}
			GarvimexProfile.TYPES.R -> if (isHigh) "открыто" else "закрыто"
			GarvimexProfile.TYPES.A -> if (isHigh) "включено" else "выключено"
			else -> if (isHigh) "верх. гран." else "нижн. гран."
		}
	}

	/**
	 * Appends one point per sensor to the first data set of that sensor's chart. The chart must
	 * already hold data, and valuesList needs an entry for every index below sensorsNum.
	 */
	fun addLastEntryPoint(data: Data) {

		// Index 2 falls through to chart3. Entries are added straight to data set 0 without
		// notifying the chart; the later feetScreenRealTime call does that.
		for (num in 0 until Current.selectedDevice!!.sensorsNum) {

			val chart = when (num) {
				0 -> binding.chart
				1 -> binding.chart2
				3 -> binding.chart4
				else -> binding.chart3
			}
			val set = chart.data.dataSets[0]
			var xValue = chartViewModel.convertTimeToChart(data)

			set.addEntry(
					Entry(xValue, data.valuesList.get(num))
			)

		}
	}

	/**
	 * Rescales chart num: the x axis runs from the first to the last chartList item. With alarm
	 * checking on, the y range starts from the limits so the limit lines stay in view; then it
	 * widens to cover the data and is padded by 1. For limits 2..8 and data 3.5..9.2 the range is
	 * 1..10.2, or 2.5..10.2 without alarm checking. Binary types are fixed to 0..1. The entry list
	 * must be non-empty, or minOf throws.
	 */
	fun feetScreenRealTime(num: Int) {
		if (chartViewModel.chartList.size < 2) return

		val chart =
				when (num) {
					0 -> binding.chart
					1 -> binding.chart2
					3 -> binding.chart4
					else -> binding.chart3
				}

		val list =
				when (num) {
					0 -> chartViewModel.entryList
					1 -> chartViewModel.entryList2
					3 -> chartViewModel.entryList4
					else -> chartViewModel.entryList3
				}
		chart.visibility = View.INVISIBLE

		chart.xAxis.axisMinimum = chartViewModel.convertTimeToChart(chartViewModel.chartList.first())
		chart.xAxis.axisMaximum = chartViewModel.convertTimeToChart(chartViewModel.chartList.last() )
		val listMin = list.minOf { it.y }
		val listMax = list.maxOf { it.y }
		var yMax = alarmList[num].limitHigh
		var yMin = alarmList[num].limitLow
		if (alarmList[num].isAlarmCheck) {

		} else {
			yMax = listMax
			yMin = listMin
		}
		yMin = min(yMin, listMin)

		yMax = max(yMax, listMax)
		yMin = min(yMin, yMax)
		yMax = max(yMax, yMin)
		if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.L
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.R
				|| Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.A) {
			yMin = 0f
			yMax = 1f
		} else {
			yMin -= 1f
			yMax += 1f
		}


		chart.axisLeft.axisMinimum = yMin
		chart.axisLeft.axisMaximum = yMax
		chart.notifyDataSetChanged()
		chart.visibility = View.VISIBLE
	}

	/**
	 * The tab icon shows the mode you can switch to. INVISIBLE keeps each hidden view's layout
	 * space. The spinner is hidden only in the archive table view.
	 */
	fun checkVisibility() {
		binding.tabGraph.setImageDrawable(resources.getDrawable(if (isChart) R.drawable.ic_list2 else R.drawable.ic_chart2))
		binding.value.visibility = if (isChart) View.VISIBLE else View.INVISIBLE
		binding.fitscreen.visibility = if (isChart) View.VISIBLE else View.INVISIBLE
		binding.table.visibility = if (isChart) View.INVISIBLE else View.VISIBLE
		binding.llCharts.visibility = if (isChart) View.VISIBLE else View.INVISIBLE
		binding.spinner.visibility = if (Current.dataType == 1 && !isChart) View.INVISIBLE else View.VISIBLE
	}

	override fun onResume() {
		super.onResume()

	}

	/**
	 * Each call creates a new layout manager and adapter, so the fields always point to the pair
	 * the live subscription must update.
	 */
	fun updateRecycler(list: List<Row>) {
		linearLayoutManager = LinearLayoutManager(context)
		binding.recycler.layoutManager = linearLayoutManager
		adapter = DataAdapter()
		binding.recycler.adapter = adapter
		adapter.submitList(list)
	}


	/**
	 * Label text is black in the day theme and white otherwise, at alpha 100 of 255; the line is
	 * dashed with 10 px on and 10 px off.
	 */
	private fun initLimit(value: Float, header: String, labelPosition: LimitLine.LimitLabelPosition, color: Int): LimitLine {
		val limitLine = LimitLine(value)
		limitLine.lineColor = resources.getColor(color)
		limitLine.label = header
		limitLine.textSize = 12f
		val textColor = if (Settings.theme == "day") 0 else 255
		limitLine.textColor = Color.argb(100, textColor, textColor, textColor)
		limitLine.labelPosition = labelPosition
		limitLine.enableDashedLine(10f, 10f, 0f)
		limitLine.lineWidth = 2f
		return limitLine
	}

	/**
	 * The visible x range is in minutes, so each edge becomes xOffset + x × 60000 ms; for example,
	 * x = 90.5 gives xOffset + 5,430,000.
	 */
	private fun refreshXminXmax(num: Int) {
		val chart: LineChart
		val txtmin: TextView
		val txtmax: TextView
		when (num) {
			0 -> {
				chart = binding.chart
				txtmin = binding.xmin
				txtmax = binding.xmax
			}
			1 -> {
				chart = binding.chart2
				txtmin = binding.xmin2
				txtmax = binding.xmax2
			}
			3 -> {
				chart = binding.chart4
				txtmin = binding.xmin4
				txtmax = binding.xmax4
			}
			else -> {
				chart = binding.chart3
				txtmin = binding.xmin3
				txtmax = binding.xmax3
			}
		}
		val xminms = chartViewModel.xOffset + (chart.lowestVisibleX * 1000 * 60).toLong()
		val xmaxms = chartViewModel.xOffset + (chart.highestVisibleX * 1000 * 60).toLong()
		txtmin.setText(DateTimeUtility.convertForGraph(xminms))
		txtmax.setText(DateTimeUtility.convertForGraph(xmaxms))
	}

	private fun clearXminXmax() {
		binding.xmin.setText("")
		binding.xmax2.setText("")
		binding.xmin2.setText("")
		binding.xmax.setText("")
	}

	/**
	 * X-axis labels are off; refreshXminXmax shows the visible range as text instead.
	 */
	fun setChart(chart: LineChart) {
		chart.setHardwareAccelerationEnabled(true)
		chart.description.isEnabled = false
		chart.setDragDecelerationEnabled(false)
		chart.legend.isEnabled = false
		chart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false)
		chart.xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
		chart.xAxis.labelRotationAngle = -9f
		chart.xAxis.textSize = 10f
		chart.xAxis.setDrawLabels(false)
		chart.setVerticalScrollBarEnabled(false)

		// Returning false leaves the event to the chart, so panning and zooming still work while
		// the range labels update on every touch event.
		binding.chart.setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View?, event: MotionEvent?): Boolean {
				refreshXminXmax(0)
				return false
			}
		})
		binding.chart2.setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View?, event: MotionEvent?): Boolean {
				refreshXminXmax(1)
				return false
			}
		})
		binding.chart3.setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View?, event: MotionEvent?): Boolean {
				refreshXminXmax(2)
				return false
			}
		})
		binding.chart4.setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View?, event: MotionEvent?): Boolean {
				refreshXminXmax(3)
				return false
			}
		})


		// Tapped entries are shown as a time and a value, using the same minute-to-millisecond
		// conversion as refreshXminXmax; CO2 is shown as an integer.
		binding.chart2.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
			override fun onNothingSelected() {
				binding.value2.text = ""
			}

			override fun onValueSelected(e: Entry?, h: Highlight?) {
				val offsetMs = e!!.x * 60 * 1000

				val timeMs: Long = (offsetMs.toLong() + chartViewModel.xOffset)

				binding.value2.text = DateTimeUtility.convertForGraph(timeMs) +
						when (Current.selectedDevice!!.deviceType) {
							GarvimexProfile.TYPES.RHT -> " Rh = ${e.y}%"
							GarvimexProfile.TYPES.HTC -> " Rh = ${e.y}%"
							GarvimexProfile.TYPES.HTCPm -> " Rh = ${e.y}%"
							GarvimexProfile.TYPES.QT -> " Q = ${e.y} лк"
							else -> ""
						}
			}
		})
		binding.chart3.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
			override fun onNothingSelected() {
				binding.value3.text = ""
			}

			override fun onValueSelected(e: Entry?, h: Highlight?) {
				val offsetMs = e!!.x * 60 * 1000
				val timeMs: Long = (offsetMs.toLong() + chartViewModel.xOffset)

				binding.value3.text = DateTimeUtility.convertForGraph(timeMs) +
						when (Current.selectedDevice!!.deviceType) {
							else -> " Co2 = ${e.y.toInt()}ppm"
						}
			}
		})

		binding.chart4.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
			override fun onNothingSelected() {
				binding.value4.text = ""
			}

			override fun onValueSelected(e: Entry?, h: Highlight?) {
				val offsetMs = e!!.x * 60 * 1000

				val timeMs: Long = (offsetMs.toLong() + chartViewModel.xOffset)

				binding.value4.text = DateTimeUtility.convertForGraph(timeMs) +
						when (Current.selectedDevice!!.deviceType) {
							else -> " Pm = ${e.y}мкг/м3"
						}
			}
		})


		binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
			override fun onNothingSelected() {
				binding.value.text = ""
			}

			override fun onValueSelected(e: Entry?, h: Highlight?) {
				val offsetMs = e!!.x * 60 * 1000

				val timeMs: Long = (offsetMs.toLong() + chartViewModel.xOffset)

				binding.value.text = DateTimeUtility.convertForGraph(timeMs) +
						when (Current.selectedDevice!!.deviceType) {
							// Binary devices treat exactly 1f as on or open and any other value as
							// off or closed.
							GarvimexProfile.TYPES.A -> " Сигнализация ${if (e.y == 1f) "включена" else "выключена"}"
							GarvimexProfile.TYPES.R -> " Дверь ${if (e.y == 1f) "открыта" else "закрыта"}"
							GarvimexProfile.TYPES.L -> " ${if (e.y == 1f) Current.selectedDevice!!.getLeakState(1) else Current.selectedDevice!!.getLeakState(0)}"
							else -> " T = ${e.y}°C "
						}
			}
		})
	}


}
