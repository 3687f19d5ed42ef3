/*
 * An ImageButton subclass that only passes its up and down drawables to the parent constructor.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PlayButton extends ImageButton {

    public PlayButton( Drawable imageUp, Drawable imageDown ) {
        super( imageUp, imageDown );
    }
}
