import java.awt.GridLayout;
import java.util.Properties;

public class DataLook {

	boolean isVertical = false; //orientace
	boolean isScaleReverse; //zrcadlově
	boolean printNoValue = false;
	boolean printNoBorder = false;

	public DataLook(){
		isScaleReverse = false; //výchozí = bez reverzu
	}

	//nastavit vzhled podle parametru
	public void LoadParameters( Properties properties, String klic ){
		String param;
		if( ( param = properties.getProperty( klic + "_look" ) ) != null ){
			String valuestring;

			ParamParser pp = new ParamParser(param);

			valuestring = pp.getString("orientation");
			if( valuestring.compareToIgnoreCase( "V" ) == 0 ){
				// A later load never resets vertical orientation to false.
				isVertical = true;
			}
			// Each flag is set only by the presence of its name.
			printNoBorder = pp.isParamExists("noBorder");
			printNoValue = pp.isParamExists("noValue");
			isScaleReverse = pp.isParamExists("scaleR");

		}
	}

	//mrizka pro pocet komponent: sloupec pri vertikalni orientaci, jinak radek
	public GridLayout getGridLayout( int pocet ){
		// Vertical gives pocet rows in one column, and otherwise one row of pocet columns.
		return isVertical ? new GridLayout( pocet, 1 ) : new GridLayout( 1, pocet );
	}
}
