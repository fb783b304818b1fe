/*
 * Holds the computer player's card logic for Mucken and works directly on static state in Mucken:
 * the deck, the players' hands, the card counts, the dealer and the game values. Mischen builds
 * and shuffles Mucken.KartenDeck and Abheben cuts it. Austeilen then deals it into
 * Mucken.PlayerCards, whose slot 8 holds how many cards each player can see. Klopfen,
 * Spielauswahl, TypMuck, TypGeierWenz, LaufendeCounter and meisteFarbe judge those hands, reading
 * each card as suit*10+rank through /10 and %10 (rank 3 counted as Unter, 4 as Ober, 6 as Zehner,
 * 7 as Ass). md5 and checkAccount are separate string helpers.
 */
package quabero.mucken_free;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class KI {



	/**
	 * Writes a fresh 32-slot deck to Mucken.KartenDeck, shuffling only the first Anz positions;
	 * positions Anz and above keep the fixed order below. Anz must not exceed 32, or the swaps
	 * index past the array.
	 */
	public void Mischen(int Anz) {
		int[] KartenDeck = new int[32];
		KartenDeck[0] =32;KartenDeck[1] =33;KartenDeck[2] =34;KartenDeck[3] =35;KartenDeck[4] =36;KartenDeck[5] =37;
		KartenDeck[6] =22;KartenDeck[7] =23;KartenDeck[8] =24;KartenDeck[9] =25;KartenDeck[10]=26;KartenDeck[11]=27;
		KartenDeck[12]=12;KartenDeck[13]=13;KartenDeck[14]=14;KartenDeck[15]=15;KartenDeck[16]=16;KartenDeck[17]=17;
		KartenDeck[18]=2 ;KartenDeck[19]=3 ;KartenDeck[20]=4 ;KartenDeck[21]=5 ;KartenDeck[22]=6 ;KartenDeck[23]=7 ;
		KartenDeck[24]=30;KartenDeck[25]=31;KartenDeck[26]=20;KartenDeck[27]=21;KartenDeck[28]=10;KartenDeck[29]=11;
		KartenDeck[31]=1;
		

		Random ra = new Random();
		
		int Pos1, Pos2, dummy;
		// First pass swaps every position 0..Anz-1 with a random position in the same range, so
		// each of those cards moves at least once.
		for (int i=0; i<Anz; i++)
		{
			Pos1 = i;
			Pos2 = ra.nextInt(Anz);
			dummy = KartenDeck[Pos1];
			KartenDeck[Pos1] = KartenDeck[Pos2];
			KartenDeck[Pos2] = dummy;
		}

		// Then makes Anz*20 further random swaps inside 0..Anz-1; equal picks are skipped, since
		// swapping a slot with itself does nothing.
		for (int i=0; i<Anz*20; i++)
		{
			Pos1 = ra.nextInt(Anz);
			Pos2 = ra.nextInt(Anz);
			if (Pos1 != Pos2) {
				dummy = KartenDeck[Pos1];
				KartenDeck[Pos1] = KartenDeck[Pos2];
				KartenDeck[Pos2] = dummy;
			}
		}

		System.arraycopy(KartenDeck, 0, Mucken.KartenDeck, 0, 32);

	}
	
	
	/**
	 * Builds four preset hands: slots holding 0 are filled in turn from an unshuffled local deck,
	 * and each hand's count slot is set to 4, so only the first four cards are visible.
	 */
	private boolean fakeHand() {
		int[] KartenDeck = new int[32];
		KartenDeck[0] =32;KartenDeck[1] =33;KartenDeck[2] =34;KartenDeck[3] =35;KartenDeck[4] =36;KartenDeck[5] =37;
		KartenDeck[6] =22;KartenDeck[7] =23;KartenDeck[8] =24;KartenDeck[9] =25;KartenDeck[10]=26;KartenDeck[11]=27;
		KartenDeck[12]=12;KartenDeck[13]=13;KartenDeck[14]=14;KartenDeck[15]=15;KartenDeck[16]=16;KartenDeck[17]=17;
		KartenDeck[18]=2 ;KartenDeck[19]=3 ;KartenDeck[20]=4 ;KartenDeck[21]=5 ;KartenDeck[22]=6 ;KartenDeck[23]=7 ;
		KartenDeck[24]=30;KartenDeck[25]=31;KartenDeck[26]=20;KartenDeck[27]=21;KartenDeck[28]=10;KartenDeck[29]=11;
		KartenDeck[30]=1;
		

		int Anz = 8;
		
		int _co = 0;
		int[] PL0 = new int[9];
		PL0[0]=0;PL0[1]=0;PL0[2]=0;PL0[3]=0;PL0[4]=0;PL0[5]=0;PL0[6]=0;PL0[7]=0;PL0[8]=4;

		int[] PL1 = new int[9];
		PL1[0]=34;PL1[1]=24;PL1[2]=14;PL1[3]=4;PL1[4]=23;PL1[5]=13;PL1[6]=0;PL1[7]=0;PL1[8]=4;
		

		int[] PL2 = new int[9];
		PL2[0]=0;PL2[1]=6;PL2[2]=16;PL2[3]=36;PL2[4]=26;PL2[5]=0;PL2[6]=0;PL2[7]=0;PL2[8]=4;
		
		int[] PL3 = new int[9];
		PL3[0]=27;PL3[1]=14;PL3[2]=13;PL3[3]=3;PL3[4]=16;PL3[5]=1;PL3[6]=0;PL3[7]=0;PL3[8]=4;

		// Fills slot by slot across the players. At i=0, PL0[0] takes deck[0]=32, PL1 and PL3
		// already hold cards, and PL2[0] takes deck[1]=33.
		for (int i=0; i<Anz; i++) {
			
			if (PL0[i] == 0) {
				PL0[i] = KartenDeck[_co]; _co++;
			}
			if (PL1[i] == 0) {
				PL1[i] = KartenDeck[_co]; _co++;
			}
			if (PL2[i] == 0) {
				PL2[i] = KartenDeck[_co]; _co++;
			}
			if (PL3[i] == 0) {
				PL3[i] = KartenDeck[_co]; _co++;
			}
			
			
		}

		System.arraycopy(PL0, 0, Mucken.PlayerCards[0], 0, 9);
		System.arraycopy(PL1, 0, Mucken.PlayerCards[1], 0, 9);
		System.arraycopy(PL2, 0, Mucken.PlayerCards[2], 0, 9);
		System.arraycopy(PL3, 0, Mucken.PlayerCards[3], 0, 9);
		return true;
	}
	
	/**
	 * Deals Mucken.KartenDeck in two rounds of Anz/2 cards per player, but sets each visible count
	 * to only Anz/2. A later call with Geber -1 raises the counts to Anz and exposes the second
	 * round. A deal reads 4*Anz deck cards, and Anz can be at most 8 because slot 8 holds the
	 * count.
	 */
	public void Austeilen(int Anz, int Geber) {
		if (Geber != -1) {
			int A,B,I1,L,T,R;
			A = 0;
			B = Anz;
			I1 = 0;
			L = 0;
			T = 0;
			R = 0;
	
			int hAnz = Anz / 2;
			// Start positions in the deck, rotated by the dealer
			switch (Geber) {
			// With Anz=8 and dealer 0, the first round gives player 0 deck[12..15], player 1
			// deck[0..3], player 2 deck[4..7] and player 3 deck[8..11].
			case 0:
				I1=B+hAnz;
				L=A;
				T=A+hAnz;
				R=B;
				break;
			case 1:
				I1=B;
				L=B+hAnz;
				T=A;
				R=A+hAnz;
				break;
			case 2:
				I1=A+hAnz;
				L=B;
				T=B+hAnz;
				R=A;
				break;
			case 3:
				I1=A;
				L=A+hAnz;
				T=B;
				R=B+hAnz;
				break;
			}

			System.arraycopy(Mucken.KartenDeck, I1, Mucken.PlayerCards[0], 0, hAnz);
			System.arraycopy(Mucken.KartenDeck, L, Mucken.PlayerCards[1], 0, hAnz);
			System.arraycopy(Mucken.KartenDeck, T, Mucken.PlayerCards[2], 0, hAnz);
			System.arraycopy(Mucken.KartenDeck, R, Mucken.PlayerCards[3], 0, hAnz);
	
			// Moves every start 2*Anz cards further, so the second round reads the other half of
			// the deck. With dealer 0 and Anz=8, player 0 then gets deck[28..31].
			I1 += Anz*2; L += Anz*2; T += Anz*2; R += Anz*2;
			System.arraycopy(Mucken.KartenDeck, I1, Mucken.PlayerCards[0], hAnz, hAnz);
			System.arraycopy(Mucken.KartenDeck, L, Mucken.PlayerCards[1], hAnz, hAnz);
			System.arraycopy(Mucken.KartenDeck, T, Mucken.PlayerCards[2], hAnz, hAnz);
			System.arraycopy(Mucken.KartenDeck, R, Mucken.PlayerCards[3], hAnz, hAnz);

			Mucken.PlayerCards[0][8] = hAnz;
			Mucken.PlayerCards[1][8] = hAnz;
			Mucken.PlayerCards[2][8] = hAnz;
			Mucken.PlayerCards[3][8] = hAnz;
		}
		else {
			// Deals nothing new. It only widens each hand's visible count to the cards placed by
			// the earlier dealing call.
			Mucken.PlayerCards[0][8] = Anz;
			Mucken.PlayerCards[1][8] = Anz;
			Mucken.PlayerCards[2][8] = Anz;
			Mucken.PlayerCards[3][8] = Anz;
		}
	}
	
	/**
	 * Decides whether the player knocks, judging only the first Mucken.KartenAnz/2 cards, the half
	 * visible before the second round is shown.
	 */
	public boolean Klopfen(int player) {
		int[] Cards = new int[9];
		System.arraycopy(Mucken.PlayerCards[player], 0, Cards, 0, 9);
		
		int KartenAnz = Mucken.KartenAnz/2;
		int Herz = 0;
		int Asse = 0;
		int Ober = 0;
		int Unter = 0;
		boolean EichelOber = false;
		boolean EichelUnter = false;
		for (int i=0; i<KartenAnz; i++) {
			switch(Cards[i]%10) {
			case 3:
				Unter++;
				if (Cards[i] == 33)
					EichelUnter = true;
				break;
			case 4:
				Ober++;
				if (Cards[i] == 34)
					EichelOber = true;
				break;
			case 7:
				Asse++;
				break;
			// Herz counts only suit-1 cards that are not an Unter, Ober or Ass, because those
			// ranks are caught by the cases above.
			default:
				if (Cards[i]/10 == 1)
					Herz++;
				break;
			}
		}
		// With three cards, the hand 34, 14, 27 gives Ober=2 and knocks. With more cards, the
		// looser tests use >= and add the case of four Obers, Unters and Herz cards together.
		if (KartenAnz == 3) {
			if (Ober+Unter == 3)
				return true;
			if (Asse == 3)
				return true;
			if (Ober >= 2)
				return true;
			if ((Unter == 2) && (Asse == 1) && (EichelUnter))
				return true;
			if ((Unter == 2) && (Herz == 1) && (EichelUnter))
				return true;
			if (Asse == 2 && EichelOber)
				return true;
		}
		else {
			if (Ober+Unter>=3) return true;
			if (Asse>=3) return true;
			if (Ober>=2) return true;
			if ((Unter>=2)&&((Asse>=1)||(Herz>=1))) return true;
			if ((Asse >=2)&&EichelOber) return true;
			if ((Ober+Unter+Herz==4)) return true;
		}
		return false;
	}
	

	/**
	 * Returns the bid the player makes against the current highest bid min: the game value, plus
	 * 10 when its rating is at least 80, plus 20 when it is at least 100. Only a rating of 150
	 * reaches 100, since the other ratings stop at 99. Returns 0 to pass, except that min == -999
	 * returns at least Muck.
	 */
	public int Spielauswahl(int player, int min) {
		int Geier = Mucken.Geier;
		int Wenz = Mucken.Wenz;
		int Muck = Mucken.Muck;
		int maxVal = 59;
		int maxTyp = -1;
		int StandardReturn = 0;

		
		// A rating must beat 59, or 49 when nothing has been bid yet. With min == -999 any
		// positive rating wins, and otherwise the fallback is Muck.
		if (min <= 0) maxVal -= 10; 
		if (min == -999) { maxVal = 0; StandardReturn = Muck;} 
			
		int[] val = new int[6];
		int[] Cards = new int[9];
		System.arraycopy(Mucken.PlayerCards[player], 0, Cards, 0, 9);
		
		//val[0]: Geier
		if (Mucken.bGeier) {
			val[0] = TypGeierWenz(player, Cards, false);
			
			// A rating survives only if it can outbid min. Once min reaches the game value it
			// needs 80, at value+10 it needs 100, and at value+20 it always drops to 0. Games
			// turned off by bGeier or bFarbmuck keep a rating of 0.
			if (min >= Geier+20) val[0] = 0; 
			else if (min >= Geier + 10 && val[0] < 100) val[0] = 0; 
			else if (min >= Geier && val[0] < 80) val[0] = 0;
		}
		//val[1]: Wenz
		val[1] = TypGeierWenz(player, Cards, true);
		if (min >= Wenz+20) val[1] = 0; 
		else if (min >= Wenz + 10 && val[1] < 100) val[1] = 0; 
		else if (min >= Wenz && val[1] < 80) val[1] = 0;
		
		//val[2]: Muck
		val[2] = TypMuck(player, Cards, 1);
		if (min >= Muck+20) val[2] = 0; 
		else if (min >= Muck + 10 && val[2] < 100) val[2] = 0; 
		else if (min >= Muck && val[2] < 80) val[2] = 0;
		
		if (Mucken.bFarbmuck) {
			//val[3]: Schellenmuck
			val[3] = TypMuck(player, Cards, 0);
			if (min >= Mucken.SchellenMuck+20) val[3] = 0; 
			else if (min >= Mucken.SchellenMuck + 10 && val[3] < 100) val[3] = 0; 
			else if (min >= Mucken.SchellenMuck && val[3] < 80) val[3] = 0;
			
			//val[4]: Blattmuck
			val[4] = TypMuck(player, Cards, 2);
			if (min >= Mucken.BlattMuck+20) val[4] = 0; 
			else if (min >= Mucken.BlattMuck + 10 && val[4] < 100) val[4] = 0; 
			else if (min >= Mucken.BlattMuck && val[4] < 80) val[4] = 0;
			
			//val[5]: Eichelmuck
			val[5] = TypMuck(player, Cards, 3);
			if (min >= Mucken.EichelMuck+20) val[5] = 0; 
			else if (min >= Mucken.EichelMuck + 10 && val[5] < 100) val[5] = 0; 
			else if (min >= Mucken.EichelMuck && val[5] < 80) val[5] = 0;
		}
		
		// The strict < keeps the earlier game type when two ratings tie.
		for (int i=0; i<6; i++) {
			if (maxVal < val[i]) {
				maxVal = val[i];
				maxTyp = i;
			}
		}

		switch (maxTyp) {
		case 0:
			if (maxVal < 80) StandardReturn = Geier;
			else if (maxVal >= 100) StandardReturn = Geier+20;
			else if (maxVal >= 80) StandardReturn = Geier+10;
			
			break;
		case 1:
			if (maxVal < 80) StandardReturn = Wenz;
			else if (maxVal >= 100) StandardReturn = Wenz+20;
			else if (maxVal >= 80) StandardReturn = Wenz+10;
			break;
		case 2:
			if (maxVal < 80) StandardReturn = Muck;
			else if (maxVal >= 100) StandardReturn = Muck+20;
			else if (maxVal >= 80) StandardReturn = Muck+10;
			break;
		// Cases 3 to 5 fall through on purpose. Each case sets Muck to its suit's game value, and
		// the maxTyp checks stop a later case from overwriting it before the shared bid step.
		case 3:
			Muck = Mucken.SchellenMuck;
		case 4:
			if (maxTyp == 4)
				Muck = Mucken.BlattMuck;
		case 5:
			if (maxTyp == 5)
				Muck = Mucken.EichelMuck;

			if (maxVal < 80) StandardReturn = Muck;
			else if (maxVal >= 100) StandardReturn = Muck+20;
			else if (maxVal >= 80) StandardReturn = Muck+10;
			
			break;
		}
		return StandardReturn;
	}
	
	/**
	 * Rates a Muck hand from 0 to 99, Obers and Unters plus the TrumpfFarbe suit counting as trump.
	 * 150 marks six trumps with the Eichel, Blatt and Herz Obers when the player holds all four
	 * Obers or leads.
	 */
	private int TypMuck(int player, int[] Cards, int TrumpfFarbe) {
		
		int Geber = Mucken.Geber;
		int Ober = 0;
		int Unter = 0;
		int KartenAnz = Mucken.KartenAnz;
		int Asse = 0;
		int FarbeN = 0;
		int Risiko = 0;
		int gleicheFarbe = 0;
		
		boolean EichelOber = false;
		boolean BlattOber = false;
		boolean HerzOber = false;
		boolean BinLetzter = false;
		boolean BinRaus = false;
		
		if (Geber == player) BinLetzter = true;
		// BinRaus marks the player who leads, the seat after the dealer, wrapping from 3 to 0.
		// BinLetzter marks the dealer.
		if (player == Geber + 1 || (Geber == 3 && player == 0)) BinRaus = true;

		for (int i=0; i<KartenAnz; i++) {
			if (Cards[i] % 10 == 4) Ober++;
			if (Cards[i] == 34) EichelOber = true;
			if (Cards[i] == 24) BlattOber = true;
			if (Cards[i] == 14) HerzOber = true;
			
			// FarbeN stays 0, so this counts aces outside suit 0.
			if (Cards[i] % 10 == 7 && Cards[i]/10 != FarbeN) Asse++;
			if (Cards[i] % 10 == 3) 
				Unter++;
			if (Cards[i] % 10 != 3 && Cards[i] % 10 != 4)
				if (Cards[i]/10 == TrumpfFarbe) gleicheFarbe++;
		}

		// For anything but six cards, the rating adds points for the trump pattern and 16 per ace
		// among the visible cards. For example Ober=3, Unter=1, one plain trump and one ace gives
		// 30+35+16=81.
		if (KartenAnz != 6) {
			Asse = 0;
			for (int i=0; i<Cards[8]; i++) {
				if (Cards[i] % 10 == 7 && Cards[i]/10 != FarbeN) Asse++;
			}
			if ((Ober >= 3 && Unter >= 1) || (Ober+Unter >= 5) || (EichelOber && BlattOber && Unter >= 2))
				Risiko += 30;
			if ((Ober+Unter+gleicheFarbe) >= 6) Risiko += 35;
			Risiko += Asse*16;
			
			if (Risiko > 99) Risiko = 99;
			return Risiko;
		}
		
		// With six cards and fewer than five trumps, the only nonzero rating is 61. With five or
		// more, the points add up: two Obers (Eichel and Blatt), two Unters and one plain trump
		// give 20+15+5+20+10=70 before the seat and ace bonuses.
		if ((Ober+Unter+gleicheFarbe)<5) {//Normal check
			if ((Ober==3) && EichelOber && BlattOber && (Asse==1)) {
				Risiko = 61;
			}
		}
		else { //Trumpf check
			if (Ober == 4) Risiko = 99;
			else if (Ober == 3) Risiko += 35;
			else if (Ober == 2) Risiko += 20;
			
			if (EichelOber) Risiko += 15;
			if (BlattOber) Risiko += 5;
			Risiko += Ober*10 + Unter*5;
			
			if (BinLetzter || BinRaus) Risiko += 10;
			
			if ((Ober+Unter+gleicheFarbe) == 6) Risiko += 15;
			else if (Asse == 1) Risiko += 10;
			
			if ((Ober+Unter+gleicheFarbe) == 6) {
				if ((EichelOber) && (BlattOber) && (HerzOber))
					if ((Ober == 4) || BinRaus) 
						return 150;
			}
			
		}
	
		
		if (Risiko > 99) Risiko = 99;
		return Risiko;
		
	}
	
	/**
	 * Rates a Geier hand (Obers as trumps) or a Wenz hand (Unters). With six cards it returns 0,
	 * 150, or 99 minus penalties. With other counts, higher means stronger, capped at 99. hTrumpf
	 * marks the suit-3 trump and zhTrumpf the suit-2 trump.
	 */
	public int TypGeierWenz(int player, int[] Cards, boolean Wenz) {
		int SchlechteFarbe = 0;
		int SaveCards = 0;
		int TrumpfNr = 4;
		int KartenAnz = Mucken.KartenAnz;
		int Geber = Mucken.Geber;
		int Risiko = 0;
		int Trumpf = 0;
		int Asse = 0;
		int gleicheFarbe = KartenAnz-1;
		boolean hTrumpf = false;
		boolean zhTrumpf = false;
		boolean BinRaus = false;
		boolean Zehner = false;
		
		if (player == Geber + 1 || (Geber == 3 && player == 0)) BinRaus = true;

		if (Wenz) {
			TrumpfNr = 3;
		}
		
		if (KartenAnz == 6) {
			for (int i=0; i<KartenAnz; i++) {
				if (Cards[i] % 10 == TrumpfNr) {
					Trumpf++;
					
					if (Cards[i] == TrumpfNr + 30)
						hTrumpf = true;
					else if (Cards[i] == TrumpfNr + 20)
						zhTrumpf = true;
				}
				else if (Cards[i] % 10 == 7) {
					Asse++; 
					int Farbe = Cards[i]/10;
					// tmp starts at -1, so it counts the other non-trump cards of the ace's suit
					// and leaves out the ace itself.
					int tmp = -1;
					for (int z=0; z<KartenAnz; z++) {
						if (Farbe==Cards[z]/10)
							if (TrumpfNr != Cards[z] %10) {
								if (Cards[z] % 10 == 6)
									Zehner = true;
								tmp++;
							}
					}
					// gleicheFarbe-3 is 2 with six cards, so the cards beside an ace count as
					// covered only when the suit holds a Zehner or at least two other cards.
					if (!Zehner && tmp < gleicheFarbe - 3) {
						if (tmp >= 2)
							SaveCards += tmp;
					}
					else {
						SaveCards += tmp;
					}
					Zehner = false;
				}
			}
			// Cards that are neither trump, ace nor covered count as bad. A missing top trump adds
			// one more bad card and 15 risk, and more than two bad cards gives 0.
			SchlechteFarbe = KartenAnz - (SaveCards+Asse+Trumpf);
			
			if (!hTrumpf) { SchlechteFarbe++; Risiko += 15; }
			if (Trumpf < 3) { Risiko += 10; }
			if (SchlechteFarbe > 2) return 0;
			if (Trumpf < 2) 
				if (!hTrumpf || Asse < 3)
					return 0;
			if (hTrumpf || BinRaus) {
				if (SchlechteFarbe == 0 && hTrumpf && Risiko <= 15) 
					if ((BinRaus && zhTrumpf) || (Trumpf >= 3))
						return 150;
				// Example for Geier: 34, 24, 14, 37, 27, 26. Ace 27 covers 26 through the Zehner,
				// which leaves no bad cards and Risiko 0. With three trumps the result is 150.
				return 99-(Risiko + (SchlechteFarbe*15));
			}
		}
		else {
			// For other card counts, each suit is scored by how well it is covered. Ace and Zehner
			// together make every card of the suit good, a lone ace adds 1, and a Zehner with at
			// least one more card adds 1.
			int[] FarbeCo = new int[4];
			boolean[] AsseCo = new boolean[4];
			boolean[] ZehnerCo = new boolean[4];			
			int Fehlfarben = 0;
			for (int i=0; i<KartenAnz; i++) {
				if (Cards[i] % 10 == TrumpfNr) {
					Trumpf++;
					
					if (Cards[i] == TrumpfNr + 30)
						hTrumpf = true;
					else if (Cards[i] == TrumpfNr + 20) {
					}
				}
				else {
					FarbeCo[Cards[i]/10]++;
					if (Cards[i]%10 == 7) {
						AsseCo[Cards[i]/10] = true;
						Asse++;
					}
					else if (Cards[i]%10 == 6) {
						ZehnerCo[Cards[i]/10] = true;
					}
				}
			}

			int GoodCards = Trumpf;
			for (int i=0; i<4; i++) {
				if (FarbeCo[i] == 0) Fehlfarben++;
				else if (AsseCo[i] && ZehnerCo[i]) GoodCards += FarbeCo[i];
				else if (AsseCo[i]) GoodCards++;
				else if (ZehnerCo[i] && FarbeCo[i] > 1) GoodCards++;
			}
			// Example: 2 trumps, 2 aces and 5 GoodCards give 20+6+10=36, with no bonus because the
			// bonus needs more than five GoodCards.
			Risiko = Trumpf*10 + Asse*3 + GoodCards*2;

			if (GoodCards > 5) {
				if (BinRaus) {
					if (hTrumpf) {
						if (Trumpf > 1 && Asse > 1) Risiko += 50;
						else if (Asse > 2) Risiko += 50;
					}
					else {
						if (Trumpf > 1 && Asse > 2) Risiko += 45;
					}
				}
				else
					if (hTrumpf) {
						if (Trumpf > 1 && Asse > 2) Risiko += 40;
					}
					else {
						if (Trumpf > 2 && Asse > 2) Risiko += 40;
					}
			}
			
			return Risiko>99?99:Risiko;
		}
		
		return 0;
	}
	
	/**
	 * Counts the run of consecutive top cards for game code Typ: the tens digit picks the game and
	 * the units digit a suit. Below the minimum run (3 for cases 1 and 5, 2 for cases 2 to 4) it
	 * returns 0, and it also returns 0 for any other game digit.
	 */
	public int LaufendeCounter(int Typ) {
		int Farbe = Typ%10;
		int i=Typ%100/10;
		int GeierWenz=4;
		int Co=0;
		int Wer=3;
		int HighestCard=34; //Eichelober
		
		int Spieler = Mucken.WerSpieltWas[0];
		int[] ReihenFolge = {34, 24, 14, 4, 33, 23, 13, 3}; 
		boolean Mit = false;
		
		// Wer stays 3 when none of players 0 to 2 holds the highest card. Mit then records whether
		// the declarer holds it, and the run counts cards the declarer either all holds or all
		// lacks.
		if (i==2 || i==4) HighestCard = 33;
		for (int i1=0; i1<3; i1++)
			if (habeKarte(Mucken.PlayerCards[i1], HighestCard)) {
				Wer = i1;
				break;
			}
		
		boolean Add;
		
		if (Spieler == Wer) Mit = true;
		
		switch (i) {
		case 1:
			// Case 1 counts the cards held by the holder of the top card and that player's partner
			// together. When PlayTogether gives -1, there is no partner and the result is 0.
			int Wer2 = Mucken.PlayTogether[Wer];
			if (Wer2 == -1) return Co;
			for (int i1=0; i1<8; i1++) {
				//Co >= 3!
				if (!habeKarte(Mucken.PlayerCards[Wer], ReihenFolge[Co]) &&
					!habeKarte(Mucken.PlayerCards[Wer2], ReihenFolge[Co])) {
					Co=Co>=3?Co:0;
					return Co;
				}
				Co++;
			}
			if (Co>=3) 
				return Co;
			else
				return 0;
		case 2:
			// Case 2 checks the four Unters first, then the suit from rank 7 down, and stops after
			// eight cards.
			int[] ReihenFolgeFW = {33, 23, 13, 3, Farbe*10+7, Farbe*10+6, 
					Farbe*10+5, Farbe*10+4, Farbe*10+3, Farbe*10+2, Farbe*10+1, Farbe*10};
			for (int i1=0; i1<8; i1++) {
				Add = false;
				// Co >= 2!
				if (habeKarte(Mucken.PlayerCards[Spieler], ReihenFolgeFW[Co])) {
					if (Mit) Add=true;
				}
				else {
					if (!Mit) Add=true;
				}
				if (!Add) {
					Co=Co>=2?Co:0;
					return Co;
				}
				Co++;
			}
			if (Co>=2)
				return Co;
			else
				return 0;
		case 4:
			// Case 4 falls into case 3 with Unters instead of Obers. If the declarer holds 34 and
			// 24 but not 14, Mit is true and the run is 2.
			GeierWenz=3;
		case 3:
			for (int i1=3; i1>=0; i1--) {
				Add = false;
				// Co >= 2!
				if (habeKarte(Mucken.PlayerCards[Spieler], (i1*10)+GeierWenz)) {
					if (Mit) Add=true;
				}
				else {
					if (!Mit) Add=true;
				}
				if (!Add) {
					Co=Co>=2?Co:0;
					return Co;
				}
				Co++;
			}
			if (Co>=2)
				return Co;
			else
				return 0;
		case 5:
			for (int i1=0; i1<8; i1++) {
				Add = false;
				//Co >= 3!
				if (habeKarte(Mucken.PlayerCards[Spieler], ReihenFolge[Co])) {
					if (Mit) Add=true;
				}
				else {
					if (!Mit) Add=true;
				}
				if (!Add){
					Co=Co>=3?Co:0;
					return Co;
				}
				Co++;
			}
			if (Co>=3) 
				return Co;
			else
				return 0;
		}
		
		
		return Co;
	}
	
	/**
	 * Searches only the first Cards[8] slots, the visible cards.
	 */
	public boolean habeKarte(int[] Cards, int Karte) {
		for (int i=0; i<Cards[8]; i++) {
			if (Cards[i] == Karte)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the suit with the most counted cards. Unters are never counted, and Obers only for
	 * Typ 20. The lowest suit wins ties, and 0 is returned when nothing counts.
	 */
	public int meisteFarbe(int[] Cards, int Typ) {
		int maxAnzahl=0;
		int FarbeN=0;
		int[] Farbe= {0, 0, 0, 0};
		int f;
		

		for (int i=0; i<Cards[8]; i++) {
			if ((Cards[i] % 10 != 3) && !((Cards[i] %10 == 4) && (Typ != 20))) {
				f = Cards[i]/10;
				Farbe[f]++;
			}
		}
		for (int i=0; i<4; i++)
			if (maxAnzahl < Farbe[i]) {
				maxAnzahl = Farbe[i];
				FarbeN = i;
			}
		f = -1;
		
		// When every suit holds at most one counted card, each card is compared with the first
		// one, f. A suit that is not an ace is preferred, otherwise the higher suit wins. For
		// cards 27 and 15, suit 1 is returned.
		if (maxAnzahl == 1) {
			for (int i=0; i<Cards[8]; i++)
				if ((Cards[i] % 10 != 3) && !((Cards[i] %10 == 4) && (Typ != 20)))
					if (f==-1)
						f = Cards[i];
					else if (!(Cards[i] % 10 == 7 || f%10 == 7))
						if (Cards[i]/10 > f/10)
							FarbeN = Cards[i]/10;
						else
							FarbeN = f/10;
					else if (Cards[i] % 10 == 7)
						FarbeN = f/10;
					else
						FarbeN = Cards[i]/10;
		}

		return FarbeN;
	}
	
	
	/**
	 * Cuts Mucken.KartenDeck: its first NachKarte cards move to the end. 999 picks a random
	 * cut in 3..KartenAnz-4 and needs more than six cards. With 32 cards and NachKarte 10, cards
	 * 0..9 land at 22..31.
	 */
	public void Abheben(int NachKarte) {
		int[] TempArr = new int[32];
		int KartenAnz = Mucken.KartenDeckAnz;

		if (NachKarte == 999) {
			Random ra = new Random();
			// The random cut lies in 3..KartenAnz-4, which always sits inside the clamp below.
			NachKarte = ra.nextInt(KartenAnz-6)+3;
		}
		if (NachKarte<3) NachKarte=3;
		if (NachKarte>KartenAnz-3) NachKarte=KartenAnz-3;
			
		// Copies into a 32-slot buffer, so KartenDeckAnz must not exceed 32.
		System.arraycopy(Mucken.KartenDeck, 0, TempArr, KartenAnz-NachKarte, NachKarte);
		System.arraycopy(Mucken.KartenDeck, NachKarte, TempArr, 0, KartenAnz-NachKarte);
		System.arraycopy(TempArr, 0, Mucken.KartenDeck, 0, KartenAnz);
	}
	
	/**
	 * Returns a random number from Von up to but not including Bis. For example ZufallsZahl(1,7)
	 * gives 1 to 6. Bis must be greater than Von, or Random.nextInt throws
	 * IllegalArgumentException.
	 */
	public int ZufallsZahl(int Von, int Bis) {
		Bis = Bis - Von;
		Random ra = new Random();
		return ra.nextInt(Bis)+Von;
	}
	
	public String md5(String in) {
	MessageDigest digest;
	try {
	digest = MessageDigest.getInstance("MD5");
	digest.reset();
	// getBytes uses the platform's default charset, so strings that are not ASCII can hash
	// differently on other systems.
	digest.update(in.getBytes());
	byte[] bytes = digest.digest();
	final int len = bytes.length;
	StringBuilder sb = new StringBuilder(len << 1);
	for (int i = 0; i < len; i++) {
	 // Writes each byte as two lowercase hex digits, high nibble first, keeping leading zeros,
	 // which gives 32 characters for MD5.
	 sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
	 sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
	}
	in = sb.toString();
	} catch (NoSuchAlgorithmException e) {
	e.printStackTrace();
	}
	
	// If MD5 is unavailable, the input comes back unchanged.
	return in;
	}

	/**
	 * Returns an empty string when name and password pass. Otherwise it returns one newline-ended
	 * message per problem, listing each blocked character found once. Null arguments throw
	 * NullPointerException.
	 */
	public String checkAccount(String _name, String _pwd) {
		String _out = "";
		
		if (_name.length() < 3)
			_out += "Benutzername zu kurz.\n";
		String Sperre = ":.,;#<>";
		for (int i=0; i<7; i++) {
			if (_name.contains(Sperre.substring(i, i+1)))
				_out += "Unerlaubtes Zeichen: " + Sperre.substring(i, i+1) + "\n";
		}
		
		if (_pwd.length() < 3)
			_out += "Passwort zu kurz.\n";
		
		return _out;
	}
	
}
