/*
 * Turns numeric game codes into German display text. init stores six type codes. Spieltyp and
 * Blase both split a code into its last digit, matched against those codes, and its tens digit,
 * the level: 0 plain, 1 Schneider, 2 Tout. init has to run first, since until then every type code
 * is 0. Servus picks a farewell by index.
 */
package quabero.mucken_free;

public class Textausgabe {
	
	private int Geier,Wenz,SchellenMuck,BlattMuck,EichelMuck,Muck;
	

    public void init(int _geier,int _wenz,int _sm,int _bm,int _em,int _m){
    	
    	Geier = _geier;
    	Wenz = _wenz;
    	SchellenMuck = _sm;
    	BlattMuck = _bm;
    	EichelMuck = _em;
    	Muck = _m;    	
    }
        
    
    
    public String Spieltyp(int Wer,int Was){
 
    	String Text,addFarbe="";  
    	int Wert,Typ;
    	boolean _Geier,_Wenz,_Muck,_Nol=false;
    	
    	// E.g. with Wenz=3, Was=23 gives Typ 3 and Wert 2, so the text ends in "Wenz-Tout".
    	Typ=Was%10; Wert=Was/10;
    	// Muck codes are tested before Wenz and Geier below, so a Typ that matches several codes
    	// is treated as a Muck.
    	_Geier=(Geier==Typ);
    	_Wenz=(Wenz==Typ);
    	_Muck=false;
    	
    	if (Typ == SchellenMuck) { addFarbe="Schellen-";
    	   _Muck=true;
    	} else if (Typ == BlattMuck) { addFarbe="Blatt-";
    	   _Muck=true;
    	} else if (Typ == EichelMuck) { addFarbe="Eichel-";
    	   _Muck=true;
    	} else if (Typ == Muck) { 
    	   _Muck=true;
    	}
    	
    	// Wer 0 is the local player; any other value indexes the player names in Mucken.
    	if (Wer == 0) { Text = "Du spielst an ";
    	} else { Text = Mucken.infoSpielername[Wer]+" spielt an "; }
    	
    	if (_Muck) {
	    	switch (Wert) {
	    		case 0: Text+=addFarbe+"Muck"; break;
	    		case 1: Text+=addFarbe+"Schneidermuck"; break;
	    		case 2: Text+=addFarbe+"Muck-Tout"; break;
	    		default: _Nol=true; break;
	    			    		
	    	}	    		
    	}  else if (_Wenz) {
	    	switch (Wert) {
	    		case 0: Text+="Wenz"; break;
	    		case 1: Text+="Schneiderwenz"; break;
	    		case 2: Text+="Wenz-Tout"; break;	    			    		
	    		default: _Nol=true; break;	    			    		
	    	}	    		
    	}  else if (_Geier) {
	    	switch (Wert) {
	    		case 0: Text+="Geier"; break;
	    		case 1: Text+="Schneidergeier"; break;
	    		case 2: Text+="Geier-Tout"; break;	    			    		
	    		default: _Nol=true; break;	    			    		
	    	}	    		
    	}  else _Nol=true;
    	// For an unmatched type or level, code 70 replaces the whole text with "Ramsch"; any other
    	// code appends " err" to the player prefix.
    	if (_Nol) {
    		if (Was==70) {
    			Text="Ramsch";
    		} else { Text+=" err"; }
    	}
 
    	return Text;
    }
    
    
    
    public String Blase(int Typ) {
    	
    	String Text;
    	
    	// Typ 0 means passing, so no type lookup is done.
    	if (Typ==0) {
    		Text="Weiter";    
    	} else {   	
	    	int Wert,i;i=Typ; 
	    	String addFarbe="";  
	    	boolean _Muck=false,_Wenz=false,_Geier=false;
	    			    	
	    	// Same decoding as Spieltyp, but without a player prefix, and a failed match yields
	    	// just " err".
	    	Wert=i/10;
	    	i=i%10;
	    	
	    	_Geier=(Geier==i);		
	    	_Wenz=(Wenz==i);	    	
	    	
	    	if (i == SchellenMuck) { addFarbe="Schellen-";
	    	   _Muck=true;
	    	} else if (i == BlattMuck) { addFarbe="Blatt-";
	    	   _Muck=true;
	    	} else if (i == EichelMuck) { addFarbe="Eichel-";
	    	   _Muck=true;
	    	} else if (i == Muck) { 
	    	   _Muck=true;
	    	}
	    		    		    	
	    	if (_Muck) {
	        	switch (Wert) {
	        		case 0: Text=addFarbe+"Muck"; break;
	        		// Hyphenated Schneider forms are used here; the plain Muck is written as
	        		// "Schneider-muck".
	        		case 1: Text=(addFarbe.length()>0)?addFarbe+"Schneidermuck":"Schneider-muck"; break;
	        		case 2: Text=addFarbe+"Muck-Tout"; break;
	        		default: Text=" err"; break;
	        	}	    		
	    	}  else if (_Wenz) {
	        	switch (Wert) {
	        		case 0: Text="Wenz"; break;
	        		case 1: Text="Schneider-wenz"; break;
	        		case 2: Text="Wenz-Tout"; break;	    			    		
	        		default: Text=" err"; break;
	        	}	    		
	    	}  else if (_Geier) {
	        	switch (Wert) {
	        		case 0: Text="Geier"; break;
	        		case 1: Text="Schneider-geier"; break;
	        		case 2: Text="Geier-Tout";  break;	    			    		
	        		default: Text=" err"; break;
	        	}	    		
	    	} else Text=" err";
    	}
    	
    	return Text;    	
    }
    
    
    public String Servus(int Nr) {
    	
    	String Text = "Auf Wiedersehen.";
    	
    	// Indices outside 0 to 5 keep the default set above.
    	switch (Nr) {
    		case 0: Text="Auf Wiedersehen."; break;
    	    case 1: Text="Servus."; break;
    	    case 2: Text="Tschau."; break;
    	    case 3: Text="Mach's gut"; break;
    	    case 4: Text="Ade."; break;
    	    case 5: Text="Schönen Tag noch."; break;
    	}
    	return Text;    	
    }
}
