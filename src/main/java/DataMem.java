/*
 * Describes a block of PLC memory as count repeated structures of one or more members, each member
 * formatted by a DataMemFormat and each element holding one REAL value. LoadParameters or
 * IndirectPole builds the layout, and format has members × count entries where every entry past
 * the first structure points to the same object as its member in structure 0. A pass starts with
 * ResetEPNP. GetNextElementEPNP is then called until it returns null, and each element carries its
 * own address, type length, bitmask and, for valid values, binary data. Results come back through
 * ProcessData, which converts them into poleREAL and, on the last index, hands the block to the
 * parent and refreshes the queue timer chosen by priority.
 */
import java.util.Properties;

import javax.swing.JOptionPane;

public class DataMem extends DataBase {
    
    int styleREAD;

    enum DIRECTION {  
          ReadData, 
          WriteData 
    }

    enum PRIORITY {  
          priorityHI, 
          priorityLOW 
    }

    DataMemPointer pointer;     //PLC a adresa
    boolean lastInQueue;        //priznak posledni polozky fronty
    /**
     * Entries past the first structure point to the same objects as structure 0, so changing the
     * format of one member changes it in every structure.
     */
    DataMemFormat[] format;     //format polozky ve strukture
    int polozekStruktury;       //pocet polozek jedne struktury
    int lenStruktury;           //velikost struktury v bytech
    int indexElementEPNP;       //index elementu v datovem kanalu
    boolean channelInProcess;   //prave je proces ziskavani hodnot vsech elementu
    /**
     * Holds one entry per element, with the same length as format; valid, done and errmessage are
     * kept per element.
     */
    REAL[] poleREAL;            //data v realnem tvaru
    /**
     * Copied onto every element that GetNextElementEPNP produces; ResetEPNP clears the results
     * only when this is ReadData.
     */
    DIRECTION direction;
    PRIORITY priority;

    //kontruktor
    public DataMem(MyBase myBaseParent) {
        // Priority starts low, and format and poleREAL stay null until LoadParameters or
        // IndirectPole fills them.
        super(myBaseParent);
        pointer=new DataMemPointer();
        poleREAL=null;
        indexElementEPNP=0;
        channelInProcess=false;
        priority=PRIORITY.priorityLOW;
        lastInQueue=false;
        styleREAD=2;
        lenStruktury=0;
    }

    public DataMem(DataMem dm) {
        super(dm.myParentBase);
        // A source without a format yields a copy whose pointer, format and poleREAL stay null.
        if (dm.format==null || dm.format.length==0) {
            return;
        }
        channelInProcess=false;
        indexElementEPNP=0;
        lastInQueue=false;
        pointer=new DataMemPointer(dm.pointer);
        //pocet polozek na 1 jednu strukturu
        polozekStruktury=dm.polozekStruktury;
        lenStruktury=dm.lenStruktury;
        priority=dm.priority;
        // Each REAL is new, so the copy takes the layout but none of the source's values or flags.
        poleREAL=new REAL[dm.poleREAL.length];
        for (int i=0;i<dm.poleREAL.length;i++) {
            poleREAL[i]=new REAL();
        }
        // Every entry gets its own copied DataMemFormat, so the copy does not share members
        // between structures as the source does.
        format=new DataMemFormat[dm.format.length];
        for (int i=0;i<dm.format.length;i++) {
            format[i]=new DataMemFormat(dm.format[i]);
        }
        spoctiByteLen();
    }
    
    /**
     * Sums the bytes of one structure: a bit member (typelen -1) counts as one byte, any other as
     * typelen/8, so byte, word and long give 1+2+4 = 7.
     */
    private void spoctiByteLen() {
        lenStruktury=0;
        for (int i=0;i<polozekStruktury;i++) {
            if (format[i].typelen==-1) { lenStruktury+=1; }
            else { lenStruktury+=format[i].typelen/8; }
        }
    }

    //metodac indirect pole
    public static DataMem IndirectPole(MyBase myBaseParent,int plc,int memadr,int count, int typelen) {
        // Builds a high-priority array of count single-member elements of one type at the given
        // PLC and address; for example, count 3 with typelen 16 gives three elements sharing one
        // format and 6 bytes in total.
        DataMem datamem = new DataMem(myBaseParent);
        datamem.pointer.plc=(byte)plc; 
        datamem.pointer.memaddr=memadr;
        datamem.priority=PRIORITY.priorityHI;
        datamem.polozekStruktury=1;
        datamem.format= new DataMemFormat[datamem.polozekStruktury*count];
        for (int i=0;i<datamem.polozekStruktury;i++) {
            datamem.format[i]=new DataMemFormat(datamem.getParent());
            datamem.format[i].typelen=(byte)typelen;
        }
        //neplnim do pole, ale referencuji 1. prvek !
        for (int i=(datamem.polozekStruktury*1);i<datamem.polozekStruktury*count;i++) {
            int indexStr=datamem.getPoziceVeStrukture(i);
            datamem.format[i]=datamem.format[indexStr];
        }
        datamem.poleREAL= new REAL[count*datamem.polozekStruktury];
        for (int i=0;i<count*datamem.polozekStruktury;i++) {
            datamem.poleREAL[i]=new REAL();
        }
        datamem.spoctiByteLen();
        return datamem;
    }

    public void LoadParameters(Properties properties, String klic) {
        //testuji key 'klic_mem'
        String param;
        // Without a klic_mem entry the method returns early and the layout and values stay as they
        // were.
        param=properties.getProperty(klic+"_mem","");
        if (param.isEmpty()) 
        { 
            System.out.println("POZOR prvek nema urceni pameti."); 
            return; 
        }
        
        ParamParser pp=new ParamParser(param);
         String pr=pp.getString("priority");
         // Any text other than "high", in any letter case, gives low priority.
         if (pr.compareToIgnoreCase("high")==0) {
           priority=PRIORITY.priorityHI; 
         }
         else {
           priority=PRIORITY.priorityLOW; 
         }
        pointer.LoadParameters(properties, klic);

        //pocet polozek struktury
        polozekStruktury=DataMemFormat.getPolozekStruktury(properties, klic);
        assert(polozekStruktury>0);

        //celkovy pocet elementu
        int count=DataMemFormat.getPocetStruktur(properties, klic);
        assert(count>0);

        format= new DataMemFormat[(polozekStruktury)*count];
        //plnim i indexy, alokuji novou pamet.
        for (int i=0;i<polozekStruktury;i++) {
            format[i]=new DataMemFormat(getParent());
            format[i].LoadParameters(properties, klic,i);
        }
        //neplnim do pole, ale referencuji 1. prvek !
        for (int i=(polozekStruktury*1);i<polozekStruktury*count;i++) {
            int indexStr=getPoziceVeStrukture(i);
            format[i]=format[indexStr];
        }

        poleREAL= new REAL[(count*polozekStruktury)];
        for (int i=0;i<(count*polozekStruktury);i++) {
            poleREAL[i]=new REAL();
        }
        spoctiByteLen();
    }

    public int getCelkovyPocetElementuEPNP() {
        return format.length;
    }

    /**
     * True exactly when GetNextElementEPNP would still return an element rather than null.
     */
    public boolean IsNextElement() {
        if (getCelkovyPocetElementuEPNP() > indexElementEPNP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Iterator over all elements; each call advances indexElementEPNP, and it returns null once
     * done until ResetEPNP. Only a valid value gets its binary form set; a conversion failure
     * shows a dialog and returns the element as a read, so nothing wrong is written.
     */
    public ElementEPNP GetNextElementEPNP() {
        int celkovyPocetElementu=getCelkovyPocetElementuEPNP();
        if ( celkovyPocetElementu > indexElementEPNP) {
            ElementEPNP element=new ElementEPNP(this);
            element.index=indexElementEPNP;
            element.direction=direction;
            element.pointer=GetPointerByIndex(indexElementEPNP);
            element.epnptypelen=GetTypelenByIndex(indexElementEPNP);
            element.epnpbitmask=GetBitmaskByIndex(indexElementEPNP);
            if (poleREAL[indexElementEPNP].valid) {
                DataMemFormat dmf=getFormatByIndex(indexElementEPNP); 
                assert(dmf!=null);
                if (dmf.RealNaBin(poleREAL[indexElementEPNP].realvalue)) {
                    element.dataBIN=dmf.getBin();  
                } 
                else {
                    System.out.println("ERROR interni, chybne predana data.");
                    JOptionPane.showMessageDialog(null, dmf.errormsg);                    
                    element.direction=DIRECTION.ReadData;  //nezapisovat, jen precist platnou hodnotu
                }
            }
            // The index advances even when conversion fails, so the next call moves on to the next
            // element.
            indexElementEPNP++;
            return element;
        } else {
            return null;
        }
    }

    /**
     * Returns a new pointer with the same PLC and the base address plus the element's byte offset,
     * leaving the block's own pointer unchanged.
     */
    private DataMemPointer GetPointerByIndex(int index) {
        DataMemPointer pp = new DataMemPointer();
        pp.plc = pointer.plc;
        pp.memaddr = pointer.memaddr+GetBytesByIndex(index);
        return pp;
    }

    /**
     * The offset is the number of whole structures before the element times the structure size,
     * plus the bytes of the members before its position. With members of 1, 2 and 4 bytes, index 4
     * gives 1 × 7 + 1 = 8. A bit member adds -1/8 = 0 bytes here.
     */
    private int GetBytesByIndex(int index) {
        int pocetStruktur=index / getDelkaStruktury();
        int poziceVeStrukture=index % getDelkaStruktury(); 

        int bytuZbytek=0;
        int bytuStruktury=0;
        for (int i=0;i<getDelkaStruktury();i++) {
            if(i==poziceVeStrukture) {bytuZbytek=bytuStruktury;}
            bytuStruktury+=format[i].typelen/8;
        }
        return (pocetStruktur*bytuStruktury)+bytuZbytek;
    }

    /**
     * Taken from the member at position index % members, so the same member in every structure
     * reports the same type length and bitmask.
     */
    private int GetTypelenByIndex(int index) {
        int poziceVeStrukture=index % getDelkaStruktury();
        return format[poziceVeStrukture].typelen;
    }

    private int GetBitmaskByIndex(int index) {
        int poziceVeStrukture=index % getDelkaStruktury(); 
        return format[poziceVeStrukture].bitmask;
    }

    /**
     * number is the raw value when validData is true and an error code otherwise; done is set in
     * every case.
     */
    public void ProcessData(int index, int number, boolean validData,String epnp) {
        if (validData) {
            //JEN PRO DLADENI
            if (index==1) index=1;
            DataMemFormat dmf=getFormatByIndex(index);
            if (dmf.BinNaReal(number)) {
                poleREAL[index].realvalue=dmf.getReal();
                poleREAL[index].valid=true;
                poleREAL[index].done=true;
            } else {
                poleREAL[index].valid=false;
                poleREAL[index].done=true;
                poleREAL[index].errmessage=dmf.errormsg;
            
            }     
         
        } else {
            poleREAL[index].valid=false;
            poleREAL[index].done=true;
            // The text is epnp followed by the code as two hex digits and its message; code 0x99,
            // for example, gives " [chyba 0x99]" followed by the fallback text in brackets.
            poleREAL[index].errmessage=epnp+String.format(" [chyba 0x%02X](%s)", number,getErrorMessageFromID(number));
        }
        // Completion is detected only by the last index arriving; the done flags of the other
        // elements are not checked.
        if (index+1 == getCelkovyPocetElementuEPNP()) {
            System.out.println("Datovy kanal kompletni, volam ProcessData.");
            getParent().ProcessData(this);

           //..nevolam nyni posunuti vystupu fronty, ale aktualizaci casovace
            if (lastInQueue && (priority==PRIORITY.priorityHI)) {
                getParent().visXPort.queue.setTimerREFRESH_HI();
            }
            if (lastInQueue && (priority==PRIORITY.priorityLOW)) {
                getParent().visXPort.queue.setTimerREFRESH_LOW();
            }
        }
    }

    /**
     * Several codes share one text, and any code not listed keeps the default text.
     */
    private String getErrorMessageFromID(int err) {
        String s="neznámé číslo chyby";
        switch (err) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5: 
        case 6: 
        case 8:         
        case 39: s="nestabilní komunikace s automatem"; break;
        case 0x07: s="automat s danou adresou neodpovídá"; break;

        case 0x10:
        case 0x11:
        case 0x12: 
        case 0x14: s="chyba při vyčítání informací o automatu"; break;
        case 0x13: s="chyba adresy proměnné - mimo paměť automatu"; break;
        case 0x28:
        case 0x29: s="chyba LOGIN - dostatečná práva přístupu"; break;
        case 0x30: s="na lince nejsou připojeny žádné automaty"; break;
        case 0x31: s="chyba na lince automatů - různé komunikační rychlosti"; break;

        case 0x80: s="DataServer:nepřipojen k převodníku CA"; break;
        case 0x82: s="DataServer:příkaz zakázán - probíhá jiná operace"; break;
        case 0x83: s="DataServer:na příkaz nepřišla žádná odpověď"; break;
        case 0x84: s="DataServer:nezarovnaná adresa proměnné"; break;

        case 0xFE: s="JAVA:chybné heslo komunikace"; break;
        case 0xFF: s="JAVA:zdroj dat neodpovídá"; break;
        }
        return s;
    }

    private DataMemFormat getFormatByIndex(int index) {
        // The assert runs only with assertions enabled; otherwise a bad index fails on the array
        // access.
        assert(index<format.length);
        return format[index];
    }

    private int getPoziceVeStrukture(int index) {
        return index % getDelkaStruktury();
    }

    /**
     * True only when every element is valid, so a single failed element marks the whole block
     * invalid; an empty array gives true.
     */
    public boolean isDataValid() {
        int len=poleREAL.length;
        for (int i=0;i<len;i++) {
            if (!poleREAL[i].valid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the value valid but leaves done alone, so the next GetNextElementEPNP pass converts it
     * to binary for writing.
     */
    public void setDataREAL(int index, double real) {
        assert(index<poleREAL.length);
        poleREAL[index].realvalue=real;
        poleREAL[index].valid=true;
    }

    public double getDataREAL(int i) {
        return poleREAL[i].realvalue;
    }

    public boolean getDataVALID(int i) {
        return poleREAL[i].valid;
    }

    /**
     * For reads the flags are cleared so that old results do not look valid; for writes the values
     * stay so they can be sent again.
     */
    public void ResetEPNP() {
        indexElementEPNP=0;
        if (direction==DIRECTION.ReadData) {
            for (int i=0;i<poleREAL.length;i++) {
                poleREAL[i].done=false;
                poleREAL[i].valid=false;
            }
        }
    }

    public String getDataERROR(int i) {
        return poleREAL[i].errmessage;
    }

    /**
     * A separator is added before every element once the text is non-empty, even for valid ones.
     * Invalid 0, valid 1 and invalid 2 give three entries with an empty one in the middle. A colon
     * inside a message also splits it, and with no errors the array holds a single empty string.
     */
    public String[] getErrMsgAll() {
        String text="";
        int len=poleREAL.length;
        for (int i=0;i<len;i++) {
            if (!text.isEmpty()) {
                text+=":";
            }
            if (!poleREAL[i].valid) {
                text+=("(kanal "+Integer.toString(i)+")")+poleREAL[i].errmessage;
            }
        }
        return text.split(":",0);
    }

    public int getCount() {
        return format.length/polozekStruktury;
    }

    public int getDelkaStruktury() {
        return polozekStruktury;
    }

    /**
     * Structure bytes × number of structures; for example, 7 bytes × 3 structures = 21.
     */
    public int getCelkovaDelkaVBajtech() {
        return lenStruktury*getCount();
    }
}//DataMem
