/*
 * Sets up and owns the shared state of a libGDX game with a Box2D world: three cameras, fonts,
 * sounds, music, a texture atlas, the splash texture, saved preferences and the two main screens.
 * create reads tuning numbers and element visibility into static controller fields, loads assets,
 * then opens on a splash or cover screen. Screens reach everything through the getters, switch
 * with changeScreen, which also toggles the ad banner, and play effects with playSFX. dispose
 * releases what create made.
 */
package com.IxviLix.GlassHit;

import com.IxviLix.GlassHit.controllers.CoverController;
import com.IxviLix.GlassHit.controllers.GameController;
import com.IxviLix.GlassHit.models.FloorModel;
import com.IxviLix.GlassHit.models.MainGamePreference;
import com.IxviLix.GlassHit.views.CoverView;
import com.IxviLix.GlassHit.views.GameView;
import com.IxviLix.GlassHit.views.SplashView;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import net.theblacksmith.gdx.helper.GamePreference;
import net.theblacksmith.gdx.helper.IAndroidListener;
import net.theblacksmith.gdx.helper.LayoutManager;

public class MainGdxGame extends Game {
	
	public static enum GameScreen { Cover, Game }
	public static enum SoundSFX { Destroy, Die, Button }

	public static final float SOUND_VOLUME = 1f;

	/**
	 * Scale between sprite units and physics units: the physics camera is sized in sprite units
	 * divided by this, so 32 sprite units span one Box2D unit.
	 */
	public static final float PTM = 32f;
	public static final float GRAVITY = -10f;
	public static final float TIME_STEP = (1/45f);
	/**
	 * Playfield of 13 by 20 physics units, which is 416 by 640 sprite units; the visible height
	 * stays 640 while the visible width follows the screen ratio.
	 */
	public static final float GAME_WIDTH = 13f * PTM;
	public static final float GAME_HEIGHT = 20f * PTM;
	/**
	 * Stays empty until create fills it from the platform strings.
	 */
	public static String SHARE_CAPTION = "";
	
	private OrthographicCamera camera;
	private OrthographicCamera cameraSprite;
	private OrthographicCamera cameraFixed;
	private LayoutManager layout;
	
	private GameView viewGame;
	private CoverView viewCover;
	
	private float screenWidth;
	private float screenHeight;
	/**
	 * Horizontal shift that centres every camera on the playfield; positive when the screen is
	 * narrower than GAME_WIDTH, negative when wider.
	 */
	private float offset;
	
	private Music music;
	private Texture textureSplash;
	private Array<Sound> sounds;
	private Array<BitmapFont> fonts;
	private Array<TextureAtlas> textures;
	
	private IAndroidListener android;
	private GamePreference data;
	private World world;
	
	public OrthographicCamera getCamera()  { return camera; }
	public OrthographicCamera getCameraSprite()  { return cameraSprite; }
	public OrthographicCamera getCameraFixed()  { return cameraFixed; }
	public LayoutManager getLayoutManager()  { return layout; }
	
	public GamePreference getData() { return data; }
	public IAndroidListener getAndroid() { return android; }
	public World getWorldBox2D() { return world; }
	public float getCameraOffset() { return offset; }
	/**
	 * Fonts and atlases each hold only the one entry create adds, so any index but 0 makes the
	 * libGDX Array throw IndexOutOfBoundsException.
	 */
	public BitmapFont getFont(int index) { return fonts.get(index); }
	public TextureAtlas getTexture(int index) { return textures.get(index); }
	public Texture getSplashTexture() { return textureSplash; }

	/**
	 * Relies on the order create adds the sounds: Destroy is slot 0, Die 1, Button 2.
	 */
	public void playSFX(SoundSFX sound) {
		switch(sound) {
		case Destroy: sounds.get(0).play(SOUND_VOLUME); break;
		case Die: sounds.get(1).play(SOUND_VOLUME); break;
		case Button: sounds.get(2).play(SOUND_VOLUME); break;
		}
	}
	
	public Music getMusic() { return music; }
	
	public MainGdxGame(IAndroidListener android) {
		this.android = android;
	}
	
	/**
	 * Valid only after create has built both views; the banner shows on the cover and is hidden
	 * during play.
	 */
	public void changeScreen(GameScreen screen) {
		switch(screen) {
		case Cover:
			android.showBanner(true);
			setScreen(viewCover);
			break;
		case Game:
			android.showBanner(false);
			setScreen(viewGame);
			break;
		}
	}

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// Height is fixed and width follows the aspect ratio. For 720 by 1280: 0.5625 × 640 = 360
		// wide, offset (416 − 360) / 2 = 28, centre 180 + 28 = 208, the middle of the 416
		// playfield; the centre always reduces to GAME_WIDTH / 2.
		screenWidth = (w/h)*GAME_HEIGHT;
		screenHeight = GAME_HEIGHT;
		offset = (GAME_WIDTH-screenWidth)/2f;
		
		// Physics camera in Box2D units (11.25 by 20 in that example); the other two cameras use
		// sprite units with the same centre.
		camera = new OrthographicCamera(screenWidth/PTM,screenHeight/PTM);
        camera.position.set((screenWidth/2f+offset)/PTM,(screenHeight/2f)/PTM,0);
        camera.update();

		cameraSprite = new OrthographicCamera(screenWidth,screenHeight);
        cameraSprite.position.set(screenWidth/2f+offset,screenHeight/2f,0);
        cameraSprite.update();

		cameraFixed = new OrthographicCamera(screenWidth,screenHeight);
        cameraFixed.position.set(screenWidth/2f+offset,screenHeight/2f,0);
        cameraFixed.update();

		layout = new LayoutManager(this);
		
		SHARE_CAPTION = android.getString("share_text");
		// A tuning string that does not parse makes valueOf throw NumberFormatException and create
		// stops there. These statics are set before the views and preferences are built.
		FloorModel.FLOOR_HEIGHT = Float.valueOf(android.getString("floor_height"));
		
		GameController.MAX_HP = Integer.valueOf(android.getString("max_hp"));
		GameController.LOST_HP_STEP = Integer.valueOf(android.getString("lost_hp_step"));
		GameController.GAIN_HP_STEP = Integer.valueOf(android.getString("gain_hp_step"));
		GameController.TIME_LOST_HP = Float.valueOf(android.getString("time_lost_hp"));
		CoverController.VISIBLE_BUTTON_START = layout.isVisible("cover_btnstart");
		CoverController.VISIBLE_BUTTON_FB = layout.isVisible("cover_btnfb");
		CoverController.VISIBLE_BUTTON_LB = layout.isVisible("cover_btnlb");
		CoverController.VISIBLE_BUTTON_SHARE = layout.isVisible("cover_btnshare");
		CoverController.VISIBLE_BUTTON_RATE = layout.isVisible("cover_btnrate");
		GameController.VISIBLE_TAP = layout.isVisible("game_tap");
		GameController.VISIBLE_BAR = layout.isVisible("game_bar");
		GameController.VISIBLE_GAME_SCORE = layout.isVisible("game_score");
		GameController.VISIBLE_BUTTON_REPLAY = layout.isVisible("result_btnreplay");
		GameController.VISIBLE_BUTTON_FB = layout.isVisible("result_btnfb");
		GameController.VISIBLE_BUTTON_LB = layout.isVisible("result_btnlb");
		GameController.VISIBLE_BUTTON_SHARE = layout.isVisible("result_btnshare");
		GameController.VISIBLE_RESULT_CAPGAMEOVER = layout.isVisible("result_capgameover");
		GameController.VISIBLE_RESULT_TXTSCORE = layout.isVisible("result_txtscore");
		GameController.VISIBLE_RESULT_SCORE = layout.isVisible("result_score");
		GameController.VISIBLE_RESULT_TXTBESTSCORE = layout.isVisible("result_txtbestscore");
		GameController.VISIBLE_RESULT_BESTSCORE = layout.isVisible("result_bestscore");
		
		fonts = new Array<BitmapFont>();
		fonts.add(new BitmapFont(Gdx.files.internal("fonts/small_font.fnt"),
				Gdx.files.internal("fonts/small_font.png"),false));
		
		sounds = new Array<Sound>();
		sounds.add(Gdx.audio.newSound(Gdx.files.internal("sounds/destroy.wav")));
		sounds.add(Gdx.audio.newSound(Gdx.files.internal("sounds/die.ogg")));
		sounds.add(Gdx.audio.newSound(Gdx.files.internal("sounds/button.wav")));
		
		// If loading or starting the music throws, the error is swallowed and the game runs
		// without music; music may then be null, which dispose checks.
		try {
			music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.wav"));
			music.setLooping(true);
			music.setVolume(0.3f);
			music.play();
		} catch (Exception ignore) {}
		
		// Gravity points down the y axis; the true flag lets resting bodies sleep.
		world = new World(new Vector2(0,GRAVITY), true);
		
		textures = new Array<TextureAtlas>();
		textures.add(new TextureAtlas("sprite.pack"));
		textureSplash = new Texture(Gdx.files.internal("splash.png"));
		
		data = new MainGamePreference(this);
		data.load();
		
		viewGame = new GameView(this);
		viewCover = new CoverView(this);
		
		// The splash is used only when the platform string is exactly "true"; otherwise the game
		// opens on the cover.
		Screen startScreen = viewCover;
		if (android.getString("show_splashscreen").equals("true")) {
			startScreen = new SplashView(this);
		}
		setScreen(startScreen);
	}
	
	@Override
	public void dispose() {
		// Views are released first; joints are removed before the bodies they connect, and the
		// world is disposed only once emptied.
		viewGame.dispose();
		viewCover.dispose();
		
		Array<Joint> joints = new Array<Joint>();
		world.getJoints(joints);
		for (Joint item: joints) {
			world.destroyJoint(item);
		}
		
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (Body item: bodies) {
			Array<Fixture> fixtures = item.getFixtureList();
			for (Fixture f: fixtures) {
				item.destroyFixture(f);
			}
			world.destroyBody(item);
		}
		
		world.dispose();
		textureSplash.dispose();
		for (TextureAtlas item: textures) {
			item.dispose();
		}
		for (BitmapFont item: fonts) {
			item.dispose();
		}
		for (Sound item: sounds) {
			item.dispose();
		}
		if (music != null) {
			music.dispose();
		}
		super.dispose();
	}
	
	/**
	 * Always returns true, so the launcher always goes on to the default back handling.
	 */
	public boolean pressBack() {
		return true;
	}
}
