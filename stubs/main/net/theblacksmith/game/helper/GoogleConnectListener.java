package net.theblacksmith.game.helper;

import android.app.Activity;
import android.widget.Toast;

/*!
 * \class GoogleConnectListener
 * \brief Stand-in for the game service: keeps the best score submitted and shows it as the
 * leaderboard; nothing goes over a network
 */
public class GoogleConnectListener extends ConnectListener {
	private int best;
	
	public GoogleConnectListener(Activity activity) {
		super(activity);
	}
	
	@Override
	public void showLeaderboard() {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				Toast.makeText(activity, "Leaderboard: " + best, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void submitLeaderBoard(int score, int board) {
		if (score > best) best = score;
	}
}
