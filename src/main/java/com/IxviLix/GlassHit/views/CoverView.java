package com.IxviLix.GlassHit.views;

import com.IxviLix.GlassHit.MainGdxGame;
import com.IxviLix.GlassHit.controllers.CoverController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

/*!
 * \class CoverView
 * \brief Screen for the cover, drawn by its controller's stage
 */
public class CoverView implements Screen {
	private CoverController controller;
	
	// Constructor
	public CoverView(MainGdxGame game) {
		controller = new CoverController(game);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		controller.update();
		controller.getStage().act(delta);
		controller.getStage().draw();
	}
	
	// The 416 x 640 design stays stretched over the screen
	@Override
	public void resize(int width, int height) {
		controller.getStage().getViewport().update(width, height);
	}
	
	@Override public void show() { controller.show(); }
	@Override public void hide() { controller.hide(); }
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void dispose() { controller.dispose(); }
}
