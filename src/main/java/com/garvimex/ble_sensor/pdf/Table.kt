/*
 * Builds an A4 PDF report from rows of cells with PDFBox for Android, protects it, and saves it
 * under the public Documents folder. Subclasses fill rowList through createRowList and supply
 * title output; drawTitlePage then draws a logo and walks the rows. Each cell is placed at a
 * shared cursor that moves right across a row and down to the row's bottom edge. A new page is
 * opened through createPage when checkForNewPage finds less than one standard row height above the
 * bottom margin. Page 1 is drawn into contentTitle and later pages into content, chosen by
 * currentPage; saveDocument closes the stream, writes the file and reports progress through
 * Progress.reportPoster.
 */
package com.garvimex.ble_sensor.pdf

import android.content.Context
import android.graphics.Paint
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

/**
 * width and height are the page size in PDF points and drive all coordinate math, while every page
 * box is created as A4; subclasses must supply createRowList and printTitleList.
 */
abstract class Table constructor(val width: Float, val height: Float, val context: Context) {
    var rowList: MutableList<Row> = mutableListOf()
    var extRowList: MutableList<RowExt> = mutableListOf()
    /**
     * Margins in points from every page edge; borders, the cursor start and the page-break test
     * all use them.
     */
    var offsetX = 40.0f
    var offsetY = 40.0f
    val defDensity = 400.0f
    val coeff = 2.0f
    lateinit var content: PDPageContentStream
    lateinit var contentTitle: PDPageContentStream
    lateinit var page: PDPage
    lateinit var nf: PDFont
    lateinit var bf: PDFont
    lateinit var ibf: PDFont
    var hander = Handler(Looper.getMainLooper())
    var document = PDDocument()
    /**
     * Encryption settings are fixed once in init and attached to the document, so every saved page
     * carries the same permissions.
     */
    val spp: StandardProtectionPolicy
    val ap: AccessPermission
    var np = Paint()
    var bp = Paint()
    var ip = Paint()
    /**
     * Shared drawing position that drawCell, drawTitlePage and the page creators all move; PDF y
     * grows upward, so rows advance by decreasing y.
     */
    var cursor = Cursor()
    /**
     * Both page creators increment this, so 1 means the title page; drawing code uses it to choose
     * contentTitle or content.
     */
    var currentPage = 0
    var reportName: String = DateTimeUtility.getSystemFullDate(System.currentTimeMillis())
    var reportDate: String = DateTimeUtility.convertFullDate(System.currentTimeMillis())
    var reportDateLong: Long = System.currentTimeMillis()
    var printType = 0
    /**
     * When true, cell text that parses as a number is redrawn with one decimal place.
     */
    var drawValues = false

    init {
        // The resource loader must be initialized with the context before any font is loaded.
        PDFBoxResourceLoader.init(context)

        // Fonts are loaded into this document, so they can only be used with it and must load
        // after it exists.
        nf = PDType0Font.load(document, context.assets.open("tnr.ttf"))
        bf = PDType0Font.load(document, context.assets.open("tnrb.ttf"))
        ibf = PDType0Font.load(document, context.assets.open("tnri.ttf"))
        ap = AccessPermission()
        ap.setCanModify(false)
        ap.setCanExtractContent(false)
        ap.setCanPrint(true)
        ap.setCanPrintDegraded(true)
        ap.setReadOnly()
        // The owner password is a fresh random UUID per report and is not kept anywhere in this
        // class.
        spp = StandardProtectionPolicy(UUID.randomUUID().toString(), "", ap)
        // PDFBox applies the policy when the document is saved, so the permissions above hold for
        // the written file.
        document.protect(spp)
        np.textSize = 12.0f
    }


    abstract fun createRowList()
    abstract fun printTitleList()

    /**
     * Current drawing position in points, origin at the page's bottom-left corner.
     */
    class Cursor{
        var x: Float = 0.0f
        var y: Float = 0.0f
    }


    fun printTable() {
        for (r in rowList) {
            for (c in r.cellList) {
                print("${c.value} ")
            }

        }
    }

    fun calcPages(): Float {
        return 2.0f
    }

    /**
     * Создание страницы PDF документа, отрисовка рамки
     */
    fun createPage(isDrawBorders: Boolean, heightOffset: Int) {
        // Incremented before the header is drawn so drawNumPage prints the new page's number.
        currentPage++
        cursor.y = height - offsetY
        cursor.x = offsetX
        page = PDPage(PDRectangle.A4)
        // Replaces the previous stream, so callers must close the old one first, as drawTitlePage
        // does.
        content = PDPageContentStream(document, page)
        document.addPage(page)
        content.setFont(nf, 12f)
        if (isDrawBorders) {
            drawPageBorders(heightOffset)
        }
        drawNumPage(content)
    }

    /**
     * Создание титульной страницы PDF документа, отрисовка рамки
     */
    fun createStartPage(isDrawBorders: Boolean) {
        currentPage++
        cursor.y = height - offsetY
        cursor.x = offsetX
        page = PDPage(PDRectangle.A4)
        contentTitle = PDPageContentStream(document, page)
        document.addPage(page)
        contentTitle.setFont(nf, 12f)
        if (isDrawBorders)
            drawPageBordersStart()
    }

    /**
     * Генерирует хедер для страниц.
     */
    fun createPageHeaderString(): String {
        // Takes the text before the first space of reportName; with no space the whole name is
        // used.
        val firstWord = reportName.split(" ")[0]
        val dateText = DateTimeUtility.convertDate(reportDateLong)
        return "ОТЧЁТ $firstWord Дата:$dateText"
    }

    /**
     * Номер страницы.
     */
    fun createNumPage(): String {
        return "Стр $currentPage"
    }

    /**
     * Нумерация страниц.
     */
    fun drawNumPage(content: PDPageContentStream) {
        np.textSize
        val tmpCell = Cell(createPageHeaderString())
        tmpCell.x1 = 0f
        tmpCell.x2 = width
        content.beginText()
        // The header is centered across the full page width 35 points below the top, above the top
        // border at offsetY 40.
        content.newLineAtOffset(calcTextX(tmpCell, tmpCell.value),height - 35)
        content.showText(tmpCell.value)
        content.endText()
        content.beginText()
        content.newLineAtOffset(width - 80,height - 35)
        content.showText(createNumPage())
        content.endText()
    }

    /**
     * Рисует рамку вокруг страниц
     */
    fun drawPageBorders(numHeightOffs: Int) {
        // The top border and the tops of the side lines drop by numHeightOffs rows; with 2, the
        // top line sits at height - 40 - 2 * stdHeight while the bottom stays at offsetY.
        val heightOffset = numHeightOffs * Cell.stdHeight
        content.drawLine(offsetX,
            height - offsetY - heightOffset,
            width - offsetX,
            height - offsetY - heightOffset)     // верх
        content.drawLine(width - offsetX,
            offsetY,
            width - offsetX,
            height - offsetY - heightOffset)     // право
        content.drawLine(offsetX,
            offsetY,
            width - offsetX,
            offsetY)     // низ
        content.drawLine(offsetX,
            offsetY,
            offsetX,
            height - offsetY - heightOffset)     // лево
    }

    fun drawPageBordersStart() {
        contentTitle.drawLine(offsetX, height - offsetY, width - offsetX, height - offsetY)     // верх
        contentTitle.drawLine(width - offsetX, offsetY, width - offsetX, height - offsetY)     // право
        contentTitle.drawLine(offsetX, offsetY, width - offsetX, offsetY)     // низ
        contentTitle.drawLine(offsetX, offsetY, offsetX, height - offsetY)     // лево
    }


    // Функция для копирования InputStream в файл
    fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // Both streams are closed by use even if reading or writing throws.
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024)
                var byteCount: Int

                // read returns -1 at end of stream; a zero-byte read just loops again.
                while (input.read(buffer).also { byteCount = it } >= 0) {
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }

    /**
     * Рисование логотипа и массива Row в PDF таблицу.
     * Если после строки места не осталось, переход на следующую страницу.
     */
    fun drawTitlePage() {
        // The asset is copied to a cache file because the image is created from a file path.
        val outputFile = File(context.externalCacheDir.toString() + "/" + "logo.png")

        val stream: InputStream = context.assets.open("logo.png")

        copyStreamToFile(stream, outputFile)

        // Logo is drawn 70 by 70 points, 30 points right of the left margin, below the top by two
        // row heights plus 45.
        contentTitle.drawImage(PDImageXObject.createFromFile(outputFile.path, document),
            offsetX + 30,
            height - offsetY - Cell.stdHeight * 2 - 45, 70f, 70f)

        cursor.x = offsetX
        cursor.y = height - offsetY
        rowList.forEachIndexed { ind, row ->
            row.cellList.forEach { cell ->

                drawCell(cell)
                // Captured after drawCell, so previousX is the outer cell's right edge and the row
                // continues from there once embedded cells are drawn.
                val previousX = cursor.x
                val previousY = cursor.y

                if (cell.embedded.isNotEmpty()) {
                    cursor.x = cell.x1

                    // Embedded cells start at the outer cell's left edge, shifted down by
                    // embOffsetY, without disturbing the outer row's flow.
                    cursor.y -= cell.embOffsetY
                    cell.embedded.forEach { c ->
                        drawCell(c)
                    }
                    cursor.x = previousX
                    cursor.y = previousY
                }
            }

            cursor.x = offsetX
            // The next row starts at the bottom of the first cell, so that cell's height sets the
            // row step.
            cursor.y = row.cellList[0].y2

            // No break is checked after the last row, so no empty trailing page is created.
            if (ind != rowList.size - 1) {
                // Новая страница если этого требует проверка на высоту строк
                if (checkForNewPage()) {
                    // While on page 1 drawing goes to contentTitle, so content is only closed when
                    // it holds a later page.
                    if (currentPage != 1) {
                        content.close()
                    }
                    createPage(true, 0)
                }
            }

        }

        // Closes the last continuation page; if all rows fit on page 1, nothing is closed here.
        if (currentPage != 1)
            content.close()
    }

    /**
     * Отрисовка ячейки.
     */
    fun drawCell(cell: Cell) {
        cell.computeXY(cursor)
        // Moving the cursor to the right edge makes the next cell in the row start where this one
        // ends.
        cursor.x = cell.x2
        drawCellBorders(cell)
        printCellTitleText(cell)
    }

    /**
     * Отрисовка многострочного текста ячейки с учётом выравнивания.
     */
    fun printCellTitleText(cell: Cell) {
        // Each part is drawn one stdHeight lower than the previous one.
        val valueParts = cell.value.split("\n")
        val curPage = if (currentPage == 1) contentTitle else content

        val hs = Cell.stdHeight/2
        for (i in valueParts.indices) {
            curPage.beginText()
            // Baseline is y1 - (i + 1) * stdHeight + 5, so line i = 1 sits two rows below the top
            // plus 5; text containing ОТЧЁТ (case-sensitive) or стр. (any case) drops by half a
            // row more.
            curPage.newLineAtOffset(
                calcTextX(cell, valueParts[i]),
                (cell.y1 - i * Cell.stdHeight - Cell.stdHeight + 5 - if (cell.value.contains("ОТЧЁТ", false) ||
                    cell.value.contains("стр.", true)) hs
                else 0.0f)
            )
            var drawValue = valueParts[i]

            val num = drawValue.toFloatOrNull()

            if (num != null) {
                if (drawValues) {
                    // format uses the default locale, so "12.34" becomes "12.3" or "12,3"
                    // depending on the device.
                    drawValue = "%.1f".format(num)
                }
            }
            try {
                // If showText throws, the line is skipped and endText still runs, so the rest of
                // the page keeps drawing.
                curPage.showText(drawValue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            curPage.endText()

        }
    }

    /**
     * Отрисовка текста ячейки с учётом выравнивания.
     */
    fun printCellText(cell: Cell) {
        // Single-line variant that always draws into content, never contentTitle.
        content.beginText()
        content.newLineAtOffset(calcTextX(cell, cell.value),
            cell.y1 - Cell.stdHeight + 5)
        content.showText(cell.value)
        content.endText()
    }

    /**
     * Рисует границы ячейки
     */
    fun drawCellBorders(cell: Cell) {
        // Borders go to the same stream as the cell text so both land on the same page.
        val curPage = if (currentPage == 1) contentTitle else content

        curPage.drawLine(cell.x1, cell.y1, cell.x1, cell.y2)   // left
        curPage.drawLine(cell.x2, cell.y1, cell.x2, cell.y2)   // right
        curPage.drawLine(cell.x1, cell.y1, cell.x2, cell.y1)   // top
        curPage.drawLine(cell.x1, cell.y2, cell.x2, cell.y2)   // bottom
    }

    /**
     * Вычисляет стартовую координату X в соответствии
     * с выравниванием ячейки (по центру или по левому краю).
     */
    fun calcTextX(cell: Cell, value: String): Float {
        var fontSize = 12
        try {
            return when (cell.align) {
                Cell.ALIGN.LEFT -> cell.x1 + 3
                // getStringWidth is in thousandths of the font size, so /1000 * 12 gives points; a
                // 2000-unit string is 24 points and in a 100-point cell starts at x1 + 38.
                Cell.ALIGN.CENTER -> cell.x1 + ((cell.x2 - cell.x1) - nf.getStringWidth(value) / 1000 * fontSize) / 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If measuring fails, the text is centered as if it were four digits wide.
        return cell.x1 + ((cell.x2 - cell.x1) - nf.getStringWidth("0000") / 1000 * fontSize) / 2
    }

    /**
     * Проверка требуется ли новая страница или еще есть место
     */
    fun checkForNewPage(): Boolean {
        // True when less than one row height remains above the bottom margin, e.g. cursor.y 55
        // with offsetY 40 leaves 15 points.
        return (cursor.y - offsetY) < Cell.stdHeight
    }

    /**
     * Сохранение PDF документа в папку Documents/garvimex-btm.
     */
    fun saveDocument() {
        // -1 marks the start of saving. -2 is posted only after a successful save and close, -4 on a
        // failure.
        Progress.reportPoster.postValue(-1L)

        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .toString() + "/garvimex-btm")
        val mainDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString())
        if (!mainDir.exists()) {
            // mkdir creates one level only, so the parent folder is created before garvimex-btm.
            mainDir.mkdir()
        }
        if (!dir.exists()) {
            dir.mkdir()
        }
        val selectedDevice = Current.selectedDevice
        val rawObjectName = selectedDevice?.objectName
        var prefixName: String = "EClerk-WM_"
        if (!rawObjectName.isNullOrBlank()) {
            // Keeps only Latin and Cyrillic letters, digits, underscore and hyphen, e.g. "Room
            // 5/A" becomes "Room5A"; if nothing survives, the default prefix stays.
            val safeObjectName = rawObjectName.replace("[^a-zA-Z0-9А-Яа-я_-]".toRegex(), "")
            if (safeObjectName.isNotEmpty()) {
                prefixName = "${safeObjectName}_"
            }
        }

        // Если orgLastName не пустое - используем "orgLastName_". Иначе префикс по объекту.
        val orgname = if (Settings.orgLastName.isNotBlank()) {
            "${Settings.orgLastName.replace("[\\\\/:*?\"<>|]".toRegex(), "")}_"
        } else {
            // Префикс по объекту (имя устройства или дефолтный)
            prefixName
        }
        val path = "${
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
        }/garvimex-btm/${orgname}_${this.reportName}.pdf"
        val filePath: File = File(path)

        try {
            // The page stream must be closed before saving so its drawing operations are written
            // into the page.
            content.close()

            try {
                document.save(filePath)
            } finally {
                // The document is closed even when save fails; the exception then reaches the
                // outer catch.
                document.close()
            }
            Progress.reportPoster.postValue(-2L)
        } catch (e: Exception) {
            e.printStackTrace()
            // The message is stored before -4 is posted so observers can read it when they react.
            Progress.error = e.message.orEmpty()
            Progress.reportPoster.postValue(-4L)
        }
    }

}
