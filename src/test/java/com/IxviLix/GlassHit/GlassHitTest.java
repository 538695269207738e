package com.IxviLix.GlassHit;

import static org.junit.Assert.*;

import com.IxviLix.GlassHit.views.CoverView;
import com.IxviLix.GlassHit.views.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlassHitTest {
	@Test
	public void splashThenCover() {
		Host host = new Host(Host.noGL());
		assertTrue(host.game().getScreen() instanceof SplashView);
		host.frames(150);
		assertTrue(host.game().getScreen() instanceof CoverView);
	}
}
