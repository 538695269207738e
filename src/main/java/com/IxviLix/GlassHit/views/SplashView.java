package com.IxviLix.GlassHit.views;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/*!
 * \class SplashView
 * \brief Screen showing the splash picture, then the cover
 */
public class SplashView implements Screen {
	// Seconds the splash stays
	private static final float SPLASH_TIME = 2.0f;
	
	private MainGdxGame main;
	private SpriteBatch batch;
	private float time;
	
	// Constructor
	public SplashView(MainGdxGame game) {
		main = game;
		batch = new SpriteBatch();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Stretched over the whole screen, in screen pixels
		batch.begin();
		batch.draw(main.getSplashTexture(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.end();
		
		time += delta;
		if (time >= SPLASH_TIME) main.changeScreen(MainGdxGame.GameScreen.Cover);
	}
	
	@Override public void resize(int width, int height) {}
	@Override public void show() {}
	@Override public void pause() {}
	@Override public void resume() {}
	
	// Shown once, so it is freed when left
	@Override
	public void hide() {
		dispose();
	}
	
	@Override
	public void dispose() {
		batch.dispose();
	}
}
