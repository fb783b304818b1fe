/*
 * Draws a three-row statistics panel from static game values in Mucken. A grey header block is
 * split by lines into four cells for balance, stake and both sides' points. Below it, a green bar
 * over a red base shows the share of won games, and a light border frames everything. One Paint is
 * shared by onDraw, Balken and drawText, so each draw uses whatever colour, size and typeface were
 * set just before it. On canvases 240 px wide or less, shorter labels are used.
 */
package quabero.mucken_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class Statistik extends View  {
	
	Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Decoded once per view instance; srcBalken covers its full size, so Balken can stretch the
	 * whole image onto a bar of any size.
	 */
	Bitmap balken3d = BitmapFactory.decodeResource(getResources(), R.drawable.balken3d);
	
	Rect srcBalken;	
	 
	public Statistik(Context context, AttributeSet attrs) {
		super(context, attrs);
		srcBalken=new Rect(0,0,balken3d.getWidth(),balken3d.getHeight());
	
	}

	@Override protected void onDraw(Canvas c) {
		
		paint.setDither(true);		
	
		int w=this.getWidth();
		int h=this.getHeight();
		int BalkenH,BalkenDiff;
		int areaW=w-2;		
		if (areaW<10) { areaW=10; }
		
		paint.setARGB(255,0,0,0);
		// Row layout comes from the view height: with h=200, BalkenH=50 and BalkenDiff=60, so the
		// text rows start at 4, 64 and 125, and h is reset to 183, the painted height.
		BalkenH=h/4;
		BalkenDiff=(int)(BalkenH*1.2);
		h=BalkenDiff*3+3;
		
		c.drawRect(0,0,w,h,paint);
		
		// The grey block spans the first two rows; the two lines drawn next split it into four
		// cells.
		Balken(150,150,150, 1,1, areaW,BalkenDiff*2, c);
		
		paint.setARGB(180,0,0,0);
		c.drawLine(0, BalkenDiff+1, w, BalkenDiff+1, paint);		
		c.drawLine(w/2, 0, w/2, BalkenDiff*2, paint);	
		
		paint.setTypeface(Typeface.create(Typeface.SERIF,Typeface.BOLD));		
		paint.setTextSize((int)(BalkenH*0.85));
		
		// Amounts are held in cents and divided by 100 before formatting, e.g. 1234 is shown with
		// two decimals as 12.34 €.
		DecimalFormat dF = new DecimalFormat("#0.00 €");
		// The balance text turns red when it is negative.
		if (Mucken.infoSpielerpunkte[0]<0) {
			paint.setARGB(255,250,0,0);			
		} else { 
			paint.setARGB(255,240,240,240);			
		}
		
		boolean Abk=false;
		if (c.getWidth()<=240) { Abk=true; } 		
		if (Abk) {
			drawText("Konto: "+dF.format(Mucken.infoSpielerpunkte[0]/100f),10,4,BalkenH,c);
		} else {
			drawText("Kontostand: "+dF.format(Mucken.infoSpielerpunkte[0]/100f),10,4,BalkenH,c);
		}
		
		paint.setARGB(255,20,70,120);
		if (Mucken.GeldEinsatz>0)  {
			if (Abk) {
				// The short form uses integer division, so cents are dropped: 250 shows as "2 €".
				drawText("Einsatz: "+Mucken.GeldEinsatz/100+" €",w/2+10,4,BalkenH,c);					
				paint.setARGB(255,20,180,80);
				drawText("Eure P.: "+Mucken.infoTurnierpunkte[0],10,BalkenDiff+4,BalkenH,c);				
				paint.setARGB(255,116,32,17); 
				drawText("Gegner: "+Mucken.infoTurnierpunkte[1],w/2+10,BalkenDiff+4,BalkenH,c);				
			} else {
				drawText("Einsatz: "+dF.format(Mucken.GeldEinsatz/100f),w/2+10,4,BalkenH,c);					
				paint.setARGB(255,20,180,80);
				drawText("Eure Punkte: "+Mucken.infoTurnierpunkte[0],10,BalkenDiff+4,BalkenH,c);				
				paint.setARGB(255,116,32,17); 
				drawText("Gegner-Punkte: "+Mucken.infoTurnierpunkte[1],w/2+10,BalkenDiff+4,BalkenH,c);				
			}
		} else {
			drawText("Einsatz: -",w/2+10,4,BalkenH,c);					
			paint.setARGB(255,20,180,80);
			if (Abk) {
				drawText("Eure P.: -",10,BalkenDiff+4,BalkenH,c);				
				paint.setARGB(255,116,32,17); 
				drawText("Gegner: -",w/2+10,BalkenDiff+4,BalkenH,c);				
			} else {
				drawText("Eure Punkte: -",10,BalkenDiff+4,BalkenH,c);				
				paint.setARGB(255,116,32,17); 
				drawText("Gegner-Punkte: -",w/2+10,BalkenDiff+4,BalkenH,c);		
			}
		}
		
		int BalkenY=BalkenDiff*2+5;
		
		int SpieleAnz = Mucken.gespielteSpiele;
		int GewonnenAnz = Mucken.gewonneneSpiele;

		int GewonnenProz=0;
		// The percentage is rounded down, e.g. 7 won of 9 gives 77; the guard avoids dividing by
		// zero before any game is played.
		if (SpieleAnz>0) { GewonnenProz=GewonnenAnz*100/SpieleAnz; }

		if (SpieleAnz>0) {
			// The red bar is drawn full width first and green over its left part, so the red
			// remainder is the lost share.
			Balken(116,32,17, 1,BalkenY, areaW,BalkenH, c); //verloren
		
			Balken(20,180,80, 1,BalkenY, areaW*GewonnenProz/100,BalkenH, c); //gewonnen
		}
		paint.setARGB(255,240,240,240);
		if (Abk) {			
			if (SpieleAnz==1) {
				drawText(SpieleAnz+" Spiel, "+GewonnenAnz+" gewonnen",10,BalkenY,BalkenH,c);
			}
			else {
				drawText(SpieleAnz+" Spiele, "+GewonnenAnz+" gewonnen",10,BalkenY,BalkenH,c);
			}
		} else {
			if (SpieleAnz==1) {
				drawText(SpieleAnz+" Spiel gemacht, "+GewonnenAnz+" gewonnen",10,BalkenY,BalkenH,c);
			}
			else {
				drawText(SpieleAnz+" Spiele gemacht, "+GewonnenAnz+" gewonnen",10,BalkenY,BalkenH,c);
			}
		}
		
		BalkenY+=BalkenDiff;
	
		paint.setARGB(255,240,240,240);
		// The border uses the reduced h, so it frames only the three rows and not the whole view.
		c.drawLine(0,0 ,w,0 ,paint);
		c.drawLine(0,0 ,0,h ,paint);
		c.drawLine(0,h ,w,h ,paint);
		c.drawLine(w,0 ,w,h ,paint);

	}
	
	/**
	 * The solid colour shows through the stretched bitmap drawn on top.
	 */
	private void Balken(int R,int G,int B,int _x,int _y, int Breite,int Hoehe,Canvas c) {
	    // This sets the shared paint's colour, which stays in effect for whatever onDraw draws
	    // next.
	    paint.setARGB(255, R,G,B);
	    c.drawRect(_x,_y,_x+Breite,_y+Hoehe, paint);
	    
	    final Rect destBalken=new Rect(_x,_y,_x+Breite,_y+Hoehe);
	    c.drawBitmap(balken3d, srcBalken, destBalken, paint);
	}	
	
	// centres the text vertically within the bar
	private void drawText(String Text,int x,int BalkenTop,int BalkenHeight,Canvas c) {
		// Measures the fixed word "Spiel" rather than Text, so every label gets the same baseline
		// whatever letters it holds.
		Rect bounds= new Rect();
		paint.getTextBounds("Spiel",0,5,bounds);		
		// bounds.top is negative because it lies above the baseline; e.g. top 4, bar height 50,
		// bounds.top -30 and bounds height 30 give y=4+30+10=44.
		int y=BalkenTop-bounds.top+(BalkenHeight-bounds.height())/2;		
		c.drawText(Text,x,y,paint);		
	}
}
