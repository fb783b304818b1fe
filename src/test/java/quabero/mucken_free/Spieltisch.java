/*
 * Drives the activity from a text script on standard input: the one JUnit method builds the
 * activity, prepares the table, then passes each line to a command handler, lets the main looper
 * run queued work, and prints what is now open. The handlers share the activity and table fields,
 * which spielen sets before reading any line, so they only work after that setup. Dialogs and
 * toasts are read through Robolectric's latest-dialog and toast shadows, and zeigen clears the
 * toast record after printing so each toast is reported once. main runs the test through JUnitCore
 * and turns its outcome into the exit code.
 */
package quabero.mucken_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app: Robolectric stands in for the phone. It starts Mucken on a 480x800 screen,
 * creates the table's surface as the phone would, and reads commands from standard input, one a
 * line, until "ende": tippe X Y, menue TITEL, wahl TEXT, bild DATEI. Not a test: surefire does
 * not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Spieltisch {

	/**
	 * Set once in spielen; every handler reads it.
	 */
	private Mucken activity;
	private Tisch tisch;

	/**
	 * Prints each failure's stack trace, then exits with 0 on success and 1 otherwise.
	 */
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Spieltisch.class);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void spielen() throws Exception {
		activity = Robolectric.buildActivity(Mucken.class).setup().get();
		tisch = (Tisch) activity.findViewById(R.id.tisch);
		tisch.surfaceCreated(tisch.getHolder());
		System.out.println("Tisch: "+tisch.getWidth()+"x"+tisch.getHeight());
		zeigen();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String Zeile;
		// Stops at end of input or at a line that is "ende" after trimming; a blank line matches
		// no branch and prints nothing itself, but still triggers idle and zeigen.
		while ((Zeile = in.readLine()) != null && !Zeile.trim().equals("ende")) {
			// The limit of 2 keeps the rest of the line whole, so "menue Neues Spiel" passes
			// "Neues Spiel" as one title.
			String[] Teile = Zeile.trim().split("\\s+", 2);
			String Wert = Teile.length > 1 ? Teile[1] : "";
			// Only RuntimeException is caught, so a bad number or a missing Y in tippe prints an
			// error and the loop goes on, while the IOException a failing bild write can throw
			// ends the test.
			try {
				if (Teile[0].equals("tippe")) tippe(Wert.split("\\s+"));
				else if (Teile[0].equals("menue")) menue(Wert);
				else if (Teile[0].equals("wahl")) wahl(Wert);
				else if (Teile[0].equals("bild")) bild(Wert);
				else if (Teile[0].length() > 0) System.out.println("Unbekannter Befehl: "+Teile[0]);
			} catch (RuntimeException e) {
				System.out.println("Fehler: "+e);
			}
			// Runs posted main-thread work first, so dialogs or toasts raised by the command show
			// up in this step's output.
			shadowOf(Looper.getMainLooper()).idle();
			zeigen();
		}
	}

	private void tippe(String[] XY) {
		// Needs at least two numbers; any further ones are ignored.
		float x = Float.parseFloat(XY[0]), y = Float.parseFloat(XY[1]);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make one tap.
		tisch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tisch.dispatchTouchEvent(MotionEvent.obtain(t, t+50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void menue(String Titel) {
		// The popup only supplies an empty Menu for the activity to fill; it is never shown.
		Menu menu = new PopupMenu(activity, tisch).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		MenuItem item = suche(menu, Titel);
		if (item == null) {
			System.out.println("Kein Menüeintrag: "+Titel);
			return;
		}
		// The menu is prepared again afterwards so the printout shows check states changed by the
		// click.
		shadowOf(activity).clickMenuItem(item.getItemId());
		activity.onPrepareOptionsMenu(menu);
		StringBuilder Stand = new StringBuilder("Menü:");
		for (int i=0; i<menu.size(); i++) {
			MenuItem m = menu.getItem(i);
			// Checked items get [x], unchecked checkable ones [ ], others just the title; a
			// submenu's checked entries follow after a colon.
			Stand.append(m.isChecked() ? " [x] " : m.isCheckable() ? " [ ] " : " ").append(m.getTitle());
			if (m.hasSubMenu())
				for (int k=0; k<m.getSubMenu().size(); k++)
					if (m.getSubMenu().getItem(k).isChecked()) Stand.append(": ").append(m.getSubMenu().getItem(k).getTitle());
		}
		System.out.println(Stand);
	}

	/**
	 * Depth-first: an item's own title is tested before its submenu, and the first match in menu
	 * order wins; null if none matches.
	 */
	private MenuItem suche(Menu menu, String Titel) {
		for (int i=0; i<menu.size(); i++) {
			MenuItem m = menu.getItem(i);
			if (Titel.contentEquals(m.getTitle())) return m;
			MenuItem u = m.hasSubMenu() ? suche(m.getSubMenu(), Titel) : null;
			if (u != null) return u;
		}
		return null;
	}

	private void wahl(String Text) {
		AlertDialog d = offenerDialog();
		if (d != null) {
			CharSequence[] Eintraege = Eintraege(d);
			for (int i=0; i<Eintraege.length; i++) {
				if (Text.contentEquals(Eintraege[i])) {
					// List entries are tried before buttons, so a text that is both picks the
					// entry.
					d.getListView().performItemClick(null, i, i);
					return;
				}
			}
			for (Button b : Knoepfe(d)) {
				if (Text.contentEquals(b.getText())) {
					b.performClick();
					return;
				}
			}
		}
		// Reached when no dialog shows or nothing matches the text.
		System.out.println("Keine Wahl: "+Text);
	}

	private void bild(String Datei) throws Exception {
		View Fenster = activity.getWindow().getDecorView();
		// The whole window is drawn first, then the table's own drawing is painted over it at its
		// window position.
		Bitmap bild = Bitmap.createBitmap(Fenster.getWidth(), Fenster.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bild);
		Fenster.draw(c);
		int[] Ort = new int[2];
		tisch.getLocationInWindow(Ort);
		// Maps table coordinates to window coordinates: with the table at (0, 56), its point (10,
		// 10) lands at (10, 66).
		c.translate(Ort[0], Ort[1]);
		c.clipRect(0, 0, tisch.getWidth(), tisch.getHeight());
		tisch.doDraw(c);
		try (OutputStream out = new FileOutputStream(Datei)) {
			// PNG is lossless, so the quality value has no effect.
			bild.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Bild: "+Datei);
	}

	private static AlertDialog offenerDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the most recent dialog counts; once it is dismissed, no dialog is treated as open.
		return d != null && d.isShowing() ? d : null;
	}

	private static CharSequence[] Eintraege(AlertDialog d) {
		// A dialog without a list view gives an empty array.
		return d.getListView() == null ? new CharSequence[0] : shadowOf(d).getItems();
	}

	private static Button[] Knoepfe(AlertDialog d) {
		// Only the positive and negative buttons; either may be null.
		return new Button[] {d.getButton(DialogInterface.BUTTON_POSITIVE), d.getButton(DialogInterface.BUTTON_NEGATIVE)};
	}

	/** Prints the open dialog and the latest toast. */
	private static void zeigen() {
		AlertDialog d = offenerDialog();
		if (d != null) {
			StringBuilder Text = new StringBuilder("Dialog: "+shadowOf(d).getTitle());
			CharSequence[] Eintraege = Eintraege(d);
			for (int i=0; i<Eintraege.length; i++) Text.append(" | ").append(Eintraege[i]);
			for (Button b : Knoepfe(d))
				if (b != null && b.getText().length() > 0) Text.append(" [").append(b.getText()).append("]");
			System.out.println(Text);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: "+ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}
}
