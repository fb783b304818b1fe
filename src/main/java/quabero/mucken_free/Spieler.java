/*
 * Chooses the card one computer seat plays in a four-player trick game and keeps score at the end.
 * Zug reads the shared static state in Mucken: hands, the cards in the middle, who led and the
 * game type. It narrows the hand to legal cards with AnwendbareKarten and passes the choice to
 * kiGeierWenz, kiMuck or kiRamsch by game type. Cards are coded as colour*10+rank, and hand arrays
 * keep their card count at index 8. Watchdog books each finished trick, shrinks the hands in
 * Mucken and updates the TrumpfArray and SpielerMoglicheKarten tracking that every search helper
 * reads. Reset must run after Mucken.WerSpieltWas is set; PunkteAuswertung writes the final score
 * into Mucken.
 */
package quabero.mucken_free;

import android.util.Log;

public class Spieler {
	/**
	 * Reading ReiheNach[start+k] gives the seat k places after start without a modulo, as long as
	 * start+k stays below 12; e.g. start 3 and k 2 read slot 5, which is seat 1.
	 */
	static final int[] ReiheNach = {0,1,2,3,0,1,2,3,0,1,2,3}; // Sitzreihenfolge, wiederholt für Indizes ab WerIstRaus
   	/**
   	 * Watchdog appends all four middle cards per trick, so eight tricks fill slots 0..31 and the
   	 * count in slot 32 reaches 32.
   	 */
   	public int[] gefalleneKarten = new int[33]; // Position 32 = Anzahl der gefallenen Karten
   	/**
   	 * Remaining trumps, strongest first. istTrumpf scores slot i as 99-i, and Watchdog overwrites
   	 * played trumps with -1, so the order is kept while gaps appear.
   	 */
   	public int TrumpfArray[] = new int[15]; // Position 14 = Trumpfzähler
	/**
	 * Indexed by seat, not by play order; -1 means that seat has not played yet in the current
	 * trick. Zug and Watchdog refresh it from Mucken.
	 */
	private int[] KartenInDerMitte = {-1,-1,-1,-1}; // Liste der gespielten Karten
	/**
	 * Partner seat for each seat. The default pairs seats across the table; istRufAssInDerMitte
	 * overwrites it from Mucken once the called card appears.
	 */
	public int PlayTogether[] = {2,3,0,1}; // Wer spielt mit wem zusammen
	/**
	 * kiMuck flips a seat's entry between 0 and 1, so that seat's successive leads alternate
	 * between its highest and its lowest trump.
	 */
	public int Merker[] = new int[4]; // Merker je Spieler für die Trumpfwahl beim Muck
	/**
	 * Per seat, the cards that seat may still hold. Reset copies the deck into slots
	 * 0..KartenDeckAnz-1 and puts the deck size in slot 32; setSpielerMoglicheKarten overwrites
	 * excluded cards with -1.
	 */
	public int SpielerMoglicheKarten[][] = new int[4][33]; // Mögliche Karten der Spieler
	/**
	 * True for the declarer and for the declarer's partner; set in setSpielinfos.
	 */
	private boolean[] BinSpieler = new boolean[4]; // Spieler bzw. Mitspieler des Spiels
	private int DerSpieler = -1; // Spieler-ID des Spielers
	private int SpielTyp = 0; // Spieltyp (Typ%10)
	private int WerIstRaus = 0; // 0..3
	public int Runde = 0; // 0..7
	private int KartenDeckAnz = 24; // 32 oder 24
	/**
	 * Watchdog appends each won trick's four cards in play order, behind the winner's count in
	 * slot 32.
	 */
	public int[][] Stiche = new int[4][33]; // Stiche je Spieler, Position 32 = Anzahl
	public boolean AssGefunden = false; // Weiss man wo das Ass ist?
	public boolean RuferFarbfrei = false;
	public boolean Davonlaufen = false;
	public boolean DarfSauSchmieren = false;
	private int TrumpfFarbe = 1; // Muck: 0=Schellen, 1=Standard, 2=Blatt, 3=Eichel
	private boolean SchellenMuck, BlattMuck, EichelMuck, Muck, Geier, Wenz;
	/**
	 * Reset sets every entry to false. kiMuck reads the partner's row, where slot 4 stands for
	 * trump.
	 */
	private boolean[][] SpielerIstFarbfrei = new boolean[4][5]; // Index 4 = Trumpf

	/**
	 * Keeps the in-app log below about 900 characters by dropping its first 400 once it grows past
	 * that. Nothing is logged unless Mucken.AllowDevelopMode is on.
	 */
	private void Logging(String TXT) {
		if(Mucken.AllowDevelopMode) {
			Mucken.LogText += TXT+"\n";
			if(Mucken.LogText.length()>900) 
				Mucken.LogText = Mucken.LogText.substring(400);
			Log.i("LOG", TXT);
		}
	}

	/**
	 * Returns the card code that player should play. It copies Mucken's hand and does not change
	 * it, and it records the chosen card in SpielerMoglicheKarten before returning.
	 */
	public int Zug(int player) {		
		Logging("=> Spieler "+player+" am Zug: <============");
    	int Pos = 0; // Aktuelle Position am Tisch
    	int Karte;
    	KartenDeckAnz=Mucken.KartenDeckAnz;
    	// The game-type flags are recomputed from SpielTyp on every call. SpielTyp is set only in
    	// setSpielinfos, so Reset must already have run for the current game.
    	Geier = (Mucken.Geier==SpielTyp); Wenz = (Mucken.Wenz==SpielTyp);
    	SchellenMuck = (Mucken.SchellenMuck==SpielTyp); BlattMuck = (Mucken.BlattMuck==SpielTyp); 
    	EichelMuck = (Mucken.EichelMuck==SpielTyp); Muck = ((Mucken.Muck==SpielTyp)||(SchellenMuck || BlattMuck || EichelMuck)); 
    	// TrumpfFarbe follows the muck variant: 3, 2 or 0 for the named colours and 1 for the
    	// plain muck.
    	if(Muck) {
    		if(EichelMuck) TrumpfFarbe=3; else if(BlattMuck) TrumpfFarbe=2; else 
    				if(SchellenMuck) TrumpfFarbe=0; else TrumpfFarbe=1;
    	}
    	int AngespielteKarte = Mucken.AngespielteKarte;
    	// WerIstRaus is the seat that led this trick. When it equals player, AnwendbareKarten lets
    	// every card through.
    	WerIstRaus = Mucken.WerIstRaus;
    	boolean BinIchRaus = false;
    	if (WerIstRaus == player) BinIchRaus = true; // Bin ich Raus ?

    	int[] AvailCards = new int[9];
    	System.arraycopy(Mucken.PlayerCards[player], 0, AvailCards, 0, 9);
	    System.arraycopy(Mucken.KartenInDerMitte, 0, KartenInDerMitte, 0, 4);
	    // Pos is this seat's place in the trick, counted from the leader by walking the wrapped
	    // seat order. E.g. leader 2 and player 0 match at def 4, so Pos is 2.
	    for(int def=WerIstRaus;def< WerIstRaus+4;def++) {
	    	if(ReiheNach[def]==player) Pos =(def-WerIstRaus);
	    }
	    
	    // From here on only legal cards are considered. Every strategy returns one of them and
	    // falls back to index 0.
	    AvailCards = AnwendbareKarten(player,AvailCards,AngespielteKarte,BinIchRaus); 	// Welche Karten gelegt werden dürfen

	    Log.i("ava", ""+AvailCards[8]);
	    
	    // With only one legal card no strategy runs, but the possible-card tracking is still
	    // updated so the inference about other seats stays consistent.
	    if(AvailCards[8]==1) {
	 	    	Logging("Nur eine mögliche Karte.");
	 	    	setSpielerMoglicheKarten(player,AngespielteKarte,AvailCards[0]); 
	 	    	return AvailCards[0];
	    } else { 
	    	Karte = AvailCards[0]; // das wird die Autokarte, wenn die KI keine Karte findet
	    }
	    
		// The last argument to kiGeierWenz is 4 for Geier and 3 for Wenz, the rank whose four
		// cards setTrumpfArray makes the only trumps.
		if(Geier) 
			Karte = kiGeierWenz(player, AvailCards, Pos, AngespielteKarte, 4); 
		else if(Wenz)
			Karte = kiGeierWenz(player, AvailCards, Pos, AngespielteKarte, 3); 
		else if(Muck)
			Karte = kiMuck(player, AvailCards, Pos, AngespielteKarte); 
		else
			Karte = kiRamsch(player, AvailCards, Pos, AngespielteKarte,Mucken.KartenAnz);
				
    	// Mögliche Karten tracken:
	    setSpielerMoglicheKarten(player,AngespielteKarte,Karte);// Setzt durchgespielte Karte auf -1 und ermittelt mögliche Karten des Spielers
	    Logging("Karte -> "+Karte);
	    if(Karte == -1) {
	    	Logging("Error -> NotKarte");
	    	Karte = AvailCards[0];
	    }
    	return Karte;
	}
	
	/**
	 * Updates the guesses about who holds which card from one played card. AngespielteKarte is -1
	 * for the lead, and then only the played card is struck.
	 */
	private void setSpielerMoglicheKarten(final int pl, int AngespielteKarte, final int ZugegebeneKarte) {
		int r;
		if(AngespielteKarte!=-1) {
			boolean TrumpfAngespielt = false;
			if(istTrumpf(AngespielteKarte)>0) TrumpfAngespielt = true;
			if(TrumpfAngespielt) { 		// Trumpf angespielt
				// A seat that plays no trump on a trump lead has none, so every trump is removed
				// from its possibilities.
				if(istTrumpf(ZugegebeneKarte)==0) {
					for(r=0;r< KartenDeckAnz;r++) 
						if(istTrumpf(SpielerMoglicheKarten[pl][r])>0) SpielerMoglicheKarten[pl][r]=-1;
				}
			} else {					// Farbe angespielt
				// A trump or another colour on a colour lead shows the seat has none of that
				// colour. Only plain cards of the colour are struck, because trumps that share the
				// colour digit are still possible. E.g. lead 05 and the seat plays 22: all
				// non-trump colour-0 cards are removed.
				if(istTrumpf(ZugegebeneKarte)>0 || AngespielteKarte/10!= ZugegebeneKarte/10) {
					for(r=0;r< KartenDeckAnz;r++) 
						if(SpielerMoglicheKarten[pl][r]!=-1 && SpielerMoglicheKarten[pl][r]/10==AngespielteKarte/10 && istTrumpf(SpielerMoglicheKarten[pl][r])==0) 
							SpielerMoglicheKarten[pl][r]=-1;
				}
			}
		}
	    // Alle Spieler gespielte Karte entfernen (Karte ist nicht mehr zu halten)
		for(r=0;r< KartenDeckAnz;r++) {
			if(SpielerMoglicheKarten[0][r]==ZugegebeneKarte) SpielerMoglicheKarten[0][r]=-1;
			if(SpielerMoglicheKarten[1][r]==ZugegebeneKarte) SpielerMoglicheKarten[1][r]=-1;
			if(SpielerMoglicheKarten[2][r]==ZugegebeneKarte) SpielerMoglicheKarten[2][r]=-1;
			if(SpielerMoglicheKarten[3][r]==ZugegebeneKarte) SpielerMoglicheKarten[3][r]=-1;
		}
	}
	
	/**
	 * Builds the legal subset as a new 9-slot array with its count in slot 8; the input hand is
	 * not modified.
	 */
	public int[] AnwendbareKarten(final int player, final int[] Cards, final int AngespielteKarte, boolean BinRaus) {
		int[] AvailableCards = new int[9];
		boolean Add = false, TrumpfAngespielt, HabeFarbe = false, HabeTrumpf, IstTrumpf;
		int AngespielteFarbe = AngespielteKarte / 10;
		// A single card is always legal, so the follow checks are skipped.
		if(Cards[8]==1) {
			AvailableCards[0]= Cards[0];
			AvailableCards[8]=1;
		} else {
			AvailableCards[8]=0;
			// The leader may play anything, so the whole hand is copied in order.
			if(BinRaus) {
				for(int i=0; i < Cards[8];i++) {
					AvailableCards[AvailableCards[8]]=Cards[i];
					AvailableCards[8]++;
				}
			} else {	
				// AngespielteKarte = -1 == am Zug
				if(istTrumpf(AngespielteKarte)>0) TrumpfAngespielt = true; else TrumpfAngespielt = false;
				// HabeFarbe is computed only for a colour lead; on a trump lead it stays false and
				// is not read.
				if(!TrumpfAngespielt) {
					if(habeFarbe(Cards,AngespielteFarbe)>0)	HabeFarbe = true; else HabeFarbe = false;
				}
				if(habeTrumpf(Cards)>0) HabeTrumpf = true; else HabeTrumpf = false;
	
				for(int i=0; i < Cards[8];i++) {
					if(istTrumpf(Cards[i])>0) IstTrumpf = true; else IstTrumpf = false;
					// These four tests are the follow rules. Trump must follow trump, and a colour
					// lead must be followed with a plain card of that colour. A seat plays freely
					// only when it cannot follow. A trump that shares the led colour digit does
					// not count as following colour.
					if(TrumpfAngespielt && HabeTrumpf &&  IstTrumpf) Add = true; // Trumpf ang. TrumpfKarte
					if(TrumpfAngespielt && !HabeTrumpf)		Add = true; // Trumpf ang., keinen Trumpf
					if(!TrumpfAngespielt && HabeFarbe && AngespielteFarbe == Cards[i]/10 && !IstTrumpf) Add = true; // Farbe ang. FarbKarte
					if(!TrumpfAngespielt && !HabeFarbe)		Add = true; // Farbe ang., keine Farbe
					if(Add) {
						AvailableCards[AvailableCards[8]]=Cards[i];
						AvailableCards[8]++;
					}
					Add = false;
				}
			}
		}
		return AvailableCards;
	}
	
	/**
	 * Books the trick held in Mucken.KartenInDerMitte and returns the winning seat. All four
	 * middle entries are filed and each seat's entry is removed from its hand, so it expects a
	 * complete trick.
	 */
	public int Watchdog() {
		int Wer = Mucken.WerIstRaus; // Wer rausgekommen ist
		int AngespielteKarte = Mucken.AngespielteKarte;
    	System.arraycopy(Mucken.KartenInDerMitte, 0, KartenInDerMitte, 0, 4);
		for(int x=0;x<4;x++) { // gefallene Karten tracken
			gefalleneKarten[gefalleneKarten[32]]=KartenInDerMitte[x];
			gefalleneKarten[32]++;
		}
		// BestInTheMiddle packs seat*100+card, so dividing by 100 gives the winner.
		int BestID = BestInTheMiddle(KartenInDerMitte,AngespielteKarte)/100;
		int tmp = Stiche[BestID][32];
		int z;
		for(int x=0;x<4;x++) {// Stiche speichern
			// Cards are filed starting with the leader Wer, so Stiche and LetzterStich keep play
			// order. LetzterStich packs seat*100+card for each card.
			Stiche[BestID][tmp+x]=KartenInDerMitte[ReiheNach[Wer+x]]; 
			Mucken.LetzterStich[x]=ReiheNach[Wer+x]*100+KartenInDerMitte[ReiheNach[Wer+x]];
		}
		// RuferFarbfrei is set when the declarer's card in this trick has the colour SpielTyp%10.
		if(KartenInDerMitte[DerSpieler]/10 == SpielTyp%10)
			RuferFarbfrei=true;
		// The count is raised only after the four cards have been written from offset tmp.
		Stiche[BestID][32]=tmp+4;
	    Mucken.HabeStich[BestID]=true;
		// Gespielte Karten aus den Händen entfernen:
		for(int x=0;x<4;x++) {
			// Each seat's played card is removed by shifting the later cards one slot left and
			// lowering the count in slot 8, which keeps the hand contiguous.
			for(z=0;z<Mucken.PlayerCards[x][8];z++) {
				if(Mucken.PlayerCards[x][z]==KartenInDerMitte[x]) {
					for(int tx=z;tx<Mucken.PlayerCards[x][8]-1;tx++) Mucken.PlayerCards[x][tx]=Mucken.PlayerCards[x][tx+1];
					Mucken.PlayerCards[x][8]--;
					break;
				}
			}
			// Played trumps become -1 in TrumpfArray and lower the counter in slot 14; the
			// remaining trumps keep their order for the rank-based searches.
			for(z=0;z<14;z++) {// Trumpf tracken
				if(KartenInDerMitte[x]== TrumpfArray[z]) {
					TrumpfArray[z]=-1;
					TrumpfArray[14]--;
				}
			}
		}
		return BestID;
	}
	
	/**
	 * Returns the index of a plain card that beats the winning card of the led colour. It returns
	 * -1 when a trump is winning, when the hand lacks the colour, or when its best card of that
	 * colour is lower.
	 */
	private int findeUberkarte(int[] Cards, final boolean Max, int AngespielteKarte) {
		int BITMkarte;
		int _lowId=-1, _lowest=99, _highestId=-1;
		int AngespielteFarbe;
		BITMkarte = BestInTheMiddle(KartenInDerMitte,AngespielteKarte)%100;
		if(istTrumpf(BITMkarte)>0) return -1; // Trumpf in der Mitte
		AngespielteFarbe = AngespielteKarte / 10;
		_highestId = findeHochsteKarte(Cards,AngespielteFarbe);
		if(_highestId==-1) return -1; // Farbe fehlt
		else if(Cards[_highestId]<BITMkarte) return -1; // Höchste Karte ist nicht ausreichend
		if(Max) {
			return _highestId; // Höchste Karte
		} else {
			// With Max false it takes the card whose code is smallest among those above the
			// winning card's code. E.g. winning card 04 and hand 06, 07 give 06.
			for(int i=0;i<Cards[8];i++) {
				if(Cards[i]>BITMkarte && Cards[i]<_lowest) { 
					_lowest = Cards[i];
					_lowId = i;
				}
			}
			return _lowId; // Kleinste darüber
		}
	}

	/**
	 * Picks a plain card to give to a trick. For each colour, the candidate is the highest card
	 * when its rank is 4, or when its rank is 6 and the colour has at least one other card. The
	 * colour whose candidate has the largest code is chosen.
	 */
	private int findeMittlereSchmiere(int[] Cards) {
		int Farbe[] = new int[4];
		int hochsteKarte[] = {-1,-1,-1,-1};
		int bestKarte[] = {-1,-1,-1,-1};
		int F=-1;
		// Beste Karten jeder Farbe finden und die Anzahl der Farben:
		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])==0) {
				F = Cards[i]/10;
				Farbe[F]++; // Anzahl der Karten pro Farbe
				if(Cards[i]%10>hochsteKarte[F]) {
					hochsteKarte[F] = Cards[i]%10; // Höchste Karte jeder Farbe
				}
			}
		}
		for(int i=0;i<4;i++) {
			if(hochsteKarte[i]==4) bestKarte[i] = i*10+hochsteKarte[i];
			else if(hochsteKarte[i]==6  && Farbe[i]!=1) { bestKarte[i] = i*10+hochsteKarte[i]; }
		}
		// Über den besten Karten liegt noch eine:
		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])==0) {
				F = Cards[i]/10;
				// A held card one rank below a colour's highest sets that colour's candidate to
				// the highest card itself (Cards[i]+1), even when the first rule gave none. E.g.
				// plain 07 and 06 make 07 the colour-0 candidate.
				if(Cards[i]%10 == hochsteKarte[F]-1) {
					bestKarte[F] = Cards[i]+1;
				}
			}
		}
		// Besten unter den besten Karten finden:
		F = 0;
		// Candidates are compared by full code, so a higher colour digit beats a higher rank; a -1
		// entry never wins against a real candidate.
		for(int i=1;i<4;i++)
			if(bestKarte[i]>bestKarte[F]) {
				F=i;
			}
		for(int i=0;i<Cards[8];i++) {
			if(bestKarte[F]==Cards[i]) {
				Logging("Mittlere Schmier gefunden.");
				return i;
			}
		}
		Logging("Mittlere Schmier gefunden ->");
		// When no colour produced a candidate, the hand's highest plain card by rank is used.
		return findeHochsteKarte(Cards,-1); // Keine Mittlere Schmier
	}
	
	/**
	 * True when any of the first four entries is a trump of rank 3 or 4; -1 entries are skipped.
	 */
	private boolean mussSpringen(final int[] Cards) {
		for(int i=0;i<4;i++) if(Cards[i]!=-1) {
			if(istTrumpf(Cards[i])>0) {
				if(Cards[i]%10>=3&&Cards[i]%10<=4) {
					Logging("...muss Springen...");
					return true;
				}
			}
		}
		Logging("...muss NICHT Springen...");
		return false;
	}
	
	private int besterTrumpf(int[] Cards) { // Index des ersten eigenen Trumpfs, +10 wenn es der höchste verbliebene ist
		boolean habeTrumpf, firstTrumpf = true;
		int m=-1, hT=0;

		// Walks the remaining trumps strongest first, and only the first remaining one counts as
		// the best. E.g. remaining A, B, C with B held at index 2 returns 2; with A held at index
		// 5 it returns 15. Hand indices stay below 9, so callers test for >= 10.
		for(int t=0;t<14;t++) {			
			if(TrumpfArray[t]!=-1) {
				habeTrumpf = false;
				for(int k=0;k<Cards[8];k++) {
					if(TrumpfArray[t] == Cards[k]) {
						habeTrumpf = true; m=k;
						break;
					}
				}
				if(habeTrumpf) {
					if(firstTrumpf) {
						Logging("bester Trumpf, höchster="+(hT==10));
						return m+10;// selbst
					} else {
						Logging("NICHT bester Trumpf");
						return m; // Hat nicht besten Trumpf	
					}	
				}
				firstTrumpf = false;
			}

		}
		Logging("bester Trumpf, kein Trumpf...");
		return -1;
	}

	/**
	 * Muck strategy, split by seat role and by trick position. Every branch chains searches that
	 * return -1 when they find nothing, so the first hit wins and Cards[0] is the last fallback.
	 */
	private int kiMuck(int player, int[] Cards, int Pos, int AngespielteKarte) {
		int KarteId=-1;
	    int BITMkarte, BITMplayer;
	    int myTrumpf;
		int AngespielteFarbe = AngespielteKarte / 10;
		// Seats are absolute: the opponents sit at +1 and +3, the partner at +2, as in the default
		// PlayTogether.
		int Gegner1 = ((player+1)%4), Gegner2 = ((player+3)%4), Freund = ((player+2)%4);
		boolean[] hatTrumpf = new boolean[4];
		myTrumpf = habeTrumpf(Cards);
		hatTrumpf[player]= (myTrumpf>0);
		// Other seats' trumps come from the possible-card tracking, so true means "may still hold
		// a trump".
		hatTrumpf[Freund]= hatevtlTrumpf(Freund);
		hatTrumpf[Gegner1]= hatevtlTrumpf(Gegner1);
		hatTrumpf[Gegner2]= hatevtlTrumpf(Gegner2);
		boolean habeBestenTrumpf = ((besterTrumpf(Cards)>=10)); // Selbst hat besten Trumpf
		
		if(Pos==0) { // Am Zug
			// Neither this seat nor its partner is marked in BinSpieler, so this seat plays
			// against the declarer.
			if(!BinSpieler[player] && !BinSpieler[PlayTogether[player]]) { // Bin Nicht-Spieler
				Logging("bin nicht-spieler");
				if(!SpielerIstFarbfrei[PlayTogether[player]][4]) { // Mitspieler nicht trumpffrei
					KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
					if(KarteId==-1) { // Keine absolut höchste Karte
						// Plays the highest card of a colour the partner is void in. The loop
						// keeps the last matching colour and skips the trump colour.
						for(int i=0;i<4;i++) {
							if(i!=TrumpfFarbe && habeFarbe(Cards,i)>0) {
								if(SpielerIstFarbfrei[PlayTogether[player]][i]) {
									KarteId = findeHochsteKarte(Cards,i);
								}
							}
						}
					}
					if(KarteId==-1) {
						KarteId = findeNiedrigsteKarte(Cards,-1);
					}
					// Only trumps are left. The strongest remaining trump is led if held;
					// otherwise a low trump that carries few points.
					if(KarteId==-1) {
						if(besterTrumpf(Cards)>=10) {
							KarteId = findeHochstenTrumpf(Cards);
						} else {
							KarteId = niedrigstenTrumpfWenigPunkte(Cards);
						}
					}						
					
				} else
				if(habeBestenTrumpf) { // Gegner ausnehmen
					KarteId = findeHochstenTrumpf(Cards);
				} else {
					KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
					if(KarteId==-1) {
						if(habeTrumpf(Cards)>0) {
							// Leads the lowest card of the shortest plain colour. f is -1 when
							// there are no plain cards, and findeNiedrigsteKarte then searches all
							// colours and still finds none.
							int f=findeMinGleicheFarbe(Cards);
							KarteId = findeNiedrigsteKarte(Cards,f);
						} else {
							KarteId = findeNiedrigsteKarte(Cards,-1);
						}
					}
					if(KarteId==-1) {
						KarteId = findeNiedrigstenTrumpf(Cards);
					}
				}
			} else { // Bin Spieler
				Logging("bin spieler");
				// Declarer side, holding trumps while at least one opponent may still hold one.
				if(myTrumpf>0 && (hatTrumpf[Gegner1] || hatTrumpf[Gegner2] )) {
					if(!habeBestenTrumpf && !hatTrumpf[Freund]) { // wenn nicht besten Trumpf und Freund keinen Trumpf hat...
						// With two or more trumps, no best trump, a partner without trumps and two
						// opponents who may hold trumps, the lowest trump is led.
						if(myTrumpf > 1 && hatTrumpf[Gegner1] && hatTrumpf[Gegner2]) { // Wenn 2 Trumpf oder mehr und beide Gegner Trumpf haben
							KarteId = findeNiedrigstenTrumpf(Cards);
						} else {
							KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
							if(KarteId==-1) {
								int f=findeMinGleicheFarbe(Cards);
								KarteId = findeNiedrigsteKarte(Cards,f);
							}
						}
					}
					if(KarteId==-1) {
						// Leads alternate through Merker, highest trump then lowest. Holding the
						// best remaining trump always leads it and sets Merker to 1 again.
						if(Merker[player]==0 || habeBestenTrumpf) {
							KarteId = findeHochstenTrumpf(Cards);
							Merker[player]=1;
						} else {
							KarteId = findeNiedrigstenTrumpf(Cards);
							Merker[player]=0;
						}
					}
				} else { // Gegner haben keinen Trumpf mehr
					KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
					if(KarteId==-1) {
						int f=findeMinGleicheFarbe(Cards);
						KarteId = findeNiedrigsteKarte(Cards,f);
					}
				}
			}
		} else { // nicht am Zug
	    	// BITM packs seat*100+card of the card now winning the trick; its two halves drive the
	    	// branches below.
	    	int BITM = BestInTheMiddle(KartenInDerMitte,AngespielteKarte);
	    	BITMplayer = BITM /100;
	    	BITMkarte = BITM%100;
	    	
	    	// Last to play. With the partner winning, points are added; otherwise the seat tries
	    	// to beat the winning card.
	    	if(Pos==3) { // Letzter 
	    		if(BITMplayer == PlayTogether[player]) { // Wenn Freund schon den Stich hat
	    			Logging("Mitspieler gehört der Stich");
	    			KarteId = findeMittlereSchmiere(Cards);
	    			if(KarteId==-1) {
	    				KarteId = findeHochsteKarte(Cards,-1); // Höchste Karte, nicht zwingend Punkte
	    			}
		            if(KarteId==-1) {
		            	KarteId = findeTrumpfPunkteOrientiert(Cards); // Absteigender Trumpf, zwingend Punkte
		            }
	    		} else {
	    			Logging("Gegner gehört der Stich");
	    			KarteId = findeUberTrumpf(Cards,BITMplayer,Pos); // Uebertrumpf
	    			if(KarteId==-1 && istTrumpf(BITMkarte)==0) 
	    				KarteId = findeUberkarte(Cards, true, AngespielteKarte);
	    			if(KarteId==-1) {
	    				KarteId = findeNiedrigsteKarte(Cards,-1);
	    			}
	    			if(KarteId==-1) {
	    				KarteId = findeNiedrigstenTrumpf(Cards); // Kleinsten Trumpf
	    			}	    			
	    		}

	    	} else { // nicht letzter
	    		
	    		// hochsterTrumpfIDMohneMich is true when the winning card is the strongest
	    		// remaining trump outside this hand, so only this seat could still beat it.
	    		if(hochsterTrumpfIDMohneMich(Cards, BITMkarte)) { // IDM: Höchster Trumpf ohne mich
	    			
	    			if(BITMplayer == PlayTogether[player]) {
	    				KarteId = findeMittlereSchmiere(Cards); 
				    	if(KarteId==-1) {
				    		KarteId = findeHochsteKarte(Cards, -1); // Höchste Karte, nicht zwingend Punkte
				    	}
				           if(KarteId==-1) {
				                KarteId = findeTrumpfPunkteOrientiert(Cards); // Absteigender Trumpf, zwingend Punkte
				           }	
	    			} else { // Gegner
	    				KarteId = findeUberTrumpf(Cards,BITMplayer,Pos); // Uebertrumpf
					    if(KarteId==-1) {
					        KarteId = findeNiedrigsteKarte(Cards,-1);
					    }
				    	if(KarteId==-1) {
				            KarteId = findeNiedrigstenTrumpf(Cards); // Kleinsten Trumpf
				        }	  
	    			} // Mit/Gegner
	    		} else { // kein IDM Trumpf
	    			if(istTrumpf(AngespielteKarte)>0) { // Trumpf angespielt
	    				if(BITMplayer == PlayTogether[player]) {
	    					// The partner is overtrumped only when TrumpfDiff finds at least one
	    					// remaining trump between his card and this hand's highest trump.
	    					if(TrumpfDiff(BITMkarte, Cards)>1) {
	    						KarteId = findeUberTrumpf(Cards,BITMplayer,Pos); 
	    					}
	    					// If an overtrump exists, the highest trump is chosen instead. It is
	    					// dropped again when its score is exactly one above the winning
	    					// card's, i.e. it sits in the next TrumpfArray slot.
	    					if(KarteId!=-1) { // Absteigender Trumpf
	    						KarteId = findeHochstenTrumpf(Cards);
	    						if(istTrumpf(Cards[KarteId])==istTrumpf(BITMkarte)+1) KarteId = -1;
	    					}	    						
				            if(KarteId==-1) {
				                KarteId = findeNiedrigsteKarte(Cards,-1);
				            }
					    	if(KarteId==-1) {
					            KarteId = findeNiedrigstenTrumpf(Cards); // Kleinsten Trumpf
					        }	
	    				} else { // Gegner
	    					KarteId = findeUberTrumpf(Cards,BITMplayer,Pos); // Uebertrumpf
	    					if(KarteId!=-1) { // Absteigender Trumpf
	    						KarteId = findeHochstenTrumpf(Cards);
	    					}
	    					if(KarteId==-1) {
	    						KarteId = findeNiedrigstenTrumpf(Cards); // Kleinsten Trumpf
	    					}
	    					if(KarteId==-1) {
	    						KarteId = findeNiedrigsteKarte(Cards,-1); 
	    					}						    	
	    				} // Mit/Gegner	    				
	    			} else { // Farbe angespielt
	        			if(BITMplayer == PlayTogether[player]) {
	        				// The partner has trumped a colour lead. A high card of the led colour
	        				// is added, else a smear, else the points-oriented trump.
	        				if(istTrumpf(BITMkarte)>0) { // IDM ist Trumpf
	    						KarteId = findeHochsteKarte(Cards, AngespielteFarbe);
	    				    	if(KarteId==-1) {
	    				    		KarteId = findeMittlereSchmiere(Cards);
	    				    	}    				    	
	    				    	if(KarteId==-1) {
	    				    		KarteId = findeHochsteKarte(Cards, -1); // Höchste Karte, Schmieren
	    				    	} 
	    				           if(KarteId==-1) {
	    				                KarteId = findeTrumpfPunkteOrientiert(Cards);
	    				           }	    					
	        				} else { // IDM kein Trumpf
	        					
	        					// When the partner's card is not top of its colour (higher ranks
	        					// neither fallen nor held here), a middle trump is played.
	        					if(!istAbsolutHochsteKarte(Cards, BITMkarte)) {
	        						KarteId = findeMittlerenTrumpf(Cards,Pos);
	        					}
	        					if(KarteId==-1) {
	        						int f=findeMinGleicheFarbe(Cards);
	        				    	KarteId = findeNiedrigsteKarte(Cards,f); 
	        					}
						    	if(KarteId==-1) {
						    		KarteId = findeNiedrigsteKarte(Cards,-1);
						    	}
						    	if(KarteId==-1) {
						    		KarteId = findeTrumpfPunkteOrientiert(Cards);
						    	}
	        				}
	        			} else { // Gegner
	        				if(istTrumpf(BITMkarte)>0) { // IDM ist Trumpf
	        					KarteId = findeUberTrumpf(Cards,BITMplayer,Pos); 
						    	if(KarteId==-1) {
						            KarteId = findeNiedrigsteKarte(Cards,-1);
						        }
						    	if(KarteId==-1) {
						            KarteId = findeNiedrigstenTrumpf(Cards); // Kleinsten Trumpf
						        }	    						
	        				} else {
	        					// An opponent is winning with a plain card. The seat tries the top
	        					// card of the led colour first, then a middle trump.
	        					KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
	        					if(KarteId==-1) {
	        						KarteId = findeMittlerenTrumpf(Cards,Pos);
	        					}
	        					if(KarteId==-1) {
	        						KarteId = findeNiedrigsteKarte(Cards,-1);
	        					}
	        				}
	        			} // Mit/Gegner
	    			}
	    		}
	    	} // letzter
		} // nicht Am Zug
		// Every chain can end with -1; the first legal card is the fallback.
		return KarteId==-1 ? Cards[0] : Cards[KarteId];
	}

	/**
	 * Counts how far apart Trumpf and this hand's highest trump sit among the remaining trumps. co
	 * counts from whichever of the two is met first and is returned when the second is met. E.g.
	 * remaining X, HT, Y, Trumpf gives 2 and neighbours give 1. It returns -1 when either is
	 * missing or the hand holds no trump.
	 */
	private int TrumpfDiff(int Trumpf, int[] Cards) {
		Logging("TrumpfDiff Trumpf="+Trumpf);
		int HT = findeHochstenTrumpf(Cards);
		int co = 0, posTrumpf = -1, posHT = -1;
		boolean b = false;
		
		if(HT!=-1) {
			HT = Cards[HT];
			for(int i=0;i<14;i++) {
				if(TrumpfArray[i]!=-1) {
					if(TrumpfArray[i]==Trumpf) {
						posTrumpf = i;
						b = true;
					} else if(TrumpfArray[i] == HT) {
						posHT = i;
						b = true;
					}
					if(b) {
						if(posHT != -1 && posTrumpf != -1) return co;
						co++;
					}
				}
			}
			return -1; // fehler
		}
			return -1;
	}

	/**
	 * Scans the remaining trumps strongest first and decides on the first one not in this hand:
	 * true only if it equals Trumpf. It returns false when every remaining trump is held here.
	 */
	private boolean hochsterTrumpfIDMohneMich(int[] Cards, int Trumpf) {
		boolean inMyHand;
		for(int i=0;i<14;i++) {
			if(TrumpfArray[i]!=-1) {
				inMyHand = false;
				for(int c=0;c<Cards[8];c++) {
					if(Cards[c]==TrumpfArray[i]) {
						inMyHand=true;
					}
				}
				if(!inMyHand) {
					if(Trumpf==TrumpfArray[i]) { 
						Logging("hochster Trumpf IDM (ohneMich)");
						return true;
					} else {
						Logging("KEIN hochster Trumpf IDM (ohneMich)");
						return false;
					}
				}
			}
		}
		Logging("-KEIN hochster Trumpf IDM (ohneMich)");
		return false;
	}

	/**
	 * Compares this hand's strongest trump with the first remaining entry of TrumpfArray; returns
	 * false when the hand holds no trump.
	 */
	private boolean habeHochstenTrumpf(int[] Cards) {
		int hT = findeHochstenTrumpf(Cards);
		if(hT!=-1) {
			for(int i=0;i<14;i++) {
				if(TrumpfArray[i]!=-1) {
					if(Cards[hT]==TrumpfArray[i]) {
						Logging("Habe höchsten Trumpf.");
						return true;
					} else {
						Logging("Habe NICHT höchsten Trumpf.");
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * A card qualifies when it matches Farbe (any colour for -1), has a rank below 6, is not a
	 * trump and has a rank above maxTyp. maxTyp then takes the chosen card's colour digit,
	 * Cards[i]/10, and later cards are compared against that.
	 */
	private int findeMittlereKarte(int[] Cards, int Farbe) {
		int maxId = -1, maxTyp = -1, f, t;
		for(int i=0;i<Cards[8];i++) {
			f = Cards[i]/10;
			if((Farbe==f) || (Farbe==-1)) {
				t = Cards[i]%10;
				if(t<6) {
					if(t>maxTyp) {
						if(istTrumpf(Cards[i])==0) {
							maxId = i;
							maxTyp = Cards[i]/10;
						}
					}
				}
			}
		}
		return maxId;
	}

	/**
	 * Returns the colour with the fewest plain cards, ignoring colours with none. Ties keep the
	 * lower colour index, and -1 means there are no plain cards. E.g. counts {2,0,1,3} give colour
	 * 2.
	 */
	private int findeMinGleicheFarbe(int[] Cards) {
		int f[] = new int[4];
		int c = -1, fc = 9;

		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])==0) {
				f[Cards[i]/10]++;
			}
		}
		for(int i=0;i<4;i++) {
			if(f[i]<fc && f[i]!=0) {
				fc=f[i];
				c=i;
			}
		}
		Logging("Min. Farbe="+c);
		return c;
	}
	
	/**
	 * Scores the partner from his possible cards that are not held here. Zugeben counts plain
	 * cards of the led colour; val counts trumps scoring above minTrumpf. It returns -1 when
	 * partner is -1 or has already played.
	 */
	private int kannPartnerUber(int player, int[] Cards, int partner, int Pos, int AngespielteKarte,  int minTrumpf) {
		int Zugeben = 0, val=0;
        int KartenDeckAnz = Mucken.KartenDeckAnz;    // 24 oder 32
        int AngespielteFarbe = AngespielteKarte / 10;
        boolean TrumpfAngespielt;
        int mk;
        boolean bolZugeben, bolUberstech;
        int z;
        
	    if (partner == -1 || KartenInDerMitte[partner] != -1) {
	    	Logging("Partner übersticht, n.a.; partner="+partner);
	    	return -1;
	    }
        if(istTrumpf(AngespielteKarte)>0) TrumpfAngespielt = true; else TrumpfAngespielt = false;
			
        for(z=0;z< KartenDeckAnz;z++) {
        	if(SpielerMoglicheKarten[partner][z]/10 == AngespielteFarbe && istTrumpf(SpielerMoglicheKarten[partner][z]) == 0) {
        		bolZugeben = true;
        		for(mk=0;mk< Cards[8];mk++) {
        			if(SpielerMoglicheKarten[partner][z] == Cards[mk]) bolZugeben=false;
        		}
                if(bolZugeben) Zugeben++;
        	}
        	if(istTrumpf(SpielerMoglicheKarten[partner][z])> minTrumpf) {
                bolUberstech = true;
        		for(mk=0;mk< Cards[8];mk++) {
        			if(SpielerMoglicheKarten[partner][z] == Cards[mk]) bolUberstech=false;
        		}
                if(bolUberstech) val++;
        	}
        }
        
        // On a colour lead the score becomes 4*val-2*Zugeben, so possible follow cards lower it;
        // e.g. val 2 and Zugeben 3 give 2. On a trump lead val is returned unchanged.
        if(!TrumpfAngespielt) {
            val+=(val*3)-(Zugeben*2);
        }
        
        Logging("Partner übersticht, val="+val);
        return val;

	}

	private int uberstechGefahr(int player, int[] Cards, int playtogether, int Pos, int AngespielteKarte,  int minTrumpf) { // evtl. Gefahr, dass Gegner übersticht
        int UberstechRisiko=0, val=0, Zugeben=0;
        int KartenDeckAnz = Mucken.KartenDeckAnz;    // 24 oder 32
        int AngespielteFarbe = AngespielteKarte / 10;
        boolean TrumpfAngespielt;
        int pl;
        int mk, z;
        
        if(istTrumpf(AngespielteKarte)>0) TrumpfAngespielt = true; else TrumpfAngespielt = false;
        // Checks only the seats still to play after this one, skipping playtogether. ReiheNach[pl]
        // equals pl for seats 0..3, so both ways of indexing the row read the same row.
        for(int i=1;i<4-Pos;i++) {
        	pl = ReiheNach[player+i];
        	if(pl!=playtogether)  {
                for(z=0;z< KartenDeckAnz;z++) {
                	if(SpielerMoglicheKarten[ReiheNach[pl]][z]/10 == AngespielteFarbe && istTrumpf(SpielerMoglicheKarten[ReiheNach[pl]][z]) == 0) {
                		boolean bolZugeben = true;
                		for(mk=0;mk< Cards[8];mk++) {
                			if(SpielerMoglicheKarten[pl][z] == Cards[mk]) bolZugeben=false;
                		}
                        if(bolZugeben) Zugeben++;
                	}
                	if(istTrumpf(SpielerMoglicheKarten[ReiheNach[pl]][z])> minTrumpf) {
                        boolean bolUberstech = true;
                		for(mk=0;mk< Cards[8];mk++) {
                			if(SpielerMoglicheKarten[pl][z] == Cards[mk]) bolUberstech=false;
                		}
                        if(bolUberstech) UberstechRisiko++;
                	}
                }
                // On a colour lead each opponent's risk is 3*trumps-2*follow cards; e.g. 2 trumps
                // and 1 follow card give 4. Only positive values are added, and both counters are
                // reset before the next seat.
                if(!TrumpfAngespielt) {
                    UberstechRisiko=(UberstechRisiko*3)-(Zugeben*2);
                }
                if(UberstechRisiko>0) val+=UberstechRisiko;
                UberstechRisiko = 0;
                Zugeben=0;
        	}
        }
        Logging("ÜberstechGefahr val="+val);
        return val;
	}
	
	/**
	 * Geier/Wenz strategy, split by role (opponent side or declarer side) and then by trick
	 * position. It uses the same -1 fallback chains as kiMuck.
	 */
	private int kiGeierWenz(int player, int[] Cards, int Pos, int AngespielteKarte, int GeierWenz) {
		int KarteId=-1;
		int AngespielteFarbe;
		int Gegner1,Gegner2,Freund;
	    int BITMkarte = 0;
	    int habeFarbe = 0;
	    int habeTrumpf = habeTrumpf(Cards);
	    int BITMplayer= 0;
		AngespielteFarbe = AngespielteKarte / 10;
		Gegner1 = ((player+1)%4); Gegner2 = ((player+3)%4); Freund = ((player+2)%4); // Absolute Position der Spieler
		boolean habeBestenTrumpf = (besterTrumpf(Cards)>=10);
		
		// Only when following: habeFarbe counts plain cards of the led colour. At the lead it
		// stays 0 and BITMplayer stays seat 0.
		if(Pos>0) {
			habeFarbe = habeFarbe(Cards,AngespielteFarbe);
		    int BITM = BestInTheMiddle(KartenInDerMitte,AngespielteKarte);
		    BITMkarte = BITM%100;
		    BITMplayer= BITM/100;
		}
		
		if(!BinSpieler[player] && !BinSpieler[PlayTogether[player]]) { // als Gegner
			if(Pos==0) {
					if(KarteId==-1) {
						KarteId = findeAss(Cards, false);
						if(KarteId==-1) {
			    			KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
			    			if(KarteId==-1)  // Schmiere
			    				KarteId = findeMittlereSchmiere(Cards);
			    			
			    			if(KarteId==-1) {
			    				KarteId = findeNiedrigsteKarte(Cards,-1);
			    			}
			    			if(KarteId==-1) { 	// Trumpf
				    			if(habeBestenTrumpf)
				    				KarteId = findeHochstenTrumpf(Cards);
			    				else
			    					KarteId = findeNiedrigstenTrumpf(Cards);
			    			}							
						}
					}
			} else if(Pos!=3) {
				KarteId=-1;
				if(habeFarbe>0) {
					// The partner's winning card counts as secure when it is an ace, the top
					// remaining card of its colour, or a trump. Then a high plain card adds points
					// to his trick.
					if((Freund==BITMplayer ) && (istAbsolutHochsteKarte(KartenInDerMitte[Freund]) || istTrumpf(KartenInDerMitte[Freund])>0) ) {
						KarteId = findeHochsteKarte(Cards,-1); // Hohe Karte zugeben
					} else {
						if(istTrumpf(BITMkarte)>0) {
							KarteId = findeNiedrigsteKarte(Cards,-1); // Verlieren
						} else {
		    				KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte); // Stechen
		    				if(KarteId==-1) {
		    					KarteId = findeNiedrigsteKarte(Cards,-1); // Verlieren
		    				}
						}
					}
				} else {
						// Void in the led colour: smear onto a secure partner trick, otherwise try
						// to overtrump.
						if((Freund==BITMplayer) && (istAbsolutHochsteKarte(KartenInDerMitte[Freund]) || istTrumpf(KartenInDerMitte[Freund])>0) ) {
	    					KarteId = findeMittlereSchmiere(Cards);
	    				} else {
    						KarteId = findeUberTrumpf(Cards, BITMplayer, Pos); // Stechen
    						if(KarteId==-1)
	    						KarteId = findeNiedrigsteKarte(Cards,-1);
						}
				}
			} else {// Pos=3
				// Last seat. With the partner winning, points go to him. Otherwise a winning trump
				// is overtrumped, and a winning plain card is beaten by the top of the led colour
				// or by a trump.
				if(BITMplayer == Freund ) {
					KarteId = findeMittlereSchmiere(Cards);
			    	if(KarteId==-1) {
			    		KarteId = findeHochsteKarte(Cards, -1); // Höchste Karte, nicht zwingend Punkte
			    	}
		            if(KarteId==-1) {
		            	KarteId = findeTrumpfPunkteOrientiert(Cards); // Absteigender Trumpf, zwingend Punkte
		            }
				} else {
					if(istTrumpf(BITMkarte)>0) {
	    				KarteId = findeUberTrumpf(Cards, BITMplayer, Pos); // Stechen
	    				if(KarteId==-1)
	    					KarteId = findeNiedrigsteKarte(Cards,-1);
					} else {
						if(habeFarbe>0) {
							KarteId = findeUberkarte(Cards, true, AngespielteKarte);
						} else {
							KarteId = findeUberTrumpf(Cards, BITMplayer, Pos); // Stechen
						}
						if(KarteId==-1)
	    					KarteId = findeNiedrigsteKarte(Cards,-1);
					}
				}
			}
		} else { // Ich bin Spieler
			if(Pos==0) {
				if(habeTrumpf>0) {
					// The declarer side leads its highest trump only when all three hold: an
					// opponent may have a trump, not every remaining trump (counter in slot 14) is
					// in this hand, and it holds the best trump or more than one.
					if((hatevtlTrumpf(Gegner1)||hatevtlTrumpf(Gegner2)) && TrumpfArray[14]!=habeTrumpf && (habeBestenTrumpf || habeTrumpf>1) ) KarteId = findeHochstenTrumpf(Cards);
				} 
				// Otherwise an ace comes first, then a top card of any colour, then the lowest
				// plain card, then the lowest trump.
				if(KarteId==-1) KarteId = findeAss(Cards, false);
				if(KarteId==-1) {
					KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
				}
				if(KarteId==-1) {
					KarteId = findeNiedrigsteKarte(Cards,-1);
				}
				if(KarteId==-1) {
	    			KarteId = findeNiedrigstenTrumpf(Cards);
				}
			} else if(habeFarbe>0) {
				KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
				if(KarteId==-1 && Freund==BITMplayer && (istAbsolutHochsteKarte(KartenInDerMitte[Freund]) || istTrumpf(KartenInDerMitte[Freund])>0) ) {
					KarteId = findeHochsteKarte(Cards,-1);
				} else if(KarteId==-1) {
					KarteId = findeNiedrigsteKarte(Cards,-1);
				}
			} else if(KarteId==-1 && Freund==BITMplayer && (istAbsolutHochsteKarte(KartenInDerMitte[Freund]) || istTrumpf(KartenInDerMitte[Freund])>0) ) {
				KarteId = findeMittlereSchmiere(Cards);
			} else {
				KarteId = findeUberTrumpf(Cards,BITMplayer,Pos);
				if(KarteId==-1) {
					KarteId = findeNiedrigsteKarte(Cards,-1);
				}
			}
		}
		return KarteId==-1 ? Cards[0] : Cards[KarteId];
	}
	
	/**
	 * With _muck false, as in every call here, it returns the first card of rank 7 in hand order.
	 */
	private int findeAss(int[] Cards, boolean _muck) {
		for(int i=0;i<Cards[8];i++) {
			if((Cards[8]/10 != TrumpfFarbe || !_muck) && Cards[i] % 10 == 7) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Geier/Wenz strategy that counts fallen trumps from TrumpfArray slot 14, taking four trumps
	 * at the start as setTrumpfArray gives Geier and Wenz.
	 */
	private int old_kiGeierWenz(int player, int[] Cards, int Pos, int AngespielteKarte, int GeierWenz) {
		int KarteId=-1;
		int AngespielteFarbe;
		int gefallenTrumpfAnz, gegnerTrumpfAnz;
		int TrumpfAnz = habeTrumpf(Cards);
		int[] Farbe; int[] FarbPos; int tmp;
		
		AngespielteFarbe = AngespielteKarte / 10;
		gefallenTrumpfAnz= 4-TrumpfArray[14];
		
		if(!BinSpieler[player] && !BinSpieler[PlayTogether[player]]) {
			if(Pos==0) {
				KarteId = findeHochstenTrumpf(Cards);
				// With exactly two trumps gone, the highest trump is led only if it is the first
				// remaining entry among the four trump slots.
				if(gefallenTrumpfAnz==2 && KarteId!=-1) {
					for(int i=0;i<4;i++) {
						if(TrumpfArray[i]!=-1) {
							if(Cards[KarteId]==TrumpfArray[i]) {
								return Cards[KarteId];
							}
							break;
						}
					}
				}
				
				KarteId = findeAbsolutHochsteKarte(Cards,Pos, -99);
				if(KarteId!=-1) return Cards[KarteId];
				
				// Counts fallen cards per colour, leaving out the rank GeierWenz, and orders the
				// colours by that count.
				Farbe = new int[4]; FarbPos = new int[4];
				FarbPos[1] = 1; FarbPos[2] = 2; FarbPos[3] = 3;
		    	for(int i=0;i<gefalleneKarten[32];i++) { // schlechteste Farben raussuchen
		    		if(gefalleneKarten[i]%10!=GeierWenz) Farbe[gefalleneKarten[i]/10]++;
		    	}

		    	// co wird in der inneren Schleife heruntergezählt (nur ein Durchlauf)
		    	for(int co=4; co>1;) {
		    		// A single bubble pass moves the colour with the fewest fallen cards to the
		    		// end. E.g. counts {1,3,0,2} give the order 1, 0, 3, 2. FarbPos[0] starts at 0
		    		// by default.
		    		for(int i=0; i<3;i++) {
		    			if(Farbe[i]<Farbe[i+1]) {
		    				tmp = Farbe[i+1];
		    				Farbe[i+1]=Farbe[i];
		    				Farbe[i]=tmp;
		    				tmp = FarbPos[i+1];
		    				FarbPos[i+1]=FarbPos[i];
		    				FarbPos[i]=tmp;
		    			}
		    			co--;
		    		}
		    	}
		    	// Plays the highest card of the first colour in that order that the hand holds.
		    	for(int i=0;i<4&&KarteId==-1;i++) { // keine abs. höchste Karte, eine Schmiere zwingen
		    		KarteId = findeHochsteKarte(Cards,FarbPos[i]);
		    	}
			}
		} else {
			
		if(Pos==0) { // Ich bin Spieler
			// Trumps remain outside this hand, and it holds at least one.
			if(TrumpfAnz+gefallenTrumpfAnz!=4 && TrumpfAnz!=0) {
				if(BinSpieler[player]) {
					KarteId = besterTrumpf(Cards);
					// besterTrumpf adds 10 for the best remaining trump, and subtracting 10 gives
					// the hand index. A lower result, a held trump that is not the best, is kept
					// when more than one trump is held.
					if(KarteId>=10) { // Best. Trumpf
						KarteId -= 10;
					} else {
						if(TrumpfAnz<=1) KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
					}
					
					if(KarteId==-1) { // mindeste Farbe
						int f=findeMinGleicheFarbe(Cards);
						KarteId = findeNiedrigsteKarte(Cards,f);
					}		
				} else {
					if(gefallenTrumpfAnz<=1) KarteId = findeHochstenTrumpf(Cards);
					if(KarteId==-1) KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
					if(KarteId==-1) {
						int f=findeMaxGleicheFarbe(Cards);
						KarteId = findeHochsteKarte(Cards,f);
					}
				}
			} else {
				KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
				if(KarteId==-1 && TrumpfAnz>0) {
					KarteId = findeFehl(Cards);
				}
				if(KarteId==-1 && TrumpfAnz>0) {
					KarteId = findeHochstenTrumpf(Cards);
				}
				if(KarteId==-1) { 
					KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
				}
				if(KarteId==-1) KarteId = findeNiedrigsteKarte(Cards,-1);
			}
			
		} else {
			if(istTrumpfInDerMitte()) {
				// Remaining trumps outside this hand: four minus those held minus those fallen.
				gegnerTrumpfAnz = 4-TrumpfAnz-gefallenTrumpfAnz;
				KarteId = findeUberTrumpf(Cards, player, Pos);
				// The overtrump is kept only when this seat holds more trumps than the others, or
				// as many and the chosen card is not GeierWenz+30, the colour-3 card of the trump
				// rank.
				if(TrumpfAnz<=gegnerTrumpfAnz && !(TrumpfAnz==gegnerTrumpfAnz && KarteId!=-1 && Cards[KarteId] != GeierWenz+30)) {
					KarteId = -1;
				}
				if(KarteId==-1)
					KarteId = findeNiedrigsteKarte(Cards, AngespielteKarte/10);
			} else {
				// With no trump fallen and both first trump slots held, the highest trump is
				// played; otherwise the lowest. A trump found here is returned at once.
				if(gefallenTrumpfAnz==0 && habeTrumpfBestTwo(Cards)) KarteId = findeHochstenTrumpf(Cards);
				else {
					KarteId = findeNiedrigstenTrumpf(Cards);
				}
				if(KarteId!=-1) return Cards[KarteId];
				
				if(istAssInDerMitte(AngespielteKarte)) {
					KarteId = findeNiedrigsteKarte(Cards, -1);
				} else KarteId = findeAbsolutHochsteKarte(Cards,Pos, AngespielteKarte);
				if(KarteId!=-1) KarteId = findeNiedrigsteKarte(Cards, -1);
			}
			// A result below rank 7 is replaced by the lowest card of the led colour.
			if(KarteId!=-1 && Cards[KarteId]%10!=7) {
				KarteId = findeNiedrigsteKarte(Cards, AngespielteFarbe);
			}
		} // ich bin gegner
		} // ich bin spieler
		return KarteId==-1 ? Cards[0] : Cards[KarteId];
	}

	/**
	 * True when both cards in TrumpfArray slots 0 and 1 are held. Once either is played its slot
	 * is -1, which no hand card matches.
	 */
	private boolean habeTrumpfBestTwo(int[] Cards) {
		boolean T0 = false, T1 = false;

		for(int i=0;i<Cards[8];i++) {
			if(Cards[i]==TrumpfArray[0]) T0 = true; 
			else if(Cards[i]==TrumpfArray[1]) T1 = true; 
		}
		if(T0 && T1) return true; else return false;
	}
	
	/**
	 * The rank-7 card of the led colour is colour*10+7; e.g. a led 23 checks for 27.
	 */
	private boolean istAssInDerMitte(int angespielteKarte) {
        int _karte = angespielteKarte/10;
        _karte =_karte*10+7;
		
		for(int i=0;i<4;i++) {
			if(KartenInDerMitte[i]== _karte) return true;
		}
		return false;
	}
	
	
	public int BestInTheMiddle(final int[] Cards, int AngespielteKarte) { // Liefert Spieler*100+Karte
		Logging(""+Cards[0]+" - "+Cards[1]+" - "+Cards[2]+" - "+Cards[3]);
		int Trumpf = AngespielteKarte;
		int AngespielteFarbe = Trumpf / 10;
		int BesteKarte=AngespielteKarte, id=0;

		// Starts from the led card and its seat. Plain cards of the led colour then compete by
		// code, and trumps by their istTrumpf score.
		for(int i=0;i<4;i++)
			if(Cards[i]==AngespielteKarte) id=i;
		for(int i=0;i<4;i++) if(Cards[i]!=-1) {
			Trumpf = istTrumpf(Cards[i]);
			if(Trumpf == 0 && AngespielteFarbe == Cards[i]/10) {
				if(Cards[i]>BesteKarte) {
					BesteKarte=Cards[i]; 
					id = i;
				}
			} else if(Trumpf>BesteKarte) { 
				BesteKarte=Trumpf; 
				id = i;
			}
		}
		Logging("BestInTheMiddle Sp="+id+" c="+Cards[id]);
		return id*100+Cards[id]; // Wer hat Stich
	}
		
	/**
	 * Adds card points by rank, as in getPoints; an empty slot counts 3.
	 */
	private int PointsInTheMiddle(final int[] Cards) {
		int tmp = 0;

		for(int i=0;i<4;i++) if(Cards[i]!=-1) {
			switch(Cards[i]%10) {
			case 3:
				tmp+=2;
				break;
			case 4:
				tmp+=3;
				break;
			case 5:
				tmp+=4;
				break;
			case 6:
				tmp+=10;
				break;
			case 7:
				tmp+=11;
				break;
			}
		} else tmp+=3;
		
		return tmp;
	}
	
	/**
	 * Scans the first KartenDeckAnz slots of the seat's possible cards.
	 */
	private boolean hatevtlKarte(int player, int Karte) {
		for(int i=0;i< Mucken.KartenDeckAnz;i++) {
			if(SpielerMoglicheKarten[player][i] == Karte) {
				Logging("hat evtl. Karte Sp="+player+" Karte="+Karte);
				return true;
			}
		}
		Logging("hat NICHT Karte Sp="+player+" Karte="+Karte);
		return false;
	}
	
	/**
	 * True when any non-(-1) entry among the seat's first KartenDeckAnz possible cards is a trump.
	 */
	private boolean hatevtlTrumpf(int player) {
		for(int i=0;i< Mucken.KartenDeckAnz;i++) {
			if(SpielerMoglicheKarten[player][i] != -1 && istTrumpf(SpielerMoglicheKarten[player][i])>0) {
				Logging("hat evtl. Trumpf Sp="+player);
				return true;
			}
		}
		Logging("hat KEINEN Trumpf Sp="+player);
		return false;
	}

	/**
	 * Estimates whether later seats could beat the current winner. c counts possible cards scoring
	 * above the winning trump score. zM gives each seat +1 for such a card and -1 for each card of
	 * the led colour. cLine marks ranks of the led colour still possible. It returns c when c > 0
	 * and some seat tally or some rank above the declarer's card is positive, else -1.
	 */
	private int vermuteUberstechen(int player, int[] Cards, int Pos, int AngespielteKarte ) {
		int c = 0, AngespielteFarbe;
        int gTrumpf;
        int SpielerKarte;
        
        if(Pos==3) { // Spieler kann nicht mehr stechen
        	Logging("vermute KEIN Überstechen (Pos=3)");
        	return -1;
        }
		AngespielteFarbe = AngespielteKarte / 10;
		gTrumpf = BestInTheMiddle(KartenInDerMitte,AngespielteKarte);
		int[] zM = new int[4];
		int z;
		gTrumpf = (istTrumpf(gTrumpf)%100);
		SpielerKarte = KartenInDerMitte[DerSpieler];
		boolean[] cLine = new boolean[8];
		
		// The seat loop runs from ReiheNach[player] up to, but not including,
		// ReiheNach[player+3-Pos].
		for(int i=ReiheNach[player];i<ReiheNach[player+3-Pos];i++) {
			for(z=0;z< Mucken.KartenDeckAnz;z++) {
				if(SpielerMoglicheKarten[ReiheNach[i]][z] != -1) {
		        	if(gTrumpf < istTrumpf(SpielerMoglicheKarten[ReiheNach[i]][z])) {
		        		zM[i]++;
		        		c++;
		        	}
					if(AngespielteFarbe==SpielerMoglicheKarten[ReiheNach[i]][z]/ 10) {
						zM[i]--;
						cLine[SpielerMoglicheKarten[ReiheNach[i]][z]%10]=true;
					}
				}
				
			}
		}
		int cLineZ=0;
		// Ranks above the declarer's card count only when the winning card is not a trump.
		if(SpielerKarte!=-1 && gTrumpf == 0) {
			for(int i=SpielerKarte%10+1;i<8;i++) {
				if(cLine[i]) cLineZ++;
			}
		}
		if(c>0 && (cLineZ>0 || zM[0]>0  || zM[1]>0 || zM[2]>0 || zM[3]>0)) { // Fehl vermuten
			Logging("vermute Überstechen c="+c+", cLine="+cLineZ);
			return c;
		}
		Logging("vermute KEIN Überstechen");
		return -1;
	}
	
	private boolean istKarteInDerMitte(int _k) {
		return (KartenInDerMitte[0]==_k || KartenInDerMitte[1]==_k || KartenInDerMitte[2]==_k || KartenInDerMitte[3]==_k);
	}
	
	/**
	 * Only remaining trumps (slots that are not -1) are compared with the four middle entries.
	 */
	private boolean istTrumpfInDerMitte() {
		for(int i=0;i<14;i++) {
			if(TrumpfArray[i]!=-1) {
				if(TrumpfArray[i] == KartenInDerMitte[0] || TrumpfArray[i] == KartenInDerMitte[1] || TrumpfArray[i] == KartenInDerMitte[2] || TrumpfArray[i] == KartenInDerMitte[3]) {
				    return true; 
				}
			}
		}
		return false;
	}
	
	/**
	 * The called card is rank 7 of colour SpielTyp%10, or rank 6 when Mucken.rufZehn is set. Once
	 * it appears, PlayTogether is copied from Mucken.
	 */
	private boolean istRufAssInDerMitte() {
		int RA = ((SpielTyp%10)*10+7);
		if(Mucken.rufZehn) RA = ((SpielTyp%10)*10+6);
		Log.i("LOG", "ASS IN DER MITTE "+ RA+"--"+KartenInDerMitte[0]+"-"+KartenInDerMitte[1]+"-"+KartenInDerMitte[2]+"-"+KartenInDerMitte[3]);
		if((RA == KartenInDerMitte[0] || RA == KartenInDerMitte[1] || RA == KartenInDerMitte[2] || RA == KartenInDerMitte[3])) {
			AssGefunden = true;
		    System.arraycopy(Mucken.PlayTogether, 0, PlayTogether, 0, 4);
		    Log.i("LOG", "ASS IN DER MITTE");
			return true;
		}
		return false;
	}
	
	int istTrumpf(final int Karte) { // 0 = kein Trumpf, sonst 99 - Rang im TrumpfArray
		// The score depends on the slot, not on how many trumps are still out; a card that is not
		// listed scores 0.
		for(int i=0;i<14;i++) {
			if(Karte == TrumpfArray[i]) {
			    return 99-i; 
			}
		}
		return 0;
	}	

	/**
	 * Number of trumps among the first Cards[8] hand entries.
	 */
	public int habeTrumpf(final int[] Cards) {
		int c = 0;
		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])>0) {
				c++;
			}
		}
		return c;
	}

	/**
	 * Chooses among held trumps by a priority kept in min. Rank 7 always wins, then rank 6 and
	 * rank 5. Next come ranks 0, 1 and 2, scored 4, 3 and 2 through 4-rank, then rank 3 (1) and
	 * rank 4 (0).
	 */
	private int findeTrumpfPunkteOrientiert(final int[] Cards) {
		int c=-1,min=-1;
		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])>0) {
				switch(Cards[i]%10) { // die Fälle fallen bewusst durch
					case 6: if(min<6) {
								c=i;
								min=6;
								continue;
							}
					case 5: if(min<5) {
								c=i;
								min=5;
								continue;
							}
					case 4: if(min<0) {
								c=i;
								min=0;
								continue;
							}
					case 3: if(min<1) {
								c=i;
								min=1;
								continue;
							}
							break;
					case 7: c=i;
							min=7;
							continue;
					default: break;
				}
				// Ranks 0..2 reach this test through default. Ranks 3..6 also arrive here after
				// falling through, but then 4-rank is at most 1 and does not beat the min set
				// earlier. E.g. trumps 23, 14, 12 give min 1, no change, then min 2 with card 12.
				if(min<4-(Cards[i]%10)) {
					c=i;
					min=4-(Cards[i]%10);
				}
			} 
		}
		// The second pass runs when the best is rank 3 or 4 (min 1 or 0) or nothing was found (min
		// -1, treated as rank 3). It takes the hand card of that rank with the lowest code,
		// scanning all hand cards of the rank; e.g. 33 and 03 give 03.
		if(min<=1) {
			int nr = 3;
			if(min==0) nr=4;
			min=40;
			for(int i=0;i<Cards[8];i++) {
				if(Cards[i]%10==nr&&Cards[i]<min) {
					min=Cards[i];
					c=i;
				}
			}
		}
		
		Logging("Punkteorientierter Trumpf.");
		return c;
	}
	
	/**
	 * Farbe%10 keeps the index in range. Only plain cards count, so a trump that shares the colour
	 * digit is not counted.
	 */
	private int habeFarbe(final int[] Cards, int Farbe) { // Farbe ohne Trumpf
		int c = 0, i=Farbe%10;
		for(int i1=0;i1<Cards[8];i1++) {
			if(Cards[i1]/10 == i && istTrumpf(Cards[i1])==0) {
				c++;
			}
		}
		return c;
	}
	
	/**
	 * True when the hand holds no rank-7 card of the colour but holds another card of it whose
	 * rank is neither 3 nor 4.
	 */
	public boolean darfAssRufen(final int[] Cards, int Farbe) {
		int i=Farbe%10;
		boolean habeFarbe = false, habeAss = false;
		for(int i1=0;i1<Cards[8];i1++) {
			if(Cards[i1]/10 == i) {
				if(Cards[i1]%10 == 7) 
					habeAss = true;
				else if(Cards[i1]%10!=3 && Cards[i1]%10!=4)
					habeFarbe=true;
			}
		}
		return (!habeAss &&  habeFarbe);
	}
	
	/**
	 * Looks for the called card in colour Typ%10: rank 6 when Mucken.rufZehn is set, otherwise
	 * rank 7.
	 */
	public boolean habeRufSau(final int[] Cards, int Typ) {
		boolean c = false;
		int i=Typ%10, i1;
		if(Mucken.rufZehn) i1 = i*10+6; else i1= i*10+7;
		for(int i2=0;i2<Cards[8];i2++) {
			if(Cards[i2]==i1) {
				c = true;
			}
		}
		return c;
	}
	
	/**
	 * Compares ranks only (card%10) among plain cards; ties keep the first card found, and -1
	 * means no match.
	 */
	private int findeHochsteKarte(final int[] Cards, final int Farbe) {
		int max = -1, maxid = -1;
		
		for(int i=0;i<Cards[8];i++) {
			if(Farbe==-1) {
				if(istTrumpf(Cards[i])==0 && Cards[i]%10>max) {
					max=Cards[i]%10;
					maxid = i;
				}
			} else {
			if(istTrumpf(Cards[i])==0 && Cards[i]/10 ==Farbe && Cards[i]%10>max) {
				max=Cards[i]%10;
				maxid = i;
			}
			}
		}
		Logging("Höchste Karte."+maxid);
		return maxid;
	}
	
	private int findeNiedrigsteKarte(final int[] Cards, final int Farbe) { // -1: niedrigste Karte, X: Farbe
		// min starts at 20, above every rank, so the first plain match is always taken.
		int min = 20, minid = -1;
		
		for(int i=0;i<Cards[8];i++) {
			if(Farbe==-1) {
				if(istTrumpf(Cards[i])==0 && Cards[i]%10<min) {
					min=Cards[i]%10;
					minid = i;
				}
			} else {
			if(istTrumpf(Cards[i])==0 && Cards[i]/10 ==Farbe && Cards[i]%10<min) {
				min=Cards[i]%10;
				minid = i;
			}
			}
		}
		Logging("Niedrigste Karte.");
		return minid;
	}
	
	/**
	 * Picks the held trump with the highest istTrumpf score, i.e. the earliest TrumpfArray slot.
	 */
	private int findeHochstenTrumpf(final int[] Cards) {
		int max = -1, maxid = -1, Trumpf, i;
		
		for(i=0;i<Cards[8];i++) {
			Trumpf = istTrumpf(Cards[i]);
			if(Trumpf>0 && Trumpf>max) {
				max=Trumpf;
				maxid = i;
			}
		}
		Logging("Höchsten Trumpf.");
		return maxid;
	}
	
	private int findeHohenTrumpf(final int[] Cards) { // Ass oder Zehn
		int c=0, m=-1;
		boolean cc;
		// Walks the remaining trumps strongest first. A held rank-7 or rank-6 trump ends the
		// search and returns the earlier held trump m if one was recorded, otherwise the lowest
		// trump. The first other held trump is stored in m, and c becomes 1, so the next held
		// trump decides the result.
		for(int z=0;z<14;z++) {
			if(TrumpfArray[z]!=-1) {
				cc=false;
				for(int i=0;i<Cards[8];i++) {
					if(Cards[i]==TrumpfArray[z]) { // gefunden
						if(Cards[i]%10 ==7 || Cards[i]%10 ==6) {
							if(m!=-1) { Logging("Hohen Trumpf (m)."); return m; }
			    			else { Logging("KEIN hoher Trumpf (m)."); return findeNiedrigstenTrumpf(Cards); }
						}
						if(c==0) {	m=i;cc=true; 	}
						else { if(m!=-1&&istTrumpf(i)<97) { Logging("Hohen Trumpf (m2)."); return m; } Logging("Hohen Trumpf (i)."); return i; }
					}
				}
				if(cc)c++;
			}
		}
	
		Logging("KEIN Hoher Trumpf.");
		return -1;
	}
	
	/**
	 * Returns the first hand card that matches the fixed list mT in its order, otherwise the
	 * lowest trump.
	 */
	private int findeMittlerenTrumpf(final int[] Cards, int Pos) {
		int mT[] = {13,23,33,3,4,14};
		
		int Typ = SpielTyp;
		if(Typ<15 || Typ/10 == 5) {
			for(int i=0;i<6;i++) {
				for(int k=0;k<Cards[8];k++) {
					if(mT[i] == Cards[k]) {
						Logging("Mittlerer Trumpf.");
						return k;
					}
				}
			}
		}
		Logging("KEIN mittlerer Trumpf.");
		return findeNiedrigstenTrumpf(Cards);
	}

	
	/**
	 * Walks the remaining trumps weakest first, skipping those already in the middle, and collects
	 * the weakest run of held trumps. The first remaining trump not held after that run ends the
	 * walk, and the lowest rank in the run wins. E.g. D (rank 2, held), C (rank 6, held), B (not
	 * held) gives D; with D at rank 5 and C at rank 1 it gives C.
	 */
	private int findeNiedrigstenTrumpf(final int[] Cards) {
		int _habeTrumpfId=-1, _minid=-1;
		
		for(int t=13;t>=0;t--) {
			if(TrumpfArray[t]==-1) continue;
			if(istKarteInDerMitte(TrumpfArray[t])) continue; // Trumpf liegt schon in der Mitte
			_habeTrumpfId = -1;
			for(int i=0;i<Cards[8];i++) 
				if(Cards[i]==TrumpfArray[t]) {
					_habeTrumpfId = i;
					break;
				}
			if(_habeTrumpfId!=-1) {
				if(_minid==-1 || ((Cards[_habeTrumpfId]%10) < (Cards[_minid]%10))) {
					_minid = _habeTrumpfId;
				}
			} else if(_minid!=-1) {
				Logging("Niedrigsten Trumpf.");
				return _minid;
			}
		}
		Logging("(K)EIN Niedrigsten Trumpf.");
		return _minid;
	}
	
	/**
	 * Returns the first hand card that no other seat (Wer excluded) may beat with a higher plain
	 * card of its colour, ignoring cards held here. Each row is read up to the count in its slot
	 * 32.
	 */
	private int gehtKarteDurch(final int[] Cards, int Wer) {
		int p;
		for(int k=0;k<Cards[8];k++) {
			int BraucheKarte=0;
			for(p=0;p<4;p++) { // mögliche höhere Karten der anderen zählen
				if(p!=Wer) {
					for(int i=0;i<SpielerMoglicheKarten[p][32];i++) {
						boolean EigeneKarte = false;
						for(int z=0;z<Cards[8];z++) {
							if(SpielerMoglicheKarten[p][i]==Cards[z]) EigeneKarte = true;
						}
						if(!EigeneKarte && istTrumpf(SpielerMoglicheKarten[p][i])==0 && 
								SpielerMoglicheKarten[p][i]/10 == Cards[k]/10 &&
								SpielerMoglicheKarten[p][i]%10>Cards[k]%10) BraucheKarte++;
					}
				}
			}
			if(BraucheKarte==0) {
				Logging("Karte geht durch.");
				return k;
			}
		}
		
		Logging("Karte geht NICHT durch.");
		return -1;
	}
	
	/**
	 * Returns the colour with the most plain cards; ties keep the lower index, and -1 means none.
	 */
	private int findeMaxGleicheFarbe(final int[] Cards) {
		int c = -1, fc = 0;
		int[] f = new int[4];

		for(int i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])==0) {
				f[Cards[i]/10]++;
			}
		}
		for(int i=0;i<4;i++) {
			if(f[i]>fc) {
				fc=f[i];
				c=i;
			}
		}
		Logging("Max. Farbe="+c);
		return c;
	}
		
	private int findeUberTrumpf(final int[] Cards, int player, int Pos) { // Finde kleinsten Übertrumpf
		int c = -1;
		int Trumpf;
		int minTrumpf = 999999;
		int gTrumpf = BestInTheMiddle(KartenInDerMitte,Mucken.AngespielteKarte);
		int mT = -1;
		
		// gTrumpf becomes the winning card's trump score, or 0 for a plain card, so any trump
		// beats a plain winner.
		gTrumpf = gTrumpf % 100;
		gTrumpf = istTrumpf(gTrumpf);
		
		// c is the held trump with the smallest score above gTrumpf, i.e. the cheapest trump that
		// takes the trick.
		for(int i=0;i<Cards[8];i++) {
			Trumpf = istTrumpf(Cards[i]);
			if(Trumpf>gTrumpf && Trumpf<minTrumpf) {
				minTrumpf = Trumpf;
				c = i;
			}
		}
		
		if(c!=-1) {
			mT = findeTrumpfPunkteOrientiert(Cards);
			// As last seat, any trump at least as strong as c also wins, so the points-oriented
			// pick replaces c when it is strong enough.
			if((Pos==3) && (istTrumpf(Cards[mT])>=minTrumpf) ) {
				Logging("Übertrumpf (to1).");
				return mT;
			} else if(minTrumpf<92&&(Pos>=2) && ( (Pos==3) || (PlayTogether[player] == ReiheNach[player+1]) )) {
				if(istTrumpf(Cards[mT])>minTrumpf) {
				       Logging("Übertrumpf (to).");
				       return mT;
				    }
			} else {			
			        // Otherwise a middle trump from findeMittlerenTrumpf replaces c when it scores
			        // higher.
			        mT = findeMittlerenTrumpf(Cards,Pos);
			        if (istTrumpf(Cards[mT]) > minTrumpf) {
			               Logging("Uebertrumpf (mT).");
			               return mT;
			        }
			}
		}
		Logging("Uebertrumpf c="+c);
		return c;
	}	
	
	private int findeFehl(final int[] Cards) { // Finde Fehl: Farbe, deren höchste Karte kein Ass ist
		boolean Fehl = false;
		int hCard, i;
		
		// Looks for a plain card whose colour's highest held card is not rank 7. Fehl is set as
		// soon as gefalleneKarten holds any entry other than that colour's rank-7 card, and that
		// card's index is returned.
		for(i=0;i<Cards[8];i++) {
			if(istTrumpf(Cards[i])==0) {
				hCard=Cards[i];
				if(Cards[i]%10!=7) { // nicht das Ass
					for(int k=0;k<Cards[8];k++) {
						if(Cards[i]/10 == Cards[k]/10 && hCard<Cards[k]) {
							hCard = Cards[k];
						}
					}
					if(hCard%10!=7) {
						for(int k=0;k<gefalleneKarten[32];k++) {
							if(gefalleneKarten[k]/10 != hCard/10 || gefalleneKarten[k]%10!=7) {
								Fehl = true;
							}
						}
					}
				}
			
				if(Fehl) {
				Logging("Fehl gefunden.");
				return i;
				}
			}
		}
		Logging("Keine Fehl gefunden.");
		return -1;
	}
	
	public void PunkteAuswertung() { // Am Ende des Spiels
		int Wer = Mucken.WerSpieltWas[0];
    	int Typ = Mucken.WerSpieltWas[1];
    	
		// Type 70 is scored by PunkteAuswertungRamsch. Otherwise the tens digit Wert is the
		// announcement (0 normal, 1 Schneider, 2 Tout, as the labels below show) and the units
		// digit is the game kind.
		if(Typ==70) { // Ramsch
			PunkteAuswertungRamsch();
			return;
		}
		
        int Wert = Typ/10, Punkte, c=0;
        Typ = Typ%10;
       	int PunkteSpieler;
        int GesPunkte;
        boolean Geier, Wenz, PLUS = false;
        int SchwarzSchneider = 0; // 1=Schneider, 2=Schwarz
        int MussSpielAbzug = 0;
        int GTval = 1;
        String TypStr = "", PunkteStr;
        
        Geier = (Mucken.Geier==Typ); Wenz = (Mucken.Wenz == Typ); 
        int Grundtarif = Mucken.Grundtarif;
        // MussSpielAbzug lowers every point threshold by one, e.g. 61 to 60, in a forced game or
        // after a Kontra without Retoure.
        if(Mucken.MussSpiel || (Mucken.Contra != -1 && Mucken.Retoure == -1)) MussSpielAbzug = 1;
        
        if(Geier) {
        	switch(Wert) {
        		case 0: TypStr = "Geier"; break;
        		case 1: TypStr = "Schneidergeier"; break;
        		case 2: TypStr = "Geier-Tout"; break;
        	}
        } else if(Wenz) {
        	switch(Wert) {
        		case 0: TypStr = "Wenz"; break;
        		case 1: TypStr = "Schneiderwenz"; break;
        		case 2: TypStr = "Wenz-Tout"; break;
        	}
        } else {
        	if(Typ==Mucken.SchellenMuck) TypStr = "Schellen-";
        	else if(Typ==Mucken.BlattMuck) TypStr = "Blatt-";
        	else if(Typ==Mucken.EichelMuck) TypStr = "Eichel-";
        	switch(Wert) {
        		case 0: TypStr += "Muck"; break;
        		case 1: TypStr += "Schneidermuck"; break;
        		case 2: TypStr += "Muck-Tout"; break;
        	}
        }
        
        // Augen des Spielers und seines Mitspielers
        Punkte=0;
        // Sums the points of the declarer and his PlayTogether partner from the booked tricks.
        for(int p=0;p<4;p++) {
        	if(p==Wer || p==PlayTogether[Wer]) {
        		for(int z=0;z<Stiche[p][32];z++) {
        			switch(Stiche[p][z]%10) {
	          			case 3: Punkte+=2; break;
	          			case 4: Punkte+=3; break;
	          			case 5: Punkte+=4; break;
	          			case 6: Punkte+=10; break;
	          			case 7: Punkte+=11; break;
        			}
        		}
        	}
        }
       	PunkteSpieler = Punkte;
       	PunkteStr = "\n("+PunkteSpieler+" Augen)";
       	// Schwarz when either side (seats 0 and 2, or seats 1 and 3) took no trick. Schneider when
       	// the declarer side has 91 or more or fewer than 31.
       	if((!Mucken.HabeStich[0] && !Mucken.HabeStich[2]) || (!Mucken.HabeStich[1] && !Mucken.HabeStich[3])) 
       		SchwarzSchneider=2; // Schwarz
        else if(PunkteSpieler>=91-MussSpielAbzug || PunkteSpieler<31-MussSpielAbzug)
        	SchwarzSchneider=1; // Schneider
        
       	switch(Wert) {
			case 0: GTval = 2; break;
			case 1: GTval = 7; break;
			case 2: GTval = 10; break;
       	}
       	
       	// The declarer side wins when it reaches the announcement (Wert at most SchwarzSchneider)
       	// and has 61 points. Seats 0 and 2 are the local side, so PLUS marks points for it.
       	if(Wert<=SchwarzSchneider && PunkteSpieler>=61-MussSpielAbzug) { // gewonnen
       		if(Wer!=0 && Wer!=2) {
       			Mucken.PunkteAuswertung[0][0]="-";
       			Mucken.PunkteAuswertung[0][1]=Mucken.infoSpielername[1]+" hat mit "+Mucken.infoSpielername[3]+"\nden "+TypStr+" gewonnen. "+PunkteStr;
       		} else {
       			PLUS = true;
       			Mucken.PunkteAuswertung[0][0]="+";
       			Mucken.PunkteAuswertung[0][1]="Du hast mit "+Mucken.infoSpielername[2]+"\nden "+TypStr+" gewonnen. "+PunkteStr;
       		}
       	} else if(Wer!=0 && Wer!=2) { // verloren
       		PLUS = true;
       		Mucken.PunkteAuswertung[0][0]="+";
       		Mucken.PunkteAuswertung[0][1]=Mucken.infoSpielername[1]+" hat mit "+Mucken.infoSpielername[3]+"\nden "+TypStr+" verloren. "+PunkteStr;
       	} else {
       		Mucken.PunkteAuswertung[0][0]="-";
       		Mucken.PunkteAuswertung[0][1]="Du hast mit "+Mucken.infoSpielername[2]+"\nden "+TypStr+" verloren. "+PunkteStr;
       	}
       	
	    switch(Wert) {
	    	case 0: Mucken.PunkteAuswertung[1][0] = "Normalspiel:"; break;
	    	case 1: Mucken.PunkteAuswertung[1][0] = "Schneider angesagt:"; break;
	        case 2: Mucken.PunkteAuswertung[1][0] = "Tout angesagt:"; break;
	    }
    	Mucken.PunkteAuswertung[1][1] = GTval+" P";
    	
    	// E.g. a normal game won with Schneider, one knock and Kontra scores (2+1)*2*2 = 12.
    	GesPunkte = GTval;
    	int paIndex = 2;
    	if(Wert==0 && SchwarzSchneider==1) {
    		Mucken.PunkteAuswertung[paIndex][0]="Schneider:";
    		Mucken.PunkteAuswertung[paIndex][1]="+ 1 P";
    		GesPunkte++;
    		paIndex++;
    	} else if(Wert==0 && SchwarzSchneider==2) {
    		Mucken.PunkteAuswertung[paIndex][0]="Schwarz:";
    		Mucken.PunkteAuswertung[paIndex][1]="+ 2 P";
    		GesPunkte+=2;
    		paIndex++;
    	} else if(Wert==1 && SchwarzSchneider==2) {
    		Mucken.PunkteAuswertung[paIndex][0]="Schwarz:";
    		Mucken.PunkteAuswertung[paIndex][1]="+ 1 P";
    		GesPunkte++;
    		paIndex++;
    	}
    	
	    // Each knock doubles the value, so two knocks give x4.
	    Punkte=1; // Klopf-Faktor
	    for(int C=0;C<4;C++) if(Mucken.Klopfen[C]) {
	    	Punkte*=2;
	    	c++;
	    }
    	if(Punkte>1) {
    		Mucken.PunkteAuswertung[paIndex][0]=c+"x geklopft:";
    		Mucken.PunkteAuswertung[paIndex][1]="x "+Punkte;
    		GesPunkte=GesPunkte*Punkte;
    		paIndex++;
    	}
    	
    	if(Mucken.Contra != -1) {
    		Mucken.PunkteAuswertung[paIndex][0]="Kontra:";
    		Mucken.PunkteAuswertung[paIndex][1]="x 2";
    		GesPunkte=GesPunkte*2;
    		paIndex++;
    		if(Mucken.Retoure != -1) {
	    		Mucken.PunkteAuswertung[paIndex][0]="Retoure:";
	    		Mucken.PunkteAuswertung[paIndex][1]="x 2";
	    		GesPunkte=GesPunkte*2;
	    		paIndex++;
	    	}
    	}
    	
	    // The total goes to infoTurnierpunkte[0] when PLUS is set, otherwise to [1]; paIndex
	    // places it after the listed extras.
	    if(PLUS) {
		    Mucken.PunkteAuswertung[paIndex][0]="$Ihr bekommt:";
		    Mucken.infoTurnierpunkte[0]+=GesPunkte;
	    } else { 
    		Mucken.PunkteAuswertung[paIndex][0]="$Gegner bekommen:";
		    Mucken.infoTurnierpunkte[1]+=GesPunkte;
	 	}
	    Mucken.PunkteAuswertung[paIndex][1]=GesPunkte+" P";
	}
	
	/**
	 * Ramsch scoring with a fixed 4 points.
	 */
	private void PunkteAuswertungRamsch() {
		String PunkteStr;
		int[] Punkte = new int[4];
		int[] Trumpf = new int[4];
		int GS = 4, BesitzerEichelO = 0, meistenPunkte, Verlierer;
		
		for(int p=0;p<4;p++) { 
            if(Mucken.HabeStich[p]) {
     			for(int z=0;z<Stiche[p][32];z++) {
     				Punkte[p]+=getPoints(Stiche[p][z]);
     				// For the tie-break, trumps are colour-1 cards and cards of rank 3 or 4. Card
     				// 34 taken by seat 1 or 3 sets BesitzerEichelO to 1.
     				if(Stiche[p][z]/10 == 1 || (Stiche[p][z]%10==3 || Stiche[p][z]%10==4)) {
     					Trumpf[p]++;
     					if(Stiche[p][z] == 3*10+4 && (p==1 || p==3)) BesitzerEichelO=1;
     				}
     					
     			}
            }
		}
		// Seats are merged into sides: index 0 holds seats 0 and 2, index 1 holds seats 1 and 3.
		Punkte[0] += Punkte[2];
		Trumpf[0] += Trumpf[2];
		Punkte[1] += Punkte[3];
		Trumpf[1] += Trumpf[3];
		// The side with more points loses. On equal points the side with more trumps loses, and on
		// equal trumps the side recorded in BesitzerEichelO.
		if(Punkte[0]>Punkte[1]) { meistenPunkte=Punkte[0]; Verlierer=0; }
		else { meistenPunkte=Punkte[1]; Verlierer=1; 
			if(Punkte[0]==Punkte[1]) { // bei gleicher Anzahl Punkten vergleiche Anzahl Trumpf
				if(Trumpf[0]>Trumpf[1]) Verlierer=0;
				else if(Trumpf[0]<Trumpf[1]) Verlierer=1;
				else {  // sonst entscheidet, wer den Eichel-Ober hat
					Verlierer=BesitzerEichelO;
				}
			}
		}
		PunkteStr = "("+meistenPunkte+" Augen)";
		
		// 120 points means one side took every point. That side then wins, so Verlierer is
		// flipped.
		if(meistenPunkte>=120) { // Durchmarsch
			if(Verlierer==0) {
				Mucken.PunkteAuswertung[0][0]="+";
				Mucken.PunkteAuswertung[0][1]="Ihr habt den Durchmarsch geschafft.\n"+PunkteStr;
				Verlierer=1;
			} else {
				Mucken.PunkteAuswertung[0][0]="-";
				Mucken.PunkteAuswertung[0][1]="Der Gegner hat den Durchmarsch geschafft.\n"+PunkteStr;
				Verlierer=0;
			}
		} else {
			if(Verlierer==0) {
				Mucken.PunkteAuswertung[0][0]="-";
				Mucken.PunkteAuswertung[0][1]="Ihr habt den Ramsch verloren.\n"+PunkteStr;
			} else {
				Mucken.PunkteAuswertung[0][0]="+";
				Mucken.PunkteAuswertung[0][1]="Der Gegner hat den Ramsch verloren.\n"+PunkteStr;
			}
		}
		Mucken.PunkteAuswertung[1][0]="Ramsch-Tarif:";
		Mucken.PunkteAuswertung[1][1]=GS+" P"; 
		
        // Verlierer 1 means the other side lost, so the local side receives GS.
        if(Verlierer==1) {
        	Mucken.PunkteAuswertung[2][0]="$Ihr bekommt:";
		    Mucken.infoTurnierpunkte[0]+=GS;
        } else {
        	Mucken.PunkteAuswertung[2][0]="$Gegner bekommen:";
		    Mucken.infoTurnierpunkte[1]+=GS; 
        }
        Mucken.PunkteAuswertung[2][1]=GS+" P";
	}

	/**
	 * Returns the seat holding Karte, checking seats 0..2 and taking seat 3 otherwise.
	 * moglichDavonlaufen runs for that seat in both cases.
	 */
	public int sucheKarte(final int Karte) {
        for(int p=0;p<3;p++) {
        	for(int i=0;i<Mucken.PlayerCards[p][8];i++) {
        		if(Mucken.PlayerCards[p][i]==Karte) {
        			moglichDavonlaufen(Karte,p);
            		return p;
        		}
        	}
        }
        moglichDavonlaufen(Karte,3);
    	return 3;
	}
	
	/**
	 * Only for a 32-card deck: four or more cards of Karte's colour, ranks 3 and 4 excluded, among
	 * the seat's first 8 slots set Davonlaufen.
	 */
	private void moglichDavonlaufen(final int Karte, final int Spieler) {
		int Co, i, k;
		if(Mucken.KartenDeckAnz==32) {
			i=Karte/10;
			Co=0;
			for(int i1=0;i1<8;i1++) {
				k=Mucken.PlayerCards[Spieler][i1];
				if(i == k/10 && k%10!=3 && k%10!=4) Co++;
			}
			if(Co>=4) Davonlaufen = true;
			return;
		}
	}

	public boolean habeKarte(final int[] Cards, final int Karte) {
		for(int i=0;i<Cards[8];i++) {
			if(Cards[i]==Karte) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the trump order for game type Typ. Geier gets four rank-4 cards and Wenz four rank-3
	 * cards. Every other type gets the eight rank-4 and rank-3 cards, then the trump colour's
	 * ranks 7, 6, 5, 2, 1, 0. Unused slots stay -1.
	 */
	public int[] setTrumpfArray(final int Typ) {
        boolean Geier,Wenz;
        int KA = Mucken.KartenAnz;
        int i=0;
    	i = Typ%10;
    	Geier = (Mucken.Geier==i); Wenz = (Mucken.Wenz == i);
		// Farbe is the trump colour's tens value: 10 by default, 0, 20 or 30 for the named mucks.
		int Farbe = 10;
		if(i==Mucken.SchellenMuck) Farbe = 0;
		else if(i==Mucken.BlattMuck) Farbe = 20;
		else if(i==Mucken.EichelMuck) Farbe = 30;

		int TA[] = new int[15]; // Position 14 = Trumpfzähler
        TA[0]=-1;TA[1]=-1;TA[2]=-1;TA[3]=-1;TA[4]=-1;TA[5]=-1;TA[6]=-1;TA[7]=-1;
        TA[8]=-1;TA[9]=-1;TA[10]=-1;TA[11]=-1;TA[12]=-1;TA[13]=-1;
		if(Geier) {
			TA[0]=34;TA[1]=24;TA[2]=14;TA[3]=4;TA[14]=4;
		} else
		if(Wenz) {
			TA[0]=33;TA[1]=23;TA[2]=13;TA[3]=3;TA[14]=4;
		} else {
			TA[0]=34;TA[1]=24;TA[2]=14;TA[3]=4;TA[4]=33;TA[5]=23;TA[6]=13;TA[7]=3;
			TA[8]=Farbe+7;TA[9]=Farbe+6;TA[10]=Farbe+5;TA[11]=Farbe+2;TA[12]=Farbe+1;TA[13]=Farbe;
			// The counter is KA+6, e.g. 12 for KA 6 and 14 for KA 8.
			TA[14]=KA+8-2;
		}
		return TA;
	}
	
	/**
	 * Prepares the tracking for a new game. Mucken.KartenDeck, KartenDeckAnz and WerSpieltWas must
	 * already be set.
	 */
	public void Reset() {
		for(int i=0;i<4;i++) {
	    	for(int z=0;z<33;z++) { 
	    		gefalleneKarten[z]=0;
	    		Stiche[i][z]=0;
	    	}
	    	// At the start every seat may hold every card, and slot 32 holds the deck size.
	    	System.arraycopy(Mucken.KartenDeck, 0, SpielerMoglicheKarten[i], 0, Mucken.KartenDeckAnz);
	    	SpielerMoglicheKarten[i][32]=Mucken.KartenDeckAnz;
	    	Merker[i]=0;
	    	for(int z=0;z<5;z++)
	    		SpielerIstFarbfrei[i][z]=false;
		}
		Runde=0;
		AssGefunden=false;
		RuferFarbfrei=false;
		Davonlaufen=false;
		DarfSauSchmieren=false;

        // Rebuilt for each game, because Watchdog blanks played trumps and the trump set depends
        // on the game type.
        TrumpfArray = setTrumpfArray(Mucken.WerSpieltWas[1]);

		setSpielinfos();
	}
	
	/**
	 * BinSpieler marks the declarer and the seat PlayTogether pairs with him, read as PlayTogether
	 * stands at the time of the call.
	 */
	public void setSpielinfos() {
		DerSpieler = Mucken.WerSpieltWas[0];
		SpielTyp = Mucken.WerSpieltWas[1]%10;
		
		for(int i=0; i< 4;i++)
			BinSpieler[i]=false;
		
		BinSpieler[DerSpieler] = true;
		BinSpieler[PlayTogether[DerSpieler]] = true;
	}
	
	/**
	 * Decides whether to spend a trump: never with a Fehl and fewer than 10 points, always with 20
	 * or more, and otherwise by a rating of the hand.
	 */
	private boolean investiereTrumpf(final int[] Cards, int Punkte, int Fehl, int AngespielteKarte) {
        if(Fehl!=-1 && Punkte <10) {
        	Logging("investiere KEINEN Trumpf");
        	return false;
        }
        if(Punkte >= 20) {
        	Logging("investiere Trumpf");
        	return true;
       	}
        
        int TrumpfStarke = 100;
        int KartenBewertung = 0;
        int BITMtrumpf = istTrumpf(BestInTheMiddle(Cards, AngespielteKarte)%100);
        boolean bolTrumpf = false;
        
        int c;
        
		// Walking the remaining trumps strongest first, each held trump adds the current strength.
		// Each trump not held lowers the strength by 20 while it is above 20, so trumps ranked
		// below ones held elsewhere count less.
		for(int i=0;i<14;i++) {
			if(TrumpfArray[i]!=-1) {
				if(TrumpfArray[i] == BITMtrumpf) {
					TrumpfStarke = TrumpfStarke - 15;
					continue;
				}
				bolTrumpf = false;
				for(c=0;c<Cards[8];c++) {
					if(TrumpfArray[i] == Cards[c]) {
						bolTrumpf = true;
					}
				}
				if(bolTrumpf) KartenBewertung += TrumpfStarke; 
				else if(TrumpfStarke>20) TrumpfStarke = TrumpfStarke - 20;
			}
		}
		// The sum is averaged over the hand size and scaled by 8; e.g. the top two remaining
		// trumps in a four-card hand give 200/4*8 = 400, above 280. Cards[8] must not be 0.
		KartenBewertung = (KartenBewertung/Cards[8]);
		KartenBewertung *= 8;
		if(KartenBewertung>280) {
			Logging("investiere Trumpf");
			return true;
		}
		
		if(Punkte>5 && KartenBewertung>260) {
			Logging("investiere Trumpf");
			return true;
		}
		
		if(Punkte>10 && KartenBewertung>230) {
			Logging("investiere Trumpf");
			return true;
		}
		
		if(Punkte>15 && KartenBewertung>180) {
			Logging("investiere Trumpf");
			return true;
		}
		
		Logging("investiere KEINEN Trumpf");
		return false;
	}
	
	private int niedrigstenTrumpfWenigPunkte(final int[] Cards) { // Niedrigster Trumpf mit wenig Punkten
			int id = findeNiedrigstenTrumpf(Cards), min_id=-1, min_points=10, points;
			
			if(id!=-1) {
				boolean lowest=false;
				// Starting from the trump that findeNiedrigstenTrumpf chose, walks to stronger
				// remaining trumps while they are held and keeps the one worth the fewest points.
				// The first remaining trump not held ends the walk. E.g. a chosen rank-6 trump
				// followed by a held rank-2 one: 10 points against 0, so the rank-2 card wins.
				for(int i=13;i>=0;i--) {
					if(TrumpfArray[i] != -1) {
						if(lowest) {
							if(habeKarte(Cards, TrumpfArray[i])) {
								points = getPoints(TrumpfArray[i]);
								if(points < min_points) {
									for(int k=0;k<Cards[8];k++) if(Cards[k]==TrumpfArray[i]) min_id = k;
									min_points = points;
								}	
							} else return min_id;
							
						} else if(TrumpfArray[i] == Cards[id]) {
							lowest=true;
							min_id = id;
							min_points = getPoints(Cards[id]);
						}
					}
				}
				Logging("Finde niedrigsten Trump m. wenig Punkten");
				return (min_id!=-1) ? min_id : findeNiedrigstenTrumpf(Cards);
			}
			return id;
	}

	/**
	 * True when the hand's highest plain card of Farbe is rank 7 or beats the middle as last seat.
	 * It is also true when that card beats the middle and every higher rank of Farbe has fallen.
	 */
	private boolean habeHochsteKarte(final int[] Cards, final int Farbe, int Pos, int AngespielteKarte) {
		int hKarte = findeHochsteKarte(Cards, Farbe);
		int BITMkarte = BestInTheMiddle(KartenInDerMitte,AngespielteKarte)%100;
		if(hKarte==-1) return false;
		hKarte = Cards[hKarte];
		
		if(hKarte%10==7) return true;
		
		if(Pos==3&&hKarte>BITMkarte) return true;
		else if(hKarte < BITMkarte) return false; // Höchste Karte ist nicht ausreichend
		
		boolean[] foundCards = new boolean[8];
		for(int i=0;i<gefalleneKarten[32];i++) {
			if(gefalleneKarten[i]/10 == Farbe) {
				foundCards[gefalleneKarten[i]%10] = true;
			}
		}
		
		for(int i=hKarte%10+1;i<=7;i++) {
			if(foundCards[i]==false) {
				Logging("Habe NICHT höchste Karte.");
				return false;
			}
		}
		Logging("Habe höchste Karte.");
		return true;
	}
	
	/**
	 * Checks the first KartenAnz slots of the seat's possible cards for a trump.
	 */
	private boolean istTrumpffrei(int player, int KartenAnz) {
		for(int i=0;i<KartenAnz;i++) {
			if(istTrumpf(SpielerMoglicheKarten[player][i])>0) {
				Logging("NICHT Trumpffrei: Pl="+player);
				return false;
			}
		}
		Logging("Trumpffrei: Pl="+player);
		return true;
	}
	
	/**
	 * A value is returned only when KarteAndere is met before KarteEigen, which gives 0. After
	 * KarteEigen every remaining slot is just counted, and the method ends with -1.
	 */
	private int TrumpfDistanz(int KarteEigen, int KarteAndere) {
		int tCo = 0;
		boolean tCoOn = false;
		
			for(int i=0;i<14;i++) {
				if(KarteEigen == TrumpfArray[i]) {
					tCoOn=true;
				} else if(tCoOn && TrumpfArray[i]!=-1) {
					tCo++;
				} else if(KarteAndere == TrumpfArray[i]) {
					return tCo;
				}
			}
		return -1;
	}
	
	/**
	 * True when the hand's highest plain card of Farbe is an ace or every higher rank of its
	 * colour has fallen.
	 */
	private boolean habeHochsteKarte(final int[] Cards, final int Farbe) {	
		int hKarte = findeHochsteKarte(Cards, Farbe);
		if(hKarte==-1) return false;

		hKarte = Cards[hKarte]; // Wert der höchsten Karte
		if(istAbsolutHochsteKarte(hKarte)) {
			Logging("Absolut Höchste Karte="+hKarte);
			return true;	
		}
		Logging("NICHT Absolut Höchste Karte="+hKarte);
		return false;
	}
	
	/**
	 * Checks only the led colour, or every colour when AngespielteKarte is negative (callers pass
	 * -99 when leading); in a muck the trump colour is skipped. It returns the hand's highest card
	 * of the first colour whose top held card is top of the colour.
	 */
	private int findeAbsolutHochsteKarte(final int[] Cards, final int Pos, final int AngespielteKarte) {
		int tC = -1;
		if(Muck) {
			tC = 1;
			if(SchellenMuck) 
				tC = 0;
			else if(BlattMuck) 
				tC = 2;
			else if(EichelMuck) 
				tC = 3;
		}
		Logging("AAAA="+tC+" "+AngespielteKarte);
		for(int i=0;i<4;i++) {
			if((tC!=i) && ((AngespielteKarte/10 == i || AngespielteKarte < 0))) { // Ignoriere Muckfarbe
					if(habeHochsteKarte(Cards,i)) {
						Logging("Absolut höchste Karte.");
						return findeHochsteKarte(Cards,i);
					}
			}
		}
		Logging("KEINE absolut höchste Karte.");
		return -1;
	}
	
	/**
	 * Chooses a trump to spend against Trumpf, keeping the trump colour's rank-7 and rank-6 cards
	 * where it can.
	 */
	private int wegwerfTrumpf(final int[] Cards, final int Trumpf) {
		int KarteId=-1;
		int hTrumpf = findeHochstenTrumpf(Cards);
		
		
		int TrumpfAnz = habeTrumpf(Cards);
		int TrumpfAbstand = -99; 
		boolean wertTrumpf1, wertTrumpf2;
		
		int Typ = SpielTyp;
		if(TrumpfAnz==0) return -1;
		else if(TrumpfAnz==1) return hTrumpf;
		int TrumpfFarbe;
		if(Typ<15) TrumpfFarbe = 10; else TrumpfFarbe = Typ%10*10; // Vereinheitliche TrumpfFarbe
		wertTrumpf1 = habeKarte(Cards, TrumpfFarbe+7);
		wertTrumpf2 = habeKarte(Cards, TrumpfFarbe+6);
		KarteId = findeNiedrigstenTrumpf(Cards);
		// Without those cards, or when the lowest trump is already below rank 6, the lowest trump
		// is returned.
		if(!(wertTrumpf1 || wertTrumpf2) || Cards[KarteId] % 10 < 6) {
			return KarteId;
		}
		
		// Trumpf's slot counts as 1, and each remaining slot up to this hand's highest trump adds
		// one, so neighbours give 1. Above 1, the lowest-scoring held trump below rank 6 is used.
		for(int i=0;i<14;i++) {
			if(TrumpfArray[i] != -1) {
				if(TrumpfArray[i] == Trumpf && TrumpfAbstand<0) {
					TrumpfAbstand = 0;
				} else if(TrumpfArray[i] == Cards[hTrumpf]) { break; }
				TrumpfAbstand++;
			}
		}
		if(TrumpfAbstand>1) {	
			int istTrumpf;
			int min = 999999, minid = -1;
			for(int i=0;i<Cards[8];i++) {
				istTrumpf = istTrumpf(Cards[i]);
				if(istTrumpf > 0 && istTrumpf<min && Cards[i] % 10 < 6) { // nur Karten ohne Zehn und Ass
					min = istTrumpf;
					minid = i;
				}
			}
			Logging("Wegwerf-Trumpf (minid).");
			return minid;
		}
		
		Logging("Wegwerf-Trumpf, KarteID="+KarteId);
		return KarteId;
	}
	/**
	 * Geier/Wenz strategy split by whether this seat is the declarer DerSpieler; gefallenTrumpfAnz
	 * takes four trumps at the start.
	 */
	private int kiGeierWenzLang(int player, int[] Cards, int Pos, int AngespielteKarte, int Typ) {
		int KarteId=-1;
        int TrumpfAnz = habeTrumpf(Cards);
		int f=-1;
		int AngespielteFarbe = AngespielteKarte/10;
		int gefallenTrumpfAnz= 4-TrumpfArray[14];
		f=findeMaxGleicheFarbe(Cards);
		boolean AssInDerMitte = false;
		
		if(Pos==0) { // Am Zug
			if(player == DerSpieler) {
				// The declarer leads a trump while holding two or more and some remain outside:
				// the best one if held, else the highest.
				if(TrumpfAnz>1 && (TrumpfAnz + gefallenTrumpfAnz != 4) ) {
					KarteId = besterTrumpf(Cards);
					if(KarteId>=10) { 
						KarteId -= 10; // Selbst Bester 
					} else
						KarteId = findeHochstenTrumpf(Cards);
					if(KarteId!=-1) return Cards[KarteId];
				} else {
					KarteId = findeAbsolutHochsteKarte(Cards, Pos, AngespielteKarte);
					if(KarteId==-1) KarteId = findeNiedrigsteKarte(Cards, -1); 
				}
			} else {
					KarteId = findeAbsolutHochsteKarte(Cards, Pos, AngespielteKarte);
					if(KarteId==-1) KarteId = findeHochsteKarte(Cards, f);
			}
		} else {
			if(player == DerSpieler) {
					KarteId = findeAbsolutHochsteKarte(Cards, Pos, AngespielteFarbe);
					if(KarteId==-1) KarteId = findeUberTrumpf(Cards, player, Pos);
					if(KarteId==-1) KarteId = findeNiedrigsteKarte(Cards, -1); 
			} else {
				// The declarer has not played yet. With the led colour's ace in the middle, points
				// are smeared; otherwise the lowest trump is tried first.
				if(KartenInDerMitte[DerSpieler] == -1) { // Spieler noch nicht gelegt
					for(int i=0;i<4;i++) { // finde Ass
						if((KartenInDerMitte[i]%10 == 7)  && (KartenInDerMitte[i]/10 == AngespielteFarbe)) {
							AssInDerMitte = true;
						}
					}
					if(AssInDerMitte) {
						if(findeNiedrigsteKarte(Cards, -1)!=-1) KarteId = findeMittlereSchmiere(Cards);
						if(KarteId==-1) KarteId = findeNiedrigstenTrumpf(Cards);
					} else {
						KarteId = findeNiedrigstenTrumpf(Cards);
						if(KarteId==-1) KarteId = findeAbsolutHochsteKarte(Cards, Pos, AngespielteKarte);
						if(KarteId==-1) KarteId = findeNiedrigsteKarte(Cards, -1);
					}
				} else {
					int BITM = BestInTheMiddle(KartenInDerMitte,AngespielteKarte);

					// The declarer is winning. The seat smears when vermuteUberstechen expects
					// more than one possible beating card; otherwise it tries to take the trick
					// itself.
					if((BITM/100)==DerSpieler) {
						if((vermuteUberstechen(player,Cards,Pos,AngespielteKarte)>1) && findeNiedrigsteKarte(Cards, -1)!=-1) {
							KarteId = findeMittlereSchmiere(Cards);
						} else {
							KarteId = findeUberTrumpf(Cards, player, Pos);
							if(KarteId!=-1) return Cards[KarteId];
							KarteId = findeUberkarte(Cards, true, AngespielteKarte);
							if(KarteId!=-1) return Cards[KarteId];
							KarteId = findeNiedrigsteKarte(Cards, -1);
							if(KarteId==-1) KarteId = findeNiedrigstenTrumpf(Cards);
						}
					} else
						if(findeNiedrigsteKarte(Cards, -1)!=-1) KarteId = findeMittlereSchmiere(Cards);
				}
			}
		}
		
		return KarteId==-1 ? Cards[0] : Cards[KarteId];
	}
	
	/**
	 * An ace is always top. Any other card needs every higher rank of its colour in
	 * gefalleneKarten; e.g. 05 is top once 06 and 07 have fallen.
	 */
	private boolean istAbsolutHochsteKarte(int Karte) {
		if(Karte%10==7) return true; // Ass
		
		int Farbe = Karte/10; 
		int K = Karte%10;
		boolean[] myLine = new boolean[8];
		
		for(int i=0;i<gefalleneKarten[32];i++) {
			if(gefalleneKarten[i]/10 == Farbe && gefalleneKarten[i]>=0) {
				myLine[gefalleneKarten[i]%10] = true;
			}
		}
		for(int i=K+1;i<8;i++) {
			if(!myLine[i]) {
				Logging("Ist NICHT absolut höchste Karte="+Karte);
				return false;
			}
		}
		Logging("Ist absolut höchste Karte="+Karte);
		return true;
	}
	
	/**
	 * Ramsch strategy: the leader leads low plain cards, and followers try to stay under the
	 * winning card through RamschGoingUnder.
	 */
	private int kiRamsch(int player, int[] Cards, int Pos, int AngespielteKarte, int KartenAnz) {
		int KarteId=-1;
		if(Pos==0) {
			int niedrigsteKarteId = findeNiedrigsteKarte(Cards, -1);

			int nW = 99;
			if(niedrigsteKarteId!=-1) {
				int Farbe = Cards[niedrigsteKarteId]/10;
				// If the lowest plain card is top of its colour, a lower card that is not top is
				// sought in colours other than 1 and its own.
				if(istAbsolutHochsteKarte(Cards[niedrigsteKarteId])) {
					for(int i=0;i<4;i++) {
						if(i!=1 && i!= Farbe) {
							int tmp = findeNiedrigsteKarte(Cards, i);
							if(tmp!=-1 && Cards[tmp]%10<nW && !istAbsolutHochsteKarte(Cards[tmp])) {
								nW=Cards[tmp]%10;
								niedrigsteKarteId=tmp;
							}
						}
					}
				}
				// Only a low card is led here: rank up to 4 with six cards, up to 3 with eight.
				if(KartenAnz==6) {
					if(Cards[niedrigsteKarteId]%10<=4) return Cards[niedrigsteKarteId];
				} else 
					if(Cards[niedrigsteKarteId]%10<=3) return Cards[niedrigsteKarteId];
			}
				// When the low card is too high to lead, the lowest trump goes instead, or the low
				// card when no trump is held.
				KarteId=findeNiedrigstenTrumpf(Cards);
			if(KarteId == -1 && niedrigsteKarteId!=-1) return Cards[niedrigsteKarteId];
		} else {
			int BITM = BestInTheMiddle(KartenInDerMitte,AngespielteKarte);
			int BITMplayer = BITM /100;
			int BITMkarte = BITM%100;
			int f;
			int Freund = ((player+2)%4); // Absolute Position des Partners
			int Unterbieten = RamschGoingUnder(Cards,AngespielteKarte);
			// The partner has not played yet. The seat stays under if it can, else plays its
			// lowest plain card, else its highest trump.
			if(KartenInDerMitte[Freund] == -1) {
				if(Unterbieten==-1) {
					KarteId = findeNiedrigsteKarte(Cards, -1);
					if(KarteId==-1) KarteId = findeHochstenTrumpf(Cards);
				} else { KarteId = Unterbieten; }
			} else if(BITMplayer == Freund) {
				boolean TrumpfIDM;
				if(istTrumpf(BITMkarte)>0) TrumpfIDM=true; else TrumpfIDM=false;

				boolean TrumpfAngespielt;
				if(istTrumpf(AngespielteKarte)>0) TrumpfAngespielt=true; else TrumpfAngespielt=false;

				if(TrumpfAngespielt) {
					if(habeTrumpf(Cards)>0) {
						boolean druber = false; int lastT, lastMy = 0;
						// lastMy ends on the strongest held trump below the partner's winning
						// trump or, with none below, on the weakest held trump above it.
						for(int i=0;i<14;i++) {
							if(TrumpfArray[i]!=-1) {
								lastT = i;
								if(TrumpfArray[i]==BITMkarte) {
									druber=true;
									if(lastT == lastMy) break;
								} else 
								if(habeKarte(Cards, TrumpfArray[i])) {
									lastMy=i;
									if(druber) break;
								}
							}
						}

						// findeNiedrigstenTrumpf covers the case where the lastMy slot is not in
						// this hand.
						for(int i=0;i<Cards[8];i++) {
							if(Cards[i]==TrumpfArray[lastMy]) {
								KarteId = i;
							}
						}
						if(KarteId==-1) KarteId = findeNiedrigstenTrumpf(Cards);
					} else {
						f = findeMinGleicheFarbe(Cards);
						KarteId = findeHochsteKarte(Cards, f);
						// Ranks above 5 carry 10 or 11 points per getPoints, so the lowest plain
						// card is given instead.
						if(KarteId!=-1 && (Cards[KarteId]%10) > 5) {
							KarteId = findeNiedrigsteKarte(Cards, -1);
						}
					}
				} else if(TrumpfIDM) {
					KarteId = findeHochstenTrumpf(Cards);
					if(KarteId==-1 || (Cards[KarteId]%10) >= 6) {
						KarteId = findeNiedrigsteKarte(Cards, -1);
					}
					if(KarteId==-1) KarteId = findeNiedrigstenTrumpf(Cards);
				} else { // Farbe ang.
					// The partner's card is top of its colour, so the lowest plain card follows. A
					// trump goes only when no plain card is left, and the lowest one if the
					// highest is rank 6 or more.
					if(istAbsolutHochsteKarte(BITMkarte)) {
						KarteId = findeNiedrigsteKarte(Cards, -1); // Unter zugeben
						if(KarteId==-1) {
							KarteId = findeHochstenTrumpf(Cards);
							if(KarteId!=-1 && (Cards[KarteId]%10) >= 6) {
								KarteId = findeNiedrigstenTrumpf(Cards);
							}
						}
					} else {
						// Void in the led colour.
						if(habeFarbe(Cards, AngespielteKarte/10)==0) {
							if(BITMkarte%10 > 5) {
								KarteId = findeNiedrigsteKarte(Cards, -1); // Unter zugeben
							} else {
								f = findeMinGleicheFarbe(Cards);
								KarteId = findeHochsteKarte(Cards, f);
								if(KarteId!=-1 && (Cards[KarteId]%10) <= 5) {
									KarteId = findeHochsteKarte(Cards, -1);
								}								
								if(KarteId==-1) {
									KarteId = findeHochstenTrumpf(Cards);
									if(KarteId!=-1 && (Cards[KarteId]%10) >= 6) {
										KarteId = findeNiedrigstenTrumpf(Cards);
									}
								}
							}
						} else {
							KarteId = findeNiedrigsteKarte(Cards, -1); // Unter zugeben
						}
						
					}				
				}
			} else { // Gegner
				// An opponent is winning. The seat stays under if possible; else it plays its
				// lowest plain card, its highest trump as last seat, or its lowest trump.
				if(Unterbieten==-1) {
					KarteId = findeNiedrigsteKarte(Cards,-1);
					if(KarteId==-1) {
						if(Pos == 3) KarteId = findeHochstenTrumpf(Cards);
						else {
							KarteId = findeNiedrigstenTrumpf(Cards);
							if(KarteId!=-1) {
								int _co = -1;
								// _co counts the remaining trump slots from the winning card down
								// to the chosen lowest trump; more than 3 replaces that choice
								// with the highest trump.
								for(int i=0;i<14;i++) {
									if(TrumpfArray[i]!=-1) {
											if(_co == -1 && TrumpfArray[i] == BITMkarte) {
												_co = 0;
											} else {
												_co++;
												if(TrumpfArray[i] == Cards[KarteId]) {
													break;
												}
											}
									}
								}
								if(_co>3) {
									KarteId = findeHochstenTrumpf(Cards);
								}
							}
							if(KarteId==-1)KarteId = findeNiedrigsteKarte(Cards, -1);
							if(KarteId==-1) KarteId = findeNiedrigstenTrumpf(Cards);
							
						}
					}
				} else {
					KarteId = Unterbieten;
				}
			}
		}

		return KarteId==-1 ? Cards[0] : Cards[KarteId];
	}

	/**
	 * Picks a card that does not beat the current winner. A card beats it when it has a higher
	 * trump score, or when both are plain and it is of the led colour with a higher code.
	 */
	private int RamschGoingUnder(final int[] Cards, int AngespielteKarte) {
		int BITMkarte = BestInTheMiddle(KartenInDerMitte,AngespielteKarte)%100;
		int c;

		int AngespielteFarbe = AngespielteKarte /10;
		int TrumpfWertIDM = istTrumpf(BITMkarte);
		int TrumpfWert;
		int Meiner, Farbe, hochsterTrumpfWert = -1, hochsterTrumpf = -1, BestCard;
		int[] hochsteKarte = {-1,-1,-1,-1};
		int[] niedrigsteKarte= {99,99,99,99};
		
		int i;
		for(c=0;c<Cards[8];c++) {
			Meiner = 0;
			TrumpfWert = istTrumpf(Cards[c]);
			Farbe = Cards[c]/10;
			if(TrumpfWertIDM<TrumpfWert) Meiner=1;
			else if(TrumpfWertIDM==TrumpfWert && AngespielteFarbe==Farbe && Cards[c]>BITMkarte) Meiner=1;
			if(Meiner==0) {
				if(TrumpfWert==0 && hochsteKarte[Farbe]<Cards[c]) hochsteKarte[Farbe] = Cards[c];
				if(TrumpfWert>0 && hochsterTrumpfWert<TrumpfWert) {
					hochsterTrumpfWert = TrumpfWert;
					hochsterTrumpf = Cards[c];
				}
			}
			
			if(niedrigsteKarte[Farbe]>Cards[c]) niedrigsteKarte[Farbe]=Cards[c];
		}
		
		BestCard = -1;
		
		// Among colours other than 1, the highest non-beating card is taken at once if it is rank
		// 7, or kept if rank 6 (the last such colour wins), while the colour's lowest card is
		// above rank 3. Otherwise the highest non-beating trump is used, then the best-ranked
		// non-beating plain card. E.g. void in the led colour with plain 26, 25, 32: 26 is chosen.
		for(i=0;i<4;i++) {
			if(i!=1) {
				if(hochsteKarte[i]%10==7 && niedrigsteKarte[i]%10>3) { 
					BestCard=hochsteKarte[i];
					break;
				} else if(hochsteKarte[i]%10==6 && niedrigsteKarte[i]%10>3) {
					BestCard=hochsteKarte[i];
				}
			}
		}
		
		if(BestCard==-1) BestCard = hochsterTrumpf;
		
		if(BestCard==-1) {
			for(i=0;i<4;i++) {
				// A BestCard of -1 gives -1%10 = -1 in Java, so any card from hochsteKarte has a
				// higher rank and replaces it.
				if(i!=1 && (hochsteKarte[i]%10 > BestCard%10)) BestCard=hochsteKarte[i];
			}
		}

		for(c=0;c<Cards[8];c++) {
			if(Cards[c]==BestCard) {
				Logging("Gehe drunter");
				return c;
			}
		}
		Logging("Komme NICHT drunter");
		return -1;
	}
	
	/**
	 * Card points by rank: 3 gives 2, 4 gives 3, 5 gives 4, 6 gives 10, 7 gives 11, and every
	 * other rank 0.
	 */
	private int getPoints(int Karte) {
		switch(Karte%10) { 
		case 3: return 2;
		case 4: return 3;
		case 5: return 4;
		case 6: return 10;
		case 7: return 11;
		default: return 0;
		}
	}
	
	/**
	 * Top-card test that counts this hand's own cards as out of reach. Trumps are never top and
	 * aces always are. Ranks 3 and 4 are marked gone in a muck, rank 3 in Wenz and rank 4 in
	 * Geier, since setTrumpfArray makes those ranks trumps there.
	 */
	private boolean istAbsolutHochsteKarte(final int[] Cards, final int Karte) { 
		if(istTrumpf(Karte)>0) return false;
		if(Karte%10==7) return true; // Ass
		
		int Farbe = Karte/10; 
		int K = Karte%10;
		boolean[] myLine = new boolean[8];
		if(Muck) {
			myLine[3] = true;
			myLine[4] = true;
		} else {
			myLine[3] = Wenz;
			myLine[4] = Geier;
		}
		String strLine = " ";
		for(int i=0;i<gefalleneKarten[32];i++) {
			if(gefalleneKarten[i]/10 == Farbe && gefalleneKarten[i]>=0) {
				myLine[gefalleneKarten[i]%10] = true;
				strLine= strLine+myLine[gefalleneKarten[i]%10];
			}
		}
		// Every higher rank must have fallen or be held in Cards; with Cards null, only fallen
		// cards count.
		for(int i=K+1;i<8;i++) {
			if(!myLine[i]) { // schon gefallen?
					if(!(Cards!=null && habeKarte(Cards, Farbe*10+i))) { // habe ich's?
						Logging("Ist NICHT abs. höchste Karte="+Karte+strLine);
						return false;
					}
			}
		}
		Logging("Ist abs. höchste Karte="+Karte);
		return true;
	}

}
