/*
 * An opened report file for the viewer. open (call it off the main thread) reads a PDF through
 * PdfRenderer, whose pages page(index, width) renders to white-backed bitmaps one at a time, or
 * an Excel workbook through Apache POI, which it turns at once into one plain HTML table per sheet
 * (sheetHtml). close releases the renderer and its file descriptor.
 */
package com.garvimex.ble_sensor.ui.archive

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory
import java.io.File

class ReportDocument private constructor(
    val kind: Kind,
    private val descriptor: ParcelFileDescriptor?,
    private val renderer: PdfRenderer?,
    val sheetHtml: String?,
) {
    enum class Kind { PDF, SHEET }

    val pageCount: Int
        get() = renderer?.pageCount ?: 0

    /** Renders page index at the given width (height keeps the page's proportions); null if out of range. */
    fun page(index: Int, width: Int): Bitmap? = synchronized(this) {
        val pdf = renderer ?: return null
        if (index !in 0 until pdf.pageCount) return null
        pdf.openPage(index).use { page ->
            val height = (width.toLong() * page.height / page.width).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }
    }

    fun close() = synchronized(this) {
        renderer?.close()
        descriptor?.close()
    }

    companion object {
        fun open(file: File): ReportDocument {
            if (file.name.endsWith(".pdf", true)) {
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                return try {
                    ReportDocument(Kind.PDF, descriptor, PdfRenderer(descriptor), null)
                } catch (e: Exception) {
                    descriptor.close()
                    throw e
                }
            }
            return ReportDocument(Kind.SHEET, null, null, sheetHtml(file))
        }

        /** Each sheet as a titled HTML table, cells as Excel shows them. */
        private fun sheetHtml(file: File): String {
            val formatter = DataFormatter()
            val html = StringBuilder("<html><head><meta charset=\"utf-8\"><style>")
                .append("table{border-collapse:collapse;font-family:sans-serif;font-size:12px}")
                .append("td{border:1px solid #999;padding:2px 6px;white-space:nowrap}</style></head><body>")
            WorkbookFactory.create(file, null, true).use { workbook ->
                val evaluator = workbook.creationHelper.createFormulaEvaluator()
                for (sheet in workbook) {
                    html.append("<h3>").append(TextUtils.htmlEncode(sheet.sheetName)).append("</h3><table>")
                    for (row in sheet) {
                        html.append("<tr>")
                        for (column in 0 until maxOf(row.lastCellNum.toInt(), 0)) {
                            val cell = row.getCell(column)
                            val text = if (cell == null) "" else formatter.formatCellValue(cell, evaluator)
                            html.append("<td>").append(TextUtils.htmlEncode(text)).append("</td>")
                        }
                        html.append("</tr>")
                    }
                    html.append("</table>")
                }
            }
            return html.append("</body></html>").toString()
        }
    }
}
