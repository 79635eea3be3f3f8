import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;

import org.junit.Test;

/**
 * Cely program jako z main: nahradni server jako proces, VisXPort na examples/demo.ini a hodnota
 * od druheho klienta v monitoru.
 */
public class VisXPortTest {

	static void cekej(MyMonitor monitor, String text) throws InterruptedException {
		// Waits at most 10 s.
		for (int i = 0; i < 100 && !text.equals(monitor.label.getText()); i++) Thread.sleep(100);
		assertEquals(text, monitor.label.getText());
	}

	@Test
	public void programUkazeHodnotuOdDruhehoKlienta() throws Exception {
		int port = Pomoc.volnyPort();
		Process server = Pomoc.server(port, Pomoc.HESLO);
		try {
			// Stores 0x012C = 300 before the program starts, so the monitor first shows 30.0 C.
			assertTrue(Pomoc.klient(port, "@01*450010012C").contains("@01*OK450010012C"));
			VisXPort.main(new String[] {"examples/demo.ini", "127.0.0.1", "" + port, Pomoc.HESLO});
			// Takes the first frame, which assumes no other frame exists in this JVM.
			Frame frame = Frame.getFrames()[0];
			assertEquals("Ukázková vizualizace", frame.getTitle());
			VisXPort vis = (VisXPort) frame.getComponent(0);
			assertEquals(new Dimension(490, 340), vis.getSize());
			assertEquals(15, vis.getComponentCount());
			MyMonitor monitor = (MyMonitor) vis.listMyBase.poleprvku[2];
			cekej(monitor, "30.0 C");
			//zmena za behu se ukaze v dalsim pruchodu
			Pomoc.klient(port, "@01*45001000FA");
			cekej(monitor, "25.0 C");
		} finally {
			server.destroy();
		}
	}
}
