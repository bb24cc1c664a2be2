package com.Ralvalin.CarDriving;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches Main as Android does, taps Start, lets the game run a few seconds and saves
 * screenshots of the menu and the game to target/. Run it with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// every sound file plays (Robolectric's media player has no decoder)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		screenshot(main, "target/menu.png");
		// Paused before the tap so animation frames follow the idle steps below, as in GameTest.
		ShadowChoreographer.setPaused(true);
		main.findViewById(R.id.btn_start).performClick();
		// 100 frames of 20 ms make two seconds of play.
		for (int frame = 0; frame < 100; ++frame)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		screenshot(main, "target/game.png");
	}

	static void screenshot(Main main, String file) throws Exception
	{
		View screen = main.getWindow().getDecorView();
		// The decor view must be laid out, since createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
