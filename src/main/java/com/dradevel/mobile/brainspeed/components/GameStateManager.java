package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.game.JalneTorGame;

import java.util.Stack;

/**
 * Stack of screens. Only the state on top is updated, rendered and resized; set replaces it and
 * disposes the replaced one.
 */
public class GameStateManager {
	JalneTorGame game;
	Stack<State> states=new Stack<State>();

	public GameStateManager(JalneTorGame game){
		this.game=game;
	}

	public void push(State state){
		states.push(state);
	}

	public void set(State state){
		states.pop().dispose();
		states.push(state);
	}

	public void update(float dt){
		states.peek().update(dt);
	}

	public void render(SpriteBatch sb){
		states.peek().render(sb);
	}

	public void resize(int width,int height){
		states.peek().resize(width, height);
	}
}
