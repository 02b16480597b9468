/*
 * The builder holds the text, size and colours until toBitmap. ZXing then encodes a matrix of on
 * and off modules, and each module becomes one ARGB pixel of the bitmap.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws a text as a QR code bitmap (ZXing), in two call forms:
 * `from(text).withSize(w, h).withColors(background, data).toBitmap()` and
 * `encode(text).size(w, h).color(data, background).generate()`.
 */
class QrCodeGenerator private constructor(private val text: String) {
    /**
     * By default the code is 512 by 512, black on white.
     */
    private var width = 512
    private var height = 512
    private var dataColor = Color.BLACK
    private var backgroundColor = Color.WHITE

    fun withSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun size(width: Int, height: Int) = withSize(width, height)

    fun withColors(background: Int, data: Int) = apply {
        backgroundColor = background
        dataColor = data
    }

    /**
     * Takes data before background, the reverse of withColors, so the arguments are swapped when
     * forwarded.
     */
    fun color(data: Int, background: Int) = withColors(background, data)

    fun toBitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        // Fills row by row: index i is column i % width and row i / width. For width 512, i = 1030
        // is column 6, row 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) dataColor else backgroundColor
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    fun generate() = toBitmap()

    companion object {
        @JvmStatic
        fun from(text: String) = QrCodeGenerator(text)

        @JvmStatic
        fun encode(text: String) = QrCodeGenerator(text)
    }
}
