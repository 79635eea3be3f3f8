/**
 * Druhy klient datoveho serveru pro testy, spousteny jako samostatny proces (Crypto je staticke):
 * Klient PORT HESLO RAMEC... posle ramce spojenim QManageru a vypise odpoved na kazdy.
 */
public class Klient {
	public static void main(String[] args) {
		// No panel is passed; only vymena is used, printing one reply per frame argument.
		QManager spojeni = new QManager(null, "127.0.0.1", Integer.parseInt(args[0]), args[1]);
		for (int i = 2; i < args.length; i++) {
			System.out.println(spojeni.vymena(args[i]));
		}
	}
}
