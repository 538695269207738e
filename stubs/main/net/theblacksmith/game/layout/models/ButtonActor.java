package net.theblacksmith.game.layout.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/*!
 * \class ButtonActor
 * \brief Replacement for the template helper library: draws its sprite in its bounds
 */
public class ButtonActor extends Actor {
	private Sprite sprite;
	
	public ButtonActor(Sprite sprite) {
		this.sprite = sprite;
		setSize(sprite.getWidth(), sprite.getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		sprite.setBounds(getX(), getY(), getWidth(), getHeight());
		sprite.draw(batch, parentAlpha);
	}
}
