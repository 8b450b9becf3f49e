package com.veltalor.ewcalc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as Android would; not part of the test suite. Run it
 * as the README says: -Dpage=N picks page N through the options menu, -Dvalues="id=value ..."
 * types into an EditText, selects a Spinner position or checks a RadioButton, then Calculate is
 * pressed. It prints the title and the result line and writes a PNG of the screen (-Dpng=path).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {

    @Test
    public void run() throws Exception {
        start();
        String page = System.getProperty("page", "");
        if (!page.isEmpty()) {
            open(Integer.parseInt(page));
        }
        String values = System.getProperty("values", "").trim();
        if (!values.isEmpty()) {
            for (String pair : values.split("\\s+")) {
                String[] kv = pair.split("=", 2);
                int id = activity.getResources().getIdentifier(kv[0], "id", activity.getPackageName());
                if (view(id) instanceof Spinner) {
                    select(id, Integer.parseInt(kv[1]));
                } else if (view(id) instanceof RadioButton) {
                    click(id);
                } else {
                    type(id, kv[1]);
                }
            }
            calculate();
        }
        System.out.println("title: " + title());
        System.out.println("result: " + result());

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
