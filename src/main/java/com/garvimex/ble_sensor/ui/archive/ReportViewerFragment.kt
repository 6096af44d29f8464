/*
 * Shows a downloaded report file inside the app. onCreateView reads the path argument, sets up the
 * toolbar and the share menu, then opens the document on the IO dispatcher and passes it to
 * showDocument, or to showError if opening throws. A sheet document is shown as HTML in the
 * WebView, and any other kind goes into a ViewPager2 whose holders render each page bitmap in a
 * coroutine tied to the view lifecycle. The opened document is kept in a field and closed in
 * onDestroyView. Zooming a page turns off pager swiping, so pinch gestures are not taken as page
 * turns.
 */
package com.garvimex.ble_sensor.ui.archive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.ui.widget.ZoomImageView
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Встроенный просмотр выгруженного отчёта (PDF или таблица) прямо в приложении.
 *
 * Страницы PDF показываются в [ViewPager2] с ленивой отрисовкой в фоне,
 * таблица — как HTML-лист в [WebView]. Плюс щипковый зум страниц ([ZoomImageView])
 * и «Поделиться».
 */
@AndroidEntryPoint
class ReportViewerFragment : Hilt_ReportViewerFragment() {

    private var root: View? = null
    /**
     * Built from the path argument and read later by share, so sharing uses the same path that was
     * opened.
     */
    private var file: File? = null
    private lateinit var pages: androidx.viewpager2.widget.ViewPager2
    private lateinit var sheet: WebView
    private lateinit var pageLabel: TextView
    private lateinit var loading: ProgressBar
    private lateinit var errorHint: TextView
    /**
     * Set only after a successful open while the fragment is still added, and closed and cleared
     * in onDestroyView.
     */
    private var document: ReportDocument? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_report_viewer, container, false)
        root = view
        pages = view.findViewById(R.id.pages)
        sheet = view.findViewById(R.id.sheet)
        pageLabel = view.findViewById(R.id.page_label)
        loading = view.findViewById(R.id.loading)
        errorHint = view.findViewById(R.id.error_hint)

        // orEmpty keeps a missing argument from throwing here, and any failure to open the file
        // ends in showError.
        val path = arguments?.getString(ARG_PATH).orEmpty()
        file = File(path)
        val name = file?.name ?: getString(R.string.report_title)
        UIUtility.setupToolbar(name, true, requireActivity() as AppCompatActivity)
        bindMenu()

        loading.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The open runs off the main thread, and any exception it throws comes back to the
                // catch below.
                val doc = withContext(Dispatchers.IO + NonCancellable) { ReportDocument.open(File(path)) }
                // If the fragment detached or its view was destroyed while the file was opening,
                // the document is closed at once so it is not left open with no owner.
                if (!isAdded || !isActive) {
                    doc.close()
                    return@launch
                }
                document = doc
                showDocument(doc)
            } catch (e: Exception) {
                e.printStackTrace()
                showError()
            }
        }
        return view
    }

    private fun showDocument(doc: ReportDocument) {
        loading.visibility = View.GONE
        errorHint.visibility = View.GONE
        // Only SHEET uses the WebView, and every other kind is treated as paged.
        if (doc.kind == ReportDocument.Kind.SHEET) {
            pages.visibility = View.GONE
            pageLabel.visibility = View.GONE
            sheet.visibility = View.VISIBLE
            sheet.settings.apply {
                javaScriptEnabled = false
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true
                // The overview mode applies only at 600dp width or more, so an 800dp screen loads
                // the sheet fully zoomed out while a 411dp phone shows it at natural scale.
                loadWithOverviewMode = resources.configuration.screenWidthDp >= 600
            }
            sheet.setBackgroundColor(Color.TRANSPARENT)
            // A null sheetHtml loads an empty page instead of failing.
            sheet.loadDataWithBaseURL(null, doc.sheetHtml ?: "", "text/html", "utf-8", null)
        } else {
            sheet.visibility = View.GONE
            pages.visibility = View.VISIBLE
            // A single-page document hides the counter.
            pageLabel.visibility = if (doc.pageCount > 1) View.VISIBLE else View.GONE
            // Держим только соседние страницы — остальные не рисуем.
            pages.offscreenPageLimit = 1
            pages.adapter = PageAdapter(doc)
            // This registers once per view, because showDocument runs once per successful open in
            // onCreateView.
            pages.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = updatePageLabel(position, doc.pageCount)
            })
            updatePageLabel(0, doc.pageCount)
        }
    }

    private fun updatePageLabel(page: Int, total: Int) {
        // Converts the zero-based pager position for display, so position 2 of 5 reads as page 3
        // of 5.
        pageLabel.text = getString(R.string.report_viewer_page, page + 1, total)
    }

    private fun showError() {
        loading.visibility = View.GONE
        pages.visibility = View.GONE
        sheet.visibility = View.GONE
        pageLabel.visibility = View.GONE
        errorHint.setText(R.string.report_viewer_error)
        errorHint.visibility = View.VISIBLE
    }

    /**
     * The provider is bound to viewLifecycleOwner at RESUMED, so its items show only while the
     * view is resumed and are removed when the view is destroyed.
     */
    private fun bindMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The menu is cleared first, so the menu holds only this viewer's items.
                menu.clear()
                menuInflater.inflate(R.menu.report_viewer_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_share_report) {
                    share()
                    return true
                }
                // Returning false lets other providers handle items that are not share.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun share() {
        val target = file ?: return
        // A path that no longer exists makes share do nothing.
        if (!target.exists()) return
        // getUriForFile throws if this authority's provider does not expose the file's directory.
        val uri = FileProvider.getUriForFile(requireContext(), "com.garvimex.ble_sensor.fileprovider", target)
        // The check is a case-insensitive substring match on the name, so "Report.PDF" maps to
        // application/pdf and any other name is sent as an xlsx spreadsheet.
        val mime = if (target.name.contains("pdf", true)) {
            "application/pdf"
        } else {
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(send, getString(R.string.report_share)))
    }

    override fun onDestroyView() {
        // The document is closed before the views go, and nulling it keeps a later view from
        // reusing a closed document.
        document?.close()
        document = null
        sheet.stopLoading()
        root = null
        super.onDestroyView()
    }

    /** Адаптер страниц PDF: рендер страницы — в фоне, по требованию биндинга. */
    private inner class PageAdapter(private val doc: ReportDocument) :
        RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount() = doc.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report_page, parent, false)
            return PageHolder(item)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // While a page is zoomed, swiping is off so the pan is not read as a page change.
            holder.bind(doc, position) { scaled -> pages.isUserInputEnabled = !scaled }
        }

        /**
         * Cancels the pending render and detaches the bitmap and zoom callback from a holder that
         * is leaving.
         */
        override fun onViewRecycled(holder: PageHolder) = holder.recycle()
    }

    /** Одна страница-плитка: ленивая отрисовка, отмена при перебиндинге. */
    private inner class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val page: ZoomImageView = itemView.findViewById(R.id.page)
        val pageLoading: ProgressBar = itemView.findViewById(R.id.page_loading)
        /**
         * The render coroutine currently running for this holder, if any.
         */
        private var job: Job? = null

        fun bind(document: ReportDocument, index: Int, onZoom: (Boolean) -> Unit) {
            // Cancelling the earlier render keeps a late bitmap for the old position from
            // appearing on this reused view.
            job?.cancel()
            page.setImageBitmap(null)
            page.resetZoom()
            page.setOnZoomChanged(onZoom)
            pageLoading.visibility = View.VISIBLE
            // Before layout the pager width is 0, so the screen width is used as the render width.
            val width = pages.width.takeIf { it > 0 }
                ?: resources.displayMetrics.widthPixels
            job = viewLifecycleOwner.lifecycleScope.launch {
                val bmp = withContext(Dispatchers.IO) {
                    try {
                        document.page(index, width)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // No view updates happen once the fragment is detached.
                if (!isAdded) return@launch
                pageLoading.visibility = View.GONE
                if (bmp != null) page.setImageBitmap(bmp)
            }
        }

        fun recycle() {
            job?.cancel()
            job = null
            // Dropping the callback keeps a recycled view from toggling pager input.
            page.setOnZoomChanged(null)
            page.setImageBitmap(null)
        }
    }

    companion object {
        /**
         * Bundle key under which the caller passes the report file path.
         */
        const val ARG_PATH = "filePath"
    }
}
