/*
 * Runs one hand from deal to score and draws the table. neuesSpiel resets the shared state in
 * Mucken and shuffles. The steps cut, austeilen, klopfen, bieten, ansagen, kontraRetoure and
 * spielen each call the next directly, until one needs the user. It then opens a dialog or waits
 * for a tap, and the callback (klopfen, gewaehlt, kontraRetoure or tippen) picks the chain up
 * again. Phase tells tippen and doDraw which step is waiting. Hand and HandKarte give one card
 * layout to both drawing and hit tests, so a tap lands on the card that is shown.
 */
package quabero.mucken_free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The table: runs a game with KI, Spieler and Textausgabe and draws it. Computer seats act at once
 * when it is their turn; the user answers dialogs and taps the deck, a card or the table. doDraw
 * runs on the TischThread, touches and dialogs on the UI thread, so both hold the Tisch's lock.
 */
public class Tisch extends SurfaceView implements SurfaceHolder.Callback {

	// Spielphasen; bei FRAGE ist ein Dialog offen und Tippen bewirkt nichts
	static final int ABHEBEN = 0, FRAGE = 1, SPIELEN = 2, STICH = 3, ERGEBNIS = 4;

	KI ki = new KI();
	Spieler spieler = new Spieler();
	Textausgabe textausgabe = new Textausgabe();
	/**
	 * Made in surfaceCreated and stopped in surfaceDestroyed; in developer mode doDraw shows its
	 * FPS text.
	 */
	TischThread thread;

	/**
	 * One of the phase constants. frage sets FRAGE and tippen has no case for it, so taps do
	 * nothing while a dialog is open.
	 */
	int Phase;
	String[] Blase = {"", "", "", ""}; // was jeder Spieler zuletzt gesagt hat
	String Ansage = "", Hinweis = "";
	/**
	 * Bieter is an offset from WerIstRaus, so bieten can start again at the next seat after the
	 * user has picked.
	 */
	private int Hochstes, HochstesSpieler, Bieter; // höchstes Gebot, wer es hat, wer gerade bietet

	/**
	 * Indexed by suit, Karte/10: a card code's tens digit picks the card colour, the text colour
	 * and the letter in Farben, and its units digit picks the rank in Raenge, so 34 is drawn as
	 * "EO".
	 */
	private static final int[] FarbeKarte = {Color.rgb(245, 197, 24), Color.rgb(211, 47, 47), Color.rgb(124, 179, 66), Color.rgb(109, 76, 65)};
	private static final int[] FarbeSchrift = {Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE};
	private static final String[] Farben = {"S", "H", "B", "E"};
	private static final String[] Raenge = {"7", "8", "9", "U", "O", "K", "10", "A"};
	private static final int Rueckseite = Color.rgb(30, 58, 138);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Tisch(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		textausgabe.init(Mucken.Geier, Mucken.Wenz, Mucken.SchellenMuck, Mucken.BlattMuck, Mucken.EichelMuck, Mucken.Muck);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time, because the surface can be created again and a Java Thread that
		// has ended cannot be started again.
		thread = new TischThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the thread to end before the surface goes away; an
		// interrupt during the wait is set again on the current thread.
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Resets the table, moves the deal on one seat, shuffles and has the deck cut. */
	synchronized void neuesSpiel() {
		// Settings are read here, before the shuffle, so changes to the deck size or the game
		// types take effect only at the next deal.
		Mucken.SpielEinstellungen(getContext());
		for (int p=0; p<4; p++) {
			Mucken.Klopfen[p] = false;
			Mucken.HabeStich[p] = false;
			Mucken.KartenInDerMitte[p] = -1;
			Blase[p] = "";
		}
		Mucken.AngespielteKarte = -1;
		Mucken.Contra = -1;
		Mucken.Retoure = -1;
		Mucken.MussSpiel = false;
		for (String[] Zeile : Mucken.PunkteAuswertung) {
			Zeile[0] = null;
			Zeile[1] = null;
		}
		Ansage = "";
		// The deal moves on one seat, and the seat after the dealer leads and bids first.
		Mucken.Geber = (Mucken.Geber+1)%4;
		Mucken.WerIstRaus = (Mucken.Geber+1)%4;
		ki.Mischen(Mucken.KartenDeckAnz);
		// The seat before the dealer cuts. Only when Geber is 1 is that seat (1+3)%4 = 0, the
		// user, who cuts by tapping. Any other deal is cut by the computer with Abheben(999),
		// which RegelnTest shows gives a random cut.
		if ((Mucken.Geber+3)%4 == 0) {
			Phase = ABHEBEN;
			Hinweis = "Tippe auf den Stapel, um abzuheben.";
		} else {
			ki.Abheben(999);
			austeilen();
		}
	}

	/** Deals the first packets and asks for the knocks. */
	private void austeilen() {
		Hinweis = "";
		// Given a dealer, Austeilen deals only the first packet, so computer seats decide on
		// knocking from that packet alone; klopfen passes -1 for the rest.
		ki.Austeilen(Mucken.KartenAnz, Mucken.Geber);
		for (int p=1; p<4; p++) {
			Mucken.Klopfen[p] = ki.Klopfen(p);
			if (Mucken.Klopfen[p]) Blase[p] = "Klopf, klopf!";
		}
		// One listener serves both buttons; w is the button that was pressed.
		DialogInterface.OnClickListener Antwort = (d, w) -> klopfen(w == DialogInterface.BUTTON_POSITIVE);
		frage("Klopfen?").setPositiveButton("Klopfen", Antwort).setNegativeButton("Weiter", Antwort).show();
	}

	synchronized void klopfen(boolean Ja) {
		Mucken.Klopfen[0] = Ja;
		if (Ja) Blase[0] = "Klopf, klopf!";
		// The second packet comes only after the knock. Then the bid is reset: no bid yet, nobody
		// holds it, and bidding starts at offset 0.
		ki.Austeilen(Mucken.KartenAnz, -1);
		Hochstes = 0;
		HochstesSpieler = -1;
		Bieter = 0;
		bieten();
	}

	/** The bidding, once round from WerIstRaus; it waits at the user's turn for the list. */
	private void bieten() {
		// Bieter is a field, not a local, so when the loop stops at the user's turn, gewaehlt can
		// carry on from the next seat.
		for (; Bieter<4; Bieter++) {
			int p = Spieler.ReiheNach[Mucken.WerIstRaus+Bieter];
			if (p == 0) {
				waehlen(true);
				return;
			}
			geboten(p, ki.Spielauswahl(p, Hochstes));
		}
		// If every seat passed, Ramsch is played with value 70 by the leader. Without Ramsch the
		// game becomes a Muss-Spiel for the seat that sucheKarte(34) returns, which the dialog
		// title calls the Eichel-Ober.
		if (HochstesSpieler != -1) {
			ansagen(HochstesSpieler, Hochstes);
		} else if (Mucken.bRamsch) {
			ansagen(Mucken.WerIstRaus, 70);
		} else {
			Mucken.MussSpiel = true;
			int p = spieler.sucheKarte(34);
			if (p == 0) {
				waehlen(false);
			} else {
				// A floor of -999 makes Spielauswahl name a game even for a weak hand, since this
				// seat has to play.
				int Wert = ki.Spielauswahl(p, -999);
				Blase[p] = textausgabe.Blase(Wert);
				ansagen(p, Wert);
			}
		}
	}

	/**
	 * Only a bid above the current high counts. A lower or equal bid is shown as value 0, Weiter,
	 * so of two equal bids the first one holds.
	 */
	private void geboten(int p, int Wert) {
		if (Wert > Hochstes) {
			Hochstes = Wert;
			HochstesSpieler = p;
		} else {
			Wert = 0;
		}
		Blase[p] = textausgabe.Blase(Wert);
	}

	/** The user's list: "Weiter" if allowed, then every allowed game value above the highest bid. */
	private void waehlen(boolean Weiter) {
		// Each value is a tier of 0, 10 or 20 plus a game code, kept if the game is allowed and
		// the value is above Hochstes. With Hochstes 21, Muck-Tout, this leaves 22 to 26, the list
		// that MuckenTest expects after Weiter.
		int[] Codes = {Mucken.Muck, Mucken.SchellenMuck, Mucken.BlattMuck, Mucken.EichelMuck, Mucken.Wenz, Mucken.Geier};
		boolean[] Erlaubt = {true, Mucken.bFarbmuck, Mucken.bFarbmuck, Mucken.bFarbmuck, true, Mucken.bGeier};
		ArrayList<Integer> Werte = new ArrayList<Integer>();
		for (int Stufe=0; Stufe<=20; Stufe+=10)
			for (int i=0; i<Codes.length; i++)
				if (Erlaubt[i] && Stufe+Codes[i] > Hochstes) Werte.add(Stufe+Codes[i]);
		Collections.sort(Werte);
		// Weiter is put in after sorting so it stays at the top; in a Muss-Spiel it is left out
		// and the user must pick a game.
		if (Weiter) Werte.add(0, 0);
		String[] Texte = new String[Werte.size()];
		for (int i=0; i<Texte.length; i++) Texte[i] = textausgabe.Blase(Werte.get(i));
		// The click callback reads Werte by the index of the chosen row.
		frage(Weiter ? "Dein Gebot" : "Muss-Spiel: Du hast den Eichel-Ober")
			.setItems(Texte, (d, w) -> gewaehlt(Werte.get(w))).show();
	}

	synchronized void gewaehlt(int Wert) {
		// In a Muss-Spiel the pick is the game itself; in the bidding it is one more bid, and the
		// round goes on at the next seat.
		if (Mucken.MussSpiel) {
			Blase[0] = textausgabe.Blase(Wert);
			ansagen(0, Wert);
		} else {
			geboten(0, Wert);
			Bieter++;
			bieten();
		}
	}

	private void ansagen(int p, int Wert) {
		// Declarer and value go into the shared WerSpieltWas, and then spieler.Reset runs;
		// RegelnTest's spiel helper uses the same order.
		Mucken.WerSpieltWas[0] = p;
		Mucken.WerSpieltWas[1] = Wert;
		Ansage = textausgabe.Spieltyp(p, Wert);
		spieler.Reset();
		DialogInterface.OnClickListener Antwort = (d, w) -> kontraRetoure(w == DialogInterface.BUTTON_POSITIVE);
		// Ramsch skips Kontra. If seat 1 or 3 plays, the user is on the other side and is asked
		// for Kontra. Otherwise the first of seats 1 and 3 whose knock check passes says Kontra,
		// and the user is asked for Retoure.
		if (Wert == 70) {
			spielen();
		} else if (p%2 == 1) {
			frage("Kontra?").setPositiveButton("Kontra", Antwort).setNegativeButton("Weiter", Antwort).show();
		} else {
			for (int g=1; g<4; g+=2) {
				if (ki.Klopfen(g)) {
					Mucken.Contra = g;
					Blase[g] = "Kontra!";
					frage("Retoure?").setPositiveButton("Retoure", Antwort).setNegativeButton("Weiter", Antwort).show();
					return;
				}
			}
			spielen();
		}
	}

	/** The user's answer: Kontra while nobody has said it, else Retoure. */
	synchronized void kontraRetoure(boolean Ja) {
		// With Contra still -1 the question was Kontra, and the declarer may answer Retoure
		// through the same knock check. With Contra already set, Ja means Retoure. Weiter changes
		// nothing, and play starts either way.
		if (Ja && Mucken.Contra == -1) {
			Mucken.Contra = 0;
			Blase[0] = "Kontra!";
			int p = Mucken.WerSpieltWas[0];
			if (ki.Klopfen(p)) {
				Mucken.Retoure = p;
				Blase[p] = "Retoure!";
			}
		} else if (Ja) {
			Mucken.Retoure = 0;
			Blase[0] = "Retoure!";
		}
		spielen();
	}

	/** Computer seats play until it is the user's turn; a full trick is closed. */
	private void spielen() {
		Phase = SPIELEN;
		int n;
		// The number of cards in the middle is also the offset from the leader, so no turn counter
		// is needed: with leader 3 and two cards down, the offset is 2.
		while ((n = gelegt()) < 4) {
			int p = Spieler.ReiheNach[Mucken.WerIstRaus+n];
			if (p == 0) {
				Hinweis = "Du bist dran.";
				return;
			}
			legen(p, spieler.Zug(p));
		}
		// Watchdog returns the trick's winner, who leads next. The full trick stays on the table
		// in STICH until a tap clears it.
		Mucken.WerIstRaus = spieler.Watchdog();
		spieler.Runde++;
		Phase = STICH;
		Hinweis = Mucken.infoSpielername[Mucken.WerIstRaus]+(Mucken.WerIstRaus == 0 ? " bekommst" : " bekommt")+" den Stich.";
	}

	private int gelegt() {
		int n = 0;
		for (int p=0; p<4; p++) if (Mucken.KartenInDerMitte[p] != -1) n++;
		return n;
	}

	private void legen(int p, int Karte) {
		// The first card into an empty trick becomes the led card, which AnwendbareKarten checks
		// the other cards against.
		if (Mucken.AngespielteKarte == -1) Mucken.AngespielteKarte = Karte;
		Mucken.KartenInDerMitte[p] = Karte;
	}

	private void auswerten() {
		// The tournament points are noted before scoring so that only this game's change counts.
		// If Ihr gain 16 and Gegner 0, at 10 cents a point the balance rises by 160 cents.
		int Ihr = Mucken.infoTurnierpunkte[0], Gegner = Mucken.infoTurnierpunkte[1];
		spieler.PunkteAuswertung();
		Mucken.gespielteSpiele++;
		// A "+" in the sign of the first row marks a won game.
		if ("+".equals(Mucken.PunkteAuswertung[0][0])) Mucken.gewonneneSpiele++;
		Mucken.infoSpielerpunkte[0] += (Mucken.infoTurnierpunkte[0]-Ihr-(Mucken.infoTurnierpunkte[1]-Gegner))*Mucken.GeldEinsatz;
		Mucken.StatistikSpeichern(getContext());
		// The Statistik panel is looked up from the root view and asked to redraw; if it is not
		// found, nothing happens.
		View statistik = getRootView().findViewById(R.id.statistik);
		if (statistik != null) statistik.postInvalidate();
		Phase = ERGEBNIS;
		Hinweis = "Tippe für das nächste Spiel.";
	}

	private AlertDialog.Builder frage(String Titel) {
		Phase = FRAGE;
		// Not cancelable, so the dialog closes only through an answer, and that answer's callback
		// moves the game on.
		return new AlertDialog.Builder(getContext()).setTitle(Titel).setCancelable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift acts, so one tap makes one move; returning true keeps the rest of the
		// gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP) tippen(event.getX(), event.getY());
		return true;
	}

	synchronized void tippen(float x, float y) {
		switch (Phase) {
		case ABHEBEN:
			float Schritt = StapelSchritt();
			// Back i starts at 10+i*Schritt, so x gives the cut index, capped at the last back. At
			// width 480 the cards are 60 wide and Schritt = 400/23 ≈ 17.4, so a tap at x=185 cuts
			// at 10.
			if (y >= StapelY() && y <= StapelY()+KartenH() && x >= 10 && x <= 10+Schritt*(Mucken.KartenDeckAnz-1)+KartenB()) {
				ki.Abheben(Math.min((int) ((x-10)/Schritt), Mucken.KartenDeckAnz-1));
				austeilen();
			}
			break;
		case SPIELEN:
			int[] Hand = Hand();
			for (int i=0; i<Hand[8]; i++) {
				// The index matches the drawn card because doDraw uses the same layout. A card
				// that is not allowed leaves hand and trick as they were and only sets a hint.
				if (HandKarte(i, Hand[8]).contains(x, y)) {
					int[] Erlaubt = spieler.AnwendbareKarten(0, Mucken.PlayerCards[0], Mucken.AngespielteKarte, Mucken.WerIstRaus == 0);
					if (ki.habeKarte(Erlaubt, Hand[i])) {
						legen(0, Hand[i]);
						spielen();
					} else {
						Hinweis = spieler.istTrumpf(Mucken.AngespielteKarte) > 0 ? "Du musst Trumpf zugeben." : "Du musst die Farbe bedienen.";
					}
					break;
				}
			}
			break;
		case STICH:
			// Clearing the middle and the led card starts a new trick; after KartenAnz tricks the
			// game is scored instead.
			for (int p=0; p<4; p++) Mucken.KartenInDerMitte[p] = -1;
			Mucken.AngespielteKarte = -1;
			if (spieler.Runde == Mucken.KartenAnz) auswerten();
			else spielen();
			break;
		case ERGEBNIS:
			neuesSpiel();
			break;
		}
	}

	/** The user's cards to show: the hand without the card played into this trick. */
	int[] Hand() {
		// Slot 8 holds the count, as in PlayerCards. The card played into this trick is skipped
		// until Watchdog takes it from the hand when the trick closes.
		int[] Hand = new int[9];
		for (int i=0; i<Mucken.PlayerCards[0][8]; i++)
			if (Mucken.PlayerCards[0][i] != Mucken.KartenInDerMitte[0]) Hand[Hand[8]++] = Mucken.PlayerCards[0][i];
		return Hand;
	}

	private float KartenB() { return getWidth()/8f; }
	private float KartenH() { return KartenB()*1.5f; }
	private float StapelY() { return getHeight()/2f-KartenH()/2; }
	/**
	 * Spreads the deck so the last back ends 10 px from the right edge: 10+(N-1)*Schritt+B =
	 * width-10.
	 */
	float StapelSchritt() { return (getWidth()-20-KartenB())/(Mucken.KartenDeckAnz-1); }

	RectF HandKarte(int i, int n) {
		// The card width is a sixth of the view, narrowed so that n cards with 4 px gaps fit, and
		// the row is centred. At width 480 with 6 cards, b = min(80, 470/6-4) ≈ 74.3.
		float b = Math.min(getWidth()/6f, (getWidth()-10f)/n-4), h = b*1.5f;
		float x = (getWidth()-(n*(b+4)-4))/2+i*(b+4), y = getHeight()-h-8;
		return new RectF(x, y, x+b, y+h);
	}

	private void karte(Canvas c, int Karte, RectF r) {
		paint.setStyle(Paint.Style.FILL);
		// A negative code draws the card's back.
		paint.setColor(Karte < 0 ? Rueckseite : FarbeKarte[Karte/10]);
		c.drawRoundRect(r, r.width()/8, r.width()/8, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		c.drawRoundRect(r, r.width()/8, r.width()/8, paint);
		paint.setStyle(Paint.Style.FILL);
		if (Karte >= 0) {
			paint.setColor(FarbeSchrift[Karte/10]);
			paint.setTextSize(r.width()/3);
			paint.setTextAlign(Paint.Align.CENTER);
			c.drawText(Farben[Karte/10]+Raenge[Karte%10], r.centerX(), r.centerY()+r.width()/9, paint);
		}
	}

	private void text(Canvas c, String Text, float x, float y, Paint.Align Align, int Farbe, boolean Fett) {
		paint.setColor(Farbe);
		paint.setTextAlign(Align);
		paint.setTypeface(Fett ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		c.drawText(Text, x, y, paint);
		// The Paint is shared by all drawing, so the typeface is set back for the next caller.
		paint.setTypeface(Typeface.DEFAULT);
	}

	public synchronized void doDraw(Canvas c) {
		// HandKarte(0, 1).top is the top of the hand row at full card size; the user's bubble and
		// the hint are placed from it.
		float w = getWidth(), h = getHeight(), s = w/28, B = KartenB(), H = KartenH(), HandOben = HandKarte(0, 1).top;
		c.drawColor(Color.rgb(13, 92, 46));
		paint.setTextSize(s);
		text(c, Ansage, w/2, s*1.5f, Paint.Align.CENTER, Color.YELLOW, true);

		// Each seat's bubble; seats 1 (left), 2 (top) and 3 (right) with name and cards held
		float[] SitzX = {w/2, 8, w/2, w-8}, SitzY = {HandOben-3.2f*s, h/2-H, 3.5f*s, h/2-H};
		Paint.Align[] SitzAlign = {Paint.Align.CENTER, Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT};
		for (int p=0; p<4; p++) {
			if (p > 0) {
				// A seat's count is one less while its played card lies in the trick but is still
				// in its hand.
				int Anz = Mucken.PlayerCards[p][8]-(ki.habeKarte(Mucken.PlayerCards[p], Mucken.KartenInDerMitte[p]) ? 1 : 0);
				text(c, Mucken.infoSpielername[p]+" ("+Anz+")", SitzX[p], SitzY[p], SitzAlign[p], Color.WHITE, true);
			}
			if (Blase[p].length() > 0) {
				paint.setTextAlign(SitzAlign[p]);
				// The bubble's left edge is moved by the text width to match the alignment: seat 1
				// left, seat 3 right, the others centred.
				float tb = paint.measureText(Blase[p]), x = SitzX[p]-(p == 1 ? 0 : p == 3 ? tb : tb/2);
				paint.setColor(Color.WHITE);
				c.drawRoundRect(new RectF(x-4, SitzY[p]+s*0.4f, x+tb+4, SitzY[p]+s*1.8f), s/2, s/2, paint);
				text(c, Blase[p], SitzX[p], SitzY[p]+s*1.4f, SitzAlign[p], Color.BLACK, false);
			}
		}

		if (Phase == ABHEBEN) {
			for (int i=0; i<Mucken.KartenDeckAnz; i++) {
				float x = 10+i*StapelSchritt();
				karte(c, -1, new RectF(x, StapelY(), x+B, StapelY()+H));
			}
		}

		// The trick: each seat's card in front of it
		float[] MitteX = {0, -1.1f*B, 0, 1.1f*B}, MitteY = {0.55f*H, 0, -0.55f*H, 0};
		for (int p=0; p<4; p++) {
			if (Mucken.KartenInDerMitte[p] != -1) {
				float x = w/2-B/2+MitteX[p], y = h/2-H/2+MitteY[p];
				karte(c, Mucken.KartenInDerMitte[p], new RectF(x, y, x+B, y+H));
			}
		}

		int[] Hand = Hand();
		for (int i=0; i<Hand[8]; i++) karte(c, Hand[i], HandKarte(i, Hand[8]));
		paint.setTextSize(s);
		text(c, Hinweis, w/2, HandOben-0.6f*s, Paint.Align.CENTER, Color.WHITE, false);

		if (Phase == ERGEBNIS) {
			// Row 0 holds the sign and the heading lines. The rows after it, up to the first null,
			// each hold a label and a value; a label that starts with $ is the bold total.
			String[] Kopf = Mucken.PunkteAuswertung[0][1].split("\n");
			int Zeilen = 1; // bis zur ersten leeren Zeile
			while (Zeilen < Mucken.PunkteAuswertung.length && Mucken.PunkteAuswertung[Zeilen][0] != null) Zeilen++;
			paint.setColor(Color.argb(230, 0, 0, 0));
			// The box grows with the heading lines plus the body rows, at a line step of 1.3 text
			// sizes.
			c.drawRoundRect(new RectF(10, 5*s, w-10, 6*s+(Kopf.length+Zeilen-1)*s*1.3f), s, s, paint);
			float y = 6.5f*s;
			int Farbe = "+".equals(Mucken.PunkteAuswertung[0][0]) ? Color.rgb(60, 220, 90) : Color.rgb(250, 60, 50);
			for (String Zeile : Kopf) {
				text(c, Zeile, w/2, y, Paint.Align.CENTER, Farbe, true);
				y += s*1.3f;
			}
			for (int i=1; i<Zeilen; i++) {
				boolean Fett = Mucken.PunkteAuswertung[i][0].startsWith("$");
				text(c, Mucken.PunkteAuswertung[i][0].substring(Fett ? 1 : 0), 3*s, y, Paint.Align.LEFT, Color.WHITE, Fett);
				text(c, Mucken.PunkteAuswertung[i][1], w-3*s, y, Paint.Align.RIGHT, Color.WHITE, Fett);
				y += s*1.3f;
			}
		}

		if (Mucken.AllowDevelopMode) {
			paint.setTextSize(s*0.6f);
			String[] Zeilen = Mucken.LogText.split("\n");
			// Only the last eight log lines are shown.
			for (int i=Math.max(0, Zeilen.length-8), z=0; i<Zeilen.length; i++, z++)
				text(c, Zeilen[i], 4, 6.2f*s+z*s*0.7f, Paint.Align.LEFT, Color.LTGRAY, false);
			if (thread != null) text(c, thread.FPS, w-4, s*0.7f, Paint.Align.RIGHT, Color.LTGRAY, false);
		}
	}
}
