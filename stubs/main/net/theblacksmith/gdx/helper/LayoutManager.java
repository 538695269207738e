package net.theblacksmith.gdx.helper;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;

import net.theblacksmith.game.layout.models.ButtonActor;

/*!
 * \class LayoutManager
 * \brief Replacement for the template helper library: reads assets/layout.txt, one element a line:
 * name, visible (1 or 0), centre x and y in the 416x640 design and, for a button, its atlas region
 */
public class LayoutManager {
	private MainGdxGame main;
	private ObjectMap<String, String[]> items = new ObjectMap<String, String[]>();
	
	public LayoutManager(MainGdxGame game) {
		main = game;
		for (String line : Gdx.files.internal("layout.txt").readString().split("\n")) {
			String[] item = line.trim().split("\\s+");
			if (!line.startsWith("#")) items.put(item[0], item);
		}
	}
	
	public boolean isVisible(String name) {
		return items.get(name)[1].equals("1");
	}
	
	// Lower left corner of an element of this size centred on its place
	public Vector2 getPosition(String name, float width, float height) {
		String[] item = items.get(name);
		return new Vector2(Float.valueOf(item[2]) - width / 2, Float.valueOf(item[3]) - height / 2);
	}
	
	public ButtonActor createButton(String name) {
		ButtonActor button = new ButtonActor(main.getTexture(0).createSprite(items.get(name)[4]));
		Vector2 pos = getPosition(name, button.getWidth(), button.getHeight());
		button.setPosition(pos.x, pos.y);
		return button;
	}
}
