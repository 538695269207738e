package com.IxviLix.GlassHit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.zip.Deflater;

import net.theblacksmith.game.helper.ConnectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the game as a user runs it, Robolectric standing in for Android and the machine's GL
 * (a hidden GLFW window, under Xvfb) for the device's. The steps come from -Dsteps, in order:
 * "x,y" taps there (screen pixels of 540 x 960 from the top left) and plays a third of a second,
 * "wait" plays a second, "back" presses back and ends. After each step the screen is written to
 * target/play as a PNG, and what Android shows beside it is printed: activities started, toasts and
 * the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		GLFW.glfwInit();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(Host.WIDTH, Host.HEIGHT, "Glass Hit", 0, 0));
		GL.createCapabilities();
		Constructor<?> gl20 = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
		gl20.setAccessible(true);
		Host host = new Host((GL20) gl20.newInstance());
		int step = 0, toasts = 0;
		for (String action : System.getProperty("steps", "wait").trim().split("\\s+")) {
			if (action.equals("back")) {
				host.back();
				System.out.println("back: the activity has ended");
				return;
			}
			if (action.equals("wait")) {
				host.frames(60);
			} else {
				String[] xy = action.split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				host.frames(20);
			}
			File file = new File(String.format("target/play/%02d-%s.png", ++step, action));
			Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Host.WIDTH, Host.HEIGHT);
			PixmapIO.writePNG(new FileHandle(file), pixmap, Deflater.DEFAULT_COMPRESSION, true);
			pixmap.dispose();
			System.out.println(file);
			// What Android shows beside the game
			Intent started = shadowOf(host.launcher).getNextStartedActivity();
			if (started != null && started.hasExtra(Intent.EXTRA_INTENT)) started = started.getParcelableExtra(Intent.EXTRA_INTENT);
			if (started != null) System.out.println("  starts " + started.toUri(0));
			if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
			toasts = ShadowToast.shownToastCount();
			System.out.println("  banner " + (((ConnectListener) host.game().getAndroid()).getAdsBanner().getAdView().isShown() ? "shown" : "hidden"));
		}
	}
}
