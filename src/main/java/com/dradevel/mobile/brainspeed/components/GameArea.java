/*
 * Runs the memory board: four PlayButtons on the shared stage and a random order of their indices.
 * After playSequence, update lights the buttons one at a time, one per sequenceInterval, then sets
 * GameState's phase to WAITING_FOR_PLAYER_INPUT. Taps are collected in that phase, and once there
 * is one tap per button the list is checked against the order, which calls rightAnswer or
 * wrongAnswer. draw paints a grey background and a hint line that fades in. The GameState passed
 * in must already have its stage and btnGo.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalnetor.game.JalneTorGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameArea {
	/**
	 * A permutation of the button indices 0..n-1; position k is the button to press k-th.
	 */
	List<Integer> sequence;
	/**
	 * Created again each time playback finishes, so it starts empty for each attempt.
	 */
	List<Integer> userInputSequence;
	boolean playingSequence=false;
	/**
	 * The next position in sequence to light during playback.
	 */
	int playingSequenceIdx=0;
	/**
	 * Seconds added up since playback last moved a step or was reset.
	 */
	float sinceLastFrame=0f;
	String[] hintTexts={"Match the sequence 3 times in a row to level up","2 more to advance to the next level","Just one more try to level up","3 incorrect matches end the game","Careful, last try"};
	int hintTextIndex=0;
	GameState gameState;
	BitmapFont hintFont;
	Drawable btnInactiveSprite;
	Drawable btnCorrectSprite ;
	Drawable btnIncorrectSprite;
	List<PlayButton> buttons;
	Texture bk;
	/**
	 * The number of random swaps used to scramble the identity order.
	 */
	static final int NUMBER_OF_SHUFFLES=30;
	public GameArea(GameState gameState){
		this.gameState=gameState;
		hintFont=Fonts.getArial();
		Color col=Color.valueOf("dadada");
		// Alpha starts at 0 so draw can fade the hint in.
		col.a=0;
		hintFont.setColor(col);
		hintFont.getData().setScale(0.3f);
		

		btnInactiveSprite = new SpriteDrawable(new Sprite(new Texture(Gdx.files.internal("b1.png"))));
		btnCorrectSprite  = new SpriteDrawable(new Sprite(new Texture(Gdx.files.internal("b2.png"))));
		btnIncorrectSprite= new SpriteDrawable(new Sprite(new Texture(Gdx.files.internal("b3.png"))));
		buttons=getButtons();
		for(ImageButton btn: buttons){
			gameState.stage.addActor(btn);
		}
		// The background height is the game height minus the Go button's height minus 120.
		Pixmap pixmap=new Pixmap(JalneTorGame.WIDTH, (int)(JalneTorGame.HEIGHT-this.gameState.btnGo.getButton().getHeight())-120,Pixmap.Format.RGB888);
		pixmap.setColor(Color.valueOf("9e9e9e"));
		pixmap.fill();
		bk=new Texture(pixmap);
		pixmap.dispose();
		
		generateSequence();
	}
	/**
	 * Starts from the identity order and swaps two distinct positions 30 times; e.g. [0,1,2,3]
	 * with 1 and 3 swapped gives [0,3,2,1]. It needs at least two buttons, or the while loop below
	 * never ends.
	 */
	protected void generateSequence() {
		sequence=new ArrayList<Integer>();	
		playingSequence=false;
		sinceLastFrame=0f;
		for(int i =0;i<buttons.size();i++){
			sequence.add(i);
		}
		Random num=new Random(System.currentTimeMillis());
		for(int i=NUMBER_OF_SHUFFLES, maxSize=buttons.size(),rand1,rand2, temp=0;i>0;i--){
			rand1=num.nextInt(maxSize);
			rand2=num.nextInt(maxSize);
			
			while(rand1==rand2){				
				rand2=num.nextInt(maxSize);
			}
			//swap
			temp=sequence.get(rand1);
			sequence.set(rand1, sequence.get(rand2));
			sequence.set(rand2, temp);
		}
	}
	public void update(float dt) {
		sinceLastFrame+=dt;
		if(playingSequence){
			if(sinceLastFrame>gameState.sequenceInterval){
				// Every step after the first turns the previously lit button back to inactive.
				if(playingSequenceIdx>0)
					buttons.get(sequence.get(playingSequenceIdx-1)).getStyle().imageUp=btnInactiveSprite;
				if(playingSequenceIdx<buttons.size()){
					buttons.get(sequence.get(playingSequenceIdx++)).getStyle().imageUp=btnCorrectSprite;
					sinceLastFrame=0;
				}
			}
			// This is checked in the same frame the last button lights, so the phase switches at
			// once and that button stays lit.
			if(playingSequenceIdx>=buttons.size()){
				gameState.currentPhase=GameState.GamePlayPhase.WAITING_FOR_PLAYER_INPUT;
				playingSequenceIdx=0;
				playingSequence=false;
				userInputSequence=new ArrayList<Integer>();
			}
		}
		// Turns the last sequence button off once a full interval has passed after it lit; this
		// runs every frame, including outside playback.
		if(sinceLastFrame>gameState.sequenceInterval){
			buttons.get(sequence.get(sequence.size()-1)).getStyle().imageUp=btnInactiveSprite;
		}
		
	}
	/**
	 * Opens and closes the batch itself, so it must be called while no batch is open.
	 */
	public void draw(SpriteBatch sb,float x,float y) {
		sb.begin();
		sb.draw(bk, x, y);
		int pad=40;
		GlyphLayout hintLayout =new GlyphLayout(hintFont, hintTexts[hintTextIndex]);
		Color color =hintFont.getColor();
		// getColor returns the font's own Color, so the 0.05 step builds up across calls; it
		// reaches full alpha after about 20 draws.
		if(color.a<1)color.a+=0.05f;

		// The text wraps to the background width minus the pad and is drawn inset by the pad.
		hintLayout.setText(hintFont, hintTexts[hintTextIndex],color, bk.getWidth()-pad,1,true);
		hintFont.draw(sb, hintLayout,pad+x,hintLayout.height+y+pad);
		sb.end();
	}
	private List<PlayButton> getButtons(){
		List<PlayButton> lst=new ArrayList<PlayButton>();
		for(int i=0;i<4;i++){
			lst.add(getButton(i));
		}
		arrangeButtons(lst);
		return lst;
	}
	private void arrangeButtons(List<PlayButton> buttons) {
		float width=this.gameState.stage.getViewport().getWorldWidth();
		float height=this.gameState.stage.getViewport().getWorldHeight();
		// The vertical gap between rows is the area height minus two button heights minus 150,
		// never less than 0.
		float padding=Math.max( 0, (int)(JalneTorGame.HEIGHT-this.gameState.btnGo.getButton().getHeight())-120-(buttons.get(0).getHeight()*2)-150f);
		if(buttons.size()==4){
			for(int i=0;i<buttons.size();i++){
				ImageButton btn=buttons.get(i);
				// i%2 picks the column, and the columns are centered at a quarter and three
				// quarters of the width; at width 480, i=0 gives 120-109.09=10.91.
				float x= width/4f - btn.getWidth()/2f + ((i%2)*width/2f);
				System.out.println(height);
				// This simplifies to height/2 + padding/2 + 50 - (h+padding)*row, where
				// row=(i/2)%2, so buttons 0 and 1 form the upper row and 2 and 3 sit one button
				// height plus the gap lower.
				float y= height-btn.getHeight() - (btn.getHeight()+padding) * ((i/2)%2) - height/2f + (btn.getHeight())+padding/2f+50f;
				btn.setPosition(x, y);
			}
		} 
		
	}
	/**
	 * The listener captures idx and records a tap only in the input phase; the answer is judged
	 * when the tap count equals the button count.
	 */
	public PlayButton getButton(int idx){
		PlayButton btn= new PlayButton(btnInactiveSprite, btnCorrectSprite);
		float size=218.18181f;
		btn.setWidth(size);
		btn.setHeight(size);
		
		btn.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if(gameState.currentPhase==GameState.GamePlayPhase.WAITING_FOR_PLAYER_INPUT){
					
					userInputSequence.add(idx);
					if(userInputSequence.size()==buttons.size()){
						if(checkUserAnswers()){
							gameState.rightAnswer();
						}else{
							gameState.wrongAnswer();
						}
					}
				}
			}
			
		});
		return btn;
	}
	/**
	 * Compares tap and sequence position by position with equals, because both lists hold boxed
	 * Integers.
	 */
	private boolean checkUserAnswers() {
		for(int i=0;i<userInputSequence.size();i++){
			if(!userInputSequence.get(i).equals(sequence.get(i))){
				return false;
			}
		}
		return true;
	}
	public void setButtonsVisible(boolean visible) {
		for(ImageButton btn: buttons){
			btn.setVisible(visible);
		}
		
	}
	public void dispose() {
		bk.dispose();
		hintFont.dispose();
		((SpriteDrawable)btnInactiveSprite).getSprite().getTexture().dispose();
		((SpriteDrawable)btnCorrectSprite).getSprite().getTexture().dispose();
		((SpriteDrawable)btnIncorrectSprite).getSprite().getTexture().dispose();
		
	}
	/**
	 * Resetting the timer means the first button lights only after one full interval.
	 */
	public void playSequence() {
		playingSequence=true;
		playingSequenceIdx=0;
		sinceLastFrame=0;
		
	}
	
}
