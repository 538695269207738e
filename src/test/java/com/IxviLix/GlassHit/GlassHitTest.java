/*
 * Drives the whole game through Host under Robolectric with a GL that draws nothing. Each test
 * plays frames of about 1/60 s, taps screen pixels or points of the 416 x 640 design, and reads
 * private fields of the current screen's controller by reflection. startRound waits out the splash
 * and taps start. hit taps near one edge, hitSafely picks the side the two lowest blocks leave
 * free, and loseRound drains HP one step a frame. Tests set GameController's static rules
 * directly.
 */
package com.IxviLix.GlassHit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.IxviLix.GlassHit.controllers.GameController;
import com.IxviLix.GlassHit.models.BlockModel;
import com.IxviLix.GlassHit.models.BlockModel.BlockType;
import com.IxviLix.GlassHit.models.MainGamePreference;
import com.IxviLix.GlassHit.views.CoverView;
import com.IxviLix.GlassHit.views.GameView;
import com.IxviLix.GlassHit.views.SplashView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import net.theblacksmith.game.helper.ConnectListener;
import net.theblacksmith.game.helper.GoogleConnectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlassHitTest {
	private Host host;

	@Before
	public void start() {
		// Seeding libGDX's shared random makes any use of it, such as the stacks, repeat from run
		// to run.
		MathUtils.random.setSeed(7);
		host = new Host(Host.noGL());
	}

	@Test
	public void startsOnSplashThenCoverWithStackAndBanner() {
		View banner = ((ConnectListener) host.game().getAndroid()).getAdsBanner().getAdView();
		assertTrue(host.game().getAndroid() instanceof GoogleConnectListener);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(host.game().getScreen() instanceof SplashView);
		// 150 frames of 16 ms is about 2.4 s, past SplashView's 2 s, so the cover is current.
		host.frames(150);
		assertTrue(host.game().getScreen() instanceof CoverView);
		Array<BlockModel> blocks = field(controller(), "blocks");
		assertEquals(6, blocks.size);
		assertEquals(BlockType.None, blocks.first().getType());
		// The stack never holds two neighbours with obstacles on opposite sides; hitSafely depends
		// on this.
		assertNoOppositeNeighbours(blocks);
	}

	@Test
	public void startButtonBeginsRoundWithoutBanner() {
		startRound();
		assertTrue(host.game().getScreen() instanceof GameView);
		// GameController.show hands input to its stage.
		assertSame(field(controller(), "stage"), Gdx.input.getInputProcessor());
		assertEquals(View.GONE, ((ConnectListener) host.game().getAndroid()).getAdsBanner().getAdView().getVisibility());
	}

	@Test
	public void tapsOnTheFreeSideBreakBlocksAndCountScore() {
		startRound();
		Array<BlockModel> blocks = field(controller(), "blocks");
		for (int i = 1; i <= 30; i++) {
			BlockModel bottom = blocks.first();
			hitSafely();
			// Each safe hit removes the bottom block and adds one on top, so the stack stays at 6
			// and score equals the tap count.
			assertFalse(blocks.contains(bottom, true));
			assertEquals(6, blocks.size);
			assertNoOppositeNeighbours(blocks);
			assertEquals(i, (int) field(controller(), "score"));
		}
		assertFalse(field(controller(), "isOver"));
	}

	@Test
	public void obstacleOnThePlayersSideEndsRound() {
		startRound();
		Array<BlockModel> blocks = field(controller(), "blocks");
		// Into the bottom block's obstacle: nothing breaks
		while (blocks.first().getType() == BlockType.None) hitSafely();
		int score = field(controller(), "score");
		BlockModel bottom = blocks.first();
		// Tapping the bottom block's obstacle side makes hit end the round before anything breaks.
		hit(bottom.getType() == BlockType.Right);
		assertTrue(field(controller(), "isOver"));
		// Taps no longer play
		hit(bottom.getType() != BlockType.Right);
		// Once isOver is set, touchDown returns false, so hit never runs.
		assertEquals(score, (int) field(controller(), "score"));
		assertTrue(blocks.contains(bottom, true));
		// An obstacle falling onto the player: the block breaks, then the round ends
		replay();
		while (blocks.get(1).getType() == BlockType.None || blocks.first().getType() != BlockType.None) hitSafely();
		score = field(controller(), "score");
		// The free bottom block breaks and scores, then the block above drops with its obstacle on
		// the tapped side.
		hit(blocks.get(1).getType() == BlockType.Right);
		assertTrue(field(controller(), "isOver"));
		assertEquals(score + 1, (int) field(controller(), "score"));
	}

	@Test
	public void hpDrainsFromTheFirstTapRefillsOnBreakAndEndsRoundAtZero() {
		startRound();
		// No tap yet, so isStarted is false and update drains nothing.
		host.frames(30);
		assertEquals(GameController.MAX_HP, (int) field(controller(), "hp"));
		hitSafely();
		// hit caps HP at MAX_HP, so a full bar stays full.
		assertEquals(GameController.MAX_HP, (int) field(controller(), "hp"));
		GameController.TIME_LOST_HP = 0.05f;
		// About 0.19 s at a 0.05 s period loses a few steps, at most one per frame. Setting 1000
		// then freezes the drain.
		host.frames(12);
		GameController.TIME_LOST_HP = 1000f;
		int hp = field(controller(), "hp");
		// Staying below MAX_HP minus one gain keeps the next gain from being capped.
		assertTrue(hp < GameController.MAX_HP - GameController.GAIN_HP_STEP);
		hitSafely();
		assertEquals(hp + GameController.GAIN_HP_STEP, (int) field(controller(), "hp"));
		int barMax = Integer.valueOf(host.game().getAndroid().getString("bar_max"));
		// Expects the bar's remain to be bar_max scaled by hp / MAX_HP and rounded up.
		assertEquals((int) Math.ceil(barMax * (hp + GameController.GAIN_HP_STEP) / (float) GameController.MAX_HP), (int) field(field(controller(), "actBar"), "remain"));
		loseRound();
		assertEquals(0, (int) field(controller(), "hp"));
		assertTrue(field(controller(), "isOver"));
	}

	@Test
	public void roundOverKeepsBestScoreAcrossRestartsAndReplayStartsAfresh() {
		startRound();
		for (int i = 0; i < 3; i++) hitSafely();
		loseRound();
		assertTrue(field(controller(), "isOver"));
		assertEquals(3, ((MainGamePreference) host.game().getData()).getBestScore());
		host.tapDesign(208, 200);
		ShadowLooper.idleMainLooper();
		// The leaderboard tap shows the saved best score through the stub's toast.
		assertEquals("Leaderboard: 3", ShadowToast.getTextOfLatestToast());
		replay();
		assertFalse(field(controller(), "isOver"));
		assertEquals(0, (int) field(controller(), "score"));
		assertEquals(GameController.MAX_HP, (int) field(controller(), "hp"));
		// A fresh Host reads the saved preference, so the best score came from storage.
		assertEquals(3, ((MainGamePreference) new Host(Host.noGL()).game().getData()).getBestScore());
	}

	@Test
	public void shareFacebookAndRateOpenTheirActivities() {
		host.frames(150);
		String text = host.launcher.getString(com.IxviLix.GlassHit.android.R.string.share_text);
		host.tapDesign(160, 520);
		assertSharedText(text);
		host.tapDesign(64, 520);
		assertSharedText(text);
		host.tapDesign(352, 520);
		Intent rate = shadowOf(host.launcher).getNextStartedActivity();
		assertEquals("market://details?id=com.IxviLix.GlassHit.android", rate.getDataString());
		// Starts a round, then ends it so the result panel's share button can be tapped.
		host.tapDesign(208, 60);
		hitSafely();
		loseRound();
		host.tapDesign(304, 200);
		assertSharedText(text);
	}

	@Test
	public void musicLoops() {
		assertTrue(host.game().getMusic().isLooping());
		assertTrue(host.game().getMusic().isPlaying());
	}

	@Test
	public void backEndsActivityAndFreesTheGame() throws InterruptedException {
		host.back();
		assertTrue(host.launcher.isFinishing());
		assertTrue(host.launcher.isDestroyed());
		// libGDX resets a deleted texture's handle to 0, so 0 shows that the splash texture was
		// freed.
		assertEquals(0, host.game().getSplashTexture().getTextureObjectHandle());
	}

	private void startRound() {
		host.frames(150);
		host.tapDesign(208, 60);
	}

	// HP runs out at a step a frame
	private void loseRound() {
		// 0.001 s is shorter than one frame, so each update loses one step. MAX_HP + 1 frames
		// empties a full bar when the step is at least 1.
		GameController.TIME_LOST_HP = 0.001f;
		host.frames(GameController.MAX_HP + 1);
	}

	private void replay() {
		host.tapDesign(208, 270);
	}

	private void hit(boolean right) {
		// 10 px from an edge at mid-height lands clearly on one side of midX (208).
		host.tap(right ? Host.WIDTH - 10 : 10, Host.HEIGHT / 2);
	}

	// The side on which neither the bottom block nor the one that falls onto the player has an obstacle
	private void hitSafely() {
		Array<BlockModel> blocks = field(controller(), "blocks");
		// Tap right when either of the two lowest blocks has a Left obstacle. By the neighbour
		// rule, neither then has a Right one. For example, bottom None and next Left gives a right
		// tap.
		hit(blocks.get(0).getType() == BlockType.Left || blocks.get(1).getType() == BlockType.Left);
	}

	private void assertSharedText(String text) {
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(host.launcher).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void assertNoOppositeNeighbours(Array<BlockModel> blocks) {
		for (int i = 1; i < blocks.size; i++) {
			BlockType a = blocks.get(i - 1).getType(), b = blocks.get(i).getType();
			// A pair fails only when both blocks have obstacles and those obstacles face different
			// ways.
			assertFalse(a != BlockType.None && b != BlockType.None && a != b);
		}
	}

	private Object controller() {
		// Each view keeps its controller in a field named controller.
		return field(host.game().getScreen(), "controller");
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the runtime class, not its superclasses. A missing
			// field becomes an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
