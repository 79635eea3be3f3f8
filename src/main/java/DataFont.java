/*
 * Keeps a font name, style, size and label alignment, loaded from the key plus "_font", and builds
 * an AWT Font from them. LoadParameters overwrites all four values whenever that property is
 * non-empty. GetFont then uses the stored size, or auto-fits the font when the size is 0.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.util.Properties;

public class DataFont {
	public String fontName = "Dialog"; //jméno fontu (standardní Dialog)
	public int fontStyle = Font.PLAIN;
	public int fontSize;
	public int labelAligment;
	
	public DataFont(){
		fontSize = 12;
		labelAligment = Label.CENTER; //centrování
	}
	
	//nastavit fonty podle parametru
	public void LoadParameters( Properties properties, String klic ){
		String param;
		param = properties.getProperty( klic + "_font", "" );
		
		if( !param.isEmpty() ){

			ParamParser pp = new ParamParser(param);
			short style;
		
			fontName = pp.getString("type");
			// The style index is mapped further down: 0 plain, 1 italic, 2 bold, 3 bold italic.
			// Any other number leaves the previous fontStyle.
			style = pp.getValue("style", (short)0 );
			fontSize = pp.getValue("size", 12);
			String aligment = pp.getString( "alH" );
			// Alignment is reset to center first, so any value other than "left" or "right" (case
			// ignored) gives centered text.
			labelAligment = Label.CENTER;  //centrování
			if( aligment.compareToIgnoreCase( "left" ) == 0 ){
				labelAligment = Label.LEFT;
			}
			if( aligment.compareToIgnoreCase( "right" ) == 0 ){
				labelAligment = Label.RIGHT;
			}
			
			//mění index MyBase na font.style
			if( style == 0 ){ //normální
				fontStyle = Font.PLAIN;
			}
			if( style == 1 ){ //kurzíva
				fontStyle = Font.ITALIC;
			}
			if( style == 2 ){ //bold
				fontStyle = Font.BOLD;
			}
			if( style == 3 ){ //bold+kurzíva
				fontStyle = Font.BOLD | Font.ITALIC;
			}
			
			// Positive sizes below 12 are raised to 12, so 9 becomes 12. Size 0 is kept so that
			// GetFont fits the font to the text and dimension.
			if( fontSize > 0 ) {
				if( fontSize < 12 ){
					fontSize = 12;
				}
			}
			
		}
		
	}
	
	public Font GetFont( Component component, java.lang.String text, Dimension dimension ){
		Font font;
		
		if( fontSize == 0 ){
			font = Tool.GetMaxFont( fontName, fontStyle, component, text, dimension );
		}
		else{
			font = new Font( fontName, fontStyle, fontSize );
		}
		
		return font;
	}
	
}
