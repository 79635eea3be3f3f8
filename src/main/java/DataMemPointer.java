import java.util.Properties;

/**
 * Adresa v pameti: cislo PLC a adresa bytu.
 */
public class DataMemPointer {
	/**
	 * -1 in both fields until LoadParameters or the copy constructor sets them.
	 */
	byte plc = -1;
	int memaddr = -1;

	public DataMemPointer(){
	}

	public DataMemPointer( DataMemPointer dmp ){
		plc = dmp.plc;
		memaddr = dmp.memaddr;
	}

	//plc a addr z klic_mem
	public void LoadParameters( Properties properties, String klic ){
		// A missing key gives an empty line, so plc and memaddr keep their current values.
		ParamParser pp = new ParamParser( properties.getProperty( klic + "_mem", "" ) );
		plc = (byte)pp.getValue( "plc", (short)plc );
		memaddr = pp.getValue( "addr", memaddr );
	}
}
