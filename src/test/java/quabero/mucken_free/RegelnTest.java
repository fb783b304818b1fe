/*
 * Checks the rule classes directly, without an activity: dealing and cutting, knocking, bidding,
 * which cards may be played, who takes a trick, the computer's moves, the scoring and the texts.
 * KI, Spieler and Textausgabe read and write Mucken's static fields. spielBeginnt therefore sets a
 * 24-card game with Sepp dealing before each test, and some tests call it again between their
 * cases. Hands are built in the game's nine-slot layout, and werten writes cards straight into
 * Spieler's trick store before scoring.
 */
package quabero.mucken_free;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: KI, Spieler and Textausgabe, with Mucken's fields set as a game sets them. */
@RunWith(RobolectricTestRunner.class)
public class RegelnTest {

	/**
	 * Through the Farben and Raenge tables, the tens digit is the suit (S, H, B, E) and the units
	 * digit the rank, so 34 is the Eichel-Ober.
	 */
	static final int[] ASSE = {7, 17, 27, 37}, ZEHNER = {6, 16, 26, 36}, KOENIGE = {5, 15, 25, 35};
	static final int[] OBER = {34, 24, 14, 4}, UNTER = {33, 23, 13, 3}, NEUNER = {2, 12, 22, 32};

	private KI ki = new KI();
	private Spieler spieler = new Spieler();
	private Textausgabe textausgabe = new Textausgabe();

	@Before
	public void spielBeginnt() {
		// The statics outlive each test, so every field that the rules and the scoring read is set
		// back here.
		Mucken.KartenDeckAnz = 24;
		Mucken.KartenAnz = 6;
		Mucken.Geber = 1;
		Mucken.bGeier = true;
		Mucken.bFarbmuck = true;
		Mucken.AllowDevelopMode = false;
		Mucken.MussSpiel = false;
		Mucken.Contra = -1;
		Mucken.Retoure = -1;
		Arrays.fill(Mucken.Klopfen, false);
		Arrays.fill(Mucken.HabeStich, false);
		Arrays.fill(Mucken.infoTurnierpunkte, 0);
		for (String[] Zeile : Mucken.PunkteAuswertung) Arrays.fill(Zeile, null);
		// Textausgabe is given the game codes in the same way Tisch gives them.
		textausgabe.init(Mucken.Geier, Mucken.Wenz, Mucken.SchellenMuck, Mucken.BlattMuck, Mucken.EichelMuck, Mucken.Muck);
	}

	/** A hand in the game's layout: the cards, then their count in slot 8. */
	static int[] hand(int... Karten) {
		int[] Hand = new int[9];
		System.arraycopy(Karten, 0, Hand, 0, Karten.length);
		Hand[8] = Karten.length;
		return Hand;
	}

	/**
	 * Same order as Tisch.ansagen: the values first, then Reset.
	 */
	private void spiel(int Wer, int Wert) {
		Mucken.WerSpieltWas[0] = Wer;
		Mucken.WerSpieltWas[1] = Wert;
		spieler.Reset();
	}

	@Test
	public void austeilenGibtJedeKarteEinmalUndErstDasErstePaket() {
		for (int Anz : new int[] {24, 32}) {
			Mucken.KartenDeckAnz = Anz;
			Mucken.KartenAnz = Anz/4;
			for (int Geber=0; Geber<4; Geber++) {
				ki.Mischen(Anz);
				// Given a dealer, only the first packet is dealt, Anz/8 cards per seat.
				ki.Austeilen(Anz/4, Geber);
				int[] Gegeben = new int[Anz];
				for (int p=0; p<4; p++) {
					assertEquals(Anz/8, Mucken.PlayerCards[p][8]);
					System.arraycopy(Mucken.PlayerCards[p], 0, Gegeben, p*Anz/4, Anz/4);
				}
				int[] Deck = Arrays.copyOf(Mucken.KartenDeck, Anz);
				Arrays.sort(Deck);
				Arrays.sort(Gegeben);
				assertArrayEquals(Deck, Gegeben);
				// Once sorted, no two neighbours are equal, so no card was dealt twice.
				for (int k=1; k<Anz; k++) assertNotEquals(Deck[k-1], Deck[k]);
				for (int Karte : Deck) assertTrue(Anz == 32 || Karte%10 >= 2); // 24 cards: 9 to Ass
			}
			// -1 deals the second packet and fills every hand to Anz/4.
			ki.Austeilen(Anz/4, -1);
			assertEquals(Anz/4, Mucken.PlayerCards[3][8]);
		}
	}

	@Test
	public void abhebenLegtDieOberenKartenNachUnten() {
		for (int k=0; k<24; k++) Mucken.KartenDeck[k] = k;
		// A cut at 10 puts the old card 10 on top, the old card 0 at 24-10 = 14, and the old card
		// 9 at the bottom.
		ki.Abheben(10);
		assertEquals(10, Mucken.KartenDeck[0]);
		assertEquals(0, Mucken.KartenDeck[14]);
		assertEquals(9, Mucken.KartenDeck[23]);
		ki.Abheben(1); // clamped to 3
		// 10 plus the clamped cut of 3 gives 13 on top.
		assertEquals(13, Mucken.KartenDeck[0]);
		ki.Abheben(999);
		// The random cut is read back from how far card 13 moved, mod 24.
		int Schnitt = (Mucken.KartenDeck[0]-13+24)%24;
		assertTrue(Schnitt >= 3 && Schnitt <= 20);
	}

	@Test
	public void klopfenAufStarkemUndSchwachemErstenPaket() {
		Mucken.PlayerCards[1] = hand(34, 24, 2, 5, 6, 12);
		Mucken.PlayerCards[2] = hand(2, 5, 6, 34, 24, 14);
		Mucken.PlayerCards[3] = hand(33, 23, 7, 5, 6, 12);
		assertTrue(ki.Klopfen(1)); // two Obers
		assertFalse(ki.Klopfen(2)); // the Obers come only in the second packet
		assertTrue(ki.Klopfen(3)); // Eichel- and Blatt-Unter with an ace
		Mucken.KartenAnz = 8; // four cards: two Unters with a plain Herz
		Mucken.PlayerCards[3] = hand(13, 3, 15, 5, 6, 22, 25, 26);
		assertTrue(ki.Klopfen(3));
	}

	@Test
	public void spielauswahlBietetNachStaerkeUndMindestwert() {
		Mucken.PlayerCards[1] = hand(2, 5, 6, 12, 15, 16);
		Mucken.PlayerCards[3] = hand(4, 14, 24, 34, 33, 23);
		// A weak hand passes with 0 when the high bid is 0.
		assertEquals(0, ki.Spielauswahl(1, 0));
		assertEquals(21, ki.Spielauswahl(3, 5)); // Muck-Tout
		assertEquals(22, ki.Spielauswahl(3, 21)); // above a given bid: Schellen-Muck-Tout
		// At -999, as in a Muss-Spiel, even this hand names a game.
		assertEquals(Mucken.Muck, ki.Spielauswahl(1, -999));
		Mucken.bGeier = false;
		Mucken.bFarbmuck = false;
		Mucken.PlayerCards[1] = hand(34, 24, 14, 37, 22, 32); // three Obers with an ace
		// With Geier and Farbmuck switched off, plain Muck is chosen.
		assertEquals(Mucken.Muck, ki.Spielauswahl(1, 0));
	}

	@Test
	public void anwendbareKartenBedienenFarbeUndTrumpf() {
		spiel(0, Mucken.Muck);
		// A Muck played by seat 0; the results come back in hand layout, with the count in slot 8.
		int[] Hand = hand(5, 12, 4, 22);
		assertArrayEquals(hand(5), spieler.AnwendbareKarten(0, Hand, 2, false)); // Schellen led
		assertArrayEquals(hand(12, 4), spieler.AnwendbareKarten(0, Hand, 33, false)); // trump led
		assertArrayEquals(Hand, spieler.AnwendbareKarten(0, Hand, 32, false)); // no Eichel
		assertArrayEquals(hand(5, 22), spieler.AnwendbareKarten(0, hand(5, 22), 14, false)); // no trump
		// The leader may play any card.
		assertArrayEquals(Hand, spieler.AnwendbareKarten(0, Hand, -1, true));
	}

	@Test
	public void watchdogGibtDenStichDemHoechstenTrumpfSonstDerHoechstenFarbe() {
		spiel(1, Mucken.Muck);
		Mucken.WerIstRaus = 1;
		Mucken.AngespielteKarte = 2;
		// Two tricks in which Sepp leads card 2; only the last card differs.
		int[][] Stiche = {{7, 2, 5, 12}, {7, 2, 5, 22}};
		int[] Gewinner = {3, 0};
		for (int s=0; s<2; s++) {
			for (int p=0; p<4; p++) Mucken.PlayerCards[p] = hand(Stiche[s][p], 36);
			System.arraycopy(Stiche[s], 0, Mucken.KartenInDerMitte, 0, 4);
			assertEquals(Gewinner[s], spieler.Watchdog());
			assertTrue(Mucken.HabeStich[Gewinner[s]]);
			// LetzterStich lists the trick in playing order from the leader, each entry
			// 100*seat+card: Sepp's 2 is 102 and seat 0's 7 is just 7.
			assertArrayEquals(new int[] {102, 205, 300+Stiche[s][3], 7}, Mucken.LetzterStich);
			// Watchdog removes every played card, which leaves seat 2 with its 36 and a count of
			// 1.
			assertEquals(36, Mucken.PlayerCards[2][0]);
			assertEquals(1, Mucken.PlayerCards[2][8]);
		}
	}

	/** Seat Wer plays from Hand into the trick that seat Raus led; Mitte holds the cards by seat, -1 where none lies. */
	private int zug(int Wer, int Raus, int[] Hand, int... Mitte) {
		Mucken.PlayerCards[Wer] = Hand;
		Mucken.WerIstRaus = Raus;
		System.arraycopy(Mitte, 0, Mucken.KartenInDerMitte, 0, 4);
		// The led card is the leader's card in Mitte.
		Mucken.AngespielteKarte = Mitte[Raus];
		return spieler.Zug(Wer);
	}

	@Test
	public void zugDerComputerspieler() {
		ki.Mischen(24);
		spiel(1, Mucken.Geier);
		assertEquals(37, zug(1, 1, hand(14, 37, 22, 25), -1, -1, -1, -1)); // the Herz-Ober is not the best trump: the ace leads
		spiel(1, Mucken.Wenz);
		assertEquals(37, zug(1, 0, hand(32, 37, 25), 35, -1, -1, -1)); // the sure ace takes the trick
		spiel(0, Mucken.Muck);
		assertEquals(26, zug(3, 0, hand(37, 26, 22), 2, 7, 5, -1)); // Sepp holds the trick: the ten is smeared, the ace kept
		spiel(2, 70);
		assertEquals(26, zug(1, 0, hand(7, 2, 26, 25), 32, -1, -1, -1)); // going under: the ten without a low Blatt
	}

	/** Files the cards as tricks of seat 0 (Ihr) and seat 1 (Gegner), and scores the game. */
	private void werten(int Wer, int Wert, int[] Ihr, int[] Gegner) {
		spiel(Wer, Wert);
		int[][] Seiten = {Ihr, Gegner};
		for (int p=0; p<2; p++) {
			// Slot 32 of each trick store holds its number of cards.
			System.arraycopy(Seiten[p], 0, spieler.Stiche[p], 0, Seiten[p].length);
			spieler.Stiche[p][32] = Seiten[p].length;
			// HabeStich is set to match the store, in the same way Watchdog sets it.
			Mucken.HabeStich[p] = Seiten[p].length > 0;
		}
		spieler.PunkteAuswertung();
	}

	static int[] karten(int[]... Gruppen) {
		int[] Alle = new int[0];
		for (int[] g : Gruppen) {
			// Grows the array by each group and keeps the order.
			Alle = Arrays.copyOf(Alle, Alle.length+g.length);
			System.arraycopy(g, 0, Alle, Alle.length-g.length, g.length);
		}
		return Alle;
	}

	private String zeilen() {
		StringBuilder s = new StringBuilder();
		// Rows with a null label are skipped; each other row is joined as label, value and ';'.
		for (String[] Zeile : Mucken.PunkteAuswertung) if (Zeile[0] != null) s.append(Zeile[0]).append(Zeile[1]).append(';');
		return s.toString();
	}

	@Test
	public void punkteAuswertungGewonnenVerlorenSchneiderSchwarz() {
		werten(0, Mucken.Muck, karten(ASSE, ZEHNER), karten(KOENIGE, OBER, UNTER, NEUNER)); // 84 Augen
		assertEquals("+", Mucken.PunkteAuswertung[0][0]);
		// The first row is the sign followed by the heading; Normalspiel pays the Grundtarif of 2.
		assertEquals("+Du hast mit Vroni\nden Muck gewonnen. \n(84 Augen);Normalspiel:2 P;$Ihr bekommt:2 P;", zeilen());
		assertEquals(2, Mucken.infoTurnierpunkte[0]);

		spielBeginnt();
		werten(1, Mucken.Wenz, karten(ASSE, ZEHNER), karten(KOENIGE, OBER, UNTER, NEUNER)); // Sepp 36 Augen
		// Sepp's side losing counts as a win for Ihr.
		assertEquals("+Sepp hat mit Hias\nden Wenz verloren. \n(36 Augen);Normalspiel:2 P;$Ihr bekommt:2 P;", zeilen());

		spielBeginnt();
		werten(0, 13, karten(ASSE, ZEHNER, KOENIGE), karten(OBER, UNTER, NEUNER)); // Schneider with 100
		// Only the rows after the heading are compared.
		assertEquals("Schneider angesagt:7 P;$Ihr bekommt:7 P;", zeilen().substring(zeilen().indexOf(';')+1));

		spielBeginnt();
		werten(2, Mucken.Geier, karten(ASSE, ZEHNER, KOENIGE), karten(OBER, UNTER, NEUNER));
		// An unannounced Schneider adds one point to the base of 2.
		assertTrue(zeilen().contains("Schneider:+ 1 P;$Ihr bekommt:3 P;"));

		spielBeginnt();
		werten(0, 11, karten(ASSE, ZEHNER, KOENIGE, OBER, UNTER, NEUNER), new int[0]); // Schwarz
		assertEquals("Schneider angesagt:7 P;Schwarz:+ 1 P;$Ihr bekommt:8 P;", zeilen().substring(zeilen().indexOf(';')+1));

		spielBeginnt();
		werten(0, 11, karten(ASSE, ZEHNER), karten(KOENIGE, OBER, UNTER, NEUNER)); // Schneider announced, 84
		assertEquals("-", Mucken.PunkteAuswertung[0][0]);
		// An announced Schneider that is not made loses the game, and the Gegner get the 7.
		assertEquals(7, Mucken.infoTurnierpunkte[1]);
	}

	@Test
	public void punkteAuswertungKlopfenKontraRetoureUndMussSpiel() {
		Mucken.Klopfen[1] = true;
		Mucken.Klopfen[2] = true;
		Mucken.Contra = 1;
		Mucken.Retoure = 0;
		werten(0, Mucken.Muck, karten(ASSE, ZEHNER), karten(KOENIGE, OBER, UNTER, NEUNER));
		// The factors multiply: a base of 2, times 4 for two knocks, times 2 for Kontra and times
		// 2 for Retoure, which gives 32.
		assertEquals("Normalspiel:2 P;2x geklopft:x 4;Kontra:x 2;Retoure:x 2;$Ihr bekommt:32 P;", zeilen().substring(zeilen().indexOf(';')+1));

		// 60 Augen lose a game, but win a Muss-Spiel and a game with Kontra and no Retoure
		spielBeginnt();
		werten(0, Mucken.Muck, karten(ASSE, KOENIGE), karten(ZEHNER, OBER, UNTER, NEUNER));
		assertEquals("-", Mucken.PunkteAuswertung[0][0]);
		spielBeginnt();
		Mucken.MussSpiel = true;
		werten(0, Mucken.Muck, karten(ASSE, KOENIGE), karten(ZEHNER, OBER, UNTER, NEUNER));
		assertEquals("+", Mucken.PunkteAuswertung[0][0]);
		spielBeginnt();
		Mucken.Contra = 1;
		werten(0, Mucken.Muck, karten(ASSE, KOENIGE), karten(ZEHNER, OBER, UNTER, NEUNER));
		assertEquals("+", Mucken.PunkteAuswertung[0][0]);
	}

	@Test
	public void ramschVerliertWerDieMeistenAugenHatAusserBeimDurchmarsch() {
		werten(2, 70, karten(ASSE, ZEHNER), karten(KOENIGE, OBER, UNTER, NEUNER));
		// In Ramsch the side with more Augen loses, here Ihr with 84; the Ramsch-Tarif is 4.
		assertEquals("-Ihr habt den Ramsch verloren.\n(84 Augen);Ramsch-Tarif:4 P;$Gegner bekommen:4 P;", zeilen());
		assertEquals(4, Mucken.infoTurnierpunkte[1]);

		spielBeginnt();
		werten(2, 70, karten(ASSE, ZEHNER, KOENIGE, OBER, UNTER, NEUNER), new int[0]);
		// Taking all 120 Augen turns the loss into a win.
		assertEquals("+Ihr habt den Durchmarsch geschafft.\n(120 Augen);Ramsch-Tarif:4 P;$Ihr bekommt:4 P;", zeilen());
		assertEquals(4, Mucken.infoTurnierpunkte[0]);
	}

	@Test
	public void textausgabeNenntSpieleGeboteUndAbschied() {
		assertEquals("Du spielst an Muck", textausgabe.Spieltyp(0, 1));
		assertEquals("Sepp spielt an Eichel-Schneidermuck", textausgabe.Spieltyp(1, 14));
		assertEquals("Vroni spielt an Wenz-Tout", textausgabe.Spieltyp(2, 25));
		assertEquals("Hias spielt an Schneidergeier", textausgabe.Spieltyp(3, 16));
		assertEquals("Ramsch", textausgabe.Spieltyp(2, 70));
		// A value no game uses, such as 9, gives the " err" text.
		assertEquals("Du spielst an  err", textausgabe.Spieltyp(0, 9));
		assertEquals("Weiter", textausgabe.Blase(0));
		assertEquals("Schneider-muck", textausgabe.Blase(11));
		assertEquals("Blatt-Muck-Tout", textausgabe.Blase(23));
		assertEquals("Schneider-wenz", textausgabe.Blase(15));
		assertEquals("Geier", textausgabe.Blase(6));
		assertEquals(" err", textausgabe.Blase(36));
		assertEquals("Servus.", textausgabe.Servus(1));
		assertEquals("Schönen Tag noch.", textausgabe.Servus(5));
		assertEquals("Auf Wiedersehen.", textausgabe.Servus(9));
	}

	@Test
	public void kiAufrufeDieDasSpielNichtNutzt() {
		assertEquals("", ki.checkAccount("Sepp", "geheim"));
		assertEquals("Benutzername zu kurz.\n", ki.checkAccount("Se", "geheim"));
		assertEquals("Unerlaubtes Zeichen: :\nUnerlaubtes Zeichen: #\n", ki.checkAccount("S#e:pp", "geheim"));
		assertEquals("Passwort zu kurz.\n", ki.checkAccount("Sepp", "ge"));
		// md5 returns lower-case hex; for "abc" it is the standard MD5 digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ki.md5("abc"));

		assertEquals(2, ki.meisteFarbe(hand(24, 25, 22, 2, 5, 34), 20)); // Obers count: Blatt
		assertEquals(0, ki.meisteFarbe(hand(24, 25, 22, 2, 5, 34), 0)); // a tie goes to Schellen
		assertTrue(ki.habeKarte(hand(34), 34));
		int[] Zwei = hand(34, 24);
		// With the count at 1, habeKarte does not see the second card.
		Zwei[8] = 1;
		assertFalse(ki.habeKarte(Zwei, 24));

		Mucken.WerSpieltWas[0] = 0;
		Mucken.PlayerCards[0] = hand(34, 24, 2, 5, 6, 12);
		Mucken.PlayerCards[1] = hand(33, 23, 22, 25, 26, 32);
		Mucken.PlayerCards[2] = hand(14, 13, 7, 17, 27, 37);
		Mucken.PlayerCards[3] = hand(4, 3, 15, 16, 35, 36);
		assertEquals(3, ki.LaufendeCounter(10)); // the Eichel-, Blatt- and Herz-Ober with Vroni
		Mucken.PlayerCards[2] = hand(4, 13, 7, 17, 27, 37);
		Mucken.PlayerCards[3] = hand(14, 3, 15, 16, 35, 36);
		assertEquals(0, ki.LaufendeCounter(10)); // two are too few
	}
}
