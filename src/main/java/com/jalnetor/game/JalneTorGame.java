/*
 * Runs the game through the libGDX lifecycle. The constructor keeps a supplied ActionResolver or
 * falls back to one that only prints to standard output. create builds a fitted stage, a sprite
 * batch and a state manager, then pushes a loader state whose callback moves the manager to the
 * menu state. Each render clears the screen, aligns the batch with the stage camera, updates and
 * renders the states, and draws the stage last. Preferences are loaded at the end of create and
 * exposed through a static field.
 */
package com.jalnetor.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.dradevel.mobile.brainspeed.components.ActionResolver;
import com.dradevel.mobile.brainspeed.components.Callback;
import com.dradevel.mobile.brainspeed.components.GameStateManager;
import com.dradevel.mobile.brainspeed.components.LoaderState;
import com.dradevel.mobile.brainspeed.components.MenuState;

public class JalneTorGame extends ApplicationAdapter {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	public static final String TITLE = "BrainSpeed";
	public static final String BEST_SCORE_KEY = "best_score";
	public static Preferences prefs;

	public static String ACH_BEGINNER = "YOUR_ACH_BEGINNER_ID";
	public static String ACH_QUICK_EYE = "YOUR_ACH_QUICK_EYE_ID";
	public static String ACH_BRAINIAC = "YOUR_ACH_BRAINIAC_ID";
	public static String ACH_MENTAT = "YOUR_ACH_MENTAT_ID";
	public static String ACH_PRECOG = "YOUR_ACH_PRECOG_ID";
	public static String ACH_JEDI_MASTER = "YOUR_ACH_JEDI_MASTER_ID";

	public static String LEAD_FASTEST_BRAINS_IN_THE_WORLD = "YOUR_LEADERBOARD_ID";

	Stage stage;
	SpriteBatch sb;
	GameStateManager gsm; // Game state manager

	public ActionResolver actionResolver;

	/**
	 * With a null resolver, a fallback is used whose methods print to standard output and whose
	 * getSignedInGPGS always returns false, so later calls never face a null resolver.
	 */
	public JalneTorGame(ActionResolver actionResolver) {
		if (actionResolver == null) {
			this.actionResolver = new ActionResolver() {
				@Override
				public void unlockAchievementGPGS(String achievementId) {
					System.out.println("unlock achievement " + achievementId);
				}

				@Override
				public void submitScoreGPGS(int score) {
					System.out.println("submitting score " + score);
				}

				@Override
				public void getAchievementsGPGS() {

				}

				@Override
				public void loginGPGS() {
					System.out.println("logging in GPGS");
				}

				@Override
				public boolean getSignedInGPGS() {
					System.out.println("is signed in GPGS?");
					return false;
				}

				@Override
				public void getLeaderboardGPGS() {
					System.out.println("get leaderboard");
				}
			};
		} else {
			this.actionResolver = actionResolver;
		}
	}

	@Override
	public void create() {
		// FitViewport scales the fixed 480 by 800 virtual area to the window while keeping its
		// aspect ratio.
		stage = new Stage(new FitViewport(WIDTH, HEIGHT));
		sb = new SpriteBatch(); // Instance SpriteBatch
		gsm = new GameStateManager(this); // Instance the game state manager

		// Add loader State to GSM
		gsm.push(new LoaderState(gsm, stage, new Callback<Void>() {
			@Override
			public Void execute() {
				// Set Menu state
				gsm.set(new MenuState(gsm));
				return null;
			}
		}));

		// prefs is assigned only after the loader is pushed, so it is still null while that push
		// runs on first start.
		prefs = Gdx.app.getPreferences(TITLE);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Using the stage camera's projection and view puts batch drawing in the same virtual
		// coordinates as the stage.
		sb.setProjectionMatrix(stage.getViewport().getCamera().projection);
		sb.setTransformMatrix(stage.getViewport().getCamera().view);

		final int screenWidth = Gdx.graphics.getWidth();
		final int screenHeight = Gdx.graphics.getHeight();
		// Passing true re-centers the camera on the virtual area each frame, which the resize
		// handler does not request.
		stage.getViewport().update(screenWidth, screenHeight, true);

		// States are updated before they render, and the stage draws after them, so stage actors
		// appear on top.
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(sb);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The viewport is updated before the state manager is told the new size.
		stage.getViewport().update(width, height);
		gsm.resize(width, height);
	}
}
