/*
 * Loads a visualization configuration from a properties file located through visXPort and turns it
 * into a background image, refresh and error settings, container placement and an array of display
 * elements, each built by trying the element types' factories on its name. loadFileINI must return
 * true before addMyBasesToPanel is used; on false, errString tells why. addMyBasesToPanel then
 * puts each element on a given panel, registers its listeners and makes it visible. Loading also
 * sets the static appwindowmode and apptitulek of VisXPort, so the last file loaded decides them.
 */
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class ListMyBase 
{
    VisXPort visXPort;
    Properties mainINI;
    BufferedImage background;
    MyBase[] poleprvku; //globalni promena objektu MyBase
    /*Informace o tom, zda jiz probehlo prirazeni panelu a tim se i vytvoreni jednotlivych elementu*/
    boolean zonesInitDone = false;

    String errString;           //v pripade chyby sem je umistena chybova hlaska
    int refresh;
    int errormode;
    DataPlacement dataPlacement;

    public ListMyBase(VisXPort vis) 
    {
        this.visXPort = vis;
        this.dataPlacement = new DataPlacement();
        this.poleprvku = new MyBase[0]; //inicializace pole na nulu aby se predslo null chybam krome jinych vyhod
        this.refresh = 5;
    }

    boolean loadFileINI(String name) 
    {
        InputStream urlIniStream;
        URL ini_url;
        String strPath;
        // Cleared first so a message from an earlier failed load does not remain after a success.
        this.errString = "";
        ini_url = visXPort.getAbsUrl(name);

        strPath = ini_url.toString();
        System.out.println(strPath);
        try 
        {
            urlIniStream = ini_url.openStream();
            // The stream is decoded as Windows-1250 text.
            this.mainINI = PropertiesLoader.loadProperties(urlIniStream, "Windows-1250");
            // A missing zone count, a count mismatch and an unknown element name all end up with
            // this same message.
            if (this.initMyBases() == false) 
            {
                //chyba
                this.errString = "nejedna se o soubor vizualizace (" + strPath + ")";
                return false;
            } 
            else 
            {
                //ok
                System.out.println("Konfigurace nactena (" + strPath + ")");
                return true;
            }
        } 
        catch (IOException e) 
        {
            this.errString = "Chyba pri nacitani souboru: " + strPath;
            System.out.println("*********************ERROR***************************");
            System.out.println(this.errString);
            System.out.println("*****************************************************");
            return false;
        }
    }
    
    /*Nacte pozadi, parametry a prvky z nactene konfigurace*/
    public boolean initMyBases() 
    {
        System.out.println(" ********************INICIALICAZE PRVKU*****************************");
        String obr = mainINI.getProperty("pozadi");
        try 
        {
            // If the image cannot be read the exception is ignored, background keeps its previous
            // value (null for a new instance) and loading goes on.
            URL url = visXPort.getAbsUrl(obr);
            background = ImageIO.read(url);
        } 
        catch (IOException e) 
        {
        }
        // Missing keys fall back to refresh 5 and errormode 2.
        refresh = Integer.parseInt(mainINI.getProperty("refresh", "5"));  
        errormode = Integer.parseInt(mainINI.getProperty("errormode", "2"));

        VisXPort.appwindowmode = Long.parseLong(mainINI.getProperty("appwindowmode", "0"));
        VisXPort.apptitulek = mainINI.getProperty("apptitulek", "Vizualizace");

        int zoneCount;     //zde je ulozen pocet prvku
        MyBase zone;    //zde je odkaz na dany element
        String strPocetZon;
        strPocetZon = mainINI.getProperty("pocet_zon");

        // Without a pocet_zon key the file is not treated as a visualization export and loading
        // fails.
        if (strPocetZon == null) 
        {
            System.out.println("*********************ERROR***************************");
            System.out.println("nejedna se o soubor exportu StudioWEB");
            System.out.println("*****************************************************");
            return false;
        }

        zoneCount = Integer.parseInt(strPocetZon);
        System.out.println(" Pocet prvku k inicializaci: " + zoneCount);

        /*nejdrive musim zjistit velikost okna abych mohl okno spravne zobrazit bez ohledu na pocet prvku*/
        this.dataPlacement.LoadParameters(mainINI, "kontejner");
        String prvek;
        this.poleprvku = new MyBase[zoneCount];

        // Keys prvek0 to prvek{n-1} are read from the highest down, each element stored at its own
        // index: pocet_zon=3 reads prvek2, prvek1, prvek0.
        for (int i = zoneCount - 1; i >= 0; i--) 
        {
            prvek = mainINI.getProperty("prvek" + i);
            if (prvek == null) 
            {
                // Returning here leaves the remaining lower slots of poleprvku null.
                JOptionPane.showMessageDialog(null, "Chyba v souboru HTML - nesouhlasi pocet prvku.");
                return false;
            }

            // The first factory returning a non-null element decides its type, so the order of
            // these checks chooses among types that accept the same name.
            if ((zone = MyKalendar.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyMonitorPOLE.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyMonitorTEST.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyLabel.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyMonitor.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyButton.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyButtonURL.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyNState.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyProgressBar.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MySlider.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyTextField.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyLabelMulty.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MySpin.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyRadioButton.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else if ((zone = MyBitArray.getNewObjectByName(prvek, visXPort)) != null) 
            {
            } 
            else 
            {
                JOptionPane.showMessageDialog(null, "Nezname jmeno prvku.");
                return false;
            }

            System.out.println("Inicializace prvku:" + i);
            // Each element reads its own settings by its index and starts disabled.
            zone.LoadParameters(mainINI, i);
            zone.setEnabled(false);
            this.poleprvku[i] = zone;
            System.out.println("Hotova inicializace prvku" + zone.getNameWithID());
        }

        return true;
    }

    //zde se timto zpusobem pridavaji do panelu jak prvky uvnite, liz tak nadrazeny jenz je mu vystaven ze zde 
    void addMyBasesToPanel(Panel panel, boolean excludeButtonURL) 
    {
        // The flag is false while elements are being added and becomes true only after all have
        // been added.
        zonesInitDone = false;  //nastaveni vlajky
        visXPort.smazatPlochu();
        MyBase object;
        for (int i = poleprvku.length - 1; i >= 0; i--) 
        {
            object = poleprvku[i];
            // getName gives the fully qualified class name, so only a class named exactly
            // MyButtonURL in the default package matches; subclasses are not skipped.
            if (excludeButtonURL == true && object.getClass().getName().compareTo("MyButtonURL") == 0) 
            {
                continue;
            }

            // The element is placed on the panel before its listeners are registered and it is
            // shown, and its size is updated last.
            object.AddMyBaseToPanel(panel);
            object.RegisterMyListeners();
            object.setVisible(true);
            object.updateSize();
        }

        zonesInitDone = true;   //hlaseni, ze se podarilo pridat vsechny zdoy do panenu
        System.out.println("Hotovy proces pridani prvku do panelu apletu");
    }

}
