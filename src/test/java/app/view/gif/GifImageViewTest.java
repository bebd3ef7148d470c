package app.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;

import app.animation.json.JsonValueFactory;
import app.layout.node.ViewLayoutNode;
import app.percent.view.TemplateFixture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifMovie.class)
public class GifImageViewTest {
    @Test
    public void playsTheFramesOfAGifFileInTurn() throws Exception {
        // The GIF is copied out of the test resources to a real file because the binding takes a
        // file path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two-frames.gif");
        try (InputStream in = getClass().getResourceAsStream("two-frames.gif")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
        GifParams params = TemplateFixture.wire(new GifParams(), new ViewLayoutNode<GifImageView>(), view);
        view.setAttributes(params);
        // Binding the path and applying pending changes loads the file; the shadow decodes it into
        // a movie lasting 200 ms.
        params.applyDataBinding("91", JsonValueFactory.wrap(file.getAbsolutePath()));
        params.applyPending();
        assertNotNull(view.movie);
        assertEquals(200, view.movie.duration());

        view.measure(View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 8, 8);

        // At 150 ms the second frame shows; at 250 ms playback has passed the 200 ms duration and
        // wrapped back to the first frame.
        assertEquals(0, frame(view));
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        assertEquals(1, frame(view));
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertEquals(0, frame(view));
    }

    /** Draws the view and tells which frame of the GIF it drew. */
    private static int frame(GifImageView view) {
        // Only a draw updates the shadow's drawnFrame, so each check draws first.
        view.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ShadowGifMovie movie = Shadow.extract(view.movie);
        return movie.drawnFrame;
    }
}
