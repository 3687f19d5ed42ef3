/*
 * Declares the game-service calls: sign in, check sign-in, submit a score, unlock an achievement,
 * and show leaderboards or achievements.
 */
package com.dradevel.mobile.brainspeed.components;

public interface ActionResolver {
	void loginGPGS();
	boolean getSignedInGPGS();
	void submitScoreGPGS(int score);
	void unlockAchievementGPGS(String id);
	void getLeaderboardGPGS();
	void getAchievementsGPGS();
	
}
