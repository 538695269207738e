package com.IxviLix.GlassHit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.IxviLix.GlassHit.android.AndroidLauncher;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the Android host's part under Robolectric, for the tests and the start: it builds the
 * launcher, then does what a device's GL thread does (surface created and changed, one frame each
 * 1/60 s) and delivers touches. The screen is 540 x 960 pixels.
 */
public class Host {
	public static final int WIDTH = 540;
	public static final int HEIGHT = 960;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher launcher;
	public final AndroidGraphics graphics;
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	public Host(GL20 gl20) {
		// A long track: Robolectric's player schedules more events at each end of a short looping one
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		graphics.setGL20(gl20);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	public MainGdxGame game() {
		return launcher.getGame();
	}

	// Frames of about 1/60 s of real time, which libGDX's clock reads
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl10);
		}
	}

	// A finger down and up at x, y in screen pixels from the top left, then a frame
	public void tap(float x, float y) {
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	// A tap on a place of the 416 x 640 design, stretched over the screen
	public void tapDesign(float x, float y) {
		tap(x * WIDTH / 416f, (640f - y) * HEIGHT / 640f);
	}

	// Back, then the activity ends as on a device, with a GL thread that serves libGDX's pause and
	// destroy (they run on the no-op GL, as the real one stays with this thread)
	public void back() throws InterruptedException {
		launcher.onBackPressed();
		graphics.setGL20(noGL());
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) graphics.onDrawFrame(gl10);
		});
		glThread.start();
		controller.pause().stop().destroy();
		done.set(true);
		glThread.join();
	}

	// A GL that draws nothing: shaders compile and link, objects get fresh handles
	public static GL20 noGL() {
		int[] handles = { 0 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			} else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				return ++handles[0];
			}
			Class<?> type = method.getReturnType();
			return type == String.class ? "" : type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}
}
