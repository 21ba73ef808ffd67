/*
 * Draws a scanner viewfinder around the rectangle given by ScanRectProvider.instance: it dims the
 * area outside, then draws a border, corner brackets, a label above the frame, a moving oval scan
 * line, and marker dots. Each onDraw moves the line down 5 px and, after 10 ms, invalidates just
 * the frame area again, which keeps the animation running. Callers add ScanDot entries to dots;
 * the next draw shows them as large circles and moves them to fadedDots, and the draw after that
 * shows them as small half-transparent circles and then drops them. Colors, label and text size
 * come from styled attributes, with defaults.
 */
package app.scan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import app.point.ScanDot;

import java.util.HashSet;

import app.browser.ui.OverlayStyleable;
import app.loader.R;

import preview.ScanRectProvider;

public final class ScanOverlayView extends View {

    /**
     * The lowest Y the scan line may reach, taken from frame.bottom when drawing first seeds it.
     */
    public int bottomHeight;
    public final Paint paint;

    public final int accentColor;
    public final int cornerColor;
    public final int borderColor;
    public final int dotColor;
    public final int maskColor;
    public final int textColor;
    public final String labelText;
    public final float textSize;
    /**
     * Current top of the scan oval; 0 means it has not been seeded from the frame yet.
     */
    public int scanLineY;
    /**
     * Dots waiting for the next draw; onDraw replaces this set with a new one each time it draws
     * them.
     */
    public HashSet<ScanDot> dots;
    /**
     * The batch drawn on the previous frame, shown once more in faded form; it is null once a
     * frame has no new dots.
     */
    public HashSet<ScanDot> fadedDots;

    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, OverlayStyleable.ATTRS);
        // 0x00FF00 read as ARGB has a zero alpha byte, so without the attribute the accent, corner
        // and border colors are fully transparent.
        accentColor = ta.getColor(R.styleable.ScanOverlayView_scanAccentColor, 0x00FF00);
        cornerColor = ta.getColor(R.styleable.ScanOverlayView_scanCornerColor, 0x00FF00);
        borderColor = ta.getColor(R.styleable.ScanOverlayView_scanBorderColor, 0xFFFFFF);
        dotColor = ta.getColor(R.styleable.ScanOverlayView_scanDotColor, 0xC0FFFF00);
        maskColor = ta.getColor(R.styleable.ScanOverlayView_scanMaskColor, 0x60000000);
        // scanResultColor is read but its value is discarded, so that attribute has no effect on drawing.
        ta.getColor(R.styleable.ScanOverlayView_scanResultColor, 0xB0000000);
        textColor = ta.getColor(R.styleable.ScanOverlayView_scanTextColor, 0x90FFFFFF);
        labelText = ta.getString(R.styleable.ScanOverlayView_scanLabelText);
        // Paint.setTextSize takes pixels, so this value is used in pixels.
        textSize = ta.getFloat(R.styleable.ScanOverlayView_scanTextSize, 36F);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        dots = new HashSet<>(5);
        getVersionTag();
    }

    public static String getVersionTag() {
        return "w5udf9il5o2hnznc4l9jm6kgkb9tul971";
    }

    /**
     * Decodes a Base64 string, keeps the part after the separator and unescapes
     * quotes and line breaks; returns the input unchanged if it cannot be decoded.
     */
    public static String decodeText(String encodedText) {
        String decodedText;
        try {
            String rawText = new String(Base64.decode(encodedText, Base64.DEFAULT));
            getVersionTag();
            decodedText = rawText.split("ǜǚā")[1];
        } catch (Exception exception) {
            getVersionTag();
            return encodedText;
        }
        getVersionTag();
        getVersionTag();
        noop("'", "'");
        String unquotedText = decodedText.replace("\\'", "'");
        getVersionTag();
        noop("\\n", "\\n");
        getVersionTag();
        String multilineText = unquotedText.replace("\\n", "\n");
        getVersionTag();
        getVersionTag();
        noop("", "");
        String resultText = multilineText.replace("\\r", "");
        getVersionTag();
        return resultText;
    }

    // Intentionally empty.
    public static void noop(String first, String second) {}

    /**
     * Keeps the RGB bytes and sets alpha to 0x20: for 0xFF00FF00, "ff00ff00" becomes "2000ff00",
     * which parses to 0x2000FF00 and fits in an int.
     */
    public static int withLowAlpha(int color) {
        final String alpha = "20";
        final String hexColor = String.format("%08x", color);
        noop(alpha, alpha);
        return Integer.valueOf(alpha + hexColor.substring(2), 16);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final Rect frame = ScanRectProvider.instance.getFrameRect();
        // With no frame, nothing is drawn and no redraw is scheduled, so the animation stops until
        // something else invalidates the view.
        if (frame == null) {
            getVersionTag();
            return;
        }

        // Both are seeded from this view's frame while either is still zero.
        if (scanLineY == 0 || bottomHeight == 0) {
            scanLineY = frame.top;
            bottomHeight = frame.bottom;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        paint.setColor(maskColor);
        // The four mask strips cover the areas above, left, right and below the frame; the +1
        // makes frame.right and frame.bottom count as inside.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(borderColor);
        // Each border edge is 2 px thick and lies just inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

        paint.setColor(cornerColor);
        // Each corner gets an 8 px thick, 40 px long L-shape drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + 8, frame.top + 40, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 40, frame.top + 8, paint);
        canvas.drawRect(frame.right - 8, frame.top, frame.right, frame.top + 40, paint);
        canvas.drawRect(frame.right - 40, frame.top, frame.right, frame.top + 8, paint);
        canvas.drawRect(frame.left, frame.bottom - 8, frame.left + 40, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - 40, frame.left + 8, frame.bottom, paint);
        canvas.drawRect(frame.right - 8, frame.bottom - 40, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - 40, frame.bottom - 8, frame.right, frame.bottom, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is centered horizontally on the frame, with its baseline 40 px above the top
        // edge.
        canvas.drawText(labelText, frame.left + frame.width() / 2, frame.top - 40, paint);

        paint.setColor(accentColor);

        Shader.TileMode mode = Shader.TileMode.MIRROR;
        LinearGradient linearGradient = new LinearGradient(frame.left, scanLineY, frame.left, scanLineY + 10, withLowAlpha(accentColor), accentColor, mode);
        // The radial shader is centered at the middle of the 10 px tall oval and fades from the
        // accent color to its low-alpha form over a 360 px radius.
        RadialGradient radialGradient = new RadialGradient(frame.left + frame.width() / 2, scanLineY + 5, 360F, accentColor, withLowAlpha(accentColor), mode);
        // These shaders are built but never applied; only the radial gradient is used
        new SweepGradient(frame.left + frame.width() / 2, scanLineY + 10, withLowAlpha(accentColor), accentColor);
        new ComposeShader(radialGradient, linearGradient, PorterDuff.Mode.ADD);
        paint.setShader(radialGradient);

        // With top 100 and bottom 300, the oval is drawn at 100, 105, … 300; once it reaches 305
        // that frame skips drawing and the line goes back to 100.
        if (scanLineY <= bottomHeight) {
            canvas.drawOval(new RectF(frame.left + 20, scanLineY, frame.right - 20, scanLineY + 10), paint);
            scanLineY += 5;
        } else {
            scanLineY = frame.top;
        }
        // The shader is cleared so the dots below are filled with a plain color.
        paint.setShader(null);

        HashSet<ScanDot> currentDots = dots;
        final HashSet<ScanDot> lastDots = fadedDots;
        // If no new dots arrived, fadedDots is cleared, so each batch appears faded only once.
        if (dots.isEmpty()) {
            fadedDots = null;
        } else {
            // New dots go into a fresh set while the drawn batch becomes the faded set.
            dots = new HashSet<>(5);
            fadedDots = currentDots;
            paint.setAlpha(0xFF);
            paint.setColor(dotColor);
            for (final ScanDot entry : currentDots) {
                canvas.drawCircle(frame.left + entry.x, frame.top + entry.y, 6F, paint);
            }
        }

        if (lastDots != null) {
            paint.setColor(dotColor);
            // setAlpha comes after setColor, so faded dots are always half transparent whatever
            // dotColor's alpha is.
            paint.setAlpha(0x7F);
            for (final ScanDot entry : lastDots) {
                canvas.drawCircle(frame.left + entry.x, frame.top + entry.y, 3F, paint);
            }
        }

        // Only the frame area is invalidated; the mask and label outside it do not change between
        // frames.
        postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        getVersionTag();
    }
}
