package net.theblacksmith.gdx.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/*!
 * \class GamePreference
 * \brief Replacement for the template helper library: libGDX preferences of the given name
 */
public abstract class GamePreference {
	protected Preferences pref;
	
	public GamePreference(String name) {
		pref = Gdx.app.getPreferences(name);
	}
	
	public abstract void save();
	public abstract void load();
}
