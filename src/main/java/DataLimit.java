/*
 * A min or max threshold with its own colors, read from the key plus "_limitMin" or "_limitMax".
 * LoadParameters first copies the static colors, then enables the limit and overrides colors if
 * the property exists. IsActiveAndValid parses the stored threshold text through the caller's
 * DataFormatPrint on each call.
 */
import java.awt.Color;
import java.util.Properties;

public class DataLimit {

	enum LimitTyp {
		minLimit, maxLimit };

	LimitTyp limitTyp;

	DataColor dataColor;
	String value;
	boolean enable;

	public DataLimit( LimitTyp limitTyp ) {
		this.limitTyp = limitTyp;
		this.dataColor = new DataColor();
		this.value = "";
		this.enable = false;
	}

	//Nastavit aktivní limity podle parametru
	public void LoadParameters( Properties properties, String klic, DataColor colorStatic ){
		String param;

		if( limitTyp == LimitTyp.maxLimit ) {
			klic = klic + "_limitMax";
		}
		else{
			klic = klic + "_limitMin";
		}
		//default
		dataColor.popredi = colorStatic.popredi;
		dataColor.pozadi = colorStatic.pozadi;

		if( ( param = properties.getProperty( klic ) ) != null ){

			ParamParser pp = new ParamParser( param );
			enable = true;
			//parsovat danou linku standard (fname)_color=#
			value = pp.getString( "value" );
			// The whole line is parsed as a color line, so only "f" or "b" entries present in it
			// replace the copied static colors.
			dataColor.ParseColorLine( param );

		}

	}

	/**
	 * A disabled limit or unparsable threshold text returns false. Parsing also overwrites the
	 * real value stored in dataFormat.
	 */
	public boolean IsActiveAndValid( double realvalue, DataFormatPrint dataFormat ){
		double mez;
		if( enable == true ){
			//Máme-li platnou konverzi;
			if( !dataFormat.TextNaReal( value, false ) ){
				return false;
			}
			mez = dataFormat.getReal();
			// Both comparisons include the boundary. With a threshold of 5, a min limit fires for
			// 5 and 3, and a max limit fires for 5 and 7.
			if( limitTyp == LimitTyp.minLimit ){ //stavová podbarvení pod mezí
				//min limit
				if( realvalue <= mez ){
					return true;
				}
			}
			else{ //maxlimit, podbarvit od přesažení
				if( mez <= realvalue ){
					return true;
				}
			}
		}
		return false;
	}

	//návraty barev
	public Color getColorBackround(){
		return dataColor.pozadi;
	}
	public Color getColorForeground(){
		return dataColor.popredi;
	}

}
