package com.veltalor.ewcalc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as Android would; not part of the test suite. Run it
 * as the README says: -Dpage=N picks page N through the options menu, -Dvalues="id=value ..."
 * types into an EditText, selects a Spinner position or checks a RadioButton, then Calculate is
 * pressed. It prints the title and the result line and writes a PNG of the screen (-Dpng=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String page = System.getProperty("page", "");
        if (!page.isEmpty()) {
            shadowOf(activity).clickMenuItem(Integer.parseInt(page));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        String values = System.getProperty("values", "").trim();
        if (!values.isEmpty()) {
            ViewPager pager = activity.findViewById(R.id.view_pager);
            View root = ((PagerAdapter) pager.getAdapter()).getCurrentFragment().requireView();
            for (String pair : values.split("\\s+")) {
                String[] kv = pair.split("=", 2);
                View view = root.findViewById(activity.getResources().getIdentifier(kv[0], "id", activity.getPackageName()));
                if (view instanceof Spinner) {
                    ((Spinner) view).setSelection(Integer.parseInt(kv[1]));
                } else if (view instanceof RadioButton) {
                    ((RadioButton) view).setChecked(true);
                } else {
                    ((EditText) view).setText(kv[1]);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.findViewById(R.id.calculate).performClick();
        }
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("result: " + ((TextView) activity.findViewById(R.id.tv_result)).getText());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }
}
