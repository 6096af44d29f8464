/*
 * Mirrors a source view behind a glass layer: attachTo hooks the source's draw listener, which
 * throttles and posts captureFromSource, and that method draws the source into a reused ARGB_8888
 * bitmap shifted by the difference between the two views' window positions, then invalidates.
 * onDraw paints that snapshot in one of three modes, which useTopFade and useHeaderGlass pick by
 * overriding the pill setup done in init. The snapshot, the header and fade flags and the cached
 * paints are shared between capture and drawing. The companion's capturingAny flag is shared by
 * every instance, so no capture starts while another is running. Blur comes from the view's render
 * effect on API 31+, except in header mode, where drawBlurred blurs through a RenderNode on each
 * draw; below 31 the snapshot is shown unblurred.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.garvimex.ble_sensor.R

/**
 * Glass layer that shows a snapshot of the content behind it.
 *
 * The source view is drawn into a bitmap (mapped into this view's coordinates)
 * shortly after it draws, and the bitmap is shown here, blurred by the view's
 * render effect on API 31+.
 *
 * Three modes:
 *  * default (rounded pill): a ViewOutlineProvider clips the blur.
 *  * [useTopFade] (full-bleed panel): clipToOutline off, the bottom edge
 *    fades to transparent via a DstIn gradient.
 *  * [useHeaderGlass] (title bar): the snapshot is blurred per draw, faded out
 *    downwards and covered by a gray wash.
 */
class GlassBackdropView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // The view whose rendering is displayed behind this one. Captured when it
    // draws (see attachTo).
    private var source: View? = null
    // Listener registered on the source's ViewTreeObserver by attachTo.
    private var drawListener: ViewTreeObserver.OnDrawListener? = null
    // Uptime of the last scheduled capture, used to throttle captures.
    private var lastCaptureAt = 0L

    /**
     * True only while captureFromSource runs; the draw listener checks it so that draws happening
     * during a capture schedule nothing.
     */
    private var capturing = false
    /**
     * Last captured bitmap, sized to this view; it stays null until the first capture, so onDraw
     * shows nothing before then, and it is recycled and cleared on detach.
     */
    private var snapshot: Bitmap? = null
    /**
     * Corner radius for the pill outline.
     */
    private val radius = context.resources.getDimension(R.dimen.nav_pill_radius)

    init {
        // Default: rounded pill, clipped to the outline.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's current size each time the outline is queried, so the pill
                // follows resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
        // applyBlur needs API 31; on older versions the pill shows the snapshot sharp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            applyBlur()
        }
    }

    /**
     * Switch to a full-bleed panel look: no outline clip and the bottom edge
     * fades to transparent so the glass blends with whatever is behind it.
     */
    fun useTopFade() {
        // Routes onDraw to the layered DstIn path instead of a plain bitmap draw.
        fade = true
        // With no outline the panel is unclipped, and only the gradient shapes its bottom edge.
        clipToOutline = false
        outlineProvider = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Replaces the pill blur with the TOP_FADE_BLUR_RADIUS blur; below API 31 the panel
            // stays unblurred.
            setRenderEffect(RenderEffect.createBlurEffect(TOP_FADE_BLUR_RADIUS, TOP_FADE_BLUR_RADIUS, Shader.TileMode.CLAMP))
        }
    }

    /**
     * Header/title bar glass: full-bleed and unclipped. It blurs the snapshot
     * itself on each draw and tints it with a gray wash.
     */
    fun useHeaderGlass() {
        // onDraw checks header before fade; fade is cleared as well so the flags never select both
        // paths.
        header = true
        fade = false
        clipToOutline = false
        outlineProvider = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setRenderEffect(null) // blurred in drawBlurred instead
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun applyBlur() {
        setRenderEffect(
            RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
        )
    }

    /**
     * Start mirroring [source]. The source is captured whenever it draws
     * (ViewTreeObserver.OnDrawListener), at most once per
     * [CAPTURE_MIN_INTERVAL_MS].
     */
    fun attachTo(source: View) {
        // Captures posted by any listener read this field when they run, so setting it redirects
        // all later captures.
        removeDrawListener()
        this.source = source
        val listener = ViewTreeObserver.OnDrawListener {
            // Skips the draw if this instance or any glass view is already capturing.
            if (capturing || capturingAny) return@OnDrawListener
            val now = SystemClock.uptimeMillis()
            // Throttle: with draws at uptime 1000, 1030 and 1050, only 1000 and 1050 schedule a
            // capture, because 1030 − 1000 = 30 < 48.
            if (now - lastCaptureAt < CAPTURE_MIN_INTERVAL_MS) return@OnDrawListener
            // The timestamp is taken when the capture is scheduled, not when the posted runnable
            // runs.
            lastCaptureAt = now
            // Capture from a posted runnable rather than inside the source's draw pass.
            post { captureFromSource() }
        }
        drawListener = listener
        source.viewTreeObserver.addOnDrawListener(listener)
    }

    private fun removeDrawListener() {
        val l = drawListener ?: return
        val vto = source?.viewTreeObserver ?: return
        if (vto.isAlive) vto.removeOnDrawListener(l)
    }

    /** Draw the source view into the glass's own snapshot. */
    private fun captureFromSource() {
        // No capture before attachTo has set a source.
        val src = source ?: return
        // Skip while another capture runs or while either view has no size.
        if (capturingAny || width <= 0 || height <= 0 ||
            src.width <= 0 || src.height <= 0
        ) return
        // Both flags are set so listeners on every glass view skip while the source is drawn;
        // finally clears them even if draw throws.
        capturing = true; capturingAny = true
        try {
            val bmp = reuseBitmap()
            // The bitmap is reused, so old pixels must be cleared or they would show through
            // transparent parts of the source.
            bmp.eraseColor(Color.TRANSPARENT)
            val srcLoc = IntArray(2); val selfLoc = IntArray(2)
            src.getLocationInWindow(srcLoc)
            getLocationInWindow(selfLoc)
            // Software canvas on the bitmap, offset so the source lines up with this view.
            val canvas = Canvas(bmp)
            // Example: source at window (0, 0) and this view at (0, 100) gives translate(0, −100),
            // so source row 100 lands on bitmap row 0, the part of the source directly behind this
            // view.
            canvas.translate((srcLoc[0] - selfLoc[0]).toFloat(), (srcLoc[1] - selfLoc[1]).toFloat())
            src.draw(canvas)
            // The reused bitmap is often the same object; invalidate is what makes onDraw show the
            // new pixels.
            snapshot = bmp
            invalidate()
        } finally { capturing = false; capturingAny = false }
    }

    /** Reuse the snapshot bitmap across captures while the size is unchanged. */
    private fun reuseBitmap(): Bitmap {
        val existing = snapshot
        // Reused only when the size matches and the bitmap is still valid.
        if (existing != null && existing.width == width && existing.height == height && !existing.isRecycled) {
            return existing
        }
        // The old bitmap is recycled before a replacement is made, so a resize allocates a fresh
        // bitmap at the new size.
        existing?.recycle()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    override fun onDraw(canvas: Canvas) {
        // Header mode is handled before the snapshot check because its gray wash is drawn even
        // without a snapshot.
        if (header) { drawHeader(canvas); return }
        val bmp = snapshot ?: return
        if (bmp.isRecycled) return
        // Pill mode: blur comes from the view's render effect and the rounded clip from the
        // outline.
        if (!fade) { canvas.drawBitmap(bmp, 0f, 0f, null); return }

        // Panel mode: draw through a layer faded by a DstIn gradient so the
        // bottom fades away instead of ending in a hard edge.
        val saveLayerCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawBitmap(bmp, 0f, 0f, null)
        // The paint is created on first use and cached.
        val fadePaint = fadePaint ?: Paint(Paint.ANTI_ALIAS_FLAG).also { fadePaint = it }
        // The gradient is rebuilt only when the height changes; at height 200 the bitmap is fully
        // kept above y = 80 (0.4 × 200) and fades to transparent at y = 200.
        if (fadeHeight != height) {
            fadeHeight = height
            fadePaint.shader = LinearGradient(
                0f, height * FADE_START, 0f, height.toFloat(),
                Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP
            )
            // DST_IN keeps the layer's pixels scaled by the gradient's alpha and draws no colour
            // of its own.
            fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fadePaint)
        // Restoring the layer composites the faded snapshot onto the real canvas.
        canvas.restoreToCount(saveLayerCount)
    }

    /**
     * Header glass: the blurred snapshot, fading to transparent from top to
     * bottom, covered by a gray wash that is densest at the top.
     */
    private fun drawHeader(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        // A view with no size has nothing to draw.
        if (w <= 0f || h <= 0f) return

        // 1) The snapshot, DstIn-faded to transparent below.
        val bmp = snapshot
        // Without a usable snapshot, only the wash below is drawn.
        if (bmp != null && !bmp.isRecycled) {
            val saveLayerCount = canvas.saveLayer(0f, 0f, w, h, null)
            drawBlurred(canvas, bmp)
            val fadePaint = fadePaint ?: Paint(Paint.ANTI_ALIAS_FLAG).also { fadePaint = it }
            // Here the gradient starts at y = 0, so the snapshot is fully kept only at the very
            // top and fades linearly down to the bottom.
            if (fadeHeight != height) {
                fadeHeight = height
                fadePaint.shader = LinearGradient(
                    0f, 0f, 0f, h,
                    Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP
                )
                fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            canvas.drawRect(0f, 0f, w, h, fadePaint)
            canvas.restoreToCount(saveLayerCount)
        }

        // 2) Wash of R.color.gray: dense at the top, easing out to transparent.
        var p = scrimPaint
        // The wash paint is created on first use and cached.
        if (p == null) {
            p = Paint(Paint.ANTI_ALIAS_FLAG).also { scrimPaint = it }
        }
        // scrimHeight starts at −1, so the first draw always builds the gradient, and later draws
        // rebuild it only on a height change.
        if (scrimHeight != height) {
            scrimHeight = height
            val g = ContextCompat.getColor(context, R.color.gray)
            // Alpha 178 of 255 at the top and 128 at 46% of the height, then transparent; at
            // height 100 the alpha is 128 at y = 46.
            val top = ColorUtils.setAlphaComponent(g, 178)
            val mid = ColorUtils.setAlphaComponent(g, 128)
            p.shader = LinearGradient(
                0f, 0f, 0f, h,
                intArrayOf(top, mid, Color.TRANSPARENT),
                floatArrayOf(0f, 0.46f, 1f), Shader.TileMode.CLAMP)
        }
        // Drawn after the layer is restored, so the DstIn fade never thins the wash.
        canvas.drawRect(0f, 0f, w, h, p)
    }

    /**
     * Wash paint and the height its gradient was built for; used only by drawHeader.
     */
    private var scrimPaint: Paint? = null
    private var scrimHeight: Int = -1

    /** Blur [bmp] through a RenderNode effect on API 31+, otherwise draw it as is. */
    private fun drawBlurred(canvas: Canvas, bmp: Bitmap) {
        // Below API 31 there is no RenderEffect, so the header snapshot is drawn sharp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { canvas.drawBitmap(bmp, 0f, 0f, null); return }
        // One RenderNode is created and reused across draws.
        val node = blurNode ?: RenderNode("headerGlass").also { blurNode = it }
        // The blur radius is in dp and scales with density: 18 dp at density 2 gives 36 px.
        val radius = HEADER_BLUR_DP * resources.displayMetrics.density
        // Keeps the node sized to the view each draw, so the blur matches the current bounds.
        node.setPosition(0, 0, width, height)
        node.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
        // The bitmap is re-recorded on every draw; the node applies the blur when it is drawn onto
        // the canvas.
        val c = node.beginRecording()
        c.drawBitmap(bmp, 0f, 0f, null)
        node.endRecording()
        canvas.drawRenderNode(node)
    }

    /**
     * Fade paint shared by panel mode and header mode; fadeHeight records the height its gradient
     * was built for.
     */
    private var fadePaint: Paint? = null
    private var fadeHeight: Int = 0
    /**
     * Mode flags set by useHeaderGlass and useTopFade; both false means pill mode.
     */
    private var header: Boolean = false
    private var fade: Boolean = false
    /**
     * Created lazily by drawBlurred on API 31+ only.
     */
    private var blurNode: RenderNode? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val l = drawListener ?: return
        val vto = source?.viewTreeObserver ?: return
        if (!vto.isAlive) return
        vto.removeOnDrawListener(l)
        vto.addOnDrawListener(l)
    }

    override fun onDetachedFromWindow() {
        // The draw listener is removed from the source and registered again on reattach, where
        // the first capture finds snapshot null and allocates a new bitmap.
        removeDrawListener()
        super.onDetachedFromWindow()
        snapshot?.recycle(); snapshot = null
    }

    companion object {
        /**
         * Pixel radius of the pill blur, passed directly to createBlurEffect.
         */
        private const val BLUR_RADIUS = 28f
        /**
         * Header blur in dp; drawBlurred converts it to pixels.
         */
        private const val HEADER_BLUR_DP = 18f
        /**
         * Pixel blur radius for panel mode.
         */
        private const val TOP_FADE_BLUR_RADIUS = 22f
        // Fraction of the height kept fully opaque before the fade begins.
        private const val FADE_START = 0.4f
        // Minimum time between source captures.
        private const val CAPTURE_MIN_INTERVAL_MS = 48L
        /** Set while any glass view is capturing, so captures never nest. */
        internal var capturingAny = false

    }
}
