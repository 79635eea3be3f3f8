import java.util.Properties;

public class DataFormatPrint
{
	enum FloatFormat {
		autoFormat, fixFormat, expFormat }

	private double real; // výsledek poslední konverze textu

	FloatFormat floatFormat = FloatFormat.fixFormat; // auto, fix, exp
	byte floatdecimal = -1; //  -1: auto  0:žádné  1-0xf:"%g" "%f" "%e"
	byte minlen = -1; // min délka textu (doplnění nulami)
	boolean plusprint = false; //plus znamén vysílat
	String separator; // oddělovač DEC .
	String prefix = "";
	String postfix = "";
	String errormsg;
	

	public DataFormatPrint() {
		
		separator = "";
	
	}

	//nastavit formát tisku podle parametru
	public void LoadParameters( Properties properties, String klic ){
		String param;
		if( ( param = properties.getProperty(klic + "_fprint") ) != null ){

			ParamParser pp = new ParamParser( param );
		
			//plus znaménko
			plusprint = pp.isParamExists("plusprint");
			
			// A type other than auto, fix or exp keeps the previous format.
			String stringtype = pp.getString("type");
			if( stringtype.compareTo("auto") == 0 ){
				floatFormat = FloatFormat.autoFormat;
			}
			if( stringtype.compareTo("fix") == 0 ){
				floatFormat = FloatFormat.fixFormat;
			}
			if( stringtype.compareTo("exp") == 0 ){
				floatFormat = FloatFormat.expFormat;
			}
			// Decimal -1 turns on trailing-zero trimming in RealNaText.
			floatdecimal = (byte)pp.getValue( "decimal", (byte)-1 );
			minlen = (byte)pp.getValue( "minlen", (byte)-1 );
			prefix = pp.getString( "prefix" );
			postfix = pp.getString( "postfix" );
			separator = pp.getString( "separator" );
		}
	
	}	
	
	public double getReal(){
		return real;
	}

	public boolean TextNaReal( java.lang.String vstup, boolean checkdecimal ) {
		String text;
		String hodnota;

		try{
			text = vstup.trim(); //odstranění zbytecné mezery

			hodnota = text;
			if( !separator.isEmpty() ){
				if( text.indexOf( separator )>-1 ){
					// Only the first separator becomes the decimal point, and a multi-character
					// separator that is not found is retried trimmed, so " dec " reads "12dec5" as
					// 12.5.
					hodnota = text.replaceFirst( java.util.regex.Pattern.quote( separator ), "." );
				}
				else if( separator.length() >1){ //více znaků (udělám trim -mezera proti uživateli)
					hodnota = text.replaceFirst( java.util.regex.Pattern.quote( separator.trim() ), "." );
				}
			}

			text = hodnota.replaceAll( " ", "" ); // odstraň všechny mezery
			hodnota = text.replace( ',', '.' ); //převést čárku na tečku
			real = Double.parseDouble( hodnota ); //konverze

			return true;
		}
		catch( NumberFormatException e ){
			// On failure, real keeps its previous value.
			errormsg = String.format( "Neplatné číslo (%s)", vstup );
			System.out.println("Chyba konverze čísla:"+vstup+" "+errormsg);
			return false;

		}
	}

	public java.lang.String RealNaText( double realvalue ) {
		FloatFormat mujfloatFormat = floatFormat;
		String text;

		if( floatdecimal >= 0 ){
			double rady = Math.pow(10,floatdecimal);
			//pouze pokud je potřeba (desetiny >0)
			if( floatdecimal > 0 ){
				// With 2 decimals, 3.14159 becomes 314 and then 3.14.
				realvalue = Math.round( realvalue * rady ); //zkrácení
				realvalue = realvalue / rady;
			}
		}

		if( mujfloatFormat == FloatFormat.fixFormat ){
			//kontrola max platne hodnoty
			float realfloat;
			int i;
			byte b;
			byte exp;

			realfloat  = (float)realvalue;
			i = Float.floatToIntBits( realfloat );
			// The top byte without the sign holds the upper 7 exponent bits, so the range 0x31 to
			// 0x4D keeps magnitudes from about 1.9e-9 to below 5.4e8 in fixed notation, and byte 0
			// covers zero.
			b = (byte)( i >>> 24 ); //byte exponent
			exp = (byte)( b & 0x7F );
			//mimo rozmezí přepnout na exp, nula je výjimka
			if( ( exp < 0x31  ||  exp > 0x4D ) && exp != 0 ){
				mujfloatFormat = FloatFormat.expFormat;
			}
		}

		String format="%G"; //defaultně
		switch( mujfloatFormat )
		{
		case autoFormat:
			format =  (floatdecimal>0 ) ? String.format(".%d", floatdecimal) : "";
			format = format + "G";
			break;
		case fixFormat:
			// With 2 decimals and plusprint, the format is "%+.02f", which prints 3.14159 as
			// "+3.14".
			format =  ( floatdecimal >= 0 ) ? String.format( ".0%d", floatdecimal ) : "";
			format = format + "f";
			break;
		case expFormat:
			format =  (floatdecimal>0 ) ? String.format(".0%d", floatdecimal) : "";
			format = format + "E";
			break;
		} //switch mujfloatFormat

		if( plusprint == true ){ //zobrazit plus
			format="+"+format;
		}
		format="%"+format;
		text = String.format( format, realvalue );

		//mujfloatFormat auto: odstranit nuly na konci desetinné části (ne u exponentu a čísla bez desetinné tečky)
		if( floatdecimal == -1 && text.indexOf( 'E' ) < 0 && ( text.indexOf( '.' ) > -1 || text.indexOf( ',' ) > -1 ) ){
			int i;
			for( i = text.length()-1; i>0; ){
				if( text.charAt(i) == '0'){
					i--;
					continue; //jdu smyčkou zpět
				}
				else if(text.charAt(i) == '.'){ // odstranit desetinou tečku (např. .0_____)
					i--;
				}
				if(text.charAt(i) == ','){
					i--; //odstranit desetinnou čárku
				}
				//znaménko plus ponechat
				if(text.charAt(i) == '+'){
					i++;
				}
				break;
			}
			text = text.substring( 0, i+1 );
		}

		//minlen
		if( minlen > 1 ) { // je nastaven blok? (doplnění)

			String nuly = "";
			int pocetnul;
			// The sign and decimal point count toward minlen, so minlen 5 turns "-3.5" into
			// "-03.5".
			pocetnul = minlen - text.length(); //kolik doplnit
			while( pocetnul-- > 0 ){
				nuly += "0";
			}
			if( !nuly.isEmpty() ){
				String uprava;
				char znamenko = text.charAt( 0 );
			
				if( znamenko == '-' || znamenko == '+' ){
					uprava = znamenko + nuly + text.substring( 1 );
				}
				else{
					uprava = nuly + text;
				}
				text = uprava;
			}
		}

		if( !separator.isEmpty() ) {
			text = text.replace( '.', ',' );
			// Dots become commas first so the separator replaces only the first of them, and since
			// it is a replacement string, $ and \ are special.
			text = text.replaceFirst( ",", separator ); // nahradit čárku oddělovačem (jen první)
		}

		//doplnit prefix a postfix
		text = prefix + text + postfix;

		return text;

	}

}
