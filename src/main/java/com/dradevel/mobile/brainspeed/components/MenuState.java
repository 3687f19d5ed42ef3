/*
 * Main menu: four stacked buttons in a full-screen table, with a logo drawn over the stage. New
 * Game opens LevelSelectionState, and Exit frees this state and quits. High Scores and
 * Achievements open their views through gsm.game.actionResolver only when signed in, and otherwise
 * start the login. The constructor also starts the login straight away when not signed in.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.jalnetor.game.JalneTorGame;

public class MenuState extends State {
    Texture       logo;
    DefaultButton btnNewGame, btnLeaderboard, btnAchievements, btnExit;


    public MenuState(GameStateManager gsm) {
        super(gsm);

        // Logs the stored max level to standard output each time the menu is built.
        System.out.println(JalneTorGame.class.getSimpleName() + " Max level reached:" + Prefs.getMaxLevelReached());

        Gdx.input.setInputProcessor(stage);

        btnNewGame     = getNewGameButton();
        btnLeaderboard = getLeaderboardButton();
        btnAchievements = getAchievementsButton();
        btnExit        = getExitButton();

        Table tab = new Table();
        // Each button row is fixed at 100 units high, and setFillParent makes the table span the
        // stage so the column sits in its middle.
        tab.add(btnNewGame.getButton()).height( 100f );
        tab.row();
        tab.add(btnLeaderboard.getButton()).height( 100f );
        tab.row();
        tab.add(btnAchievements.getButton()).height( 100f );
        tab.row();
        tab.add(btnExit.getButton()).height( 100f );

        tab.setFillParent(true);

        logo = new Texture(Gdx.files.internal("logo.png"));

        stage.addActor(tab);
        if (!gsm.game.actionResolver.getSignedInGPGS()) {
            gsm.game.actionResolver.loginGPGS();
        }
    }


    private DefaultButton getAchievementsButton() {
        DefaultButton btn = new DefaultButton("Achievements");
        btn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A signed-out tap only starts the login, so the player has to tap again to see
                // the achievements.
                if (gsm.game.actionResolver.getSignedInGPGS()) {
                    gsm.game.actionResolver.getAchievementsGPGS();
                }
                else {
                    gsm.game.actionResolver.loginGPGS();
                }
            }
        });
        btn.setFontSize( .8f );
        return btn;
    }

    private DefaultButton getLeaderboardButton() {
        DefaultButton btn = new DefaultButton("High Scores");
        btn.addListener(new ChangeListener() {
            @Override
             public void changed(ChangeEvent event, Actor actor) {
                // Same sign-in check as the Achievements button, but it opens the leaderboard.
                if (gsm.game.actionResolver.getSignedInGPGS()) {
                    gsm.game.actionResolver.getLeaderboardGPGS();
                }
                else {
                    gsm.game.actionResolver.loginGPGS();
                }
            }
        });
        btn.setFontSize( .8f );
        return btn;
    }

    private DefaultButton getNewGameButton() {
        DefaultButton btn = new DefaultButton("New Game");
        btn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gsm.set(new LevelSelectionState(gsm));
            }
        });
        btn.setFontSize( .8f );
        return btn;
    }

    private DefaultButton getExitButton() {
        DefaultButton btn = new DefaultButton("Exit");
        btn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // dispose runs first so this state's textures and stage are released before the
                // application is asked to close.
                dispose();
                Gdx.app.exit();
            }
        });
        btn.setFontSize( .8f );
        return btn;
    }



    @Override
    protected void handleInput() {

    }


    @Override
    protected void update(float dt) {
        stage.act(dt);
    }


    @Override
    protected void render(SpriteBatch sb) {
        // The stage is drawn first so the logo is painted over it, centred on x 240 with its top
        // 100 units below the top edge.
        stage.draw();
        sb.begin();
        sb.draw(logo, 240 - logo.getWidth() / 2, JalneTorGame.HEIGHT - logo.getHeight() - 100);
        sb.end();
    }


    @Override
    protected void dispose() {
        btnNewGame.dispose();
        btnLeaderboard.dispose();
        btnAchievements.dispose();
        btnExit.dispose();
        logo.dispose();
        stage.dispose();
    }
}
