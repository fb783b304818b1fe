package quabero.mucken_free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * The app's activity: the Statistik panel above the Tisch. Its static fields hold the game's state,
 * which KI, Spieler, Textausgabe, Statistik and Tisch read and write.
 */
public class Mucken extends Activity {

	public static int[][] PlayerCards = new int[4][9]; // Position 8 = Anzahl der Karten im Spiel
	public static int[] KartenDeck = new int[32];
	public static int KartenDeckAnz = 24; // 32 oder 24
	public static int KartenAnz = 6; // KartenDeckAnz/4
	public static int Geber = 0;
	public static int WerIstRaus = 1;
	public static int AngespielteKarte = -1; // -1 = noch nichts angespielt
	public static int[] KartenInDerMitte = {-1,-1,-1,-1}; // -1 = keine Karte
	public static int[] LetzterStich = new int[4];
	public static boolean[] HabeStich = new boolean[4];
	public static boolean[] Klopfen = new boolean[4];
	public static int[] WerSpieltWas = new int[2]; // Spieler, Spielwert
	public static int Contra = -1, Retoure = -1; // Spieler oder -1
	public static boolean MussSpiel = false;
	public static int[] PlayTogether = {2,3,0,1}; // feste Paare

	// Spielcodes, die Einer eines Spielwerts
	public static final int Muck = 1, SchellenMuck = 2, BlattMuck = 3, EichelMuck = 4, Wenz = 5, Geier = 6;
	public static boolean bGeier = true, bFarbmuck = true;
	public static boolean bRamsch = false; // sonst Muss-Spiel, wenn alle weiter sagen
	public static boolean rufZehn = false; // hier wird keine Karte gerufen
	public static int Grundtarif = 2;
	public static int GeldEinsatz = 10; // Cent je Punkt

	public static String[] infoSpielername = {"Du", "Sepp", "Vroni", "Hias"};
	public static int[] infoSpielerpunkte = new int[4]; // [0] = Kontostand in Cent
	public static int[] infoTurnierpunkte = new int[2]; // Ihr, Gegner
	public static int gespielteSpiele = 0, gewonneneSpiele = 0;
	public static String[][] PunkteAuswertung = new String[7][2]; // Zeilen aus Text und Wert
	public static String LogText = "";
	public static boolean AllowDevelopMode = false;

	// Menüeinträge zum An- und Ausschalten, ihre Namen in den Einstellungen und ihre Vorgaben
	private static final int[] Schalter = {R.id.karten32, R.id.geier, R.id.farbmuck, R.id.ramsch, R.id.entwicklermodus};
	private static final String[] SchalterName = {"32Karten", "Geier", "Farbmuck", "Ramsch", "Entwicklermodus"};
	private static final boolean[] SchalterVorgabe = {false, true, true, false, false};
	private static final int[] Einsatz = {R.id.einsatz0, R.id.einsatz10, R.id.einsatz50, R.id.einsatz100};
	private static final int[] EinsatzCent = {0, 10, 50, 100};

	private Tisch tisch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = Einstellungen(this);
		infoSpielerpunkte[0] = prefs.getInt("Kontostand", 0);
		gespielteSpiele = prefs.getInt("gespielteSpiele", 0);
		gewonneneSpiele = prefs.getInt("gewonneneSpiele", 0);
		GeldEinsatz = prefs.getInt("GeldEinsatz", 10);
		AllowDevelopMode = SchalterAn(prefs, 4);
		setContentView(R.layout.main);
		tisch = findViewById(R.id.tisch);
		tisch.neuesSpiel();
	}

	static SharedPreferences Einstellungen(Context c) {
		return c.getSharedPreferences("Mucken", Context.MODE_PRIVATE);
	}

	private static boolean SchalterAn(SharedPreferences prefs, int i) {
		return prefs.getBoolean(SchalterName[i], SchalterVorgabe[i]);
	}

	/**
	 * Reads the settings that hold for a whole game; the Tisch calls it at each deal, so that
	 * KartenDeckAnz and KartenAnz never change inside a game.
	 */
	static void SpielEinstellungen(Context c) {
		SharedPreferences prefs = Einstellungen(c);
		KartenDeckAnz = SchalterAn(prefs, 0) ? 32 : 24;
		KartenAnz = KartenDeckAnz/4;
		bGeier = SchalterAn(prefs, 1);
		bFarbmuck = SchalterAn(prefs, 2);
		bRamsch = SchalterAn(prefs, 3);
	}

	static void StatistikSpeichern(Context c) {
		Einstellungen(c).edit().putInt("Kontostand", infoSpielerpunkte[0])
			.putInt("gespielteSpiele", gespielteSpiele).putInt("gewonneneSpiele", gewonneneSpiele).apply();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		SharedPreferences prefs = Einstellungen(this);
		for (int i=0; i<Schalter.length; i++)
			menu.findItem(Schalter[i]).setChecked(SchalterAn(prefs, i));
		for (int i=0; i<Einsatz.length; i++)
			if (GeldEinsatz == EinsatzCent[i]) menu.findItem(Einsatz[i]).setChecked(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.beenden) {
			Toast.makeText(this, tisch.textausgabe.Servus(tisch.ki.ZufallsZahl(0, 6)), Toast.LENGTH_LONG).show();
			finish();
			return true;
		}
		SharedPreferences prefs = Einstellungen(this);
		for (int i=0; i<Schalter.length; i++) {
			if (id == Schalter[i]) {
				prefs.edit().putBoolean(SchalterName[i], !SchalterAn(prefs, i)).apply();
				AllowDevelopMode = SchalterAn(prefs, 4);
				return true;
			}
		}
		for (int i=0; i<Einsatz.length; i++) {
			if (id == Einsatz[i]) {
				GeldEinsatz = EinsatzCent[i];
				prefs.edit().putInt("GeldEinsatz", GeldEinsatz).apply();
				findViewById(R.id.statistik).invalidate();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
