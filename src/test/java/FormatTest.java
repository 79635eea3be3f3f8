/*
 * Unit tests for value conversion and frame building that need no server or window. The helpers
 * format and print each load one DataMemFormat or DataFormatPrint from a Properties object holding
 * a single parameter string. obema checks a conversion in both directions, and ramec fills an
 * ElementEPNP by hand and asks it for the whole frame. Each test compares against literal strings
 * or numbers, so a changed format rule shows up as a differing literal. The Crypto test depends on
 * static Crypto state, which CryptInit and CryptOutReset set before coding.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Prevody hodnot (DataMemFormat, DataFormatPrint), ramce ElementEPNP a kodovani Crypto.
 */
public class FormatTest {
	/**
	 * Owner element handed to every format, a MyLabel built with null in place of the VisXPort.
	 */
	MyBase prvek = new MyLabel(null);

	DataMemFormat format(String fmem) {
		Properties p = new Properties();
		// The parameter string goes under x_fmem0, the key that pairs with the prefix x and index
		// 0 passed to LoadParameters below.
		p.setProperty("x_fmem0", fmem);
		DataMemFormat f = new DataMemFormat(prvek);
		f.LoadParameters(p, "x", 0);
		return f;
	}

	DataFormatPrint print(String fprint) {
		Properties p = new Properties();
		// Only x_fprint is set, so any print option a test does not name stays at whatever
		// DataFormatPrint uses by default.
		p.setProperty("x_fprint", fprint);
		DataFormatPrint f = new DataFormatPrint();
		f.LoadParameters(p, "x");
		return f;
	}

	/**
	 * One pair is checked both ways. Real to bin must give exactly bin, and bin back to real must
	 * give real within 1e-9, so a format that loses precision or rounds differently fails here.
	 */
	static void obema(DataMemFormat f, double real, int bin) {
		assertTrue(f.RealNaBin(real));
		assertEquals(bin, f.getBin());
		assertTrue(f.BinNaReal(bin));
		assertEquals(real, f.getReal(), 1e-9);
	}

	@Test
	public void dataMemFormatPrevadiObemaSmery() {
		// Byte is signed unless marked unsigned: -1 is the two's complement 0xFF, and 127 is the
		// byte maximum 0x7F.
		obema(format("type=byte"), -1, 0xFF);
		obema(format("type=byte"), 127, 0x7F);
		// A word holding -200 gives 65536 - 200 = 65336 = 0xFF38.
		obema(format("type=word"), -200, 0xFF38);
		obema(format("type=word;dec=2;offset=5"), 1.0, 95);
		obema(format("type=word;predef=temp_micropel"), 25.0, 2982);
		obema(format("type=word;predef=temp_deditrich"), -5.0, 0x8000 + 50);
		// A float is carried as the bit pattern that Float.floatToIntBits gives for the float
		// value.
		obema(format("type=float"), 1.5, Float.floatToIntBits(1.5f));
		obema(format("type=bit"), 1, 1);
	}

	@Test
	public void dataMemFormatOdmitneHodnotuMimoTyp() {
		// With the unsigned flag a negative value is refused, RealNaBin returns false and errormsg
		// holds the reason.
		DataMemFormat f = format("type=byte;unsigned");
		assertFalse(f.RealNaBin(-1));
		assertEquals("Nelze zadat záporné číslo do neznaménkového typu.", f.errormsg);
		// The signed byte bounds -128 and 127 equal Tool.MinSigned(8) and Tool.MaxSigned(8): -(1
		// << 7) and (1 << 7) - 1. %n makes the expected line break follow the platform separator.
		f = format("type=byte");
		assertFalse(f.RealNaBin(300));
		assertEquals(String.format("Překročeny meze pro použitý typ:%n min(-128), max(127)"), f.errormsg);
		// 200 would fit in eight unsigned bits but exceeds 127, so it must still fail in the
		// signed type.
		assertFalse("nad znamenkovym maximem", f.RealNaBin(200));
		assertFalse("pod znamenkovym minimem", f.RealNaBin(-129));
	}

	@Test
	public void dataFormatPrintTiskneHodnotu() {
		// 12.345 with one decimal prints as 12.3.
		assertEquals("12.3", print("type=fix;decimal=1").RealNaText(12.345));
		assertEquals("12.5", print("type=auto").RealNaText(12.5));
		assertEquals("1.23E+03", print("type=exp;decimal=2").RealNaText(1234.5));
		// minlen counts the sign too: -42 is padded with zeros after the minus to five characters,
		// giving -0042.
		assertEquals("-0042", print("type=fix;decimal=0;minlen=5").RealNaText(-42));
		assertEquals("+3.0", print("type=fix;decimal=1;plusprint").RealNaText(3));
		assertEquals("T=3.0 C", print("type=fix;decimal=1;prefix=T=;postfix= C").RealNaText(3));
		// separator replaces the decimal point in the output.
		assertEquals("12,50", print("type=fix;decimal=2;separator=,").RealNaText(12.5));
		// auto keeps 100000 in plain form but prints 1e10 in exponent form with five decimals, so
		// the switch lies somewhere between these two magnitudes.
		assertEquals("100000", print("type=auto").RealNaText(100000));
		assertEquals("1.00000E+10", print("type=auto").RealNaText(1e10));
	}

	@Test
	public void dataFormatPrintCteText() {
		DataFormatPrint f = print("type=fix");
		// With no separator set, the text " 12,5 " is read as 12.5 despite the spaces and the
		// comma.
		assertTrue(f.TextNaReal(" 12,5 ", true));
		assertEquals(12.5, f.getReal(), 0);
		assertFalse(f.TextNaReal("abc", true));
		// On failure the message quotes the rejected text in parentheses.
		assertEquals("Neplatné číslo (abc)", f.errormsg);
		// With the separator set to a dot, the dot form is read as well.
		f = print("type=fix;separator=.");
		assertTrue(f.TextNaReal("12.5", true));
		assertEquals(12.5, f.getReal(), 0);
	}

	/**
	 * Builds one element by hand from plc 1, an address, a type length in bits (-1 for a bit) and
	 * a bit mask (-1 in the byte, word and dword cases). A non-null zapis switches the direction
	 * to WriteData and sets the data to send. Otherwise the direction is left as constructed.
	 */
	static String ramec(int memaddr, int typelen, int bitmask, Integer zapis) {
		ElementEPNP e = new ElementEPNP(null);
		e.pointer.plc = 1;
		e.pointer.memaddr = memaddr;
		e.epnptypelen = typelen;
		e.epnpbitmask = bitmask;
		if (zapis != null) {
			e.direction = DataMem.DIRECTION.WriteData;
			e.dataBIN = zapis;
		}
		return e.GetEPNP(ElementEPNP.EPNPPART.epnpAll);
	}

	@Test
	public void elementEpnpSkladaRamceCteniAZapisu() {
		// A read frame is @01 for PLC 1, a star, a two-digit command (40 byte, 44 word, 48 dword,
		// 2A bit) and a four-digit hex address. A write uses the command one higher and appends
		// the data as 2, 4 or 8 hex digits by type. For a bit, two address digits are followed by
		// two mask digits.
		assertEquals("@01*400010", ramec(0x10, 8, -1, null));
		assertEquals("@01*4100102A", ramec(0x10, 8, -1, 0x2A));
		assertEquals("@01*4500201234", ramec(0x20, 16, -1, 0x1234));
		assertEquals("@01*49004000000001", ramec(0x40, 32, -1, 1));
		assertEquals("@01*2A1004", ramec(0x10, -1, 0x04, null));
		assertEquals("@01*2B100401", ramec(0x10, -1, 0x04, 1));
		// From address 512 up the expected frames use other commands and layouts, and the three
		// labelled cases carry no @01 prefix; these literals pin that mapping.
		assertEquals("@01*500005", ramec(512, -1, 0x20, null));
		assertEquals("M bit bez PLC", "*19014001", ramec(528, -1, 0x01, 1));
		assertEquals("M0", "*180100", ramec(520, -1, 0x01, null));
		assertEquals("D registr", "*160124", ramec(200, 16, -1, null));
		assertEquals("*1A0102", ramec(1544, 32, -1, null));
		// 0x1234 does not fit the 8-bit type, so an empty string is expected instead of a frame.
		assertEquals("zapis se do typu nevejde", "", ramec(0x10, 8, -1, 0x1234));
	}

	@Test
	public void dataMemSpocitaDelkuVBajtech() {
		Properties p = new Properties();
		// The channel has count=4 items, with formats given only for items 0 (byte) and 1 (word);
		// the expected total of 12 bytes fixes how the remaining items are counted.
		p.setProperty("x_mem", "plc=1;addr=16");
		p.setProperty("x_fmem", "count=4");
		p.setProperty("x_fmem0", "type=byte");
		p.setProperty("x_fmem1", "type=word");
		DataMem d = new DataMem(prvek);
		d.LoadParameters(p, "x");
		assertEquals(12, d.getCelkovaDelkaVBajtech());
	}

	@Test
	public void cryptoVratiRamecJenSeStejnymHeslem() {
		// Crypto state is static. CryptInit sets the password, and CryptOutReset is called before
		// coding, as DataServer also does before each reply.
		Crypto.CryptInit("123456");
		Crypto.CryptOutReset();
		String kod = Crypto.CodeString("@01*400010");
		assertNotEquals("@01*400010", kod);
		assertEquals("@01*400010", Crypto.DecodeString(kod));
		// After re-initialising with another password, decoding the same code must not give back
		// the plain frame.
		Crypto.CryptInit("654321");
		assertNotEquals("@01*400010", Crypto.DecodeString(kod));
	}
}
