// Nahradni datovy server (stand-in): skutecny datovy server a automaty za nim se nestaveji, tento
// jednoduchy server jen drzi jednu pamet pro vsechna spojeni, aby program mohl bezet.
// java -cp target/classes stubs/DataServer.java PORT HESLO

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataServer
{
    static final List<String> ZAPIS = List.of("41", "45", "49", "2B", "51", "17", "1B", "19");
    static final List<String> CTENI = List.of("40", "44", "48", "2A", "50", "16", "1A", "18");
    static Map<String, String> pamet = new ConcurrentHashMap<String, String>();   //PLC + prikaz cteni -> data

    public static void main(String[] args) throws IOException
    {
        Crypto.CryptInit(args[1]);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("DataServer posloucha na portu " + args[0]);
        while (true)
        {
            Socket socket = server.accept();
            new Thread(() -> obsluha(socket)).start();
        }
    }

    //ramce jednoho spojeni az do jeho konce
    static void obsluha(Socket socket)
    {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream ramec = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0)
            {
                if (b != 0x0D) { ramec.write(b); continue; }
                byte[] odpoved;
                synchronized (Crypto.class)
                {
                    String dotaz = Crypto.DecodeString(ramec.toString(StandardCharsets.ISO_8859_1));
                    String text = odpovez(dotaz);
                    System.out.println(dotaz + " -> " + text);
                    Crypto.CryptOutReset();
                    odpoved = Crypto.CodeString(text).getBytes(StandardCharsets.ISO_8859_1);
                }
                out.write(odpoved);
                out.write(0x0D);
                out.flush();
                ramec.reset();
            }
        } catch (IOException e) {
            System.out.println("Spojeni skoncilo: " + e);
        }
    }

    //PLC*PRIKAZ[DATA] -> PLC*OK PRIKAZ DATA, nebo PLC*ER PRIKAZ 13
    static String odpovez(String dotaz)
    {
        int hvezda = dotaz.indexOf('*');
        String plc = hvezda < 0 ? "" : dotaz.substring(0, hvezda);
        String zbytek = dotaz.substring(hvezda + 1);
        String prikaz = zbytek.length() < 6 ? zbytek : zbytek.substring(0, 6);
        String kod = prikaz.length() < 2 ? "" : prikaz.substring(0, 2);
        if (zbytek.length() > 6 && ZAPIS.contains(kod))
        {
            String data = zbytek.substring(6);
            String kodCteni = String.format("%02X", Integer.parseInt(kod, 16) - 1);
            pamet.put(plc + kodCteni + prikaz.substring(2), data);
            return plc + "*OK" + prikaz + data;
        }
        if (zbytek.length() == 6 && CTENI.contains(kod))
        {
            return plc + "*OK" + prikaz + pamet.getOrDefault(plc + prikaz, "00");
        }
        return plc + "*ER" + prikaz + "13";
    }
}
