import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Pomocne funkce: parametry "r,g,b", velikost fontu podle boxu a meze typu.
 */
public class Tool {

	//i-te cislo z textu oddeleneho carkami
	public static int GetParamIndex( int i, String param ){
		// Index counts from 0. A missing item throws ArrayIndexOutOfBoundsException and non-digits
		// throw NumberFormatException. For example, (1, "255, 128,0") gives 128.
		return Integer.parseInt( param.split( "," )[i].trim() );
	}

	//nejvetsi font, jehoz text se vejde do rozmeru komponenty
	public static Font GetMaxFont( String name, int style, Component component, String text, Dimension dimension ){
		// Returned as it stands when even size 2 does not fit.
		Font font = new Font( name, style, 1 );
		for( int size = 2; ; size++ ){
			Font vetsi = new Font( name, style, size );
			FontMetrics fm = component.getFontMetrics( vetsi );
			if( fm.stringWidth( text ) > dimension.width || fm.getHeight() > dimension.height ){
				return font;
			}
			font = vetsi;
		}
	}

	//2^typelen (bit: 1, 32 bitu: Integer.MAX_VALUE)
	public static int Max( int typelen ){
		if( typelen == -1 ) return 1;
		// The shift is done in long so that 32 does not wrap. For example, 8 gives 256 and 32 is
		// capped at Integer.MAX_VALUE.
		return (int)Math.min( 1L << typelen, Integer.MAX_VALUE );
	}

	public static int MinSigned( int typelen ){
		if( typelen == -1 ) return 0;
		// For example, 8 gives -128 and 16 gives -32768.
		return (int)-( 1L << ( typelen - 1 ) );
	}

	public static int MaxSigned( int typelen ){
		if( typelen == -1 ) return 1;
		// For example, 8 gives 127.
		return (int)( ( 1L << ( typelen - 1 ) ) - 1 );
	}

	public static int MinInt(){
		return Integer.MIN_VALUE;
	}

	public static int MaxInt(){
		return Integer.MAX_VALUE;
	}
}
