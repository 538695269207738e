package com.IxviLix.GlassHit.models;

import com.IxviLix.GlassHit.MainGdxGame;

import net.theblacksmith.gdx.helper.GamePreference;

public class MainGamePreference extends GamePreference {
	// Game preference name
	private static final String PREF_NAME = "com.IxviLix.GlassHit.pref";
	private static final String KEY_BESTSCORE = "com.IxviLix.GlassHit.pref.key.bestscore";
	
	// Game preference members
	private int score;
	private int bestscore;
	
	// Game reference
	private MainGdxGame main;
	
	// Constructor
	public MainGamePreference(MainGdxGame game) {
		super(PREF_NAME);
		
		main = game;
		
		// Initialize members
		score = 0;
		bestscore = 0;
	}
	
	// Implement abstract
	@Override
	public void save() {
		// Save
		pref.putInteger(KEY_BESTSCORE, bestscore);
		pref.flush();
		
		// Submit score
		main.getAndroid().submitLeaderBoard(score, 0);
	}

	@Override
	public void load() {
		// Load
		if (pref.contains(KEY_BESTSCORE)) {
			// If the key is absent the best score stays 0.
			bestscore = pref.getInteger(KEY_BESTSCORE);
		}
	}
	
	// Setter
	public void setBestScore(int score) {
		// Compare with local
		this.score = score;
		// Always keeps the latest score, and raises the best score only when it is beaten.
		if (score > bestscore) bestscore = score;
	}
	
	// Getter
	public int getBestScore() { return bestscore; }
}
