/*
 * Runs the whole app under Robolectric on a 480 by 800 dp screen and drives it as a user would:
 * with touch events at the coordinates Tisch itself reports, with clicks on the open dialog, and
 * with menu items. Mucken's static fields outlive each activity, so starten resets the dealer, the
 * tournament points and the log before every start. Stacked hands are written into KartenDeck just
 * before the user's cut, so every seat's cards are known. Each helper moves the game one step, and
 * some tests start a new activity to check what SharedPreferences keeps.
 */
package quabero.mucken_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, from its start, through the Tisch as the app joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MuckenTest {

	// Hands for the user, Sepp, Vroni and Hias; the first three cards are the first packet.
	// HIAS: Hias holds every Ober, knocks and plays Muck-Tout over Vroni's Wenz.
	static final int[][] HIAS = {{2, 5, 6, 12, 15, 16}, {22, 25, 26, 32, 35, 36}, {3, 13, 7, 17, 27, 37}, {4, 14, 24, 34, 33, 23}};
	// SCHWACH: the user holds every Ober, no computer seat bids.
	static final int[][] SCHWACH = {{4, 14, 24, 34, 33, 23}, {2, 5, 6, 12, 15, 16}, {22, 25, 26, 32, 35, 36}, {3, 13, 7, 17, 27, 37}};

	private Mucken activity;
	private Tisch tisch;

	@Before
	public void starten() {
		Mucken.Geber = 0; // the first deal is Sepp's, so the user cuts
		Mucken.infoTurnierpunkte[0] = 0;
		Mucken.infoTurnierpunkte[1] = 0;
		Mucken.LogText = "";
		start();
	}

	private void start() {
		// setup runs onCreate, so the new game has already been shuffled and stops at the cut or
		// at the knock question.
		activity = Robolectric.buildActivity(Mucken.class).setup().get();
		tisch = (Tisch) activity.findViewById(R.id.tisch);
	}

	private void tippe(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events are sent, though Tisch acts only on ACTION_UP.
		tisch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tisch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Cuts a deck laid out so that the cut at the first back (clamped to 3) deals these hands. */
	private void teilen(int[][] Hand) {
		// Where each seat's first packet lies in the cut deck when Sepp deals; the second packet
		// lies 12 cards further on.
		int[] Start = {6, 9, 0, 3};
		for (int p=0; p<4; p++) {
			for (int k=0; k<3; k++) {
				// Abheben(3) makes deck[i] the old deck[i+3], so the +3 here undoes the cut. A
				// hand's first packet ends up at Start to Start+2 and its second at Start+12 to
				// Start+14.
				Mucken.KartenDeck[(Start[p]+k+3)%24] = Hand[p][k];
				Mucken.KartenDeck[(Start[p]+k+15)%24] = Hand[p][k+3];
			}
		}
		// x=12 hits back 0, the smallest cut.
		tippe(12, tisch.getHeight()/2);
	}

	private AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that has been dismissed counts as none.
		return d != null && d.isShowing() ? d : null;
	}

	private String[] eintraege() {
		CharSequence[] e = shadowOf(dialog()).getItems();
		String[] Texte = new String[e.length];
		for (int i=0; i<e.length; i++) Texte[i] = e[i].toString();
		return Texte;
	}

	private void wahl(String Text) {
		AlertDialog d = dialog();
		// List dialogs (the bids) are picked by the text of an item; button dialogs by the label
		// of a button.
		if (d.getListView() != null) {
			int i = Arrays.asList(eintraege()).indexOf(Text);
			assertTrue(Text, i >= 0);
			d.getListView().performItemClick(null, i, i);
		} else {
			Button b = d.getButton(DialogInterface.BUTTON_POSITIVE);
			if (!Text.contentEquals(b.getText())) b = d.getButton(DialogInterface.BUTTON_NEGATIVE);
			assertEquals(Text, b.getText().toString());
			b.performClick();
		}
		// Runs the work the click posted on the main looper, so the game has moved on before the
		// next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void spiele(int Karte) {
		int[] Hand = tisch.Hand();
		for (int i=0; i<Hand[8]; i++) {
			// Nothing is tapped if the card is not in the hand.
			if (Hand[i] == Karte) {
				RectF r = tisch.HandKarte(i, Hand[8]);
				tippe(r.centerX(), r.centerY());
			}
		}
	}

	/** Plays the game to its result by taps: the first allowed card, or a tap to close a trick. */
	private void spieleAus() {
		while (tisch.Phase != Tisch.ERGEBNIS) {
			if (tisch.Phase == Tisch.SPIELEN) {
				// Plays the first allowed card; the computer seats' moves happen inside the same
				// tap.
				spiele(tisch.spieler.AnwendbareKarten(0, Mucken.PlayerCards[0], Mucken.AngespielteKarte, Mucken.WerIstRaus == 0)[0]);
			} else {
				// No dialog comes up during play, so any other phase here must be a finished trick
				// waiting for a tap.
				assertEquals(Tisch.STICH, tisch.Phase);
				tippe(10, 10);
			}
		}
	}

	/** Hias's Muck-Tout, up to the user's first card: the user passes and says Kontra. */
	private void hiasSpielt() {
		teilen(HIAS);
		// The first Weiter answers the knock and the second passes over Hias's Muck-Tout; Kontra
		// then answers Hias's game.
		wahl("Weiter");
		wahl("Weiter");
		wahl("Kontra");
	}

	private Bitmap zeichne(View v) {
		// Draws the view off screen so its pixels can be checked.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void startZeigtPanelUndTischUndTeiltAus() {
		View statistik = activity.findViewById(R.id.statistik);
		assertEquals(90, statistik.getHeight());
		assertEquals(480, tisch.getWidth());
		assertTrue(tisch.getHeight() > 400);
		// Geber 0 from starten has moved on to 1 in neuesSpiel.
		assertEquals(1, Mucken.Geber);
		assertEquals(Tisch.ABHEBEN, tisch.Phase);
		assertTrue(tisch.Hinweis.contains("abzuheben"));
	}

	@Test
	public void statistikZeichnetBilanzUndGewonneneSpiele() {
		Mucken.gespielteSpiele = 2;
		Mucken.gewonneneSpiele = 1;
		Mucken.infoSpielerpunkte[0] = -250;
		Bitmap b = zeichne(activity.findViewById(R.id.statistik));
		int y = 2*26+5+1; // the top of the games bar (2*BalkenDiff+5), above its text
		// With one game won out of two, the bar should be green a quarter of the way in and red
		// three quarters of the way in.
		int links = b.getPixel(b.getWidth()/4, y), rechts = b.getPixel(b.getWidth()*3/4, y);
		assertTrue(Color.green(links) > Color.red(links));
		assertTrue(Color.red(rechts) > Color.green(rechts));
		// A negative balance puts red text at the top left; a positive one does not.
		assertTrue(roteSchrift(b));
		Mucken.infoSpielerpunkte[0] = 250;
		assertFalse(roteSchrift(zeichne(activity.findViewById(R.id.statistik))));
	}

	private boolean roteSchrift(Bitmap b) {
		for (int x=0; x<b.getWidth()/2; x++)
			for (int y=0; y<26; y++)
				if (Color.red(b.getPixel(x, y)) > 200 && Color.green(b.getPixel(x, y)) < 60) return true;
		return false;
	}

	@Test
	public void abhebenPerTippTeiltDenAbgehobenenStapel() {
		int[] Vorher = Mucken.KartenDeck.clone();
		// One pixel past back 10's left edge cuts at 10. The deck is then rotated by ten, and its
		// first 12 cards make up the four first packets.
		float x = 10+10*tisch.StapelSchritt()+1;
		tippe(x, tisch.getHeight()/2);
		for (int i=0; i<24; i++) assertEquals(Vorher[(i+10)%24], Mucken.KartenDeck[i]);
		int[] Erste = new int[12], Gegeben = new int[12];
		for (int p=0; p<4; p++) {
			assertEquals(3, Mucken.PlayerCards[p][8]);
			System.arraycopy(Mucken.PlayerCards[p], 0, Gegeben, p*3, 3);
		}
		System.arraycopy(Mucken.KartenDeck, 0, Erste, 0, 12);
		Arrays.sort(Erste);
		Arrays.sort(Gegeben);
		assertArrayEquals(Erste, Gegeben);
	}

	@Test
	public void klopfenFragtDenSpielerUndGibtDannGanzeHaende() {
		teilen(HIAS);
		// On the stacked first packets only Hias knocks; the user holds 3 cards until answering.
		assertTrue(Mucken.Klopfen[3]);
		assertFalse(Mucken.Klopfen[1] || Mucken.Klopfen[2]);
		assertEquals("Klopf, klopf!", tisch.Blase[3]);
		assertEquals("Klopfen?", shadowOf(dialog()).getTitle());
		assertEquals(3, Mucken.PlayerCards[0][8]);
		wahl("Klopfen");
		assertTrue(Mucken.Klopfen[0]);
		for (int p=0; p<4; p++) assertEquals(6, Mucken.PlayerCards[p][8]);
	}

	@Test
	public void gebotAusDerListeWirdAngesagt() {
		teilen(HIAS);
		wahl("Weiter");
		assertEquals("Wenz", tisch.Blase[2]);
		assertEquals("Muck-Tout", tisch.Blase[3]);
		// Above Hias's 21 only values 22 to 26 remain, with Weiter first.
		assertArrayEquals(new String[] {"Weiter", "Schellen-Muck-Tout", "Blatt-Muck-Tout", "Eichel-Muck-Tout", "Wenz-Tout", "Geier-Tout"}, eintraege());
		wahl("Geier-Tout");
		// 26 is tier 20 plus Geier's code 6.
		assertArrayEquals(new int[] {0, 26}, Mucken.WerSpieltWas);
		assertEquals("Du spielst an Geier-Tout", tisch.Ansage);
		// Hias knocks on his hand, so he says Kontra and the user is asked for Retoure
		assertEquals(3, Mucken.Contra);
		wahl("Retoure");
		assertEquals(0, Mucken.Retoure);
		assertEquals("Du bist dran.", tisch.Hinweis);
	}

	/** A new start with the Ramsch setting, where the user neither knocks nor bids, like the others. */
	private void allePassen(boolean Ramsch) {
		// The setting is written before the new activity starts, because settings are read at each
		// deal.
		Mucken.Einstellungen(activity).edit().putBoolean("Ramsch", Ramsch).apply();
		// Set back so the new activity's deal is Geber 1 again and the user cuts.
		Mucken.Geber = 0;
		start();
		teilen(SCHWACH);
		wahl("Weiter");
		wahl("Weiter");
	}

	@Test
	public void allePassenRamschOderMussSpiel() {
		allePassen(true);
		// With every seat passing, the leader plays Ramsch; that is Vroni, the seat after the
		// dealer Sepp.
		assertArrayEquals(new int[] {2, 70}, Mucken.WerSpieltWas);
		assertEquals("Ramsch", tisch.Ansage);
		allePassen(false);
		assertTrue(Mucken.MussSpiel);
		// The Muss-Spiel list has no Weiter.
		assertFalse(Arrays.asList(eintraege()).contains("Weiter"));
		wahl("Wenz");
		assertArrayEquals(new int[] {0, 5}, Mucken.WerSpieltWas);
	}

	@Test
	public void falscheKarteWirdAbgewiesen() {
		hiasSpielt();
		assertEquals(7, Mucken.AngespielteKarte); // Vroni leads the Schellen-Ass
		int[] Hand = Mucken.PlayerCards[0].clone(), Mitte = Mucken.KartenInDerMitte.clone();
		// Card 12 is refused and leaves hand and trick as they were; card 2 is then accepted.
		spiele(12);
		assertArrayEquals(Hand, Mucken.PlayerCards[0]);
		assertArrayEquals(Mitte, Mucken.KartenInDerMitte);
		assertEquals("Du musst die Farbe bedienen.", tisch.Hinweis);
		spiele(2);
		assertEquals(2, Mucken.KartenInDerMitte[0]);
	}

	@Test
	public void stichGehtAnDenGewinnerDerAusspielt() {
		hiasSpielt();
		spiele(2);
		assertEquals(Tisch.STICH, tisch.Phase);
		assertEquals(3, Mucken.WerIstRaus); // Hias trumps the Schellen-Ass
		assertTrue(Mucken.HabeStich[3]);
		// At the end of the trick, Watchdog has taken the played card out of the hand.
		assertEquals(5, Mucken.PlayerCards[0][8]);
		tippe(10, 10);
		// The winner leads the next trick straight away, because spielen carries on after the tap.
		assertEquals(Mucken.KartenInDerMitte[3], Mucken.AngespielteKarte);
		assertEquals(1, tisch.spieler.Runde);
	}

	@Test
	public void ganzesSpielMitKontraWirdGewertetUndGespeichert() {
		hiasSpielt();
		// The user said Kontra, and Hias, the declarer, answered Retoure through his knock check.
		assertEquals(0, Mucken.Contra);
		assertEquals(3, Mucken.Retoure);
		spieleAus();
		assertEquals(1, Mucken.gespielteSpiele);
		String[] Letzte = null;
		boolean Kontra = false;
		for (String[] Zeile : Mucken.PunkteAuswertung) {
			if (Zeile[0] == null) break;
			Kontra |= Zeile[0].equals("Kontra:");
			Letzte = Zeile;
		}
		assertTrue(Kontra);
		// The last row is the total, such as "80 P".
		int Punkte = Integer.parseInt(Letzte[1].replace(" P", ""));
		assertEquals(10*2*2*2, Punkte); // Tout, one knock, Kontra, Retoure
		int Vorzeichen = "+".equals(Mucken.PunkteAuswertung[0][0]) ? 1 : -1;
		// The store starts empty, so the balance started at 0 and is now the points times 10
		// cents, signed by the result.
		assertEquals(Vorzeichen*Punkte*10, Mucken.infoSpielerpunkte[0]);

		// The statics are cleared and the app started again, so both numbers must come back from
		// SharedPreferences.
		Mucken.gespielteSpiele = 0;
		Mucken.infoSpielerpunkte[0] = 0;
		start();
		assertEquals(1, Mucken.gespielteSpiele);
		assertEquals(Vorzeichen*Punkte*10, Mucken.infoSpielerpunkte[0]);
	}

	@Test
	public void zweiunddreissigKartenAbDemNaechstenSpiel() {
		// The menu only writes the setting; the running game keeps 6 cards.
		shadowOf(activity).clickMenuItem(R.id.karten32);
		assertEquals(6, Mucken.KartenAnz);
		// The new deal reads 32 cards. Geber moves on to 2, so the computer cuts and the knock
		// dialog comes at once, with first packets of 4.
		start();
		assertEquals(8, Mucken.KartenAnz);
		assertEquals(4, Mucken.PlayerCards[0][8]);
		wahl("Weiter");
		assertEquals(8, Mucken.PlayerCards[0][8]);
	}

	@Test
	public void einsatzUndEntwicklermodusGeltenSofort() {
		shadowOf(activity).clickMenuItem(R.id.einsatz50);
		assertEquals(50, Mucken.GeldEinsatz);
		shadowOf(activity).clickMenuItem(R.id.entwicklermodus);
		assertTrue(Mucken.AllowDevelopMode);
		hiasSpielt();
		assertTrue(Mucken.LogText.length() > 0);
		// On start the stake is read back from the store.
		Mucken.GeldEinsatz = 10;
		start();
		assertEquals(50, Mucken.GeldEinsatz);
	}

	@Test
	public void beendenSagtServusUndSchliesst() {
		shadowOf(activity).clickMenuItem(R.id.beenden);
		assertTrue(Arrays.asList("Auf Wiedersehen.", "Servus.", "Tschau.", "Mach's gut", "Ade.", "Schönen Tag noch.")
			.contains(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
	}
}
