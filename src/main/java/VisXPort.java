import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalTime;

/**
 * Start programu: okno s panelem vizualizace, jeho prvky a fronta komunikace s datovym serverem.
 * java VisXPort SOUBOR HOST PORT HESLO
 */
public class VisXPort extends Panel
{
    static long appwindowmode;
    static String apptitulek;

    ListArrayMyBase listArrayMyBase = new ListArrayMyBase();
    QManager queue;
    ListMyBase listMyBase;  //hlavni soubor vizualizace
    URL baseUrl;            //vuci nemu se hledaji jmena souboru

    public VisXPort(String host, int port, String password)
    {
        setLayout(null);    //prvky maji sve pozice a velikosti
        // baseUrl is still null here, so the name resolves against the current directory.
        baseUrl = getAbsUrl("");  //aktualni adresar
        listMyBase = new ListMyBase(this);
        queue = new QManager(this, host, port, password);
    }

    public static void main(String[] args)
    {
        Frame frame = new Frame();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // Arguments are file, host, port and password. With fewer than four, this throws
        // ArrayIndexOutOfBoundsException.
        VisXPort vis = new VisXPort(args[1], Integer.parseInt(args[2]), args[3]);
        // Names loaded later resolve against the visualisation file instead of the current
        // directory.
        vis.baseUrl = vis.getAbsUrl(args[0]);
        if (vis.listMyBase.loadFileINI(vis.baseUrl.toString()))
        {
            vis.listMyBase.addMyBasesToPanel(vis, false);
            vis.listArrayMyBase.addList(vis.listMyBase);
            vis.setPreferredSize(vis.listMyBase.dataPlacement.getDimension());
            frame.add(vis);
            frame.setTitle(apptitulek);
        }
        else
        {
            frame.add(new Label(vis.listMyBase.errString));
        }
        frame.pack();
        // A static long that stays 0 (Frame.NORMAL) unless something sets it.
        frame.setExtendedState((int) appwindowmode);
        frame.setVisible(true);
        // The queue starts even when loading failed and only the error label is shown.
        vis.queue.start();
    }

    @Override
    public void paint(Graphics g)
    {
        // The background goes first so that super.paint draws over it.
        g.drawImage(listMyBase.background, 0, 0, this);
        super.paint(g);
    }

    //cas a text
    static void PrintTM(String text)
    {
        System.out.println(LocalTime.now() + " " + text);
    }

    //jmeno souboru vuci souboru vizualizace (na zacatku vuci aktualnimu adresari)
    URL getAbsUrl(String name)
    {
        try {
            return baseUrl == null ? new File(name).toURI().toURL() : new URL(baseUrl, name);
        } catch (MalformedURLException e) {
            System.out.println("Neplatne jmeno souboru: " + name);
            // Callers get null, and main would then fail on baseUrl.toString().
            return null;
        }
    }

    //prekresleni plochy, prvky zustavaji
    void smazatPlochu()
    {
        repaint();
    }

    int getErrorMode()
    {
        return listMyBase.errormode;
    }
}
