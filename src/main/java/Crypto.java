/**
 * One key and one pair of counters are shared by the whole program, and CryptInit must run before
 * any coding or decoding.
 */
public class Crypto {

	static protected byte XOR4[]; // šifrovací klíč, 4 XOR byte
	static protected byte XORinCnt; // proměnná pro dekódování
	static protected byte XORoutCnt; // proměnná pro kódování

	protected static void ConvertCipher( java.lang.String pass6 ) {
		int pass6bin = Integer.parseInt( pass6 ); // konverze textu password6
		pass6bin = ConvertPassword( pass6bin );
		
		for( int i = 0; i < 4; i++ ){
			// XOR4[3] takes the lowest 5 bits and XOR4[0] takes bits 15 to 19, so higher bits are
			// dropped.
			XOR4[3-i] = (byte)( 0x1f & pass6bin );
			pass6bin >>= 5;
		}
	}
	
	public static byte CodeByte(byte input) {
		// kodovani byte
		if( ( input & 0x60 ) > 0 ) { // jen pokud je nastaven bit 5 nebo 6
			// Only the low 5 bits change, so bits 5 and 6 survive and DecodeByte selects the same
			// bytes.
			input ^= XOR4[XORoutCnt] & 0x1f; // xor dolních 5 bitů
			if( ++XORoutCnt >= XOR4.length || input == 0x0d )
				XORoutCnt = 0;
		}
		return input;
	}

	protected static byte DecodeByte(byte input) {
		// Dekodovani byte
		if( ( input & 0x60 ) > 0 ) {
			input ^= XOR4[XORinCnt] & 0x1f; // xor dolních 5 bitů
			if( ++XORinCnt >= XOR4.length || input == 0x0d )
				XORinCnt = 0;
		}
		return input;
	}

	public static java.lang.String DecodeString( java.lang.String input ) {
		// Dekodovani String
		java.lang.String output = "";
		for( int count = 0; count < input.length(); ) {
			output += (char)DecodeByte( (byte)input.charAt( count++ ) );
		}
		// Each decoded string restarts the key, while coding keeps its position until
		// CryptOutReset.
		XORinCnt = 0;
		return output;
	}

	public static java.lang.String CodeString( java.lang.String input ) {
		// Kodovani String
		java.lang.String output = "";
		for( int count = 0; count < input.length(); ) {
			output += (char)CodeByte( (byte)input.charAt( count++ ) );
		}
		return output;
	}

	public static void CryptInit( java.lang.String password ) {
		// prvotni inicializace pro šifrování/desifrování
		XOR4 = new byte[4]; // šifrovací pole pro 4 písmena
		XORinCnt = 0;
		XORoutCnt = 0;
		ConvertCipher( password ); // konvertovat a vygeneruj šifru
	}

	public static void CryptOutReset(){
		XORoutCnt = 0;
	}
	
	public static int ConvertPassword( int in ) {
		char pbyte[] = new char[4];
		char i;

		for( i = 0; i < 4; i++ ) {
			pbyte[i] = (char)( in & 0x1F ); // 0x0001 1111
			in >>= 5;
			// Small groups are raised by 9+4*i, so value 1 in group 0 becomes 10, and the largest
			// result, 2+21, still fits in 5 bits.
			if( pbyte[i] < 3 )
				pbyte[i] += 9 + ( 4 * i );
		}

		for( in = i = 0; i < 4; i++ ) {
			in <<= 5;
			in |= pbyte[3 - i];
		}
		return in;
	}

}
