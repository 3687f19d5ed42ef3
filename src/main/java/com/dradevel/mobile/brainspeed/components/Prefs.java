/*
 * Reads and writes the highest level reached in a named libGDX Preferences file; reading returns 1
 * when nothing is stored.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {

    private static final String MAX_LEVEL_REACHED = "max-level";
    private static String BRAIN_SPEED_PREFS = "com.dradevel.mobile.brainspeed.prefs";


    public static int getMaxLevelReached () {
        return Gdx.app.getPreferences( BRAIN_SPEED_PREFS ).contains( MAX_LEVEL_REACHED ) ?
                Gdx.app.getPreferences( BRAIN_SPEED_PREFS ).getInteger( MAX_LEVEL_REACHED ) :
                1;
    }


    public static void setMaxLevelReached (int newLevel) {
        Preferences prefs = Gdx.app.getPreferences( BRAIN_SPEED_PREFS );
        // Taking the max with the stored value means replaying a lower level never lowers it, e.g.
        // stored 7 with new 4 keeps 7.
        prefs.putInteger( MAX_LEVEL_REACHED, Math.max( newLevel, getMaxLevelReached() ) );
        prefs.flush();
    }
}
