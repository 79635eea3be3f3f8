/*
 * Tests the queue manager's order and refill rules and how replies and connection errors reach
 * elements. It calls naplnFrontu, dalsiKanal, zpracujKanal and vyhodnot directly instead of
 * starting the queue thread. Tests that need a failed connection use a port from Pomoc.volnyPort
 * with nothing listening. The password test starts the data server as a separate process and
 * destroys it in finally. Error text is checked through chyby, which joins an element's error
 * strings with colons.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Pravidla fronty: poradi rucni, HI, LOW; obnova casovacu; odpovedi serveru vedouci na
 * ElementEPNP.setValid / setUnvalid.
 */
public class QManagerTest {

	//fronta HI po obnove casovace (do 5 s)
	static int cekejHI(QManager q, int pocet) throws InterruptedException {
		// Polls up to 50 times 100 ms, about 5 s, until the HI queue holds at least pocet
		// channels. The size is returned so the caller can assert it.
		for (int i = 0; i < 50 && q.frontaHI.size() < pocet; i++) Thread.sleep(100);
		return q.frontaHI.size();
	}

	static String chyby(MyBase prvek) {
		return String.join(":", prvek.errStringPole);
	}

	@Test
	public void rucniPredHiPredLowAPosledniKanalPruchoduOznacen() throws Exception {
		VisXPort vis = Pomoc.demo(1, Pomoc.HESLO);
		QManager q = vis.queue;
		// Port 1 with no running queue, so only the queue contents are checked.
		q.naplnFrontu(DataMem.PRIORITY.priorityLOW);
		q.naplnFrontu(DataMem.PRIORITY.priorityHI);
		DataMem zapis = vis.listMyBase.poleprvku[10].poleDataMemW.get(0);
		q.RefreshQueueManual(zapis);
		List<DataMem> hi = new ArrayList<DataMem>(q.frontaHI);
		List<DataMem> low = new ArrayList<DataMem>(q.frontaLOW);
		assertEquals(5, hi.size());
		assertTrue(low.size() > 0);
		// Of the five HI channels only the last carries lastInQueue, and the last LOW channel
		// carries it too.
		for (DataMem dm : hi) assertEquals(dm == hi.get(4), dm.lastInQueue);
		assertTrue(low.get(low.size() - 1).lastInQueue);

		// dalsiKanal hands out the manual write first, then every HI channel in order, then every
		// LOW channel.
		assertSame(zapis, q.dalsiKanal());
		for (DataMem dm : hi) assertSame(dm, q.dalsiKanal());
		for (DataMem dm : low) assertSame(dm, q.dalsiKanal());
	}

	@Test
	public void posledniKanalPruchoduObnoviCasovacBezServeru0xFF() throws Exception {
		// volnyPort closes its socket, so nothing listens on that port and each exchange fails.
		VisXPort vis = Pomoc.demo(Pomoc.volnyPort(), Pomoc.HESLO);
		QManager q = vis.queue;
		q.naplnFrontu(DataMem.PRIORITY.priorityHI);
		int pocet = q.frontaHI.size();
		while (q.frontaHI.size() > 1) q.zpracujKanal(q.dalsiKanal());
		Thread.sleep(1500);
		assertEquals("pred poslednim kanalem se pruchod neopakuje", 1, q.frontaHI.size());
		// Processing the last channel of the pass must trigger the refill within the 5 s cekejHI
		// allows. The failed exchange marks element 2 with error 0xFF.
		q.zpracujKanal(q.dalsiKanal());
		assertEquals(pocet, cekejHI(q, pocet));
		assertTrue(vis.listMyBase.poleprvku[2].errState);
		assertTrue(chyby(vis.listMyBase.poleprvku[2]).contains("[chyba 0xFF](JAVA:zdroj dat neodpovídá)"));
	}

	@Test
	public void prazdnyPruchodSeObnoviSam() throws Exception {
		VisXPort vis = Pomoc.demo(1, Pomoc.HESLO);
		// With every list removed the HI pass stays empty. Once the list is added back, the pass
		// must refill to five channels without another call to naplnFrontu.
		vis.listArrayMyBase.removeAll();
		vis.queue.naplnFrontu(DataMem.PRIORITY.priorityHI);
		assertTrue(vis.queue.frontaHI.isEmpty());
		vis.listArrayMyBase.addList(vis.listMyBase);
		assertEquals(5, cekejHI(vis.queue, 5));
	}

	@Test
	public void odpovedErDaTextChybyDataMemSKodem() {
		VisXPort vis = Pomoc.demo(1, Pomoc.HESLO);
		MyBase monitor = vis.listMyBase.poleprvku[2];
		DataMem dm = monitor.GetNextChannelForRead(0, DataMem.PRIORITY.priorityHI);
		dm.ResetEPNP();
		// An ER reply with code 13. The element's error text must quote the query frame with the
		// code as 0x13 and its meaning, and the channel must no longer be in process.
		vis.queue.vyhodnot(dm.GetNextElementEPNP(), "@01*ER44001013");
		assertTrue(monitor.errState);
		assertTrue(chyby(monitor).contains("@01*440010 [chyba 0x13](chyba adresy proměnné - mimo paměť automatu)"));
		assertFalse(dm.channelInProcess);
	}

	@Test
	public void chybneHesloDa0xFE() throws Exception {
		int port = Pomoc.volnyPort();
		Process server = Pomoc.server(port, Pomoc.HESLO);
		try {
			// The client uses 654321 while the server was started with HESLO, so the exchange must
			// end in error 0xFE.
			VisXPort vis = Pomoc.demo(port, "654321");
			MyBase monitor = vis.listMyBase.poleprvku[2];
			vis.queue.zpracujKanal(monitor.GetNextChannelForRead(0, DataMem.PRIORITY.priorityHI));
			assertTrue(chyby(monitor).contains("[chyba 0xFE](JAVA:chybné heslo komunikace)"));
		} finally {
			server.destroy();
		}
	}
}
