package net.theblacksmith.gdx.helper;

/*!
 * \class IAndroidListener
 * \brief Replacement for the template helper library: what the game asks of the Android side
 */
public interface IAndroidListener {
	// String resource of that name
	public String getString(String name);
	public void showBanner(boolean show);
	public void share(String text);
	public void shareFacebook(String text);
	public void showLeaderboard();
	public void submitLeaderBoard(int score, int board);
	public void rateMe(boolean ask);
}
