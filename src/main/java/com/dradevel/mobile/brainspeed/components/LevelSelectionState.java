/*
 * Builds the level picker: a scrollable grid of 25 buttons in rows of three. Levels up to the
 * stored maximum start a GameState at that level; the rest show "?" and have no listener. A title
 * above the grid and a Back button below it, which returns to MenuState, share a full-screen
 * table. Every button goes into btns so that dispose can free it.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectionState extends State {
    private List<DefaultButton> btns = new ArrayList<>();


    public LevelSelectionState ( GameStateManager gsm ) {
        super(gsm);
        Gdx.input.setInputProcessor(stage);

        // Prefs returns 1 when nothing is stored, so with no saved progress only level 1 is
        // unlocked.
        int maxLevelReached = Prefs.getMaxLevelReached();

        Table levelButtons = new Table();
        for (int i=1; i<=25; i++) {
            DefaultButton btn;
            if (i <= maxLevelReached) {
                btn = getLevelButton(i);
            } else {
                btn = new DefaultButton("?");
            }
            btns.add(btn);
            levelButtons.add(btn.getButton()).pad(10f).expand();

            // Breaking after every third button gives 8 full rows and a last row holding only
            // level 25.
            if (i % 3 == 0) {
                levelButtons.row();
            }
        }
        ScrollPane levels = new ScrollPane(levelButtons);

        Table tbl = new Table();
        tbl.setFillParent(true);

        /* Title */
        DefaultButton btnChooseLevel = new DefaultButton("Choose level");
        btnChooseLevel.setFontSize(.5f);
        btns.add(btnChooseLevel);
        tbl.add(btnChooseLevel.getButton()).expandX();
        tbl.row(); // end the row

        /* Levels */
        tbl.add(levels).fill().expand();
        tbl.row(); // end the row

        /* Back button */
        DefaultButton btnBack = new DefaultButton( "Back" );
        btnBack.setFontSize(.5f);
        btnBack.addListener( new ChangeListener() {
            @Override
            public void changed( ChangeEvent event, Actor actor ) {
                gsm.set( new MenuState( gsm ) );
            }
        } );
        btns.add(btnBack);
         tbl.add(btnBack.getButton()).expandX();

        stage.addActor(tbl);
    }

    /**
     * i is final so the anonymous listener can capture it; tapping level 4 replaces this state
     * with new GameState(gsm, 4).
     */
    private DefaultButton getLevelButton( final int i ) {
        DefaultButton btn = new DefaultButton( String.valueOf( i ) );
        btn.addListener( new ChangeListener() {
            @Override
            public void changed( ChangeEvent event, Actor actor ) {
                gsm.set( new GameState( gsm, i ) );
            }
        } );
        return btn;
    }


    @Override
    protected void handleInput() { }


    @Override
    protected void update( float dt ) {
        // Acting the stage lets the scroll pane and buttons process input and animation each
        // frame.
        stage.act( dt );
    }


    @Override
    protected void render( SpriteBatch sb ) {
        stage.draw();
    }


    @Override
    protected void dispose() {
        for ( DefaultButton btn : btns ) {
            btn.dispose();
        }
        stage.dispose();
    }
}
