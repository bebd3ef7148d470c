package app.view.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Test shadow: Robolectric has no GIF decoder behind Movie, so this one decodes with ImageIO. */
@Implements(Movie.class)
public class ShadowGifMovie {
    /**
     * ends holds each frame's cumulative end time in ms; frame i shows until ends[i].
     */
    final List<Bitmap> frames = new ArrayList<>();
    final List<Integer> ends = new ArrayList<>();
    int time;
    int drawnFrame = -1;

    @Implementation
    protected static Movie decodeByteArray(byte[] data, int offset, int length) throws Exception {
        // next throws NoSuchElementException if no GIF reader is available.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data, offset, length)));
        Movie movie = Shadow.newInstanceOf(Movie.class);
        ShadowGifMovie shadow = Shadow.extract(movie);
        int end = 0;
        // getNumImages(true) scans the whole stream to count the frames.
        for (int i = 0; i < reader.getNumImages(true); i++) {
            java.awt.image.BufferedImage image = reader.read(i);
            // Pixels are read as ARGB with a scanline stride equal to the width, matching the
            // layout createBitmap expects.
            int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            shadow.frames.add(Bitmap.createBitmap(argb, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
            // GIF delays are in hundredths of a second, so multiplying by 10 gives ms; for
            // example, delays of 10 and 10 give ends of 100 and 200.
            end += 10 * Integer.parseInt(control.getAttribute("delayTime"));
            shadow.ends.add(end);
        }
        return movie;
    }

    @Implementation
    protected int width() {
        // Size comes from the first frame; a GIF with no frames throws here and in duration.
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int i = 0;
        // Picks the first frame whose end is still ahead; with ends 100 and 200, a time of 150
        // gives frame 1, and any time past the last end stays on the last frame.
        while (i < ends.size() - 1 && time >= ends.get(i)) {
            i++;
        }
        drawnFrame = i;
        canvas.drawBitmap(frames.get(i), x, y, null);
    }
}
