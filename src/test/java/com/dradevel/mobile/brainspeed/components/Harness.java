package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalnetor.game.JalneTorGame;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts JalneTorGame on the headless backend as DesktopLauncher does, then plays it like a
 * player: frames of 1/60 s, and taps at window pixels that go through the input processor the
 * states register.
 */
class Harness {
	final JalneTorGame game;
	final GameStateManager gsm;
	InputProcessor input;
	boolean exited;
	/** Textures and shader programs made and not yet deleted. */
	int liveGlObjects;
	int width=JalneTorGame.WIDTH, height=JalneTorGame.HEIGHT;

	/** A fresh preferences folder; HeadlessApplication reads it relative to the home folder. */
	static String newPrefsDir() throws Exception {
		return Paths.get(System.getProperty("user.home")).relativize(Files.createTempDirectory("brainspeed")).toString();
	}

	Harness(ActionResolver resolver, String prefsDir) throws Exception {
		HeadlessApplicationConfiguration config=new HeadlessApplicationConfiguration();
		config.updatesPerSecond=-1; // no loop of its own: the test steps the frames
		config.preferencesDirectory=prefsDir;
		new HeadlessApplication(new ApplicationAdapter(){}, config){
			@Override
			public void exit() {
				exited=true;
			}
		};
		// GL stand-in: every shader and program status query answers 1 (success), and textures and
		// programs are counted as they are made and deleted.
		Gdx.gl=Gdx.gl20=(GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
			String name=method.getName();
			if(name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer)args[2]).put(0, 1);
			if(name.equals("glGenTexture") || name.equals("glCreateProgram")) liveGlObjects++;
			if(name.equals("glDeleteTexture") || name.equals("glDeleteProgram")) liveGlObjects--;
			Class<?> type=method.getReturnType();
			return type==int.class ? 1 : type==boolean.class ? false : type==float.class ? 0f : type==String.class ? "" : null;
		});
		Gdx.graphics=new MockGraphics(){
			@Override public int getWidth() { return width; }
			@Override public int getHeight() { return height; }
			@Override public float getDeltaTime() { return 1/60f; }
		};
		Gdx.input=new MockInput(){
			@Override public void setInputProcessor(InputProcessor processor) { input=processor; }
		};
		game=new JalneTorGame(resolver);
		game.create();
		Field field=JalneTorGame.class.getDeclaredField("gsm");
		field.setAccessible(true);
		gsm=(GameStateManager)field.get(game);
	}

	State top() {
		return gsm.states.peek();
	}

	void frames(int n) {
		for(int i=0;i<n;i++) game.render();
	}

	/** The loader's one sweep takes 50 frames. */
	MenuState toMenu() {
		frames(50);
		return (MenuState)top();
	}

	GameState startLevel(String level) {
		tap(button("New Game"));
		tap(button(level));
		return (GameState)top();
	}

	void resize(int w, int h) {
		width=w;
		height=h;
		game.resize(w, h);
	}

	/** Taps the actor's centre, mapped by hand from the 480x800 area fitted into the window. */
	void tap(Actor actor) {
		Vector2 p=actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		float scale=Math.min(width/(float)JalneTorGame.WIDTH, height/(float)JalneTorGame.HEIGHT);
		int x=Math.round((width-JalneTorGame.WIDTH*scale)/2+p.x*scale);
		int y=Math.round((height+JalneTorGame.HEIGHT*scale)/2-p.y*scale);
		input.touchDown(x, y, 0, Buttons.LEFT);
		input.touchUp(x, y, 0, Buttons.LEFT);
		game.render();
	}

	TextButton button(String text) {
		return find(top().stage.getRoot(), text);
	}

	static TextButton find(Group group, String text) {
		for(Actor actor: group.getChildren()){
			if(actor instanceof TextButton && text.equals(((TextButton)actor).getText().toString())) return (TextButton)actor;
			TextButton found=actor instanceof Group ? find((Group)actor, text) : null;
			if(found!=null) return found;
		}
		return null;
	}

	/** Taps Go! and notes each square as it lights, until input opens. */
	List<Integer> watchSequence(GameState state) {
		List<Integer> seen=new ArrayList<Integer>();
		tap(state.btnGo.getButton());
		for(int f=0;f<600 && state.currentPhase!=GameState.GamePlayPhase.WAITING_FOR_PLAYER_INPUT;f++){
			game.render();
			for(int i=0;i<4;i++){
				if(state.gameArea.buttons.get(i).getStyle().imageUp==state.gameArea.btnCorrectSprite && !seen.contains(i)) seen.add(i);
			}
		}
		return seen;
	}

	/**
	 * Plays one round at a player's pace, a sixth of a second a tap, tapping the squares in the
	 * order they lit, or in reverse.
	 */
	void playRound(GameState state, boolean right) {
		List<Integer> order=watchSequence(state);
		if(!right) Collections.reverse(order);
		for(int i: order){
			frames(10);
			tap(state.gameArea.buttons.get(i));
		}
	}

	/** Records what the game asks of Google Play Games; signed in or not as the test sets it. */
	static class Recorder implements ActionResolver {
		boolean signedIn;
		List<String> calls=new ArrayList<String>();
		Recorder(boolean signedIn) { this.signedIn=signedIn; }
		@Override public void loginGPGS() { calls.add("login"); }
		@Override public boolean getSignedInGPGS() { return signedIn; }
		@Override public void submitScoreGPGS(int score) { calls.add("score "+score); }
		@Override public void unlockAchievementGPGS(String id) { calls.add(id); }
		@Override public void getLeaderboardGPGS() { calls.add("leaderboard"); }
		@Override public void getAchievementsGPGS() { calls.add("achievements"); }
	}
}
