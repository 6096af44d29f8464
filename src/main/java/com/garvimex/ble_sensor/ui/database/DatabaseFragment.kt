/*
 * Shows the stored sensor archive as a list of sessions and lets the user delete a session or open
 * its report. The fragment sets up the toolbar, options menu and swipe handling when its view is
 * created. On every resume it asks ArchiveViewModel to split the data into sessions using
 * Current.splitter, then rebuilds the RecyclerView from the view model's presetList. The swipe
 * handler, the dialog callbacks and the adapter all read or change that same list, which is shown
 * in reverse order.
 */
package com.garvimex.ble_sensor.ui.database

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.PresetAdapter
import com.garvimex.ble_sensor.databinding.FragmentDatabaseBinding
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DatabaseFragment : Hilt_DatabaseFragment() {

    private lateinit var binding: FragmentDatabaseBinding
    lateinit var settingsMenu: MenuItem
    lateinit var adapter: PresetAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Scoped to this fragment, so presetList survives view re-creation and is shared by the swipe
     * handler and updateRecycler.
     */
    val archiveViewModel: ArchiveViewModel by viewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtility.setupToolbar(
            "База данных",
            false,
            requireActivity() as AppCompatActivity
        )
        binding = FragmentDatabaseBinding.inflate(inflater, container, false);
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears any items already in the host menu before adding this screen's menu.
                menu.clear();
                menuInflater.inflate(R.menu.archive_menu, menu);
                settingsMenu = menu.findItem(R.id.action_archive_settings);
                settingsMenu.isVisible = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_archive_settings) {
                    findNavController().navigate(R.id.action_go_db_settings)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        //удаление из архива
        val simpleItemTouchCallback = object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                val position = viewHolder.adapterPosition
                // The adapter shows the list reversed, so an adapter position maps from the end.
                // With 3 presets, position 0 is presetList[2].
                val preset = archiveViewModel.presetList.asReversed()[position]
                val startTime = DateTimeUtility.convertFileDate(preset.startTime)
                val stopTime = DateTimeUtility.convertFileDate(preset.endTime)

                // On confirm, the preset's data is deleted through the view model, the preset is
                // removed from the shared list, and the whole list is redrawn.
                val action = DialogInterface.OnClickListener{ dialog, which ->
                    archiveViewModel.deleteDataByPreset(position)
                    dialog.dismiss()
                    archiveViewModel.presetList.remove(preset)
                    adapter.notifyDataSetChanged()
                }
                // The swiped row has already slid off screen, so cancelling resubmits the list and
                // redraws it to bring the row back.
                val cancel = DialogInterface.OnClickListener{ dialog, which->
                    adapter.submitList(archiveViewModel.presetList.asReversed())
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }

                UIUtility.DialogFragmentYesNo("Вы действительно хотите удалить все данные с $startTime по $stopTime?", "Да", "Нет", action, cancel)
                    .show(parentFragmentManager, "dialog")
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.recycler)
        return binding.root
    }

    //разбиение архива на сессии
    override fun onResume() {
        super.onResume()
        // Re-splits on every resume, so the sessions are rebuilt whenever the user returns to this
        // screen, for example from the settings screen.
        archiveViewModel.splitDataSessions(Current.splitter)
        updateRecycler(archiveViewModel.presetList)
    }

    //обновление RecyclerView
    fun updateRecycler(list: MutableList<DataPreset>) {
        // Creates a new layout manager and adapter on each call instead of reusing the old ones.
        linearLayoutManager = LinearLayoutManager(context)
        binding.recycler.layoutManager = linearLayoutManager
        adapter = PresetAdapter()
        adapter.setClicker(object : PresetAdapter.Listener{
            override fun onItemClick(preset: DataPreset) {
                findNavController().navigate(R.id.action_go_report_fragment)
                // The tapped preset is stored globally in Current after navigation has started.
                Current.preset = preset
            }
        })
        binding.recycler.adapter = adapter
        // asReversed gives a reversed view of the list, so the first item in presetList is shown
        // last.
        adapter.submitList(list.asReversed())
    }

}
