/*
 * Shows a loading dial: a background texture and a pin that update turns 5 degrees at a time from
 * 90 down to -160. At that point the pin snaps back to 90 and the optional callback runs. The
 * callback fires at the end of the first sweep and again after every later sweep for as long as
 * this state is updated.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class LoaderState extends State {
    private Texture       loaderBk;
    private TextureRegion loaderPin;

    private float   loaderPinRotation = 90f;
    private float   minRotation       = -160f;
    private boolean loaderPinCW       = true;

    private float sinceLastFrame = 0f;

    Callback<Void> cb;


    public LoaderState ( GameStateManager gsm ) {
        super(gsm);
        Gdx.app.debug("LoaderState", Gdx.files.internal("loader-bk.png").path());
        loaderBk = new Texture( Gdx.files.internal( "loader-bk.png" ) );
        loaderPin = new TextureRegion(new Texture(Gdx.files.internal("loader-pin.png")));
    }

    public LoaderState( GameStateManager gsm, Stage stage, final Callback<Void> cb) {
        this(gsm);
        this.cb = cb;
    }


    @Override
    protected void handleInput() { }


    @Override
    protected void update( float dt ) {
        sinceLastFrame += dt;
        // A step needs more than 5 ms of accumulated time, so at 60 frames per second every frame
        // steps, and a 250-degree sweep takes 50 steps.
        if ( sinceLastFrame > 5f / 1000f ) {
            loaderPinRotation -= 5f;
            sinceLastFrame = 0f;
        }

        if ( loaderPinRotation <= minRotation ) {
            loaderPinRotation = 90f;
            if (cb != null) {
                cb.execute();
            }
        }
    }


    @Override
    protected void render( SpriteBatch sb ) {
        sb.begin();

        // The background is centred on (240, 400) by subtracting half its width and height.
        sb.draw( loaderBk, 240 - loaderBk.getWidth() / 2, 400 - loaderBk.getHeight() / 2 );

        sb.draw( loaderPin,
                284 - loaderBk.getWidth() / 2,
                443 - loaderBk.getHeight() / 2,
                loaderPin.getRegionHeight() / 2f,
                loaderPin.getRegionWidth() / 2f,
                loaderPin.getTexture().getHeight(),
                loaderPin.getTexture().getWidth(),
                1,
                1,
                loaderPinRotation,
                loaderPinCW );

        sb.end();
    }


    @Override
    protected void dispose() {
        loaderBk.dispose();
        // TextureRegion has no dispose of its own, so the texture behind it is fetched and
        // disposed directly.
        loaderPin.getTexture().dispose();
        stage.dispose();
    }
}
