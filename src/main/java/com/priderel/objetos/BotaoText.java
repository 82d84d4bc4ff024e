/*
 * Draws a text-labelled button with the same rounded box, colours and hit test as Botao, using
 * Botao's state constants. draw paints the box and then calls desenha_text, which centres the
 * label horizontally and writes it in white with a black stroke.
 */
package com.priderel.objetos;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.priderel.Game;
import com.priderel.estruturas.Vetor;

public class BotaoText {
	private Vetor pos; //position
	private int sizeX;
	private int sizeY;
	private int alpha;
	private String text;
	private int estado;
	private int visivel;
	
	public BotaoText(float x, float y, int sx, int sy, String t){
		pos = new Vetor(x, y);
		sizeX = sx;
		sizeY = sy;
		set_estado(Botao.ENABLE);
		set_visivel(Botao.VISIVEL);
		alpha = 255;
		text = t;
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
		if (visivel == Botao.VISIVEL){
			Paint p = new Paint();
			// The box coordinates are scaled to pixels here just as in Botao.draw.
			int px = Game.convert_px((int)pos.get_x(), Game.HORIZONTAL);
			int py = Game.convert_px((int)pos.get_y(), Game.VERTICAL);
			
			int sx = Game.convert_px(sizeX, Game.HORIZONTAL);
			int sy = Game.convert_px(sizeY, Game.VERTICAL);
			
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
			
			r.set(px-1, py-1, px+sx+1, py+sy+1);
			p.setColor(Color.BLACK);
			p.setStrokeWidth(Game.convert_px(2, Game.HORIZONTAL));
			c.drawRoundRect(r, Game.convert_px(10, Game.HORIZONTAL), Game.convert_px(10, Game.VERTICAL), p);
			desenha_text(c);
		}
	}
	
	public void desenha_text(Canvas c){

	    Paint p = new Paint();
	    
	    // The typeface is loaded from assets on every call; if it is null, the paint keeps its
	    // default font.
	    Typeface tf = Typeface.createFromAsset(Game.getAppContext().getAssets(), "fonts/square.otf");
	    if (tf != null) p.setTypeface(tf);
	    
	    p.setTextSize(Game.convert_px(35, Game.HORIZONTAL));
	    
	    // For horizontal centring, a scaled box of 200 px and text measuring 120 px give margemX
	    // 40. Text wider than the box gives a negative margin and spills past both sides.
	    int tam = (int)p.measureText(text);
	    int margemX = (Game.convert_px(sizeX, Game.HORIZONTAL) - tam)/2;
	    
	    int x = Game.convert_px((int)pos.get_x(), Game.HORIZONTAL) + margemX;
	    // The baseline sits 5 design units above the bottom of the box, applied before scaling.
	    int y = Game.convert_px(((int)pos.get_y()+sizeY-5), Game.VERTICAL);
	    
	    p.setColor(Color.WHITE);
	    c.drawText(text, x, y, p);
	    
	    // Drawing the same text again as a 2-unit black stroke outlines the white fill.
	    p.setStyle(Paint.Style.STROKE);
	    p.setStrokeWidth(Game.convert_px(2, Game.HORIZONTAL));
	    p.setColor(Color.BLACK);
	    c.drawText(text, x, y, p);
	}
	
	public void set_text(String t){
		text = t;
	}
	
	public boolean is_enable(){
		return (estado == Botao.ENABLE);
	}
	
	public boolean is_visivel(){
		return (visivel == Botao.VISIVEL);
	}
	
	public boolean is_clicked(float x, float y){
		boolean z = false;
		
		// Only DISABLE blocks a hit; a hidden button still reports clicks inside its rectangle.
		if (estado != Botao.DISABLE){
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
