/*
 * Renders queued print pages into 384-pixel-wide bitmaps on a background thread and turns each
 * into a one-bit BMP byte array on the output queue. run walks the page list in order and splits
 * over-wide text pages into several line pages. printPage chains renderPage, which draws through
 * the page's renderer onto a white canvas, with toBmpBytes, which writes the header, the palette
 * and the packed pixel rows. stopPrinting sets a volatile flag that run checks before each page.
 * The same paint and typeface serve every page.
 */
package com.dorvovan.oaf.smartpos.apiv3.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class PrintThread extends Thread{
    /**
     * ARGB_8888 lets getPixel return full RGB values for the grayscale threshold in toBmpBytes.
     */
    private static final Bitmap.Config pixelConfig = Bitmap.Config.ARGB_8888;

    private List<PrintPage> pendingPages;
    private BlockingQueue<byte[]> outputQueue;
    private final Paint paint;
    /**
     * Volatile so that a stopPrinting call from another thread is seen by the loop in run.
     */
    private volatile boolean stopped = false;
    /**
     * Passed to RendererFactory for each page; it stays null until setTypeface is called, while
     * the paint keeps its constructor default.
     */
    private Typeface typeface;


    public PrintThread(List<PrintPage> pendingPages, BlockingQueue<byte[]> outputQueue) {
        this.pendingPages = Collections.synchronizedList(pendingPages);
        this.outputQueue = outputQueue;
        paint = new Paint();
        paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL)); //默认字体
        paint.setColor(Color.BLACK);
        paint.setLinearText(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface(typeface);
    }

    @Override
    public void run() {
        // The flag is checked before each page, so stopping skips the remaining pages but lets the
        // current one finish.
        for (Iterator<PrintPage> it = pendingPages.iterator(); !stopped && it.hasNext();) {
            PrintPage page = it.next();
            PageRenderer renderer = RendererFactory.create(page, typeface);

            // Type 0 is text that may be wrapped, type 1 is an image printed as it is, and any
            // other type produces no output.
            switch (page.getType()) {
                case 0:
                    // handles for text longer than printable width
                    if (renderer.measureText(paint, page, page.getText()) + page.getOffset() > 384) {
                        int begin = 0, widthCount = 0;
                        char[] chars = page.getText().toCharArray();
                        // accumulate the width of every char
                        for (int i = 0; i < chars.length; i++) {
                            widthCount += renderer.measureChar(paint, page, chars[i]);

                            // Example: with offset 0 and 20 characters 24 pixels wide, the sum
                            // reaches 408 at i = 16, so characters 0 to 15 (384 pixels) print as
                            // one line, begin becomes 16 and the count restarts at 24 for the
                            // character that overflowed.
                            if (widthCount > 384 - page.getOffset()) {
                                String wrapped = page.getText().substring(begin, i);
                                PrintPage wrappedPage = (PrintPage) page.clone();
                                wrappedPage.setText(wrapped);
                                // Only the last piece keeps the suffix; intermediate lines drop
                                // it.
                                wrappedPage.setSuffix(null);

                                printPage(renderer, wrappedPage);

                                begin = i;
                                widthCount = renderer.measureChar(paint, page, chars[i]);
                            }
                        }

                        // begin stays 0 when no per-character sum crossed the limit even though
                        // the whole-string measure did, and the page then prints unsplit.
                        if (begin != 0) {
                            String wrapped = page.getText().substring(begin, page.getText().length());
                            PrintPage wrappedPage = (PrintPage) page.clone();
                            wrappedPage.setText(wrapped);

                            printPage(renderer, wrappedPage);
                        } else {
                            printPage(renderer, page);
                        }
                        break;
                    }
                    printPage(renderer, page);
                    break;
                case 1:
                    printPage(renderer, page);
                    break;
            }

        }	// for each page
    }

    private void printPage(PageRenderer renderer, PrintPage page) {
        Bitmap bmp = renderPage(renderer, page);
        // offer does not wait; on a full bounded queue it returns false and these bytes are not
        // queued.
        outputQueue.offer(toBmpBytes(bmp));
    }

    public void stopPrinting() {
        stopped = true;
    }

    private Bitmap renderPage(PageRenderer renderer, PrintPage page) {
        // The height is the renderer's text height for type 0 or the image height otherwise, plus
        // the page spacing.
        Bitmap bmp = Bitmap.createBitmap(384, (page.getType() == 0 ? renderer.measureHeight(paint, page) : page.getImage().getHeight()) + page.getSpacing(), pixelConfig);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // Clears no flags and forces anti-aliasing and bitmap filtering for every draw on this
        // canvas.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        renderer.drawPage(bmp, c, paint, 0, page);

        return bmp;
    }

    private byte[] toBmpBytes(Bitmap bmp0) {
        if (bmp0 == null) {
            return null;
        }

        int width = bmp0.getWidth();
        int height = bmp0.getHeight();
        // Rounds the height up to a multiple of 8, e.g. 30 becomes 32.
        int alignedHeight = (height + 7) >> 3 << 3;
        // Rows are padded to 32-bit boundaries; a width of 384 gives 384 bits, or 48 bytes.
        int bytesPerLine = ((width * 1 + 31) & ~31) >> 3;//每行的字节数必须是4的倍数
        int bmpSize = bytesPerLine * alignedHeight;// 位图数据大小
        try {
            // 62 header bytes are 14 for the file header, 40 for the info header and 8 for the
            // two-color palette; 384 by 30 gives 48 × 32 = 1536 data bytes and a 1598-byte buffer.
            ByteBuffer bb = ByteBuffer.allocate(bmpSize + 62);
            writeShort(bb, 19778);
            writeInt(bb, 62 + bmpSize);
            writeShort(bb, 0);
            writeShort(bb, 0);
            writeInt(bb, 62);
            // Info header: its size, the width, a positive height (rows stored bottom-up), one
            // plane, one bit per pixel and no compression.
            writeInt(bb, 40);
            writeUnsignedInt(bb, width);
            writeUnsignedInt(bb, alignedHeight);
            writeShort(bb, 1);
            writeShort(bb, 1);
            writeInt(bb, 0);
            writeInt(bb, bmpSize);// 位图数据大小
            writeUnsignedInt(bb, 0);// 水平分辨率，像素/米
            writeUnsignedInt(bb, 0);// 垂直分辨率，像素/米
            writeInt(bb, 0);
            writeInt(bb, 0);
            // Palette entry 0 is black and entry 1 is white, each stored as blue, green, red and
            // reserved bytes.
            writeUnsignedInt(bb, 0xFF000000);// 调色板
            writeUnsignedInt(bb, 0xFFFFFFFF);

            // alignment
            byte[] padding = new byte[(alignedHeight - height) * bytesPerLine];
            // These extra rows come first in the data, so with bottom-up storage they are white
            // rows at the bottom of the image.
            Arrays.fill(padding, (byte) 0xFF);
            bb.put(padding);

            byte[] bmpBuf = bb.array();
            int offset = bb.position();
            for(int j = 0; j < height; j++) {
                int b = 0, t = 0;
                for (int i = 0; i < (bytesPerLine << 3); i++) {
                    if (i < width) {
                        int pixel = bmp0.getPixel(i, j);
                        int aver = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                        // A pixel whose average channel is above 180 becomes bit 1 (white) and a
                        // darker one bit 0 (black), most significant bit first.
                        b = (b << 1) | (aver > 180 ? 1 : 0);
                    } else {
                        b <<= 1;
                    }

                    if ((++t) % 8 == 0) {
                        // Every 8 bits make one byte; row j goes to stored row height - j - 1, so
                        // the top of the image is written last.
                        bmpBuf[(height - j - 1) * bytesPerLine + offset + (t >> 3) - 1] = (byte) b;
                        b = 0;
                    }
                }
            }

            return bmpBuf;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Little-endian: the low byte is written first, as in the two methods below.
     */
    private static void writeShort(ByteBuffer bb, int val) throws IOException
    {
        bb.put((byte) (val & 0xFF));
        bb.put((byte) (val >> 8 & 0xFF));
    }

    private static void writeInt(ByteBuffer bb, long val) throws IOException
    {
        bb.put((byte) ((val) & 0xFF));
        bb.put((byte) ((val >> 8) & 0xFF));
        bb.put((byte) ((val >> 16) & 0xFF));
        bb.put((byte) ((val >> 24) & 0xFF));
    }

    private static void writeUnsignedInt(ByteBuffer bb, long val) throws IOException
    {
        bb.put((byte) ((val) & 0xFF));
        bb.put((byte) ((val >> 8) & 0xFF));
        bb.put((byte) ((val >> 16) & 0xFF));
        bb.put((byte) ((val >> 24) & 0xFF));
    }
}
