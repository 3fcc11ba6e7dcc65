package com.quanerix.syncthingandroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the app under Robolectric as a device would, with the stand-in daemon, lets
 * it run until the status tab shows the daemon's values, and prints the texts its screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.launch();
        // Lets the app run until the daemon's values show on the status tab.
        AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE);
        AppHost.runUntil(() -> !((TextView) activity.findViewById(R.id.kvUptimeVal)).getText().toString().equals("—"));
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen saved to target/start.png)");
        AppHost.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
