/*
 * Checks the display elements of the demo visualization. Each test feeds read data through
 * Pomoc.precti as server replies and compares the component's text, colours or value. Writes from
 * clickable elements are collected with Pomoc.zapsano, which also confirms them, and klik presses
 * a button by calling its first action listener. The queue never runs, and each test gets a fresh
 * program.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.Test;

/**
 * Zobrazovaci prvky v demo.ini: data prectena pres DataMem.ProcessData se ukazi v komponente.
 */
public class ZobrazovaciPrvkyTest {
	VisXPort vis = Pomoc.demo(1, Pomoc.HESLO);

	MyBase prvek(int i) {
		return vis.listMyBase.poleprvku[i];
	}

	@Test
	public void labelUkazeRetezecSFontemAZarovnanimANikdyNecte() {
		// The label takes its text, alignment and font from demo.ini and offers no read channel.
		MyLabel label = (MyLabel) prvek(0);
		assertEquals("Čerpací stanice", label.label.getText());
		assertEquals(Label.LEFT, label.label.getAlignment());
		assertEquals(new Font("Dialog", Font.BOLD, 16), label.label.getFont());
		assertNull(label.GetNextChannelForRead(0, DataMem.PRIORITY.priorityLOW));
	}

	@Test
	public void monitorTiskneHodnotuVeFormatuABarviPodleLimity() {
		MyMonitor monitor = (MyMonitor) prvek(2);
		// The monitor offers its channel at HI priority, so it belongs to the HI pass.
		assertNotNull(monitor.GetNextChannelForRead(0, DataMem.PRIORITY.priorityHI));
		// 0x00FA = 250 prints as 25.0 C with a yellow background.
		Pomoc.precti(monitor, "00FA");
		assertEquals("25.0 C", monitor.label.getText());
		assertEquals(Color.YELLOW, monitor.label.getBackground());
		Pomoc.precti(monitor, "FF38");    //slovo se znamenkem: -200 = -20.0
		assertEquals("-20.0 C", monitor.label.getText());
		Pomoc.precti(monitor, "012C");    //30.0 = limitMax
		// Reaching limitMax turns the background red and the text white.
		assertEquals(Color.RED, monitor.label.getBackground());
		assertEquals(Color.WHITE, monitor.label.getForeground());
		assertNotNull("cte se pri kazdem pruchodu", monitor.GetNextChannelForRead(0, DataMem.PRIORITY.priorityHI));
	}

	@Test
	public void monitorTestCteJednouAPakPoKliknuti() {
		MyMonitorTEST test = (MyMonitorTEST) prvek(3);
		// Reads once: it offers a channel before the first read and none after.
		assertNotNull(test.GetNextChannelForRead(0, DataMem.PRIORITY.priorityLOW));
		Pomoc.precti(test, "012C");
		assertEquals("30.0 C", test.label.getText());
		assertNull(test.GetNextChannelForRead(0, DataMem.PRIORITY.priorityLOW));
		// A click queues the element's read channel at the head of the manual queue with direction
		// ReadData, so it is read again on demand.
		test.label.getMouseListeners()[0].mouseClicked(new MouseEvent(test.label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertSame(test.poleDataMem.get(0), vis.queue.frontaManual.getFirst());
		assertEquals(DataMem.DIRECTION.ReadData, vis.queue.frontaManual.getFirst().direction);
	}

	@Test
	public void monitorPoleTiskneKazdouPolozku() {
		MyMonitorPOLE pole = (MyMonitorPOLE) prvek(12);
		// Four items with one reply each. FF prints as 255, so the items are shown unsigned.
		Pomoc.precti(pole, "01", "02", "03", "FF");
		String[] texty = new String[pole.poleLabel.length];
		for (int i = 0; i < texty.length; i++) texty[i] = pole.poleLabel[i].getText();
		assertEquals(List.of("1", "2", "3", "255"), List.of(texty));
	}

	@Test
	public void labelMultyUkazeRetezecHodnotyJinakVychozi() {
		MyLabelMulty multy = (MyLabelMulty) prvek(8);
		// 01 has its own string, while 07 has none and falls back to the default text.
		Pomoc.precti(multy, "01");
		assertEquals("Běží", multy.label.getText());
		Pomoc.precti(multy, "07");
		assertEquals("Neznámý stav", multy.label.getText());
	}

	@Test
	public void nstateKliknutimZapiseDalsiHodnotu() {
		MyNState nstate = (MyNState) prvek(9);
		// 00 shows Start. A click writes the next value 01 to 0x16 and, once confirmed, shows
		// Stop.
		Pomoc.precti(nstate, "00");
		assertEquals("Start", nstate.button.getLabel());
		klik(nstate);
		assertEquals(List.of("@01*41001601"), Pomoc.zapsano(vis));
		assertEquals("Stop", nstate.button.getLabel());
		// From the last state the next click wraps round to the first value 00.
		klik(nstate);
		assertEquals("dokola na prvni", List.of("@01*41001600"), Pomoc.zapsano(vis));
		// 07 matches no state, so the label gets a question mark and a click writes the first
		// value 00.
		Pomoc.precti(nstate, "07");
		assertEquals("Start?", nstate.button.getLabel());
		klik(nstate);
		assertEquals("bez shody prvni", List.of("@01*41001600"), Pomoc.zapsano(vis));
	}

	@Test
	public void progressBarUkazeHodnotuVRozsahu() {
		MyProgressBar bar = (MyProgressBar) prvek(7);
		// Hex 50 = 80 within the maximum of 100 shows as 80 % with a red foreground.
		assertEquals(100, bar.progressBar.getMaximum());
		Pomoc.precti(bar, "50");
		assertEquals(80, bar.progressBar.getValue());
		assertEquals("80 %", bar.progressBar.getString());
		assertEquals(Color.RED, bar.progressBar.getForeground());
	}

	/**
	 * Presses the button as AWT would, through its first action listener, without a visible
	 * window.
	 */
	static void klik(MyButton prvek) {
		prvek.button.getActionListeners()[0].actionPerformed(new ActionEvent(prvek.button, ActionEvent.ACTION_PERFORMED, ""));
	}
}
