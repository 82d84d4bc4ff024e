/*
 * Base for moving objects: a position vector and a velocity vector. gravidade advances them using
 * elapsed wall-clock time and stops them at the ground line; hit replaces the vertical speed.
 */
package com.priderel.objetos;

import com.priderel.estruturas.GameView;
import com.priderel.estruturas.Vetor;

public class Objeto {
	private static final float VEL_MAX = 2000;
	protected Vetor pos, velocidade;

	public Objeto(int x, int y) {
		pos = new Vetor(x, y);
		velocidade = new Vetor(0, 0);
	}

	public float get_x() {
		return pos.get_x();
	}

	public float get_y() {
		return pos.get_y();
	}

	public float get_vx() {
		return velocidade.get_x();
	}

	public float get_vy() {
		return velocidade.get_y();
	}

	public void gravidade(float vs) {
		float tempo = (System.currentTimeMillis() - GameView.ultimo_tempo) / 1000f;
		// The cap of one second bounds the step after a long gap; for example, 50 ms at speed 2000
		// moves 100 units.
		if (tempo>1) tempo=1;
		pos.trans(velocidade.scala(tempo));
		// ground level
		if (pos.get_y() > GameView.POS_CHAO) {
			pos.set(pos.get_x(), GameView.POS_CHAO);
			// The vertical speed becomes -vs times itself, so a vs of 0 stops the fall.
			hit(velocidade.scala(-vs).get_y(), 0, 0);
		}
		velocidade.trans(0, GameView.GRAVIDADE * tempo);
		if (velocidade.get_y() > VEL_MAX) {
			velocidade.set(velocidade.get_x(), VEL_MAX);
		}
		// While resting on the ground, the gravity just added is discarded.
		if (velocidade.get_y() > 0 && pos.get_y() == GameView.POS_CHAO) {
			velocidade.set(velocidade.get_x(), 0);

		}
	}

	public void hit(float forca, int point, int mx) {
		velocidade.set(velocidade.get_x(), forca);
	}
}
