import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Druhy klient datoveho serveru pro testy, spousteny jako samostatny proces (Crypto je staticke):
 * Klient PORT HESLO RAMEC... vypise odpoved na kazdy ramec.
 */
public class Klient {
	public static void main(String[] args) throws Exception {
		Crypto.CryptInit(args[1]);
		try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(args[0]))) {
			InputStream in = socket.getInputStream();
			for (int i = 2; i < args.length; i++) {
				Crypto.CryptOutReset();
				socket.getOutputStream().write((Crypto.CodeString(args[i]) + "\r").getBytes(StandardCharsets.ISO_8859_1));
				ByteArrayOutputStream odpoved = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != 0x0D; ) odpoved.write(b);
				System.out.println(Crypto.DecodeString(odpoved.toString(StandardCharsets.ISO_8859_1)));
			}
		}
	}
}
