import java.util.HashMap;

/**
 * Rozklad radku parametru: polozky oddelene ';', polozka je 'jmeno=hodnota' nebo samotne 'jmeno'
 * (priznak). Hodnota je vse za prvnim '=', vcetne mezer.
 */
public class ParamParser {
	private HashMap<String, String> parametry = new HashMap<String, String>();

	public ParamParser( String line ){
		// "a;;b" gives a flag with an empty name. A trailing ';' adds nothing, since split drops
		// trailing empty strings.
		for( String polozka : line.split( ";" ) ){
			int rovno = polozka.indexOf( '=' );
			if( rovno < 0 ){
				parametry.put( polozka, null ); //priznak bez hodnoty
			}
			else{
				// A repeated name keeps the last value. "x=a=b" maps x to "a=b".
				parametry.put( polozka.substring( 0, rovno ), polozka.substring( rovno + 1 ) );
			}
		}
	}

	//hodnota parametru, "" pokud chybi
	public String getString( String name ){
		String hodnota = parametry.get( name );
		return hodnota == null ? "" : hodnota;
	}

	//parametr je uveden, s hodnotou i bez
	public boolean isParamExists( String name ){
		return parametry.containsKey( name );
	}

	public int getValue( String name, int def ){
		String hodnota = parametry.get( name );
		// A flag or a missing name gives def. A non-numeric value throws NumberFormatException.
		return hodnota == null ? def : Integer.parseInt( hodnota );
	}

	public short getValue( String name, short def ){
		// Narrowing cast, so 70000 becomes 4464.
		return (short)getValue( name, (int)def );
	}
}
