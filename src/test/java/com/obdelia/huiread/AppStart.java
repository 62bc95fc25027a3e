/*
 * Starts a StubServer and launches MainActivity under Robolectric on a fixed 360x640dp xhdpi
 * screen with native graphics. It waits until the bookshelf has loaded from the server, prints
 * every visible text, and saves a PNG of the window.
 */
package com.obdelia.huiread;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app, as README says: the server stand-in, then MainActivity in Robolectric; prints the
 * texts the screen shows and writes a picture of it to target/start.png.
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts before the activity so its first requests reach it; the finally block
        // stops the server even when an assertion fails.
        StubServer server = StubServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The bookshelf shows the server's answer: its rows, the add-book cell (type 2, last) and the top card's cover.
            RecyclerView.Adapter<?> rows = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
            ImageView cover = activity.findViewById(R.id.iv_cover);
            // Polls for up to 5 s until there is more than one row, the last row has view type 2,
            // and the cover has a drawable; without this the picture would catch the list before
            // the reply arrives.
            ServerTest.waitFor(() -> rows.getItemCount() > 1 && rows.getItemViewType(rows.getItemCount() - 1) == 2 && cover.getDrawable() != null);
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            // Native graphics mode makes draw render real pixels into this bitmap at the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // A relative path, so the file lands under the working directory of the test run.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen picture: " + png.getAbsolutePath());
            assertTrue(png.length() > 0);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first, skipping an invisible or gone view along with all its
     * children, and prints non-empty texts in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
