import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pomocne funkce testu: nahradni server a druhy klient jako samostatne procesy, program na
 * examples/demo.ini a kanaly prvku predane tak, jak je preda fronta.
 */
public class Pomoc {
	static final String HESLO = "123456";
	static final String JAVA = System.getProperty("java.home") + "/bin/java";

	static int volnyPort() throws IOException {
		// Port 0 lets the system pick a free port. It is closed before use, so another process
		// could take it first.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	//stubs/DataServer.java jako proces; ceka, az prijima spojeni
	static Process server(int port, String heslo) throws Exception {
		// Runs the source file directly; it needs Crypto compiled in target/classes. The output
		// goes to a log per port.
		Process p = new ProcessBuilder(JAVA, "-cp", "target/classes", "stubs/DataServer.java", "" + port, heslo)
				.redirectErrorStream(true).redirectOutput(new File("target/dataserver-" + port + ".log")).start();
		// Up to 200 tries 100 ms apart, about 20 s in all.
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return p;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IOException("DataServer nenabehl");
	}

	//druhy klient (proces Klient), vraci jeho vystup
	static String klient(int port, String... ramce) throws Exception {
		List<String> prikaz = new ArrayList<String>(List.of(JAVA, "-cp",
				"target/classes" + File.pathSeparator + "target/test-classes", "Klient", "" + port, HESLO));
		prikaz.addAll(List.of(ramce));
		Process p = new ProcessBuilder(prikaz).redirectErrorStream(true).start();
		// Reads until the process closes its output. ISO_8859_1 maps each byte to one char.
		String vystup = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		p.waitFor();
		return vystup;
	}

	//program na demo.ini tak, jak ho sklada main, jen fronta nebezi
	static VisXPort demo(int port, String heslo) {
		VisXPort vis = new VisXPort("127.0.0.1", port, heslo);
		vis.baseUrl = vis.getAbsUrl("examples/demo.ini");
		assertTrue(vis.listMyBase.loadFileINI(vis.baseUrl.toString()));
		vis.listMyBase.addMyBasesToPanel(vis, false);
		vis.listArrayMyBase.addList(vis.listMyBase);
		return vis;
	}

	//prectena data kanalu 0, jedna odpoved serveru na element
	static void precti(MyBase prvek, String... data) {
		DataMem dataMem = prvek.poleDataMem.get(0);
		// Forces read direction and restarts the elements before feeding the answers.
		dataMem.direction = DataMem.DIRECTION.ReadData;
		dataMem.ResetEPNP();
		for (String d : data) {
			ElementEPNP el = dataMem.GetNextElementEPNP();
			// The reply is built as PLC, "*OK", the query, then the data.
			prvek.visXPort.queue.vyhodnot(el, el.GetEPNP(ElementEPNP.EPNPPART.epnpPLC) + "*OK"
					+ el.GetEPNP(ElementEPNP.EPNPPART.epnpDotaz) + d);
		}
	}

	//ramce z rucni fronty; zapis se potvrdi jako od serveru a fronta vyprazdni
	static List<String> zapsano(VisXPort vis) {
		List<String> ramce = new ArrayList<String>();
		for (DataMem dataMem : vis.queue.frontaManual) {
			dataMem.ResetEPNP();
			for (ElementEPNP el; (el = dataMem.GetNextElementEPNP()) != null; ) {
				String ramec = el.GetEPNP(ElementEPNP.EPNPPART.epnpAll);
				ramce.add(ramec);
				// Turning "*" into "*OK" makes the frame read as the server's acknowledgment.
				vis.queue.vyhodnot(el, ramec.replace("*", "*OK"));
			}
		}
		// Cleared after the loop so the queue is not changed while it is iterated.
		vis.queue.frontaManual.clear();
		return ramce;
	}
}
