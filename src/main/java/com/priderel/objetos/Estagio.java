/*
 * Draws and animates the stage background. The constructor picks the sky from the current hour and
 * sets dia_time to 1, 2 or 3. On each call, update rechecks the hour and, when the next period
 * begins, cross-fades to its sky; it also jiggles the crowd and scrolls the clouds. draw stacks
 * sky, clouds, backdrop, crowd, fence and ground in that order, so later layers cover earlier
 * ones.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.priderel.Game;
import com.priderel.R;

import java.util.Calendar;

public class Estagio {
	
	/**
	 * These are the hours when day, afternoon and night begin, compared with Calendar.HOUR_OF_DAY
	 * (0 to 23).
	 */
	public static final int DIA = 6;
	public static final int TARDE = 17;
	public static final int NOITE = 19;
	private int dia_time;
	private Bitmap arvore;
	private Bitmap chao;
	private Bitmap ceu;
	private Bitmap ceu2;
	private Bitmap pessoas;
	private Bitmap grade;
	private Bitmap nuvem;
	private Bitmap fundo;
	private int anim_time;
	private int people_time = 0;
	private int nuvem_X;
	private int day_alpha;
	private int people;
	private Calendar calen;
	
	public Estagio(){
		calen = Calendar.getInstance();
		int hora = calen.get(Calendar.HOUR_OF_DAY);
		
		ceu2 = null;
		// Night wraps past midnight, so it is tested first. For example, hour 2 gives ceu3 and
		// dia_time 3, and hour 18 gives ceu2 and dia_time 2.
		if (hora >= NOITE || hora < DIA){
			ceu = Game.get_bit(R.drawable.ceu3);
			dia_time = 3;
		} else if (hora >= TARDE){
			ceu = Game.get_bit(R.drawable.ceu2);
			dia_time = 2;
		} else if (hora >= DIA){
			ceu = Game.get_bit(R.drawable.ceu);
			dia_time = 1;
		}
		
		chao = Game.get_bit(R.drawable.chao);
		grade = Game.get_bit(R.drawable.grade);
		fundo = Game.get_bit(R.drawable.fundo2);
		pessoas = Game.get_bit(R.drawable.pessoas);
		nuvem = Game.get_bit(R.drawable.nuvem);
		nuvem_X = 0;
		people = -5;
	}
	
	public int get_dia(){
		return dia_time;
	}
	
	public void draw(Canvas c){
		Paint p = new Paint();
		Rect src = new Rect(0, 0, 480, 415);
		Rect dst = new Rect(0, 0, Game.convert_px(480, Game.HORIZONTAL), Game.convert_px(415, Game.VERTICAL));
		
		// While a fade runs, ceu2 is the incoming sky, drawn over ceu with complementary alpha so
		// the two always sum to 255.
		if (ceu2 != null){
			Paint c1 = new Paint();
			c1.setAlpha(255-day_alpha);
			Paint c2 = new Paint();
			c2.setAlpha(day_alpha);
			
			c.drawBitmap(ceu, src, dst, c1);
			c.drawBitmap(ceu2, src, dst, c2);
		}
		else 
			c.drawBitmap(ceu, src, dst, p);

		p.setAlpha(140);
		src.set(0, 0, 480, 200);
		// Two copies of the cloud strip, one at nuvem_X and one a screen width to its left, keep
		// the sky covered as nuvem_X runs from 0 to 479.
		dst.set(	Game.convert_px(nuvem_X, Game.HORIZONTAL), 
					Game.convert_px(480-200-52, Game.VERTICAL), 
					Game.convert_px(nuvem_X+480, Game.HORIZONTAL), 
					Game.convert_px(428, Game.VERTICAL));
		c.drawBitmap(nuvem, src, dst, p);
		dst.set(	Game.convert_px(nuvem_X-480, Game.HORIZONTAL), 
				Game.convert_px(480-200-52, Game.VERTICAL), 
				Game.convert_px(nuvem_X, Game.HORIZONTAL), 
				Game.convert_px(428, Game.VERTICAL));
		c.drawBitmap(nuvem, src, dst, p);
		
		
		p.setAlpha(255);
		src.set(0, 0, 480, 300);
		dst.set(	0, 
					Game.convert_px(480-140, Game.VERTICAL), 
					Game.convert_px(480, Game.HORIZONTAL), 
					Game.convert_px(480+140+20, Game.VERTICAL));
		c.drawBitmap(fundo, src, dst, p);
		dst.set(	Game.convert_px(people, Game.HORIZONTAL), 
					Game.convert_px(480-140, Game.VERTICAL), 
					Game.convert_px(480+people, Game.HORIZONTAL), 
					Game.convert_px(480+140+20, Game.VERTICAL));
		c.drawBitmap(pessoas, src, dst, p);
		
		src.set(0, 0, 480  , 312);
		dst.set(	0, 
					Game.convert_px(420+120, Game.VERTICAL), 
					Game.convert_px(480, Game.HORIZONTAL), 
					Game.convert_px(480+216+156, Game.VERTICAL));
		c.drawBitmap(grade, src, dst, p);

		p.setColor(Color.rgb(152, 94, 63));
		// A brown fill covers the area below the fence, and the chao strip is then drawn over its
		// top edge.
		c.drawRect(0, Game.convert_px(640, Game.VERTICAL), Game.convert_px(480, Game.HORIZONTAL),
				Game.convert_px(800, Game.VERTICAL), p);
		src.set(0, 0, 480  , 46);
		dst.set(	0, 
					Game.convert_px(624, Game.VERTICAL), 
					Game.convert_px(480, Game.HORIZONTAL), 
					Game.convert_px(670, Game.VERTICAL));
		
		c.drawBitmap(chao, src, dst, p);

	}
	
	public void update(){
		calen = Calendar.getInstance();
		int hora = calen.get(Calendar.HOUR_OF_DAY);
		
		if (dia_time == 1){
			if (hora >= TARDE){
				if (ceu2 == null){
					day_alpha = 0;
					ceu2 = Game.get_bit(R.drawable.ceu2);
				}
				// The fade advances by 5 per update, so 50 updates reach 250. The new sky then
				// replaces ceu, and ceu2 is cleared to end the fade.
				day_alpha += 5;
				if (day_alpha >= 250){
					dia_time = 2;
					ceu = ceu2;
					ceu2 = null;
				}
			}
		} else if (dia_time == 2){
			if (hora >= NOITE){
				if (ceu2 == null){
					day_alpha = 0;
					ceu2 = Game.get_bit(R.drawable.ceu3);
				}
				day_alpha += 5;
				if (day_alpha >= 250){
					dia_time = 3;
					ceu = ceu2;
					ceu2 = null;
				}
			}
		} else if (dia_time == 3){
			// Night ends only between DIA and TARDE, because hours after midnight are below NOITE
			// and would not trigger a change.
			if (hora >= DIA && hora < TARDE){
				if (ceu2 == null){
					day_alpha = 0;
					ceu2 = Game.get_bit(R.drawable.ceu);
				}
				day_alpha += 5;
				if (day_alpha >= 250){
					dia_time = 1;
					ceu = ceu2;
					ceu2 = null;
				}
			}
		}
		
		anim_time++;
		if (anim_time == 8){
			anim_time = 0;
			// Every 8 updates the crowd offset steps through -5, 0, -5, -10, -5 and so on;
			// people_time records which side it swings to next.
			if (people == -5 && people_time == 0){
				people = 0;
				people_time = 1;
			} else if (people == -5 && people_time == 1){
				people = -10;
				people_time = 0;
			} else if (people == 0 || people == -10) {
				people = -5;
			}
		}
		
		nuvem_X++;
		if (nuvem_X >= 480)
			nuvem_X = 0;
	}
}
