/*
 * Bird that moves sideways by a fixed step each update and flaps through a sprite sheet. update
 * tests the bird's box against the ball's box. The first overlap multiplies the bird's speed by
 * four, adds one to BIRD_HIT and knocks the ball. After that, on stays false, so later overlaps
 * only replay the sound and the hit bitmap.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.priderel.Game;
import com.priderel.R;

public class Passaro extends Objeto {
	private Bitmap bit;
	private int anim_frame;
	private int anim_time;
	private int dir;
	private boolean on;

	public Passaro(int x, int y, int d, int id) {
		super(x, y);
		dir = d;
		// Velocity is added whole each update, so d is units per frame, not per second.
		velocidade.set(d, 0);
		on = true;
		if (d < 0)
			bit = Game.flip(Game.get_bit(id), Game.HORIZONTAL);
		else
			bit = Game.get_bit(id);
		anim_frame = 0;
		anim_time = 0;
	}

	public void draw(Canvas c) {
		Paint p = new Paint();
		Rect src;
		// Frames 0 to 3 map to sheet columns 0, 1, 2, 1; odd frames reuse column 1 (x 60 to 120).
		if (anim_frame % 2 != 0)
			src = new Rect(60, 0, 120, 30);
		else
			src = new Rect(anim_frame * 60, 0, (anim_frame + 1) * 60, 30);
		Rect dst = new Rect(Game.convert_px((int) get_x() - 30, Game.HORIZONTAL),
				Game.convert_px((int) get_y() - 30, Game.VERTICAL), Game.convert_px(
						(int) get_x() + 30, Game.HORIZONTAL), Game.convert_px((int) get_y(),
						Game.VERTICAL));
		c.drawBitmap(bit, src, dst, p);
	}

	public void update(Bola bola) {
		Rect bi = new Rect((int) get_x() - 30, (int) get_y() - 30, (int) get_x() + 30, (int) get_y());
		Rect bo = new Rect((int) bola.get_x() - 15, (int) bola.get_y() - 30, (int) bola.get_x() + 15, (int) bola.get_y());
		if (bi.intersect(bo)) {
			Game.play_sound(R.raw.duck, false, 1F);
			if (dir < 0)
				bit = Game.flip(Game.get_bit(R.drawable.duck2), Game.HORIZONTAL);
			else
				bit = Game.get_bit(R.drawable.duck2);
			if (on) {
				velocidade.set(velocidade.get_x() * 4, 0);
				Game.put_data(Game.BIRD_HIT, Game.get_data(Game.BIRD_HIT) + 1);
			}
			// A ball below the bird gets zero vertical speed; a ball above it is sent upward at
			// 600.
			if (bola.get_y() > get_y()) {
				if (on)
					bola.hit(0, 1, 0);
			} else {
				if (on)
					bola.hit(-600, 1, 0);
			}
			on = false;
		}
		pos.trans(velocidade);
		anim_time++;
		if (on) {
			if (anim_time >= 4) {
				anim_frame++;
				if (anim_frame >= 4)
					anim_frame = 0;
				anim_time = 0;
			}
		} else {
			// After the hit, flapping advances every 2 updates instead of every 4.
			if (anim_time >= 2) {
				anim_frame++;
				if (anim_frame >= 4)
					anim_frame = 0;
				anim_time = 0;
			}
		}
	}	
}
