/*
 * Shows PDF files from ArchiveViewModel in a RecyclerView, with a switch that picks which list
 * generatePdfList builds. The switch's checked state is passed to generatePdfList inverted. A
 * toolbar menu, tied to the view's lifecycle, opens settings, sends by mail or shows a popup menu.
 * The popup is created inside onCreateMenu, so its actions are only reachable once the toolbar
 * menu exists. Popup actions check, uncheck or delete files through the view model, then either
 * rebind the current adapter or rebuild the whole list.
 */
package com.garvimex.ble_sensor.ui.archive

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.adapters.PdfAdapter
import com.garvimex.ble_sensor.databinding.FragmentArchiveBinding
import com.garvimex.ble_sensor.model.CheckedFile
import com.garvimex.ble_sensor.utils.UIUtility
import com.garvimex.ble_sensor.viewmodels.ArchiveViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class ArchiveFragment : Hilt_ArchiveFragment(), PopupMenu.OnMenuItemClickListener {

    private lateinit var binding: FragmentArchiveBinding
    val archiveViewModel: ArchiveViewModel by viewModels()
    lateinit var adapter: PdfAdapter
    lateinit var sendMenu: MenuItem
    lateinit var popupMenuItem: MenuItem
    lateinit var popup: PopupMenu


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtility.setupToolbar("Архив отчетов", false, requireActivity() as AppCompatActivity)
        binding = FragmentArchiveBinding.inflate(inflater, container, false)
        // Passing true here is the same value the switch listener passes when the switch is off.
        updateRecyclerPdf(archiveViewModel.generatePdfList(true))

        // The flag is inverted: off gives generatePdfList(true) and on gives
        // generatePdfList(false), and the delete actions rebuild with the same mapping.
        binding.switcher.setOnCheckedChangeListener { _, isChecked ->
            updateRecyclerPdf(archiveViewModel.generatePdfList(!isChecked))
        }

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears whatever the host's menu already holds before this fragment's items are
                // inflated.
                menu.clear()
                menuInflater.inflate(R.menu.archive_menu, menu)

                sendMenu = menu.findItem(R.id.action_send)
                sendMenu.isVisible = true

                popupMenuItem = menu.findItem(R.id.action_archive_menu)
                popupMenuItem.isVisible = true

                // The popup is anchored to binding.hook and recreated every time the menu is
                // created, and the action_archive_menu handler needs it already initialized.
                popup = PopupMenu(requireContext(), binding.hook, Gravity.RIGHT)
                popup.setOnMenuItemClickListener(this@ArchiveFragment)
                popup.inflate(R.menu.files_menu)

            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId){
                    R.id.action_archive_settings -> {
                        findNavController().navigate(R.id.action_go_db_settings)
                        true
                    }
                    R.id.action_send -> {
                        archiveViewModel.sendByMail(requireActivity())
                        true
                    }
                    R.id.action_archive_menu -> {
                        popup.show()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    /**
     * Each call builds a new layout manager and adapter, so the adapter field always points at the
     * latest one. Taps open the file through the view model.
     */
    fun updateRecyclerPdf(list: List<CheckedFile>) {
        binding.recycler2.layoutManager = LinearLayoutManager(context)
        adapter = PdfAdapter()
        adapter.setClicker(object : PdfAdapter.Listener {
            override fun onItemClick(file: File) {
                archiveViewModel.openPdfFile(file, requireActivity())
            }
        })
        binding.recycler2.adapter = adapter
        adapter.submitList(list)
    }


    /**
     * The !! throws if a null item is delivered.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item!!.itemId){
            R.id.check_all -> {
                // Unlike the generatePdfList calls, the raw switch state is passed here, not its
                // inverse.
                archiveViewModel.checkAll(binding.switcher.isChecked)
                // The list is not regenerated. This rebinds every row from the items the adapter
                // already holds.
                binding.recycler2.adapter!!.notifyDataSetChanged()
                return true
            }
            R.id.uncheck_all -> {
                archiveViewModel.uncheckAll(binding.switcher.isChecked)
                binding.recycler2.adapter!!.notifyDataSetChanged()
                return true
            }
            R.id.delete_all -> {
                archiveViewModel.deleteAll(binding.switcher.isChecked)

                // After deletion the list is rebuilt with the inverted switch state, e.g. switch
                // on leads to generatePdfList(false).
                if (binding.switcher.isChecked) {
                    updateRecyclerPdf(archiveViewModel.generatePdfList(false))
                } else {
                    updateRecyclerPdf(archiveViewModel.generatePdfList(true))
                }

                return true
            }
            R.id.delete_checked -> {
                // Same as delete_all, but only checked files are removed before the rebuild.
                archiveViewModel.deleteChecked(binding.switcher.isChecked)

                if (binding.switcher.isChecked) {
                    updateRecyclerPdf(archiveViewModel.generatePdfList(false))
                } else {
                    updateRecyclerPdf(archiveViewModel.generatePdfList(true))
                }
                return true
            }
            else -> { return false }
        }
    }
}
