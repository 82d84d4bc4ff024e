/*
 * Draws a rounded-rectangle button with an optional bitmap icon and hit-tests touches against it.
 * draw and is_clicked both scale the position and size, which are in design units, with
 * Game.convert_px, so the drawn box and the clickable box match. estado sets the fill colour and
 * whether clicks count; visivel only controls whether draw paints anything.
 */
package com.priderel.objetos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.priderel.Game;
import com.priderel.estruturas.Vetor;

public class Botao {
	
	/**
	 * VISIVEL and INVISIVEL are the values for visivel, and ENABLE and DISABLE are the values for
	 * estado; BotaoText uses them too.
	 */
	public static int VISIVEL = 0;
	public static int INVISIVEL = 1;
	public static int ENABLE = 2;
	public static int DISABLE = 3;
	private Vetor pos; //position
	private int sizeX;
	private int sizeY;
	private int alpha;
	private Bitmap bit;
	private int estado;
	private int visivel;
	
	public Botao(float x, float y, int sx, int sy, int id){
		pos = new Vetor(x, y);
		sizeX = sx;
		sizeY = sy;
		set_estado(ENABLE);
		set_visivel(VISIVEL);
		alpha = 255;
		bit = null;
		// An id of -1 means no icon: bit stays null and draw skips it.
		if (id != -1)
			bit = Game.get_bit(id);
	}
	
	public void set_alpha(int a){
		alpha = a;
	}
	
	public void set_estado(int e){
		estado = e;
	}
	
	public void set_visivel(int v){
		visivel = v;
	}
	
	
	public void draw(Canvas c){
		if (visivel == VISIVEL){
			Paint p = new Paint();
			// Positions and sizes are design units scaled by Game.convert_px.
			int px = Game.convert_px((int)pos.get_x(), Game.HORIZONTAL);
			int py = Game.convert_px((int)pos.get_y(), Game.VERTICAL);
			
			int sx = Game.convert_px(sizeX, Game.HORIZONTAL);
			int sy = Game.convert_px(sizeY, Game.VERTICAL);
			
			// The fill is orange when enabled and grey otherwise, both at the current alpha.
			if (this.is_enable())
				p.setColor(Color.argb(alpha, 255, 127, 39));
			else
				p.setColor(Color.argb(alpha, 159, 159 ,159));

			
			RectF r = new RectF(px, py, px+sx, py+sy);
			c.drawRoundRect(r, Game.convert_px(10, Game.HORIZONTAL), Game.convert_px(10, Game.VERTICAL), p);
			
			p.setColor(Color.WHITE);
			p.setStrokeWidth(Game.convert_px(4, Game.HORIZONTAL));
			p.setStyle(Paint.Style.STROKE);
			c.drawRoundRect(r, Game.convert_px(10, Game.HORIZONTAL), Game.convert_px(10, Game.VERTICAL), p);
			
			// The black outline is grown by one pixel on each side so it sits just outside the
			// white border.
			r.set(px-1, py-1, px+sx+1, py+sy+1);
			p.setColor(Color.BLACK);
			p.setStrokeWidth(Game.convert_px(2, Game.HORIZONTAL));
			c.drawRoundRect(r, Game.convert_px(10, Game.HORIZONTAL), Game.convert_px(10, Game.VERTICAL), p);
			
			if (bit != null){
				p.setAlpha(alpha);
				Rect src = new Rect(0, 0, bit.getWidth(), bit.getHeight());
				Rect dst;
				
				// An icon that fits is drawn centred at its own pixel size. Otherwise it is
				// stretched into the box, inset by 10 scaled units on each side.
				if (sx >= bit.getWidth() && sy >= bit.getHeight()){
					dst = new Rect(px+sx/2-bit.getWidth()/2, py+sy/2-bit.getHeight()/2, 
									px+sx/2+bit.getWidth()/2, py+sy/2+bit.getHeight()/2);
				} else {
					dst = new Rect(px + Game.convert_px(10, Game.HORIZONTAL), py + Game.convert_px(10, Game.VERTICAL),
									px + sx - Game.convert_px(10, Game.HORIZONTAL), py + sy - Game.convert_px(10, Game.VERTICAL));
				}
			
				c.drawBitmap(bit, src, dst, p);
			}
		}
	}
	
	public void set_bitmap(int id){
		bit = Game.get_bit(id);
	}
	
	public boolean is_enable(){
		return (estado == ENABLE);
	}
	
	public boolean is_visivel(){
		return (visivel == VISIVEL);
	}
	
	public boolean is_clicked(float x, float y){
		boolean z = false;
		
		// Any estado other than DISABLE accepts clicks, and visibility is not checked. x and y
		// must be in screen pixels.
		if (estado != DISABLE){
			int px = Game.convert_px((int)pos.get_x(), Game.HORIZONTAL);
			int py = Game.convert_px((int)pos.get_y(), Game.VERTICAL);
			
			int sx = Game.convert_px(sizeX, Game.HORIZONTAL);
			int sy = Game.convert_px(sizeY, Game.VERTICAL);
			
			RectF r = new RectF(px, py, px+sx, py+sy);
			z = r.contains(x, y);
		}
		
		return z;
	}
	
}
