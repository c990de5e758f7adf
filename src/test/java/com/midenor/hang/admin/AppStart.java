package com.midenor.hang.admin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command (see README), not a test: starts the backend replacement, launches the app from
 * its launcher activity, lets the splash route on and saves a picture of the screen it lands on as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("hang.port", 8081));
        System.setProperty("hang.server", server.baseUrl());
        System.out.println("backend replacement at " + server.baseUrl());
        JobTestBase.launch();
        Activity screen = JobTestBase.nextStarted();
        JobTestBase.advance(500);
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " shown, picture saved to " + file.getAbsolutePath());
        server.stop();
    }
}
