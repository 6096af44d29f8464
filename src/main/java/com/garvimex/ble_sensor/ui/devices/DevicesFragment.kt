/*
 * Shows the devices in Current.objectList as a one- or two-column grid, lets the user reorder them
 * by dragging, and hosts the toolbar menu for column count, permissions, search, settings and
 * exiting the app. Screen state lives in the shared Current object: onCreateView and onResume read
 * the list, drag callbacks rewrite its order and positions, and Current.poster asks for a redraw.
 * A drag runs through the ItemTouchHelper callback, which moves entries during the drag and, once
 * the drag ends, stores each entry's index as its listPosition, saves through the view model and
 * re-submits the list. Redraws from Current.poster are skipped while a drag is under way.
 */
package com.garvimex.ble_sensor.ui.devices

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.DeviceAdapter
import com.garvimex.ble_sensor.databinding.FragmentDevicesBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.ui.MainActivity
import com.garvimex.ble_sensor.utils.PermissionUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.MainViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlin.system.exitProcess

/**
 * Also acts as a PopupMenu listener, sending the four popup item ids to the device settings
 * screen.
 */
@AndroidEntryPoint
class DevicesFragment : Hilt_DevicesFragment(), PopupMenu.OnMenuItemClickListener {

    private lateinit var binding: FragmentDevicesBinding
    /**
     * A new adapter is created on every onCreateView, so it only ever belongs to the current view.
     */
    private lateinit var adapter: DeviceAdapter

    private lateinit var menuHost: MenuHost
    private var menuItem: MenuItem? = null

    /**
     * Replaced rather than reconfigured whenever the column count may have changed, because the
     * span count is passed in when it is built.
     */
    private lateinit var manager: GridLayoutManager

    val viewModel by viewModels<MainViewModel>()

    /**
     * Hides the soft keyboard for the window that holds the given view; the flags argument of 0
     * requests no special hide behaviour.
     */
    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken,0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDevicesBinding.inflate(inflater, container, false)
        adapter = DeviceAdapter()

        // This first access builds the lazy itemTouchHelper, so drag support exists before the
        // adapter is attached.
        itemTouchHelper.attachToRecyclerView(binding.recycler)

        // post runs after the first layout pass, so the root height is already measured when it is
        // stored in Current.toolbarHeight.
        binding.root.post {
            Current.toolbarHeight = binding.root.height
            binding.recycler.adapter = adapter
        }

        // The help layout and the list are mutually exclusive: an empty list shows only the help,
        // and any entries show only the list.
        binding.helpLayout.visibility = if (Current.objectList.isEmpty()) View.VISIBLE else View.GONE
        binding.recycler.visibility = if (!Current.objectList.isEmpty()) View.VISIBLE else View.GONE

        UIUtility.setupToolbar(
            titleName = Settings.orgLastName.ifBlank { "" },
            homeEnable = true,
            activity = requireActivity() as AppCompatActivity
        )

        (requireActivity() as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)


        (binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false




        // A full rebind during a drag would reset the dragged holder, so redraws happen only while
        // stateAction is idle; a poster update that arrives mid-drag is dropped, not queued.
        Current.poster.observe(viewLifecycleOwner) {
            if(stateAction == ItemTouchHelper.ACTION_STATE_IDLE)
                adapter.notifyDataSetChanged()
        }

        binding.add.setOnClickListener {
            // Cleared so the add screen opens with no device preselected.
            Current.selectedDevice = null
            findNavController().navigate(
                R.id.action_go_add_object
            )
        }

        menuHost = requireActivity()

        // Tied to viewLifecycleOwner, so the provider is removed when this view is destroyed and
        // is not stacked on the activity across recreations.
        menuHost.addMenuProvider(object: MenuProvider{
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                // Drops whatever items the activity menu already holds before device_menu is
                // inflated.
                menu.clear()
                menuInflater.inflate(R.menu.device_menu, menu)

                val permissionItem = menu.findItem(R.id.action_permissions)
                val permissionText = PermissionUtility.createAlertDialogText()
                // The permissions entry shows only when the helper returns some non-blank text;
                // isNotBlank already rules out the empty string.
                permissionItem.isVisible = permissionText.isNotBlank() && permissionText.isNotEmpty()

                val changeColItem = menu.findItem(R.id.action_col_change)
                // The column toggle is hidden when isTabletDevice2 returns true or when there are
                // no devices to lay out.
                changeColItem.isVisible = !(requireActivity() as MainActivity).isTabletDevice2() && !Current.objectList.isEmpty()
                // The icon shows the layout a tap switches to: with maxCols 1 it shows ic_2col.
                changeColItem.icon = AppCompatResources.getDrawable(requireContext(), if(Current.maxCols == 1) R.drawable.ic_2col else R.drawable.ic_1col)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                return when(menuItem.itemId){
                    android.R.id.home -> {
                        // Double-press exit: the first press shows a toast and sets exit, and the
                        // handler clears it 3000 ms later. A second press inside that window stops
                        // BleService, removes the task and ends the process.
                        if(exit){
                            requireActivity().stopService(Intent(requireContext(), BleService::class.java))
                            requireActivity().finishAndRemoveTask()
                            exitProcess(0)
                        }
                        else Toast.makeText(requireContext(), "Нажмите еще раз для выхода из приложения и закрытия фонового режима", Toast.LENGTH_SHORT).show()
                        exit = true
                        handler.postDelayed({
                            exit = false
                        }, 3000)
                        true
                    }
                    R.id.action_col_change -> {
                        // Toggles between 1 and 2; any stored value other than 1, such as 3,
                        // becomes 1.
                        Current.maxCols = if(Current.maxCols == 1) 2 else 1
                        menuItem.icon = AppCompatResources.getDrawable(requireContext(), if(Current.maxCols == 1) R.drawable.ic_2col else R.drawable.ic_1col)
                        // Saved under "col_count" so the choice outlives the process.
                        PrefUtility.saveIntField("col_count", Current.maxCols)
                        updateGrid()
                        true
                    }
                    R.id.action_permissions -> {
                        checkPermissions()
                        true
                    }
                    R.id.action_search -> {
                        Current.selectedDevice = null
                        findNavController().navigate(R.id.action_go_search)
                        true
                    }
                    R.id.action_general_settings -> {
                        Current.selectedDevice = null
                        // Uses the same navigation action as the add button.
                        findNavController().navigate(
                            R.id.action_go_add_object
                        )
                        true
                    }
                    else -> false
                }



            }
        }, viewLifecycleOwner, Lifecycle.State.CREATED)



        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The item!! forces a non-null item, so a null argument throws here.
        return when (item!!.itemId) {
            R.id.permissions,
            R.id.gen_settings,
            R.id.data_export,
            R.id.cloud -> {
                findNavController().navigate(R.id.action_go_device_settings)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the screen, so changes made on other screens show up.
        updateRecycler()
    }

    /**
     * Asks the view model for devices, then reads Current.objectList right away to set visibility
     * and fill the adapter.
     */
    fun updateRecycler(){
        viewModel.getDevices()
        binding.helpLayout.visibility = if (Current.objectList.isEmpty()) View.VISIBLE else View.GONE
        binding.recycler.visibility = if (Current.objectList.isEmpty()) View.GONE else View.VISIBLE

        (requireActivity() as MainActivity).defineGlobalScaling()

        // Builds a new grid manager and reattaches the adapter so the current maxCols takes
        // effect.
        manager = GridLayoutManager(context, Current.maxCols)
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = adapter



        // Submits a sorted copy. The adapter's list therefore stays separate from
        // Current.objectList and is ordered by listPosition, not by insertion order.
        adapter.submitList(Current.objectList.sortedBy { it.listPosition }.toMutableList())

    }

    fun updateGrid(){
        // Called after a column toggle; swapping in a manager with the new span count lays the
        // grid out again.
        manager = GridLayoutManager(context, Current.maxCols)
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = adapter
    }

    fun checkPermissions(){
        val text = PermissionUtility.createAlertDialogText()

        // The same helper text heads both dialogs. If checkPermissions returns true, the user may
        // jump to the app settings tab; otherwise they can only dismiss the dialog.
        if(PermissionUtility.checkPermissions()){
            UIUtility.DialogFragmentYesNo(
                title = text,
                yesMessage = "Да",
                noMessage = "Нет",
                yesAction = { _, _ ->
                    (requireActivity() as MainActivity)
                        .binding
                        .bottomNav
                        .selectedItemId = R.id.app_settings
                },
                noAction = { dialog, _ -> dialog.dismiss() }
            ).show(parentFragmentManager, "dialog")
        }
        else{
            UIUtility.DialogFragmentYes(
                title = text,
                yesMessage = "Ок",
                yesAction = { dialog, _,  ->
                    dialog.dismiss()
                }
            ).show(parentFragmentManager, "dialog")
        }
    }


    /**
     * Main-looper handler that resets the exit flag after the double-press window.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var exit = false

    /**
     * Mirrors the ItemTouchHelper action state, so the poster observer can tell whether a drag is
     * running.
     */
    var stateAction = ItemTouchHelper.ACTION_STATE_IDLE

    private val itemTouchHelper by lazy {
        // Drag is allowed in all four directions to suit a grid, and swipe directions are 0, so
        // items cannot be swiped away.
        ItemTouchHelper(object: ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or
                            ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0){
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                (recyclerView.adapter as DeviceAdapter).let {
                    // Adapter positions are used directly as indexes into Current.objectList,
                    // which assumes the shared list is in the same order as the adapter.
                    val from = viewHolder.adapterPosition
                    val to = target.adapterPosition



                        println("onmove from = $from to = $to")

                        println(Current.objectList.toString())
                        // Remove-then-insert moves a single entry: from 0 to 2 on [A,B,C,D] gives
                        // [B,C,D] and then [B,C,A,D], which matches notifyItemMoved(0, 2).
                        val from_obj = Current.objectList[from]

                        Current.objectList.removeAt(from)
                        println(Current.objectList.toString())
                        Current.objectList.add(to, from_obj)
                        println(Current.objectList.toString())




                    it.notifyItemMoved(from, to)

                    // Every move is accepted; no positions are rejected.
                    return true
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swipe is disabled above, so there is nothing to handle.
                return
            }

            override fun getAnimationDuration(
                recyclerView: RecyclerView,
                animationType: Int,
                animateDx: Float,
                animateDy: Float
            ): Long {
                // A zero duration makes a dropped item snap into place with no settle animation.
                return 0
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                stateAction = actionState
                // Drag finished: persist the new order as list positions
                if(stateAction == ItemTouchHelper.ACTION_STATE_IDLE){
                    // Rewrites each listPosition to its index; in the move example above, A gets
                    // 2. updateAll then saves the list, and updateRecycler re-submits it sorted by
                    // those positions.
                    for(ind in 0 until Current.objectList.size){
                        Current.objectList[ind].listPosition = ind
                        Current.objectList[ind].let {
                                dev -> println("name = ${dev.objectName} pos =${dev.listPosition}")
                        }
                    }
                    viewModel.updateAll()
                    updateRecycler()
                }
            }

        })
    }




}
