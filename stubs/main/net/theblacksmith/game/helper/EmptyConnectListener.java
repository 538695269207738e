package net.theblacksmith.game.helper;

import android.app.Activity;

/*!
 * \class EmptyConnectListener
 * \brief Replacement for the template helper library: no game service, so no leaderboard
 */
public class EmptyConnectListener extends ConnectListener {
	public EmptyConnectListener(Activity activity) {
		super(activity);
	}
	
	@Override public void showLeaderboard() {}
	@Override public void submitLeaderBoard(int score, int board) {}
}
