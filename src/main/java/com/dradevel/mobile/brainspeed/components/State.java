/*
 * Base for each screen: it holds the GameStateManager and a Stage whose FitViewport and y-up
 * orthographic camera both use a JalneTorGame.WIDTH × HEIGHT world. Subclasses supply handleInput,
 * update, render and dispose.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.jalnetor.game.JalneTorGame;

public abstract class State {
    protected GameStateManager gsm;
    protected Vector3 mMouse;
    protected Stage   stage;


    protected State( GameStateManager gsm ) {
        this.gsm = gsm;
        mMouse = new Vector3();

        // 480x800 game area kept at its aspect ratio; (0, 0) is at the bottom left
        stage = new Stage(new FitViewport( JalneTorGame.WIDTH, JalneTorGame.HEIGHT ));
        ((OrthographicCamera)stage.getCamera()).setToOrtho( false, JalneTorGame.WIDTH, JalneTorGame.HEIGHT );
    }


    public void resize( int width, int height ) {
        // Passing true recentres the camera on the world, so the bottom-left origin still maps to
        // the screen's bottom left after a resize.
        stage.getViewport().update( width, height, true );
    }


    protected abstract void handleInput();


    protected abstract void update( float dt );


    protected abstract void render( SpriteBatch sb );


    protected abstract void dispose();
}
