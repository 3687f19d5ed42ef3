/*
 * Draws the top bar. It shows level, accuracy and score read from GameState, plus a panel of tick
 * or cross icons for the entries in latestAnswers. The constructor also sets GameState's accuracy
 * to 100 and score to 0, so building a hud resets those values. draw opens and closes the batch
 * itself.
 */
package com.dradevel.mobile.brainspeed.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dradevel.mobile.brainspeed.i18n.Labels;
import com.jalnetor.game.JalneTorGame;

public class GameHud {
	GameState gameState;
	BitmapFont smallFont;
	BitmapFont mediumFont;
	BitmapFont largeFont;
	Texture bk;
	Texture livesBk;
	Texture wrongAnswer;
	Texture rightAnswer;
	
	public GameHud(GameState gameState){
		this.gameState=gameState;
		smallFont=Fonts.getArial();
		smallFont.setColor(Color.valueOf("c97a53"));
		smallFont.getData().setScale(0.15f);
		mediumFont=Fonts.getArial();
		mediumFont.setColor(Color.valueOf("b3b3b3"));
		mediumFont.getData().setScale(0.3f);
		largeFont=Fonts.getArial();
		largeFont.setColor(Color.valueOf("e09900"));
		largeFont.getData().setScale(1);
				
		// The bar spans the full game width and is 100 high.
		Pixmap pixmap=new Pixmap(JalneTorGame.WIDTH, 100,Pixmap.Format.RGB888);
		pixmap.setColor(Color.valueOf("43454d"));
		pixmap.fill();
		bk=new Texture(pixmap);
		pixmap.dispose();
		
		Pixmap pixmap1=new Pixmap(150, 70,Pixmap.Format.RGB888);
		pixmap1.setColor(Color.valueOf("373b47"));
		pixmap1.fill();
		livesBk=new Texture(pixmap1);
		pixmap1.dispose();
		this.gameState.accuracy=100;
		this.gameState.score=0;
		
		wrongAnswer=new Texture(Gdx.files.internal("not-ok.png"));
		rightAnswer=new Texture(Gdx.files.internal("ok.png"));
	}
	public void draw(SpriteBatch sb,float x,float y) {
		sb.begin();
		sb.draw(bk, x, y);	
		// The lives panel is right-aligned, 10 from the bar's right edge and 10 above its bottom.
		sb.draw(livesBk, (bk.getWidth()+x)-livesBk.getWidth()-10, y+10);		
		smallFont.draw(sb, Labels.get("Level"), 22+x, 87+y);
		smallFont.draw(sb, Labels.get("Accuracy"), 133+x, 85+y);
		smallFont.draw(sb, Labels.get("Score"), 133+x, 48+y);
		
		largeFont.draw(sb, Labels.get((gameState.level)+""), 20+x, 70+y);
		mediumFont.draw(sb, Labels.get((gameState.accuracy)+"%"), 133+x, 70+y);		
		mediumFont.draw(sb, Labels.get((gameState.score)+""), 133+x, 35+y);
		
		// A null entry draws nothing, true draws the tick and false the cross. Icons run rightward
		// from the panel's left edge in steps of the tick's width; entry 2 sits two widths in.
		for(int i=0;i<gameState.latestAnswers.length;i++){
			if(gameState.latestAnswers[i]!=null){
				if(gameState.latestAnswers[i]){
					sb.draw(rightAnswer,(rightAnswer.getWidth()*i)+x +(bk.getWidth()-livesBk.getWidth()-10),y+20);
				}else{
					sb.draw(wrongAnswer,(rightAnswer.getWidth()*i)+x+(bk.getWidth()-livesBk.getWidth()-10),y+20);
				}
			}
		}
		sb.end();
	}
	
	public void dispose() {
		smallFont.dispose();
		mediumFont.dispose();
		largeFont.dispose();
		bk.dispose();
		livesBk.dispose();
		wrongAnswer.dispose();
		rightAnswer.dispose();
	}
	
}
