/*
 * Drives each input element of the demo visualization as AWT would, by calling its first
 * registered listener directly, and checks the frames the element leaves in the manual queue.
 * Values come in through Pomoc.precti, which feeds server-style OK replies to the element's read
 * channel. Pomoc.zapsano drains vis.queue.frontaManual, confirms each write with an echoed OK
 * reply and returns the frames in order. The queue thread is never started and port 1 is used, so
 * no server is needed. JUnit builds a new instance, and with it a new program, for each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import org.junit.Test;

/**
 * Ovladaci prvky v demo.ini: akce uzivatele (posluchac volany jako z AWT) da spravnou hodnotu do
 * kanalu zapisu, nebo chybny vstup odmitne; prectena data se ukazi v komponente.
 */
public class OvladaciPrvkyTest {
	VisXPort vis = Pomoc.demo(1, Pomoc.HESLO);

	/**
	 * Element by position in the main list; each test's cast fixes which type it expects at that
	 * index.
	 */
	MyBase prvek(int i) {
		return vis.listMyBase.poleprvku[i];
	}

	/**
	 * Minimal ACTION_PERFORMED event from the given source, enough to call a listener without a
	 * visible window.
	 */
	static ActionEvent akce(Object zdroj) {
		return new ActionEvent(zdroj, ActionEvent.ACTION_PERFORMED, "");
	}

	@Test
	public void buttonZapiseSvouHodnotuACteJednou() {
		MyButton button = (MyButton) prvek(10);
		assertEquals("Porucha", button.button.getLabel());
		// Before any read the button offers its read channel, and after one read it offers none,
		// so it reads only once.
		assertNotNull(button.GetNextChannelForRead(0, DataMem.PRIORITY.priorityLOW));
		Pomoc.precti(button, "00");
		assertTrue(button.button.isEnabled());
		assertNull(button.GetNextChannelForRead(0, DataMem.PRIORITY.priorityLOW));
		ZobrazovaciPrvkyTest.klik(button);
		// A click writes the button's value 02 as a byte to address 0x16.
		assertEquals(List.of("@01*41001602"), Pomoc.zapsano(vis));
	}

	@Test
	public void buttonUrlOtevrePodobrazovkuVuciSouboru() {
		MyButtonURL url = (MyButtonURL) prvek(1);
		assertEquals("Detail", url.button.getLabel());
		assertTrue("bez pameti se nezakazuje", url.button.isEnabled());
		//o krok niz nez stisk: dialog se vytvori, ale neukaze (modalni)
		DialogPack dialog = new DialogPack(url.findParentFrame(), vis, url.button.getLabel(), url.dataStringArray.getString(1));
		// The subscreen file holds two elements.
		assertEquals(2, dialog.listMyBase.poleprvku.length);
		// Names resolve relative to the visualization file, so detail.ini lands next to demo.ini
		// in examples. The expected string assumes the tests run from the project directory.
		assertEquals("file:" + System.getProperty("user.dir") + "/examples/detail.ini", vis.getAbsUrl("detail.ini").toString());
		// After windowOpened, the read channel of the dialog's first element must appear when the
		// HI queue is filled.
		dialog.windowOpened(null);
		vis.queue.naplnFrontu(DataMem.PRIORITY.priorityHI);
		assertTrue("monitor podobrazovky se cte", vis.queue.frontaHI.contains(dialog.listMyBase.poleprvku[0].poleDataMem.get(0)));
		// Closing must remove the dialog's list again, leaving only the main list.
		dialog.windowClosed(null);
		assertEquals(1, vis.listArrayMyBase.array.size());
	}

	@Test
	public void textFieldZapiseCisloAOdmitneChybnyText() {
		MyTextField text = (MyTextField) prvek(4);
		// 0x01A4 = 420 is expected to show as 42.0.
		Pomoc.precti(text, "01A4");
		assertEquals("42.0", text.textField.getText());
		text.textField.setText("12,5");
		// 12,5 is read as 12.5 and written as the word 0x007D = 125 to address 0x10. The field
		// then shows the value with a dot.
		text.textField.getActionListeners()[0].actionPerformed(akce(text.textField));
		assertEquals(List.of("@01*450010007D"), Pomoc.zapsano(vis));
		assertEquals("12.5", text.textField.getText());

		// zapisText rejects unreadable text and text over the field's limit, and neither case may
		// leave a frame in the manual queue.
		assertFalse(text.zapisText("abc"));
		assertEquals("Neplatné číslo (abc)", text.helper.GetErrorMessage());
		assertFalse(text.zapisText("101"));
		assertTrue(text.helper.GetErrorMessage().startsWith("Překročeny povolené meze"));
		assertTrue(vis.queue.frontaManual.isEmpty());
	}

	@Test
	public void spinPlusAMinusMeniHodnotuOJedna() {
		MySpin spin = (MySpin) prvek(5);
		// 0009 shows as 9. Button 0 adds one (0x000A), and button 1 takes one from the confirmed
		// 10, back to 0x0009; both are written as words to 0x12.
		Pomoc.precti(spin, "0009");
		assertEquals("9", spin.textField.getText());
		spin.poleButton[0].getActionListeners()[0].actionPerformed(akce(spin.poleButton[0]));
		assertEquals(List.of("@01*450012000A"), Pomoc.zapsano(vis));
		spin.poleButton[1].getActionListeners()[0].actionPerformed(akce(spin.poleButton[1]));
		assertEquals(List.of("@01*4500120009"), Pomoc.zapsano(vis));
	}

	@Test
	public void sliderZapiseDokoncenouZmenuPolohy() {
		MySlider slider = (MySlider) prvek(6);
		// Hex 50 is 80, which becomes the scrollbar position.
		Pomoc.precti(slider, "50");
		assertEquals(80, slider.scrollbar.getValue());
		slider.scrollbar.setValue(42);
		// The last argument is isAdjusting. True mimics dragging and must queue nothing; false
		// ends the move and writes 42 = 0x2A as a byte to 0x14.
		slider.scrollbar.getAdjustmentListeners()[0].adjustmentValueChanged(
				new AdjustmentEvent(slider.scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 42, true));
		assertTrue("pri tazeni se nezapisuje", vis.queue.frontaManual.isEmpty());
		slider.scrollbar.getAdjustmentListeners()[0].adjustmentValueChanged(
				new AdjustmentEvent(slider.scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 42, false));
		assertTrue("behem zapisu zustava povolen", slider.scrollbar.isEnabled());
		assertEquals(List.of("@01*4100142A"), Pomoc.zapsano(vis));
	}

	@Test
	public void radioButtonVybiraPodleHodnotyAVolbouZapise() {
		MyRadioButton radio = (MyRadioButton) prvek(11);
		// 01 selects checkbox 1, while 07 matches no checkbox, so the group ends with no
		// selection.
		Pomoc.precti(radio, "01");
		assertSame(radio.poleCheckbox[1], radio.group.getSelectedCheckbox());
		Pomoc.precti(radio, "07");
		assertNull(radio.group.getSelectedCheckbox());
		Checkbox porucha = radio.poleCheckbox[2];
		// Selecting checkbox 2 writes 02 to 0x16, the same byte the Porucha button writes.
		porucha.getItemListeners()[0].itemStateChanged(new ItemEvent(porucha, ItemEvent.ITEM_STATE_CHANGED, porucha, ItemEvent.SELECTED));
		assertEquals(List.of("@01*41001602"), Pomoc.zapsano(vis));
	}

	@Test
	public void kalendarUkazeDatumAZapiseTriPolozky() {
		MyKalendar kalendar = (MyKalendar) prvek(13);
		// Three items: 0x18 = 24, 0x0C = 12 and 0x07EA = 2026 make 24.12.2026.
		Pomoc.precti(kalendar, "18", "0C", "07EA");
		assertEquals("24.12.2026", kalendar.button.getLabel());
		// An invalid day rejects the whole date before anything is queued.
		assertFalse(kalendar.zapisDatum("x", "2", "2027"));
		assertEquals("Neplatné číslo (x)", kalendar.helper.GetErrorMessage());
		assertTrue(vis.queue.frontaManual.isEmpty());
		// A valid date goes out as three frames in order: day 01 to 0x1C, month 02 to 0x1D and
		// year 0x07EB = 2027 as a word to 0x1E.
		assertTrue(kalendar.zapisDatum("1", "2", "2027"));
		assertEquals(List.of("@01*41001C01", "@01*41001D02", "@01*45001E07EB"), Pomoc.zapsano(vis));
		assertEquals("1.2.2027", kalendar.button.getLabel());
	}

	@Test
	public void bitArrayPrepinaSvujBit() {
		MyBitArray bity = (MyBitArray) prvek(14);
		// 0x05 is 101 in binary, so bit 0 is on and button 0 shows its ZAP text.
		Pomoc.precti(bity, "05");
		assertEquals("Ventil 1 ZAP", bity.poleButton[0].getLabel());
		// Button 1 sets bit 1, so 5 | 2 = 7. Button 0 then clears bit 0 of the confirmed 7, giving
		// 6, so each click toggles one bit of the current value.
		bity.poleButton[1].getActionListeners()[0].actionPerformed(akce(bity.poleButton[1]));
		assertEquals(List.of("@01*41002007"), Pomoc.zapsano(vis));
		bity.poleButton[0].getActionListeners()[0].actionPerformed(akce(bity.poleButton[0]));
		assertEquals(List.of("@01*41002006"), Pomoc.zapsano(vis));
	}
}
