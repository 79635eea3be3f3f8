/*
 * Holds a foreground and background color pair, defaulting to black on light gray. LoadParameters
 * looks up the key plus "_color" and hands the value to ParseColorLine, which replaces each color
 * only when its entry is present.
 */
import java.awt.Color;
import java.util.Properties;

public class DataColor {
	Color popredi;
	Color pozadi;


	public DataColor(){
		popredi = Color.black;
		pozadi = Color.lightGray;
	}
	
	public DataColor( Color foreground, Color background ){
		popredi = foreground;
		pozadi = background;
	}
	
	//nastavit barvy podle parametru
	public void LoadParameters( Properties properties, String klic ){
		String param;
		
		if( ( param = properties.getProperty( klic + "_color" ) ) != null ){
			ParseColorLine( param );
		}
	
	}

	//Parsovat parametry barev
	public void ParseColorLine( String param ){
		
		ParamParser pp = new ParamParser(param);
		
		String rgb = pp.getString( "f" );
		
		// An empty "f" entry keeps the current foreground. Otherwise components 0, 1 and 2 of the
		// string become red, green and blue, and the "b" entry below works the same way for the
		// background.
		if( !rgb.isEmpty() ){
			popredi = new Color( Tool.GetParamIndex( 0, rgb ), Tool.GetParamIndex( 1, rgb ), Tool.GetParamIndex( 2, rgb ) );
		}
		
		rgb = pp.getString( "b" );
		if( !rgb.isEmpty() ){
			pozadi = new Color( Tool.GetParamIndex( 0, rgb ), Tool.GetParamIndex( 1, rgb ), Tool.GetParamIndex( 2, rgb ) );
		}
		
	}
}
