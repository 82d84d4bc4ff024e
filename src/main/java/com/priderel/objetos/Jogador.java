/*
 * Player figure that stands on the ground, jumps and kicks, drawn as a body bitmap with a separate
 * head bitmap on top. set_forca starts a move by raising press_jump or press_kick and setting the
 * phase counter kick_time to 0. Each update then applies gravity from Objeto, picks a head bitmap
 * from pb, and advances the jump or kick sequence by one step. Within a phase, anim_time counts
 * updates. During a kick, the knee and foot heights and a rising-then-decaying force are exposed
 * through getters.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.priderel.Game;
import com.priderel.R;
import com.priderel.estruturas.GameView;

public class Jogador extends Objeto {
	/**
	 * Height from the feet (pos y) up to the top of the head, used by get_cabeca.
	 */
	public static final int TAM_Y = 152;
	/**
	 * Knee and foot heights for successive kick phases; y grows downward, so larger values sit
	 * lower.
	 */
	public static final float JOELHO_1 = 606;
	public static final float PE_1 = 626;
	public static final float JOELHO_2 = 589;
	public static final float PE_2 = 618;
	public static final float JOELHO_3 = 572;
	public static final float FORCAJUMP = 550;
	public static final float FORCAKICK = 450;
	
	private float forca;
	public boolean kicking = false;
	public boolean jumping = false;
	public boolean press_kick = false;
	public boolean press_jump = false;
	private int kick_time = -1;
	private int anim_time = 0;
	private boolean left = false;
	public boolean peon = false;
	private float p_joelho;
	private float p_pe;
	private Bitmap bit;
	private Bitmap bit_cabeca;
	/**
	 * Offset of the head bitmap below the body's top edge: 9 when standing, 12 in the crouch
	 * frame, 0 in the air.
	 */
	private int cabeca_dif = 9;
	/**
	 * Which of the four head bitmaps is loaded, so update fetches a new one only when the choice
	 * changes.
	 */
	private int head = 2;

	public int get_cabeca() {
		return (int) (pos.get_y() - TAM_Y);
	}

	public boolean is_cabeca() {
		return velocidade.get_y() < 0;
	}

	public Jogador(int x, int y) {
		super(x, y);
		forca = 0;
		p_joelho = JOELHO_3;
		bit = Game.get_bit(R.drawable.jogador);
		bit_cabeca = Game.get_bit(R.drawable.jogadorh2);
	}

	public int get_forca() {
		return (int) forca;
	}

	public void set_forca(float f, boolean j, float b_x) {
		// Selects the mirrored kick frames when b_x exceeds 240.
		if (b_x > 240)
			left = true;
		else
			left = false;

		if (j) {
			press_jump = true;
		} else {
			press_kick = true;
		}
		// anim_time is not reset here, so the first phase may start counting from a leftover
		// value.
		kick_time = 0;
		forca = f;
	}

	public int get_joelho() {
		return (int) p_joelho;
	}

	public int get_pe() {
		return (int) p_pe;
	}

	public void draw(Canvas c) {
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		int x = (int) pos.get_x();
		int y = (int) pos.get_y();
		int sx = bit.getWidth();
		int sy = bit.getHeight();
		Rect src = new Rect(0, 0, 80, 160);
		// The body is anchored bottom-centre: pos x is its middle and pos y its feet, at the
		// bitmap's own size.
		Rect dst = new Rect(Game.convert_px(x - sx / 2, Game.HORIZONTAL), Game.convert_px(y
				- sy, Game.VERTICAL), Game.convert_px(sx / 2 + x, Game.HORIZONTAL), Game.convert_px(y, Game.VERTICAL));
		c.drawBitmap(bit, src, dst, p);
		src.set(0, 0, 44, 46);
		// The 44 by 46 head sits 19 units in from the body's left edge and cabeca_dif below its
		// top.
		dst.set(Game.convert_px(x - sx / 2 + 19, Game.HORIZONTAL),
				Game.convert_px(y - sy + cabeca_dif, Game.VERTICAL), Game.convert_px(x
						- sx / 2 + 63, Game.HORIZONTAL), Game.convert_px(
						y - sy + cabeca_dif + 46, Game.VERTICAL));
		c.drawBitmap(bit_cabeca, src, dst, p);
	}

	public void update(int pb) {
		// A bounce factor of zero makes landing stop the player instead of rebounding.
		super.gravidade(0);
		int y = (int) pos.get_y();
		int sy = bit.getHeight();

		// Once the last air frame (phase 4) is shown and the feet are back on the ground, the jump
		// moves to crouch phase 5; gravidade clamps y to POS_CHAO, so the equality can hold.
		if (press_jump && jumping && y == GameView.POS_CHAO && kick_time == 4)
			kick_time = 5;

		// pb is measured against the sprite top y - sy: more than 55 below it gives head 1, 28 to
		// 55 gives head 2, 1 to 27 gives head 3, and at or above the top gives head 4.
		if (pb > y - sy + 55) {
			if (head != 1) {
				head = 1;
				bit_cabeca = Game.get_bit(R.drawable.jogadorh1);
			}
		} else if (pb > y - sy + 27) {
			if (head != 2) {
				head = 2;
				bit_cabeca = Game.get_bit(R.drawable.jogadorh2);
			}
		} else if (pb > y - sy) {
			if (head != 3) {
				head = 3;
				bit_cabeca = Game.get_bit(R.drawable.jogadorh3);
			}
		} else if (pb <= y - sy) {
			if (head != 4) {
				head = 4;
				bit_cabeca = Game.get_bit(R.drawable.jogadorh4);
			}
		}

		if (press_jump) {
			press_kick = false;
			kicking = false;
			anim_time++;
			if (kick_time == 0) {
				jumping = true;
				cabeca_dif = 12;
				bit = Game.get_bit(R.drawable.jogadorjump1);
				kick_time++;
			} else if (kick_time == 1) {
				// Launches once anim_time reaches 3, setting an upward speed of 150 through hit.
				if (anim_time >= 3) {
					cabeca_dif = 0;
					bit = Game.get_bit(R.drawable.jogadorjump2);
					kick_time++;
					hit(-150, 0, 0);
				}
			} else if (kick_time == 2) {
				// Waits for the top of the arc, where vertical speed stops being negative.
				if (velocidade.get_y() >= 0) {
					kick_time = 3;
					anim_time = 0;
					cabeca_dif = 0;
					bit = Game.get_bit(R.drawable.jogadorjump3);
				}
			} else if (kick_time == 3) {
				if (anim_time >= 2) {
					cabeca_dif = 0;
					bit = Game.get_bit(R.drawable.jogadorjump4);
					kick_time++;
				}
			} else if (kick_time == 5) {
				cabeca_dif = 12;
				bit = Game.get_bit(R.drawable.jogadorjump1);
				kick_time++;
				anim_time = 0;
			} else if (kick_time >= 6) {
				// anim_time was reset in phase 5, so the jump ends two updates later.
				if (anim_time == 2) {
					bit = Game.get_bit(R.drawable.jogador);
					cabeca_dif = 9;
					kick_time = 0;
					anim_time = 0;
					press_jump = false;
					jumping = false;
				}
			}
		} else if (press_kick) {
			anim_time++;
			if (kick_time == 0) {
				kicking = true;
				peon = true;
				if (left)
					bit = Game.get_bit(R.drawable.jogadorkick1l);
				else
					bit = Game.get_bit(R.drawable.jogadorkick1);
				cabeca_dif = 9;
				p_joelho = JOELHO_1;
				p_pe = PE_1;
				kick_time++;
			} else if (kick_time == 1) {
				if (anim_time >= 2) {
					if (left)
						bit = Game.get_bit(R.drawable.jogadorkick2l);
					else
						bit = Game.get_bit(R.drawable.jogadorkick2);
					cabeca_dif = 9;
					p_joelho = JOELHO_2;
					p_pe = PE_2;
					kick_time++;
					anim_time = 0;
				}
			} else if (kick_time == 2) {
				if (anim_time >= 2) {
					peon = false;
					// Example: set_forca with 300 gives 412.5 here; in phase 3, anim_time then
					// counts 1, 2, 3, so forca falls to 312.5, then 112.5, then -187.5, which is
					// clamped to 0 and ends the kick.
					forca += 112.5F;
					if (left)
						bit = Game.get_bit(R.drawable.jogadorkick3l);
					else
						bit = Game.get_bit(R.drawable.jogadorkick3);
					cabeca_dif = 9;
					p_joelho = JOELHO_3;
					kick_time++;
					anim_time = 0;
				}
			} else if (kick_time == 3) {
				forca -= anim_time * 100;
				if (forca <= 0) {
					kicking = false;
					kick_time++;
					forca = 0;
					anim_time = 0;
				}
			} else if (kick_time == 4) {
				// Phases 4 to 6 replay the kick frames in reverse, two updates each.
				if (anim_time >= 2) {
					if (left)
						bit = Game.get_bit(R.drawable.jogadorkick2l);
					else
						bit = Game.get_bit(R.drawable.jogadorkick2);
					cabeca_dif = 9;
					kick_time++;
					anim_time = 0;
				}
			} else if (kick_time == 5) {
				if (anim_time >= 2) {
					if (left)
						bit = Game.get_bit(R.drawable.jogadorkick1l);
					else
						bit = Game.get_bit(R.drawable.jogadorkick1);
					cabeca_dif = 9;
					kick_time++;
					anim_time = 0;
				}
			} else if (kick_time >= 6) {
				if (anim_time >= 2) {
					bit = Game.get_bit(R.drawable.jogador);
					cabeca_dif = 9;
					kick_time = 0;
					anim_time = 0;
					press_kick = false;
				}
			}
		} else {
			// With no move pending, any leftover pose returns to standing; the comparison against
			// Game.get_bit for the standing drawable skips the reset while already standing.
			if (bit != Game.get_bit(R.drawable.jogador)) {
				bit = Game.get_bit(R.drawable.jogador);
				cabeca_dif = 9;
				kick_time = 0;
				anim_time = 0;
				jumping = false;
				kicking = false;
				press_kick = false;
				press_jump = false;
			}
		}

	}

	/**
	 * Returns to the standing pose with no force; left, peon, p_pe and head keep their values.
	 */
	public void restart() {
		forca = 0;
		cabeca_dif = 9;
		bit = Game.get_bit(R.drawable.jogador);
		p_joelho = JOELHO_3;
		press_kick = false;
		press_jump = false;
		anim_time = 0;
		kick_time = 0;
		jumping = false;
		kicking = false;
	}
}
