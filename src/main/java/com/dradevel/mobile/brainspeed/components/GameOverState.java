/*
 * The game-over screen. It shows the final score and, if one is stored, the best score from
 * preferences, with MENU and REPLAY buttons that swap the state through gsm.set. The constructor
 * gives the stage the input focus. When the player is signed in, it submits the score and unlocks
 * every achievement whose level threshold was reached.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.JalneTorGame;

import java.text.NumberFormat;
import java.util.Locale;

public class GameOverState extends State{
	int score;
	int accuracy;
	int level;
	BitmapFont smallFont;
	BitmapFont mediumFont;
	BitmapFont largeFont;
	Texture bk;
	DefaultButton btnMenu;
	DefaultButton btnReplay;
	/**
	 * Score, accuracy and level are copied in at construction; render reads score and the
	 * achievement check reads level.
	 */
	protected GameOverState(GameStateManager gsm,int score,int accuracy,int level) {
		super(gsm);
		this.score=score;
		this.accuracy=accuracy;
		this.level=level;
		smallFont=Fonts.getArial();
		smallFont.setColor(Color.valueOf("b3b3b3"));
		smallFont.getData().setScale(0.35f);
		mediumFont=Fonts.getArial();
		mediumFont.setColor(Color.valueOf("c97a53"));
		mediumFont.getData().setScale(0.5f);
		largeFont=Fonts.getArial();
		largeFont.setColor(Color.valueOf("e09900"));
		largeFont.getData().setScale(0.7f);
		
		// A fixed 384x400 panel that render centers at (240,400).
		Pixmap pixmap=new Pixmap(384, 400,Pixmap.Format.RGB888);
		pixmap.setColor(Color.valueOf("43454d"));
		pixmap.fill();
		bk=new Texture(pixmap);
		pixmap.dispose();
		
		// Two 200-wide buttons side by side, with the table centered at (240,240).
		Table table=new Table();
		table.setWidth(bk.getWidth());
		
		btnMenu=getMenuButton();
		btnReplay=getReplayButton();		
		table.add(btnMenu.getButton()).width(200);
		table.center();
		table.add(btnReplay.getButton()).width(200);
		table.setWidth(JalneTorGame.WIDTH);
		table.setPosition(240,240,Align.center);
		
		// Without this the stage, and so the buttons, would receive no touches.
		Gdx.input.setInputProcessor(stage);	
		stage.addActor(table);
		// send data to Google Play Games
		if(this.gsm.game.actionResolver.getSignedInGPGS()){
			this.gsm.game.actionResolver.submitScoreGPGS(score);
			// The thresholds stack: a level of 12 unlocks the 3, 5 and 10 achievements, and each
			// unlock is requested on every game over.
			if(level>=3){
				gsm.game.actionResolver.unlockAchievementGPGS(JalneTorGame.ACH_BEGINNER);
			}
			if(level>=5){
				gsm.game.actionResolver.unlockAchievementGPGS(JalneTorGame.ACH_QUICK_EYE);
			}
			if(level>=10){
				gsm.game.actionResolver.unlockAchievementGPGS(JalneTorGame.ACH_BRAINIAC);
			}
			if(level>=15){
				gsm.game.actionResolver.unlockAchievementGPGS(JalneTorGame.ACH_PRECOG);
			}
			if(level>=20){
				gsm.game.actionResolver.unlockAchievementGPGS(JalneTorGame.ACH_JEDI_MASTER);
			}
		}
	}
	private DefaultButton getReplayButton() {
		DefaultButton btn=new DefaultButton("REPLAY");
		btn.setFontSize(0.3f);
		btn.setPosition(0, 0);
		btn.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// REPLAY starts a new GameState rather than reusing the old one.
				gsm.set(new GameState(gsm));
				
			}});		
		return btn;		
	}
	private DefaultButton getMenuButton() {
		DefaultButton btn=new DefaultButton("MENU");
		btn.setFontSize(0.3f);
		btn.setPosition(0, 0);
		btn.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				gsm.set(new MenuState(gsm));
			}});		
		return btn;
	}
	/**
	 * Input is left empty because the stage handles the buttons.
	 */
	@Override
	protected void handleInput() {
		
	}

	@Override
	protected void update(float dt) {
		
	}
	@Override
	protected void render(SpriteBatch sb) {
		// Centers the panel: 240-192=48 and 400-200=200.
		float x=240-(bk.getWidth()/2);
		float y=400-(bk.getHeight()/2);
		
		sb.begin();
		sb.draw(bk, x , y);	
		String txt="GAME OVER";
		int pad=20;
		// Each line is centered across the panel width and placed at a fixed offset below the
		// panel's top, minus the pad.
		GlyphLayout titleLayout=new GlyphLayout(largeFont,txt,largeFont.getColor(),bk.getWidth(),Align.center,true);
		largeFont.draw(sb,titleLayout , x,bk.getHeight()+y-pad);
		txt="Your score was";
		GlyphLayout scoreLabelLayout=new GlyphLayout(smallFont,txt,smallFont.getColor(),bk.getWidth(),Align.center,true);
		smallFont.draw(sb, scoreLabelLayout, x, bk.getHeight()+y-100-pad);
		// Locale.US grouping turns 12345 into "12,345".
		txt=NumberFormat.getNumberInstance(Locale.US).format(score);
		GlyphLayout scoreLayout=new GlyphLayout(mediumFont,txt,mediumFont.getColor(),bk.getWidth(),Align.center,true);
		mediumFont.draw(sb, scoreLayout, x, bk.getHeight()+y-140-pad);
		// -1 is the default when the key is missing, so the best-score lines show only once a
		// value has been stored.
		if(-1!=JalneTorGame.prefs.getInteger(JalneTorGame.BEST_SCORE_KEY, -1)){
			txt="Best score is";
			GlyphLayout bestLabelLayout=new GlyphLayout(smallFont,txt,smallFont.getColor(),bk.getWidth(),Align.center,true);
			smallFont.draw(sb, bestLabelLayout, x, bk.getHeight()+y-200-pad);
			
			txt=NumberFormat.getNumberInstance(Locale.US).format(JalneTorGame.prefs.getInteger(JalneTorGame.BEST_SCORE_KEY));
			GlyphLayout bestLayout=new GlyphLayout(mediumFont,txt,mediumFont.getColor(),bk.getWidth(),Align.center,true);
			mediumFont.draw(sb, bestLayout, x, bk.getHeight()+y-240-pad);
		}
		
		sb.end();
		// The stage is drawn after the batch ends, so the buttons sit on top of the panel.
		stage.draw();
	}

	@Override
	protected void dispose() {
		smallFont.dispose();
		mediumFont.dispose();
		largeFont.dispose();
		bk.dispose();
		btnMenu.dispose();
		btnReplay.dispose();
		stage.dispose();
	}

}
