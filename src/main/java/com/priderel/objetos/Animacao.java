/*
 * Plays a sprite-sheet animation once: the bitmap is a horizontal strip of sx-by-sy frames, update
 * moves to the next frame every speed calls, and after the last frame it hides itself. draw
 * centres the current frame on px, py.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.priderel.Game;

public class Animacao {
	private Bitmap bit;
	private int sx;
	private int sy;
	private int speed;
	private int anim_time;
	private int anim_frame;
	private int frames;
	private float px;
	private float py;
	private boolean show;
	
	public Animacao(int id, int size_x, int size_y, int v, float x, float y){
		speed = v;
		bit = Game.get_bit(id);
		sx = size_x;
		sy = size_y;
		anim_time = 0;
		anim_frame = 0;
		show = true;
		// The frame count comes from the strip width, e.g. a 300-wide bitmap with size_x 60 gives
		// 5 frames; any remainder is dropped.
		frames = bit.getWidth()/size_x;
		px = x;
		py = y;
	}
	
	public void draw(Canvas c){
		if (show){
			Paint p = new Paint();
			Rect src = new Rect(anim_frame*sx, 0, (anim_frame+1)*sx, sy);
			Rect dst = new Rect(Game.convert_px(((int)px)-sx/2, Game.HORIZONTAL), 
								Game.convert_px(((int)py)-sy/2, Game.VERTICAL),
								Game.convert_px(((int)px)+sx/2, Game.HORIZONTAL),
								Game.convert_px(((int)py)+sy/2, Game.VERTICAL));
			c.drawBitmap(bit, src, dst, p);
		}
	}
	
	public void set_show(boolean b){
		anim_time = 0;
		anim_frame = 0;
		show = b;
	}
	
	public boolean get_show(){
		return show;
	}
	
	public void update(){
		if (show){
			anim_time++;
			if (anim_time >= speed){
				anim_time = 0;
				anim_frame++;
				// Past the last frame the animation hides and resets to frame 0, so it stays
				// hidden until set_show(true).
				if (anim_frame >= frames)
					set_show(false);
			}
		}
	}
	
}
