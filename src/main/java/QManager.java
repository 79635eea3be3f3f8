import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fronta datovych kanalu k datovemu serveru: rucni (zapis a cteni prvku), HI a LOW (obnova
 * hodnot casovaci). Jedno vlakno posila kanaly po jednom TCP spojeni.
 */
public class QManager implements Runnable
{
    /**
     * Applies to connecting and to each read of the reply.
     */
    private static final int TIMEOUT = 2000;    //ms na odpoved

    VisXPort visXPort;
    String host;
    int port;
    Socket socket;      //null = neni spojeni

    LinkedList<DataMem> frontaManual = new LinkedList<DataMem>();
    LinkedList<DataMem> frontaHI = new LinkedList<DataMem>();
    LinkedList<DataMem> frontaLOW = new LinkedList<DataMem>();
    /**
     * Daemon timer, one-shot tasks; every refresh must schedule the next.
     */
    Timer timer = new Timer(true);  //oba casovace obnovy

    public QManager(VisXPort vis, String host, int port, String password)
    {
        this.visXPort = vis;
        this.host = host;
        this.port = port;
        Crypto.CryptInit(password);
    }

    //spusti vlakno fronty
    void start()
    {
        Thread vlakno = new Thread(this);
        // Daemon, so the queue thread does not keep the JVM running.
        vlakno.setDaemon(true);
        vlakno.start();
    }

    //cteni nebo zapis prvku jde do rucni fronty
    public synchronized void RefreshQueueManual(DataMem dataMem)
    {
        // A manual channel is never last, so processing it does not re-arm a refresh timer.
        dataMem.lastInQueue = false;
        frontaManual.add(dataMem);
        // Wakes dalsiKanal if it is waiting.
        notifyAll();
    }

    public void setTimerREFRESH_HI()
    {
        naplanuj(DataMem.PRIORITY.priorityHI, 1000);
    }

    public void setTimerREFRESH_LOW()
    {
        // refresh is in seconds: 5 gives 5000 ms. The long factor avoids int overflow.
        naplanuj(DataMem.PRIORITY.priorityLOW, visXPort.listMyBase.refresh * 1000L);
    }

    private void naplanuj(final DataMem.PRIORITY priority, long ms)
    {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                naplnFrontu(priority);
            }
        }, ms);
    }

    /**
     * Projde vsechny prvky a zaradi jejich kanaly dane priority, ktere je treba cist. Casovac se
     * obnovi po zpracovani posledniho kanalu (DataMem.ProcessData), prazdny pruchod ho obnovi sam.
     */
    void naplnFrontu(DataMem.PRIORITY priority)
    {
        // Collected outside the lock, so the queue thread is not blocked while every element is
        // walked.
        LinkedList<DataMem> fronta = new LinkedList<DataMem>();
        ListArrayMyBase listArray = visXPort.listArrayMyBase;
        listArray.resetPosition();
        MyBase prvek;
        while ((prvek = listArray.getNextPrvek()) != null)
        {
            for (int i = 0; i < prvek.getPocetKanalu(); i++)
            {
                DataMem dataMem = prvek.GetNextChannelForRead(i, priority);
                if (dataMem != null)
                {
                    dataMem.lastInQueue = false;
                    fronta.add(dataMem);
                }
            }
        }
        // With no channel queued, none can re-arm the timer, so it is re-armed here. Without this
        // the refresh of this priority would stop for good.
        if (fronta.isEmpty())
        {
            if (priority == DataMem.PRIORITY.priorityHI) setTimerREFRESH_HI();
            else setTimerREFRESH_LOW();
            return;
        }
        // Only the last channel carries the flag, so the timer is re-armed once per pass, after
        // the whole pass.
        fronta.getLast().lastInQueue = true;
        // The timer thread adds while the queue thread removes; both use this lock.
        synchronized (this)
        {
            (priority == DataMem.PRIORITY.priorityHI ? frontaHI : frontaLOW).addAll(fronta);
            notifyAll();
        }
    }

    //dalsi kanal: rucni, pak HI, pak LOW; ceka, dokud neni zadny
    synchronized DataMem dalsiKanal() throws InterruptedException
    {
        // Manual requests go ahead of refresh, and HI ahead of LOW.
        while (true)
        {
            if (!frontaManual.isEmpty()) return frontaManual.removeFirst();
            if (!frontaHI.isEmpty()) return frontaHI.removeFirst();
            if (!frontaLOW.isEmpty()) return frontaLOW.removeFirst();
            // wait releases the lock; notifyAll from either producer wakes it.
            wait();
        }
    }

    @Override
    public void run()
    {
        setTimerREFRESH_HI();
        setTimerREFRESH_LOW();
        try {
            while (true)
            {
                // Runs outside the lock, so producers can add channels while the server exchange
                // is in progress.
                zpracujKanal(dalsiKanal());
            }
        } catch (InterruptedException e) {
        }
    }

    //vsechny elementy kanalu, kazdy jednou vymenou se serverem
    void zpracujKanal(DataMem dataMem)
    {
        dataMem.ResetEPNP();
        ElementEPNP element;
        while ((element = dataMem.GetNextElementEPNP()) != null)
        {
            // One exchange per element, in order. A failure marks only that element.
            vyhodnot(element, vymena(element.GetEPNP(ElementEPNP.EPNPPART.epnpAll)));
        }
    }

    //odpoved serveru predana elementu: OK, ER s kodem, jina (chybne heslo) 0xFE, zadna 0xFF
    void vyhodnot(ElementEPNP element, String odpoved)
    {
        String dotaz = element.GetEPNP(ElementEPNP.EPNPPART.epnpDotaz);
        if (odpoved == null) element.setUnvalid(null, false);
        else if (odpoved.contains("*OK" + dotaz)) element.setValid(odpoved);
        else if (odpoved.contains("*ER" + dotaz)) element.setUnvalid(odpoved, false);
        else element.setUnvalid(null, true);
    }

    //jeden ramec a odpoved do CR; null = zadna odpoved, spojeni se zavre a priste otevre znovu
    String vymena(String epnp)
    {
        try {
            // Connects on first use and again after any failure, since failure sets socket to
            // null.
            if (socket == null)
            {
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                socket.setSoTimeout(TIMEOUT);
            }
            OutputStream out = socket.getOutputStream();
            Crypto.CryptOutReset();
            // ISO_8859_1 maps each char 0..255 to one byte and back, so coded text survives
            // unchanged.
            out.write(Crypto.CodeString(epnp).getBytes(StandardCharsets.ISO_8859_1));
            // CR ends the frame; the reply is read up to its own CR.
            out.write(0x0D);
            out.flush();

            InputStream in = socket.getInputStream();
            ByteArrayOutputStream odpoved = new ByteArrayOutputStream();
            int b;
            // The CR is not kept. A read timeout throws an IOException and ends in the catch
            // below.
            while ((b = in.read()) != 0x0D)
            {
                // The connection closing before CR counts as no reply.
                if (b < 0) throw new EOFException();
                odpoved.write(b);
            }
            return Crypto.DecodeString(odpoved.toString(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            System.out.println("Datovy server neodpovida: " + e);
            try {
                if (socket != null) socket.close();
            } catch (IOException e2) {
            }
            socket = null;
            return null;
        }
    }
}
