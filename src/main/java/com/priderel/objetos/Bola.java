/*
 * Moves and draws the ball. update caps horizontal speed at 20 and passes a negative force to hit
 * when the ball's next downward step crosses the knee, foot or head line. Otherwise it applies
 * gravity and holds x between 230 and 250. hit scores, plays a sound, nudges x off the bound the
 * ball rests on and passes the force to Objeto.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.priderel.Game;
import com.priderel.R;
import com.priderel.estruturas.GameView;

public class Bola extends Objeto{
	
	private Bitmap bit;
	
	public Bola(int x, int y) {
		super(x, y);
		bit = Game.get_bit(R.drawable.bola);
	}

	public void draw(Canvas c) {
		Paint p = new Paint();
		Rect src = new Rect(0, 0, 30, 30);
		
		// The ball is drawn 30 units wide, centred on x, with y as its bottom edge.
		Rect dst = new Rect(Game.convert_px((int)(get_x()-15.0f), Game.HORIZONTAL),
							Game.convert_px((int)(get_y()-30.0f), Game.VERTICAL),
							Game.convert_px((int)(get_x()+15.0f), Game.HORIZONTAL),
							Game.convert_px((int)(get_y()), Game.VERTICAL));
		c.drawBitmap(bit, src, dst, p);
	}

	public void update(int forca, int joelho, int cabeca, boolean kick, boolean jump, boolean pe, int pepos) {
		if (velocidade.get_x() > 20){
			velocidade.set(20, velocidade.get_y());
		} else if (velocidade.get_x() < -20){
			velocidade.set(-20, velocidade.get_y());
		}
		
		float tempo = (System.currentTimeMillis() - GameView.ultimo_tempo ) / 1000.0f;
		
		if (forca > 0){
			int py = (int) pos.get_y();
			int npy = (int) (py + (velocidade.get_y() * tempo));
			
			// A contact needs the ball to be falling and to cross the line during this step. For
			// example, py 400, npy 415 and joelho 410 snap y to 410. The knee is checked before
			// the foot and the head.
			if (kick && (forca > 0) && (py <= joelho) && (npy >= joelho) && (velocidade.get_y() > 0)){
				pos.set(pos.get_x(), joelho);
				hit(-forca, 1, 20);
				return;
			}
			
			if (pe && (forca > 0) && (py <= pepos) && (npy >= pepos) && (velocidade.get_y() > 0)){
				pos.set(pos.get_x(), pepos);
				// Foot contact uses two thirds of the force: forca 300 gives -200.
				hit(-(forca*2)/3, 1, 20);
				return;
			}
			
			if (jump && (forca > 0) && (py <= cabeca) && (npy >= cabeca) && (velocidade.get_y() > 0)){
				pos.set(pos.get_x(), cabeca);
				hit(-550, 1, 0);
				return;
			}
		}
		
		gravidade(0.6f);
		
		if (pos.get_x() > 250){
			pos.set(250, pos.get_y());
			velocidade.set(0, velocidade.get_y());
		} else if (pos.get_x() < 230){
			pos.set(230, pos.get_y());
			velocidade.set(0, velocidade.get_y());
		}
		
	}
	
	public void restart(float p){
		pos.set(pos.get_x(), p);
		velocidade.set(0, 0);
	}
	
	@Override
	public void hit(float forca, int point, int mx){
		Game.play_sound(R.raw.bola, false, 1);
		if (GameView.pontos == Integer.MAX_VALUE - point)
			GameView.pontos = Integer.MAX_VALUE;
		else 
			GameView.pontos += point;
	
		// The ball is pushed inward by mx only when it sits exactly on a bound.
		if (pos.get_x() == 230){
			velocidade.set(velocidade.get_x() + mx, velocidade.get_y());
		} else if (pos.get_x() == 250){
			velocidade.set(velocidade.get_x() - mx, velocidade.get_y());
		}
		
		super.hit(forca, point, mx);
	}
}
