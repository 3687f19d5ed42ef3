/*
 * Runs one game session on top of a GameArea and a GameHud, both built with this object. Tapping
 * Go moves the phase from NOT_STARTED to PLAYING_SEQUENCE and starts GameArea's sequence. Each
 * result then arrives through rightAnswer or wrongAnswer. Either one records the result in a
 * three-slot window, refreshes the hint, and lets gameOverOrNextLevel start another round, advance
 * the level or end the game.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.jalnetor.game.JalneTorGame;

public class GameState extends State {
    /**
     * The phase gates the Go button: its listener acts only in NOT_STARTED, and resetRound is what
     * puts the phase back there.
     */
    public enum GamePlayPhase {
        NOT_STARTED,
        PLAYING_SEQUENCE,
        WAITING_FOR_PLAYER_INPUT,
    }

    DefaultButton btnGo;
    GameHud      gameHud;
    GameArea     gameArea;

    public int     level    = 1;
    public int     score;
    public int     accuracy = 100;
    /**
     * Shrinks by a factor of 0.8 per level, and the constructor applies 0.8^initialLevel, so
     * starting at level 1 gives 0.4 and at level 3 gives 0.5 × 0.512 = 0.256.
     */
    float          sequenceInterval = 0.5f;
    /**
     * This array always contains the latest three answers, with the most recent one at index 2 once it is full, and the oldest one at index 0.
     *
     * When we receive a new answer, we should set it to the lowest index that's still null.
     *
     * If no index is null, "shift" (move indices 1 and 2 to the left, and set index 2 to the new result)
     */
    public Boolean[] latestAnswers = new Boolean[] { null, null, null };

    GamePlayPhase currentPhase = GamePlayPhase.NOT_STARTED;


    /**
     * The stage becomes the input processor so the Go button receives touches; btnGo is built
     * before gameArea exists, which works because its listener reads gameArea only when tapped.
     */
    protected GameState(GameStateManager gsm, int initialLevel) {
        super(gsm);
        level = initialLevel;
        sequenceInterval *= Math.pow(0.8f, initialLevel);
        Gdx.input.setInputProcessor(stage);
        btnGo = getGoButton();
        gameHud = new GameHud(this);
        gameArea = new GameArea(this);
        stage.addActor(btnGo.getButton());
    }

    protected GameState(GameStateManager gsm) {
        this(gsm, 1);
    }

    @Override
    protected void handleInput() { }

    @Override
    protected void update(float dt) {
        gameArea.update(dt);
    }


    @Override
    protected void render(SpriteBatch sb) {
        // The play area sits 10 units above the Go button (80 + 10 = 90 with the current height)
        // and the HUD at y 700; the stage is drawn last so the button overlays both.
        gameArea.draw(sb, 0, btnGo.getButton().getHeight() + 10);
        gameHud.draw(sb, 0, 700);

        stage.draw();
    }


    private DefaultButton getGoButton () {
        final DefaultButton btn = new DefaultButton("Go!");
        btn.setUpColor(Color.valueOf("c97a53ff"));
        btn.setSize(JalneTorGame.WIDTH, 80f);
        btn.setPosition(0f, 0f);
        btn.setFontSize(.8f);
        btn.addListener( new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Ignoring taps outside NOT_STARTED keeps a second tap from restarting playback
                // while a sequence is running.
                if (currentPhase == GamePlayPhase.NOT_STARTED) {
                    currentPhase = GamePlayPhase.PLAYING_SEQUENCE;
                    btn.getButton().setText("Going...");
                    // Reusing the down colour as the up colour makes the button look held while
                    // the sequence plays.
                    btn.setUpColor(btn.getDownColor());
                    gameArea.playSequence();
                }
            }
        });
        return btn;
    }

    /**
     * Generates a fresh sequence and restores the Go button's label, colour and phase; it runs
     * after every answer except one that ends the game.
     */
    public void resetRound() {
        gameArea.generateSequence();
        btnGo.getButton().setText("Go!");
        btnGo.setUpColor(Color.valueOf("c97a53ff"));
        currentPhase = GamePlayPhase.NOT_STARTED;
    }

    public void wrongAnswer() {
        // Each miss keeps about two thirds of accuracy, rounded: 100 → 66 → 44 → 29, until
        // nextLevel restores 100.
        accuracy = Math.round(0.66f * accuracy);
        boolean answerSet = false;

        // Only the first empty slot is filled; answerSet stops later null slots in the same pass
        // from being filled too.
        for (int i = 0; i < latestAnswers.length; i++) {
            if (!answerSet && latestAnswers[i] == null) {
                latestAnswers[i] = false;
                answerSet = true;
            }
        }

        // With all three slots used, the oldest answer at index 0 is dropped, e.g. [true, true,
        // false] becomes [true, false, false].
        if (!answerSet) {
            latestAnswers = new Boolean[] { latestAnswers[1], latestAnswers[2], false }; // shift, then assign last item
        }

        gameOverOrNextLevel();
    }


    /**
     * Same window update as wrongAnswer, but it records true and leaves accuracy unchanged.
     */
    public void rightAnswer() {
        boolean answerSet = false;

        for (int i = 0; i < latestAnswers.length; i++) {
            if (!answerSet && latestAnswers[i] == null) {
                latestAnswers[i] = true;
                answerSet = true;
            }
        }

        if (!answerSet) {
            latestAnswers = new Boolean[] { latestAnswers[1], latestAnswers[2], true }; // shift, then assign last item
        }

        gameOverOrNextLevel();
    }


    /**
     * Decides only once the window is full: an empty slot means fewer than three answers so far
     * and just starts another round; three rights advance, three wrongs end the game, and a mix
     * such as [true, false, true] plays on.
     */
    private void gameOverOrNextLevel () {
        int right = 0, wrong = 0;

        // The hint is refreshed before the outcome is chosen, so nextLevel can still reset its
        // index to 0 afterwards.
        setHintText();

        for ( int i = 0; i < latestAnswers.length; i++ ) {
            if ( latestAnswers[ i ] == null ) {
                resetRound();
                return;
            }
            if ( latestAnswers[ i ] ) {
                right++;
            }
            else {
                wrong++;
            }
        }

        if ( right == 3 ) {
            nextLevel();
        }
        else if ( wrong == 3 ) {
            gameOver();
        }
        else {
            resetRound();
        }
    }


    /**
     * Hides the hint by zeroing the font alpha, then picks hintTextIndex from the current streak:
     * 1 to 3 for trailing right answers, 2 + n (3 to 5) for n trailing wrong ones.
     */
    private void setHintText() {
        gameArea.hintFont.getColor().a = 0f;

        int idx = latestAnswers.length - 1;
        Boolean latestAnswer = latestAnswers[ idx ];

        // Walks back from the end to the most recent recorded answer, since the window fills from
        // index 0 and may have empty tail slots.
        while ( idx >= 0 && latestAnswer == null ) {
            latestAnswer = latestAnswers[ idx-- ];
        }

        // when last is right, count the trailing right answers
        if ( latestAnswer != null && latestAnswer ) {
            int i, conseqAnswers = 0;

            // Nulls are skipped and counting stops at the first wrong answer, e.g. [false, true,
            // true] gives 2.
            for ( i = latestAnswers.length - 1; i >= 0; i-- ) {
                if ( latestAnswers[ i ] == null ) {
                    continue;
                }
                if ( latestAnswers[ i ] ) {
                    conseqAnswers++;
                }
                else {
                    break;
                }
            }

            gameArea.hintTextIndex = conseqAnswers;
        }
        // when last is wrong, count the trailing wrong answers
        else {
            int i, conseqAnswers = 0;

            // For [true, false, false] this counts 2, so hintTextIndex becomes 4.
            for ( i = latestAnswers.length - 1; i >= 0; i-- ) {
                if ( latestAnswers[ i ] == null ) {
                    continue;
                }
                if ( !latestAnswers[ i ] ) {
                    conseqAnswers++;
                }
                else {
                    break;
                }
            }

            gameArea.hintTextIndex = 2 + conseqAnswers;
        }
    }


    private void gameOver () {
        // A missing best score reads as -1, so even a score of 0 is stored the first time, and
        // flush persists it before the state switch.
        if ( score > JalneTorGame.prefs.getInteger( JalneTorGame.BEST_SCORE_KEY, -1 ) ) {
            JalneTorGame.prefs.putInteger( JalneTorGame.BEST_SCORE_KEY, score );
            JalneTorGame.prefs.flush();
        }
        gsm.set( new GameOverState( gsm, score, accuracy, level ) );
    }


    private void nextLevel () {
        // The level rises before the score is added, so clearing level 1 at accuracy 100 earns 2 ×
        // 125 = 250, and at accuracy 66 earns 2 × 125 × 66 / 100 = 165 with integer division.
        level++;
        sequenceInterval *= .80f;
        score += Math.round( level * 125 * accuracy / 100 );
        // Clearing the window and accuracy gives the new level a fresh three-answer run;
        // resetRound then builds its sequence after the interval has already shrunk.
        latestAnswers = new Boolean[] { null, null, null };
        accuracy = 100;
        gameArea.hintTextIndex = 0;

        resetRound();

        // Prefs keeps the larger of this and the stored value, and that value decides which levels
        // LevelSelectionState unlocks.
        Prefs.setMaxLevelReached(level);
    }


    @Override
    protected void dispose() {
        btnGo.dispose();
        gameHud.dispose();
        gameArea.dispose();
        stage.dispose();
    }
}
